/*
 * Declares AdsMetadata, a class with no members or body.
 */
package com.dralavo.overseaads.util

class AdsMetadata
