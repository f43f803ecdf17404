/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvivan.ads.control;

public class AdsModel2 {
}
