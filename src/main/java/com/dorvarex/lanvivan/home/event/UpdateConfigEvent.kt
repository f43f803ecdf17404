package com.dorvarex.lanvivan.home.event

/** Posted on RxBus after the preset overlay has stored the user's graphics choice. */
data class UpdateConfigEvent(val updated: Boolean)
