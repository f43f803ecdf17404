/*
 * Declares an empty interface, so implementing it adds no members or behaviour.
 */
package com.dorvarex.lanvivan.webview.jsapi

interface JsApiMarker
