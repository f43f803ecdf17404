package com.dorvarex.lanvivan.webview.flags;

/**
 * 空实现
 *
 */

public class EmptyFlags {
}
