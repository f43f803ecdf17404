/*
 * Declares AdContract, an empty interface with no members.
 */
package com.dralavo.ad.contract

interface AdContract
