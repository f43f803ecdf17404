package com.yy.abtest.abtest.api

/** The A/B test client's settings (IABTest.config()); no caller sets any yet. */
interface IABTestConfig
