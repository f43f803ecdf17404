/*
 * Click listener that reports the click, opens the notice's link as a web page using the dialog's
 * context, then dismisses the dialog.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View
import com.dorvarex.lanvivan.placeholder.AssistReporter
import com.dorvarex.lanvivan.repo.ActivityNoticeBean
import com.dorvarex.lanvivan.webview.WebLauncher

internal class NoticeLinkClickListener(
        private val dialog: AlertDialog,
        private val bean: ActivityNoticeBean,
        host: GameDetailFragment,
        itemBean: ActivityNoticeBean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The second argument here is "1", while the dismiss listener reports "2" for the same
            // first value.
            AssistReporter.report("1", "1")
            WebLauncher.launchWebPage(dialog.context, bean.link)
            dialog.dismiss()
        }
    }
