package tv.athena.share.impl.facebook

import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent as FbLinkContent
import com.facebook.share.widget.ShareDialog
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareLinkContent
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.impl.PackageShare

/**
 * Links go through the Facebook share dialog (result via the activity result); other content is
 * sent to the Facebook app with ACTION_SEND (photos with ACTION_SEND_MULTIPLE).
 */
class FacebookShare(product: ShareProduct) : PackageShare(product, "com.facebook.katana") {
    private var callbackManager: CallbackManager? = null

    override fun share(activity: AeFragmentActivity, listener: IShareListener, content: ShareMediaContent) {
        val media = content.media
        if (media !is ShareLinkContent) {
            super.share(activity, listener, content)
            return
        }
        val manager = CallbackManager.Factory.create()
        callbackManager = manager
        val dialog = ShareDialog(activity)
        dialog.registerCallback(manager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) = listener.onShareSuccess(product)

            override fun onCancel() = listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300005, "user cancel"))

            override fun onError(error: FacebookException) = listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 1, "$error"))
        })
        try {
            dialog.show(FbLinkContent.Builder().setContentUrl(media.link).setQuote(content.text).build())
        } catch (e: FacebookException) {
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 1, "$e"))
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return callbackManager?.onActivityResult(requestCode, resultCode, data) ?: false
    }

    override fun onDestroy() {
        callbackManager = null
    }
}
