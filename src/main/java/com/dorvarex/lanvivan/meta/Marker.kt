package com.dorvarex.lanvivan.meta

/**
 * An empty marker interface.
 */
interface Marker
