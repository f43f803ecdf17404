package com.dorvarex.lanvivan.home.event

import android.view.View

/** Posted on RxBus when the graphics guide's Play is tapped; [view] is the guide's root. */
class GfxGuideToDetailEvent(val view: View)
