package app.prefs;

/**
 * Package-private marker implementation #3.
 */
final class PrefsKeyThree implements PrefsKey {
}
