package app.prefs;

/**
 * Package-private marker implementation #1.
 */
final class PrefsKeyOne implements PrefsKey {
}
