/*
 * Declares an empty final class with no fields, methods or subclasses.
 */
package app.ui;

public final class ViewHolder {
}
