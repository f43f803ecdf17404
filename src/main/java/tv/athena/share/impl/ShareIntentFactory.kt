/*
 * Turns a ShareMediaContent into an Android share Intent by testing the runtime type of its media
 * field against six content kinds in a fixed order and filling in the matching branch. Each branch
 * pins the intent to the given package only when that string is non-empty, sets subject and text
 * extras, attaches a stream extra for the kinds that carry one, picks a MIME type and logs the
 * fields. A media kind that matches none of them yields null. createIntent is the single-photo
 * entry point and forwards to buildIntent.
 */
package tv.athena.share.impl

import android.content.Intent
import tv.athena.klog.api.KLog
import tv.athena.share.api.model.ShareLinkContent
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareMixContent
import tv.athena.share.api.model.ShareOtherContent
import tv.athena.share.api.model.SharePhotoContent
import tv.athena.share.api.model.ShareTextContent
import tv.athena.share.api.model.ShareVideoContent

/**
 * Builds an ACTION_SEND intent for each content type (ACTION_SEND_MULTIPLE for photos when multiple
 * are allowed); it only builds the intent and never starts it.
 */
object ShareIntentFactory {
    private const val TAG = "ShareIntents"
    /**
     * 通过[intentPackage]构建分享Intent.
     *
     * @param content       要分享的内容
     * @param intentPackage 分享Intent的package
     * @return null是未知类型, 外部需要做处理
     */
    @JvmStatic
    fun createIntent(content: ShareMediaContent, intentPackage: String): Intent? {
        // Passes allowMultiple as false, so photo content always goes out as ACTION_SEND with only
        // the first photo.
        return buildIntent(content, intentPackage, false)
    }

