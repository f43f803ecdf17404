/*
 * A class with no members, carrying no state or behavior.
 */
package com.dorvarex.lanvivan.utils;

public class EmptyMarker {
}
