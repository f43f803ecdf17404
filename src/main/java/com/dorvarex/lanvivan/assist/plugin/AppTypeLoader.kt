package com.dorvarex.lanvivan.assist.plugin

import android.content.Context
import android.os.AsyncTask

/**
 * Detects the installed game variant in the background and notifies the listener on the main thread.
 */
object AppTypeLoader {

    fun load(context: Context, loadListener: LoadListener) {

        // Runs on AsyncTask's shared serial executor, so it waits behind other queued tasks.
        AsyncTask.execute(DetectTask(context, loadListener))
    }

    interface LoadListener {

        fun onFinished()
    }
}
