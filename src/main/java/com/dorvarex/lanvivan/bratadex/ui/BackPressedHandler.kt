package com.dorvarex.lanvivan.bratadex.ui

/** A fragment that may consume the back press; true when it did. */
interface BackPressedHandler {
    fun onBackPressed(): Boolean
}
