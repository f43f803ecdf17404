/*
 * Runnable that launches through PubgLaunchHelper, but only if the host fragment is still active
 * when it runs.
 */
package com.dorvarex.lanvivan.home.ui

import android.content.Context
import com.dorvarex.lanvivan.utils.PubgLaunchHelper

internal class LaunchCleanupTask(
        private val context: Context,
        private val host: GameDetailFragment
    ) : Runnable {
        override fun run() {
            if (host.isFragmentActive()) {
                PubgLaunchHelper.launch(context)
            }
        }
    }
