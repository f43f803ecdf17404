/*
 * Declares an empty class with no members or behavior.
 */
package com.dorvarex.lanvivan.placeholder

class Placeholder
