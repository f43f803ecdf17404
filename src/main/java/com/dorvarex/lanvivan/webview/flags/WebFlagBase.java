/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvarex.lanvivan.webview.flags;

public class WebFlagBase {
}
