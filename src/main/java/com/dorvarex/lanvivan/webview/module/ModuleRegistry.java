/*
 * Declares an interface with no methods; ModuleManager implements it.
 */
package com.dorvarex.lanvivan.webview.module;

public interface ModuleRegistry {
}
