/*
 * Non-instantiable class: its private constructor throws AssertionError if invoked, even through
 * reflection.
 */
package app.permission;

public class UtilityHolder {
    private UtilityHolder() {
        throw new AssertionError();
    }
}
