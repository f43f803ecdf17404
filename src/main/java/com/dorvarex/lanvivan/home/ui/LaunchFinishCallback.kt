/*
 * Runs when AppTypeLoader finishes loading and, if the host fragment is still active, prepares and
 * starts the launch. When direct file writing is off, it copies a file from the RemoteConfigPaths
 * source path to the target path and starts static observation. It then records the launch, posts
 * the current GFX status over RxBus, and schedules a delayed launch on the launch button. Finally
 * it starts the assist service with the host's switch settings.
 */
package com.dorvarex.lanvivan.home.ui

import android.content.Context
import android.widget.TextView
import com.fb.gameassist.GameAssistEntry
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.home.event.GFXChangeEvent
import com.dorvarex.lanvivan.home.event.GFXStatus
import com.dorvarex.lanvivan.assist.plugin.AppTypeLoader
import com.dorvarex.lanvivan.remote.config.RemoteConfigPaths
import com.dorvarex.lanvivan.utils.AppConfigUtils
import com.dorvarex.lanvivan.utils.PubgLaunchHelper
import tv.athena.util.common.FileUtils

class LaunchFinishCallback internal constructor(
        private val context: Context,
        private val host: GameDetailFragment
    ) : AppTypeLoader.LoadListener {
        override fun onFinished() {
            // Later steps read the fragment's view, so nothing runs once the fragment is inactive.
            if (!host.isFragmentActive()) return
            val packageName = AppUtils.getGamePackage(context)
            if (!AppConfigUtils.isDirectWriteFile()) {
                // Copy the file from the source path to the target path for this package.
                val src = RemoteConfigPaths.sourcePath(context, packageName)
                val dst = RemoteConfigPaths.targetPath(context, packageName)
                FileUtils.copyFile(src, dst)
                host.startObservingFromStatic(packageName, context)
            }
            AppUtils.recordLaunch(context, packageName)
            RxBus.getDefault().post(GFXChangeEvent(GFXStatus.current(context)))
            Logger.info(GameDetailFragment.TAG, "launch finished")
            val launchBtn = host.view?.findViewById<TextView?>(R.id.fragment_game_detail_tv_launch)
            // The fragment may close during the 3000 ms wait, so the task checks again before
            // launching. If the view or button is missing, nothing is scheduled.
            launchBtn?.postDelayed({
                if (host.isFragmentActive()) {
                    PubgLaunchHelper.launch(context)
                }
            }, 3000)

            val switches = host.checkPubgSwitches()
            GameAssistEntry.instance.startAssistService(context, packageName, switches)
        }
    }
