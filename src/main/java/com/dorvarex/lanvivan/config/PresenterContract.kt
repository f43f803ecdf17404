package com.dorvarex.lanvivan.config

import android.content.Context
import com.dorvarex.lanvivan.Constants

/**
 * The graphics writer's presenter and the callback that hosts it (DetectTask).
 */
interface PresenterContract {

    interface Presenter {
        fun onAppTypeChanged(appType: Constants.AppType)
        fun applyConfig(autoApply: Boolean)
        fun initController()
        fun release()
    }

    interface PresenterCallback {
        val context: Context

        /** Hands the new presenter to the host; by default the presenter is ready at once. */
        fun attachPresenter(presenter: Presenter) {
            onPresenterReady(presenter)
        }

        fun onReleased() {}

        fun onPresenterReady(presenter: Presenter)
    }
}
