/*
 * Declares an empty final class with no members or constants.
 */
package com.lanvivan.ads;

public final class AdsConstants {
}
