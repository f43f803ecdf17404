/*
 * Final class with no members; it cannot be subclassed.
 */
package com.dorvarex.lanvivan;

public final class AppConstants {
}