    /**
     * 构建分享Intent
     *
     * @param content       要分享的内容
     * @param intentPackage 分享的目标packageName
     * @param allowMultiple 是否允许分享多张图片
     * @return null是未知类型, 外部需要做处理
     */
    @JvmStatic
    fun buildIntent(content: ShareMediaContent, intentPackage: String, allowMultiple: Boolean): Intent? {
        // Declared without a value; each matched branch assigns it exactly once, and the final
        // else returns before it is read.
        val intent: Intent
        if (content.media is ShareLinkContent) {
            val linkContent = content.media
            intent = Intent()
            // With an empty package the intent stays implicit, and the system resolves it against
            // any app that handles the action and type; a non-empty one restricts delivery to that
            // package.
            if (intentPackage.isNotEmpty()) {
                intent.setPackage(intentPackage)
            }
            intent.setAction(Intent.ACTION_SEND)
            // The subject comes from the outer content's title, while the body is the link's
            // string form, so a link share carries no other text.
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
            intent.putExtra(Intent.EXTRA_TEXT, linkContent.link.toString())
            intent.setType("text/plain")
            // Both log variants record the same fields; the package appears only when one was
            // given.
            if (intentPackage.isEmpty()) {
                KLog.info(TAG, "ShareLinkContent title: " + content.title + ",link: " + linkContent.link)
            } else {
                KLog.info(TAG, "ShareLinkContent pkg: $intentPackage,title: ${content.title},link: ${linkContent.link}")
            }
        } else if (content.media is ShareTextContent) {
            val textContent = content.media
            intent = Intent()
            if (intentPackage.isNotEmpty()) {
                intent.setPackage(intentPackage)
            }
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
            intent.putExtra(Intent.EXTRA_TEXT, textContent.text)
            intent.setType("text/plain")
            if (intentPackage.isEmpty()) {
                KLog.info(TAG, "ShareTextContent title: " + content.title + ",text: " + textContent.text)
            } else {
                KLog.info(TAG, "ShareTextContent pkg: $intentPackage,title: ${content.title},text: ${textContent.text}")
            }
        } else if (content.media is SharePhotoContent) {
            val photoContent = content.media
            intent = Intent()
            if (intentPackage.isNotEmpty()) {
                intent.setPackage(intentPackage)
            }
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the photo URIs placed in
            // EXTRA_STREAM below, and FLAG_ACTIVITY_NEW_TASK allows the intent to be started from
            // a non-activity context.
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.setAction(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (allowMultiple) {
                // Replaces the ACTION_SEND set above, and the whole photos list goes into
                // EXTRA_STREAM, so every photo is sent.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoContent.photos)
            } else {
                // Only the first photo is sent here, and an empty photos list makes this index
                // throw, so callers must supply at least one.
                intent.putExtra(Intent.EXTRA_STREAM, photoContent.photos[0])
            }
            intent.setType("image/*")
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
            // Unlike the link and text branches, the body text comes from the outer content rather
            // than from the media object.
            intent.putExtra(Intent.EXTRA_TEXT, content.text)
            if (intentPackage.isEmpty()) {
                KLog.info(TAG, "SharePhotoContent title: " + content.title + ",text: " + content.text + ",photo: " + photoContent.photos)
            } else {
                KLog.info(TAG, "SharePhotoContent pkg: $intentPackage,title: ${content.title},text: ${content.text},photo: ${photoContent.photos}")
            }
        } else if (content.media is ShareVideoContent) {
            val videoContent = content.media
            intent = Intent()
            if (intentPackage.isNotEmpty()) {
                intent.setPackage(intentPackage)
            }
            intent.setAction(Intent.ACTION_SEND)
            // The video goes in as a stream extra; unlike the photo branch, this branch adds no
            // URI read permission flag.
            intent.putExtra(Intent.EXTRA_STREAM, videoContent.video)
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
            intent.putExtra(Intent.EXTRA_TEXT, content.text)
            intent.setType("video/*")
            if (intentPackage.isEmpty()) {
                KLog.info(TAG, "ShareVideoContent title: " + content.title + ",text: " + content.text + ",video: " + videoContent.video)
            } else {
                KLog.info(TAG, "ShareVideoContent pkg: $intentPackage,title: ${content.title},text: ${content.text},video: ${videoContent.video}")
            }
        } else if (content.media is ShareMixContent) {
            val mixContent = content.media
            intent = Intent()
            if (intentPackage.isNotEmpty()) {
                intent.setPackage(intentPackage)
            }
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
            intent.putExtra(Intent.EXTRA_TEXT, mixContent.text)

            // The image is attached only when its string form is non-blank and the mode is not
            // MixMode.Uri. For example, a blank image, or any image in Uri mode, leaves just the
            // subject and text, with type text/plain.
            if (mixContent.image.toString().isNotBlank() && mixContent.mode != ShareMixContent.MixMode.Uri) {
                intent.putExtra(Intent.EXTRA_STREAM, mixContent.image)
                intent.setType("image/*")
            } else {
                intent.setType("text/plain")
            }
            if (intentPackage.isEmpty()) {
                KLog.info(TAG, "ShareMixContent title: " + content.title + ",text: " + mixContent.text + ",image: " + mixContent.image)
            } else {
                KLog.info(TAG, "ShareMixContent pkg: $intentPackage,title: ${content.title},text: ${mixContent.text},image: ${mixContent.image}")
            }
        } else if (content.media is ShareOtherContent) {
            val fileContent = content.media
            intent = Intent()
            if (intentPackage.isNotEmpty()) {
                intent.setPackage(intentPackage)
            }
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title)
            intent.putExtra(Intent.EXTRA_TEXT, content.text)
            intent.putExtra(Intent.EXTRA_STREAM, fileContent.file)
            val fileType: String = if (fileContent.mimeType.isNotBlank()) {
                fileContent.mimeType
            } else {
                "*/*"
            }
            if (intentPackage.isEmpty()) {
                KLog.info(TAG, "ShareFileContent title: " + content.title + ",text: " + content.text + ",file: " + fileContent.file)
            } else {
                KLog.info(TAG, "ShareFileContent pkg: $intentPackage,title: ${content.title},text: ${content.text},file: ${fileContent.file}")
            }
            intent.setType(fileType)
        } else {
            // Any other media kind ends up here, and callers must handle the null result.
            return null
        }
        return intent
    }

}
