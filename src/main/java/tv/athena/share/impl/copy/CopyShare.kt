package tv.athena.share.impl.copy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareLinkContent
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareTextContent
import tv.athena.share.impl.ShareHandler

/** Puts the link or text on the clipboard. */
class CopyShare(product: ShareProduct) : ShareHandler(product) {
    override fun share(activity: AeFragmentActivity, listener: IShareListener, content: ShareMediaContent) {
        val text = when (val media = content.media) {
            is ShareLinkContent -> media.link.toString()
            is ShareTextContent -> media.text
            else -> {
                listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "unsupported share type"))
                return
            }
        }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(content.title, text))
        listener.onShareSuccess(product)
    }
}
