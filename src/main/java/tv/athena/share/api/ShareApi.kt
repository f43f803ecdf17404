/*
 * Holds one IShare implementation, set through setShareImpl, and forwards share calls to it. Until
 * one is set, share does nothing and the listener is never called.
 */
package tv.athena.share.api

import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.hide.IShare
import tv.athena.share.api.model.ShareMediaContent

/**
 * Entry for shareIml start
 */
object ShareApi{
    private var shareImpl: IShare? = null

    @JvmStatic
    fun share(activity: tv.athena.platform.components.AeFragmentActivity, product: ShareProduct, content: ShareMediaContent, shareListener: IShareListener) {
        shareImpl?.share(activity, product, content, shareListener)

    }
    fun setShareImpl(shareImpl: IShare?) {
        this.shareImpl = shareImpl
    }
}
