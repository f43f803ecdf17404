package com.dorvarex.lanvivan.home.ui

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Adapts a lambda to InstallStateUpdatedListener and passes every state through unchanged.
 */
internal class InstallCallbackWrapper(private val action : (InstallState) -> Unit) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        action(state)
    }
}
