package com.dorvarex.lanvivan.setttings.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** PLACEHOLDER for the settings developer's screen: only the start the home screen calls. */
class SettingsActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
