package com.lanvivan.ads.event

/** Posted on RxBus to ask the home screen to show tab [tab]. */
class ChangeTabEvent(val tab: Int)
