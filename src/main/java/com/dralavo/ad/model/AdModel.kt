/*
 * Declares AdModel, an empty interface with no members.
 */
package com.dralavo.ad.model

interface AdModel
