/*
 * Declares AdListeners, an empty interface with no members.
 */
package com.dralavo.ad.listener

interface AdListeners
