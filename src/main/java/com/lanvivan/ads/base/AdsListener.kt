/*
 * Combines load callbacks and show-stage callbacks in one listener type.
 */
package com.lanvivan.ads.base

interface AdsListener:AdsLoadListener,AdsShowHandler{

}
