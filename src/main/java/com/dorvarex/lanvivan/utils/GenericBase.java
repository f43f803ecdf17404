/*
 * Abstract generic class with no members; subclasses supply T.
 */
package com.dorvarex.lanvivan.utils;

public abstract class GenericBase<T> {
}
