package com.dorvarex.lanvivan.setttings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorvarex.lanvivan.bratadex.utils.LocaleUtil
import tv.athena.platform.components.AeFragmentActivity

/**
 * The settings screen: hosts the About page (version, terms, privacy, share, Facebook, laboratory);
 * an AeFragmentActivity, which the share implementation runs in.
 */
class SettingsActivity : AeFragmentActivity() {

    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(LocaleUtil.wrapContext(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AboutFragment(), TAG)
                .commit()
        }
    }

    companion object {
        private const val TAG = "AboutFragment"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
