/*
 * Declares an empty final constants holder with no members.
 */
package com.dorvarex.lanvivan.webview;

public final class WebConstants {
}
