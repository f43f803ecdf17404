/*
 * Final class with no members and a private constructor, so it cannot be instantiated externally.
 */
package app.prefs;

public final class PrefsConstants {
  private PrefsConstants() {
  }
}
