/*
 * Declares an empty marker interface with no methods, usable only as a type tag.
 */
package com.dorvarex.lanvivan.webview.client;

public interface WebViewMarker {
}
