/*
 * Final class with no fields or methods; it cannot be subclassed.
 */
package com.dorvarex.lanvivan.bratadex;

public final class BrataDexStub {
}
