package app.prefs;

/**
 * Marker type that PrefsKeyOne, PrefsKeyTwo and PrefsKeyThree implement.
 */
interface PrefsKey {
}
