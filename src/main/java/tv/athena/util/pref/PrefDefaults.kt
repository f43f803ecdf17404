/*
 * Declares PrefDefaults as an empty class with no members or state.
 */
package tv.athena.util.pref

class PrefDefaults
