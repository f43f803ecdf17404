package com.dorvarex.lanvivan.help.ui

import android.content.Context

/**
 * PLACEHOLDER for the help screen (help/ui/HelpActivity.kt, brought in by the settings work):
 * only the member OptimizedConfigFragment calls. It opens nothing. Delete this file when the real
 * HelpActivity comes into the build.
 */
class HelpActivity {
    companion object {
        fun start(context: Context) {}
    }
}
