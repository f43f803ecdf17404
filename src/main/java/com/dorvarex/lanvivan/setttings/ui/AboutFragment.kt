/*
 * Shows an about screen: it inflates its layout, sets the title and a version label in a bundled
 * font, and wires rows to a back action, two web pages, a share dialog and a Facebook page. The
 * Facebook row reads the installed app's version code to choose a deep link, and falls back to a
 * browser URL when the lookup or the launch throws. The laboratory button is shown and wired only
 * when the shared config enables it; otherwise it is removed from the layout.
 */
package com.dorvarex.lanvivan.setttings.ui

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.sharing.target.ShareTargetProvider
import com.dorvarex.lanvivan.setttings.laboratory.LaboratoryActivity
import com.dorvarex.lanvivan.webview.WebLauncher
import kotlinx.android.synthetic.main.flashdog_about_fragment_layout.*

class AboutFragment : BaseFragment() {
    // Throws instead of returning null, so click handlers that use it fail with
    // IllegalStateException if they run after the fragment has detached.
    private val hostActivity: FragmentActivity
        get() = activity
            ?: throw IllegalStateException("fragment host activity is null")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lanvivan_about_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        titleName.setText(R.string.about_page_title)
        val typeface = Typeface.createFromAsset(context!!.assets, "fonts/FugazOne-Regular.ttf")
        about_app_version.typeface = typeface
        about_app_version.text = "2.1.0"
        backBtn.setOnClickListener {
            activity?.finish()
        }

        about_terms_of_service_container.setOnClickListener {
            WebLauncher.launchWebPage(hostActivity, "https://m.app-site.example/ff/terms")
        }
        about_privacy_policy_container.setOnClickListener {
            WebLauncher.launchWebPage(hostActivity, "https://m.app-site.example/ff/privacy")
        }
        about_terms_of_share_container.setOnClickListener {
            openShareDialog()
        }
        about_terms_of_follow_container.setOnClickListener {
            openFacebookPage()
        }
        if (BasicConfig.getInstance().isLaboratoryEnabled) {
            start_laboratory_btn.visibility = View.VISIBLE
            start_laboratory_btn.setOnClickListener {
                LaboratoryActivity.start(activity!!)
            }
        } else {
            start_laboratory_btn.visibility = View.GONE
        }
    }

    private fun openShareDialog() {
        ShareDialogFragment.show(childFragmentManager)
    }

    private fun openFacebookPage() {
        val packageManager = hostActivity.packageManager
        // Any exception falls through to the browser page. This includes NameNotFoundException
        // when the app is not installed and ActivityNotFoundException from startActivity.
        try {
            // pick the deep link form that the installed app version supports
            val fbUrl = if (packageManager.getPackageInfo(ShareTargetProvider.FACEBOOK_PACKAGE_NAME, 0)
                            .versionCode >= 32850)
                "fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage/"else
                "fb://page/https://www.facebook.com/ExamplePage/"
            openUrl(fbUrl)
        } catch (e: Exception) {
            openFacebookInBrowser()
        }
    }

    // Sends a bare VIEW intent, and Android picks the handler by URI scheme. If nothing handles
    // it, the exception reaches the catch in openFacebookPage.
    private fun openUrl(url:String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun openFacebookInBrowser() {
        val browserIntent = Intent()
        browserIntent.action = Intent.ACTION_VIEW
        browserIntent.data = Uri.parse("https://www.facebook.com/ExamplePage/")
        startActivity(browserIntent)
    }

    companion object {
    }
}
