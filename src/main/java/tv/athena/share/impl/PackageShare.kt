package tv.athena.share.impl

import tv.athena.klog.api.KLog
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent

/**
 * Sends the content with ACTION_SEND (photos with ACTION_SEND_MULTIPLE) to one app; fails with
 * 300001 when the app is missing and 300004 when the content has no intent form. An empty package
 * name lets the user pick the app.
 */
open class PackageShare(product: ShareProduct, private val packageName: String) : ShareHandler(product) {

    override fun share(activity: AeFragmentActivity, listener: IShareListener, content: ShareMediaContent) {
        if (packageName.isNotEmpty() && !ImageLoader.isAppInstalled(packageName)) {
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300001, "$packageName has not installed."))
            return
        }
        try {
            val intent = ShareIntentFactory.buildIntent(content, packageName, true)
            if (intent == null) {
                listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "unsupported share type"))
                return
            }
            activity.startActivity(intent)
            listener.onShareSuccess(product)
        } catch (e: Exception) {
            KLog.i("PackageShare", "share $product fail, $e")
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 1, "$e"))
        }
    }
}
