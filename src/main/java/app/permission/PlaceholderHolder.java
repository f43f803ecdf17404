/*
 * Declares an empty class with only a public no-argument constructor.
 */
package app.permission;

public class PlaceholderHolder {
    public PlaceholderHolder() {
    }
}
