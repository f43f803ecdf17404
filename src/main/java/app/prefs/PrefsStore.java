/*
 * Declares an empty final class with no members and no subclasses.
 */
package app.prefs;

public final class PrefsStore {
}
