/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dorvarex.lanvivan.bratadex

class BrataDexMeta
