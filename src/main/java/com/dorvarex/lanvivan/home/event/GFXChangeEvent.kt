package com.dorvarex.lanvivan.home.event

/** Posted on RxBus once a graphics profile has been written for the game; the detail screen shows [status]. */
class GFXChangeEvent(val status: GFXStatus)
