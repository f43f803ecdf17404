/*
 * Empty public class with no fields or methods.
 */
package com.dorvarex.lanvivan;

public class DataBinderStub {
}
