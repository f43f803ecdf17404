package tv.athena.share.api.model

import android.net.Uri
import java.util.ArrayList

/** What to share: a title and text around one media part. */
class ShareMediaContent(val title: String, val text: String, val media: ShareMedia)

class ShareLinkContent(val link: Uri) : ShareMedia

class ShareTextContent(val text: String) : ShareMedia

class SharePhotoContent(val photos: ArrayList<Uri>) : ShareMedia

class ShareVideoContent(val video: Uri) : ShareMedia

class ShareMixContent(val text: String, val image: Uri, val mode: MixMode) : ShareMedia {
    enum class MixMode {
        Uri, File
    }
}

class ShareOtherContent(val file: Uri, val mimeType: String) : ShareMedia
