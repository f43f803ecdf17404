/*
 * LiveData observer that only logs each readiness change, logging false when the value is null.
 */
package com.dorvarex.lanvivan.home.ui

import androidx.lifecycle.Observer
import tv.athena.klog.api.KLog

class ReadyStateObserver internal constructor() : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            KLog.i(GameDetailFragment.TAG, "is ready = ${t ?: false}")
        }
    }
