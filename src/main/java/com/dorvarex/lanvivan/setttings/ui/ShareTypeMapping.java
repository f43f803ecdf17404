/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorvarex.lanvivan.setttings.ui;

public final class ShareTypeMapping {
}
