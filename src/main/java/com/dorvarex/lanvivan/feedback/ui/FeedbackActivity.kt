package com.dorvarex.lanvivan.feedback.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** PLACEHOLDER for the feedback developer's screen: only the start the home screen calls. */
class FeedbackActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
