package com.dorvarex.lanvivan.feedbackcore.bean

import android.view.View
import android.widget.ImageView

/** One picture place of the feedback page: its frame, the picture and its delete mark. */
class PhotoSlot(val group: View, val photo: ImageView, val delete: View)
