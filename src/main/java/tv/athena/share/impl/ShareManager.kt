/*
 * Serves as the share implementation registered with ShareApi. share records the caller's
 * listener, counts a click and hooks activity results, then gets a handler for the product and
 * hands the work to it. The handler reports back to this object, which counts the outcome and
 * forwards it to the stored listener. Only one handler and one listener are held at a time, so a
 * new share replaces those of the previous one.
 */
package tv.athena.share.impl

import android.content.Intent
import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareApi
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.hide.IShare
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.impl.copy.CopyShare
import tv.athena.share.impl.facebook.FacebookShare
import tv.athena.share.impl.instagram.InstagramShare
import tv.athena.share.impl.messenger.MessengerShare
import tv.athena.share.impl.whatsapp.WhatsAppShare
import tv.athena.util.hiido.HiidoUtils

object ShareManager : IShare, IShareListener {
    /**
     * Passed as the first argument of every HiidoUtils.reportCount call here.
     */
    private const val DefaultScode = 50229

    /**
     * AeFragmentActivity 请求返回
     */
    private val activityResultCallback = object : ActivityResultCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
            // Passes the result to the current handler and returns its answer; with no handler it
            // returns false.
            return currentShare?.handleActivityResult(requestCode, resultCode, data) ?: false
        }

        override fun onDestroy() {
            currentShare?.onDestroy()
            // Drops the caller's listener so later outcomes are not forwarded; currentShare itself
            // is kept for reuse.
            shareListener = null
        }
    }

    /**
     * 注入全局单例
     */
    fun register() {
        ShareApi.setShareImpl(this)
    }

    private var shareListener: IShareListener? = null

    private var currentShare: ShareHandler? = null

    /**
     * 分享代理创建
     */
    private fun createShare(product: ShareProduct): ShareHandler? {
        // A handler is reused only when one exists for the same product: asking for WHATSAPP twice
        // returns the same instance, while switching to COPY replaces it.
        if (null == currentShare || currentShare?.product != product) {
            currentShare = when (product) {
                ShareProduct.WHATSAPP -> WhatsAppShare(product)
                ShareProduct.MESSENGER -> MessengerShare(product)
                ShareProduct.FACEBOOK -> FacebookShare(product)
                ShareProduct.INSTAGRAM -> InstagramShare(product)
                ShareProduct.SYSTEM -> SystemShare(product)
                ShareProduct.COPY -> CopyShare(product)
                // The targets the app never asks for share through the system picker.
                else -> SystemShare(product)
            }
        }
        return currentShare
    }

    override fun onShareFail(product: ShareProduct, fail: ShareFailResult) {
        // 300005: 用户取消分享
        if (fail.code == 300005) {
            HiidoUtils.reportCount(DefaultScode, "share${product.key}", "cancel", 1)
        } else {
            HiidoUtils.reportCount(DefaultScode, "share${product.key}", "fail", 1)
        }
        shareListener?.onShareFail(product, fail)
    }

    override fun onShareSuccess(product: ShareProduct) {
        HiidoUtils.reportCount(DefaultScode, "share${product.key}", "suc", 1)
        shareListener?.onShareSuccess(product)
    }

    /**
     * 发送分享请求
     * @param activity 发起分享所在的Activity
     * @param product 分享平台
     * @param content 分享内容
     * @param shareListener 分享回调
     */
    override fun share(activity: AeFragmentActivity, product: ShareProduct, content: ShareMediaContent, shareListener: IShareListener) {
        // Overwrites any listener from an earlier share, so only the latest caller receives
        // outcomes.
        this.shareListener = shareListener
        HiidoUtils.reportCount(DefaultScode, "share${product.key}", "click", 1)
        activity.registerActivityResultCallback(activityResultCallback)
        // Passes this object rather than the caller's listener, so outcomes are counted in
        // onShareFail and onShareSuccess before being forwarded.
        createShare(product)?.share(activity, this, content)
    }
}
