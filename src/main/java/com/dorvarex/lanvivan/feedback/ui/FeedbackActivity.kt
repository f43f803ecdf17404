package com.dorvarex.lanvivan.feedback.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorvarex.lanvivan.bratadex.BaseActivity

/** The feedback screen: hosts the feedback form, which closes the screen once sent. */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the form itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FeedbackMainFragment(), FeedbackMainFragment.TAG)
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }
}
