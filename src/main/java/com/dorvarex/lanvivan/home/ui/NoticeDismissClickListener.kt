/*
 * Click listener that reports the click through AssistReporter and then dismisses the given notice
 * dialog.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.AlertDialog
import android.view.View
import com.dorvarex.lanvivan.placeholder.AssistReporter

internal class NoticeDismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            AssistReporter.report("1", "2")
            dialog.dismiss()
        }
    }
