package com.dorvarex.lanvivan.setttings.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorvarex.lanvivan.IShareResult
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.setttings.model.ShareItem
import com.dorvarex.lanvivan.setttings.model.ShareType
import com.dorvarex.lanvivan.sharing.target.ShareTargetProvider
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareApi
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareLinkContent
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareTextContent

/**
 * Bottom list of share targets (WhatsApp, Facebook, Messenger, Instagram, copy link). A tap shares
 * the text and link to that app; the outcome goes to the IShareResult as
 * onShareFinished(package, 0 on success or the failure code, url).
 */
class ShareDialogFragment : DialogFragment() {
    private var shareResult: IShareResult? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.web_share_dialog, container, false)
        val targets = root.findViewById<LinearLayout>(R.id.web_share_targets)
        for (item in ShareTargetProvider.buildShareList(requireContext())) {
            val view = inflater.inflate(R.layout.web_share_item, targets, false)
            view.findViewById<ImageView>(R.id.web_share_item_icon).setImageResource(item.icon)
            view.findViewById<TextView>(R.id.web_share_item_name).text = item.name
            view.setOnClickListener { share(item) }
            targets.addView(view)
        }
        return root
    }

    private fun share(item: ShareItem) {
        val activity = activity as? AeFragmentActivity ?: return
        val args = arguments ?: Bundle()
        val url = args.getString(KEY_URL, "")
        val title = args.getString(KEY_TITLE, "")
        val desc = args.getString(KEY_DESC, "")
        val text = listOf(args.getString(KEY_SHARE_TEXT, ""), url).filter { it.isNotEmpty() }.joinToString(" ")
        val product = when (item.type) {
            ShareType.WHATSAPP -> ShareProduct.WHATSAPP
            ShareType.FACEBOOK -> ShareProduct.FACEBOOK
            ShareType.MESSENGER -> ShareProduct.MESSENGER
            ShareType.INSTAGRAM -> ShareProduct.INSTAGRAM
            ShareType.COPYLINK -> ShareProduct.COPY
        }
        val media = if (item.type == ShareType.COPYLINK) ShareLinkContent(Uri.parse(url)) else ShareTextContent(text)
        val result = shareResult
        result?.onShareStart(url)
        ShareApi.share(activity, product, ShareMediaContent(title, desc, media), object : IShareListener {
            override fun onShareFail(product: ShareProduct, fail: ShareFailResult) {
                result?.onShareFinished(item.pkg, fail.code, url)
            }

            override fun onShareSuccess(product: ShareProduct) {
                result?.onShareFinished(item.pkg, 0, url)
            }
        })
        dismissAllowingStateLoss()
    }

    /** Opens the dialog for a given page: link, title, description and text to share. */
    object Launcher {
        fun show(fm: FragmentManager, requestCode: Int, url: String, title: String, desc: String, shareText: String, result: IShareResult?): ShareDialogFragment {
            val fragment = ShareDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_REQUEST_CODE, requestCode)
                putString(KEY_URL, url)
                putString(KEY_TITLE, title)
                putString(KEY_DESC, desc)
                putString(KEY_SHARE_TEXT, shareText)
            }
            fragment.shareResult = result
            fragment.show(fm, TAG)
            return fragment
        }
    }

    companion object {
        const val TAG = "ShareDialogFragment"
        private const val KEY_REQUEST_CODE = "request_code"
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_DESC = "desc"
        private const val KEY_SHARE_TEXT = "share_text"

        @JvmField
        val launcher = Launcher

        /** Shares the app's store page. */
        @JvmStatic
        fun show(fm: FragmentManager) {
            val pkg = tv.athena.util.AppContext.getContext().packageName
            launcher.show(fm, 99, "https://play.google.com/store/apps/details?id=$pkg", "", "", "", null)
        }
    }
}
