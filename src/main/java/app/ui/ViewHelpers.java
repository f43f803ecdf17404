/*
 * Final class with no members, and it cannot be created from outside the class.
 */
package app.ui;

public final class ViewHelpers {
    private ViewHelpers() {
    }
}
