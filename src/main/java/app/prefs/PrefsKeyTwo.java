package app.prefs;

/**
 * Package-private marker implementation #2.
 */
final class PrefsKeyTwo implements PrefsKey {
}
