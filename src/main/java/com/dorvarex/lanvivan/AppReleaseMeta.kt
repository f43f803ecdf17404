/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.dorvarex.lanvivan

class AppReleaseMeta
