/*
 * Declares an empty nested interface usable only as a type marker.
 */
package com.dorvarex.lanvivan.bratadex.utils;

public class MarkerHolder {
    public interface Marker {
    }
}
