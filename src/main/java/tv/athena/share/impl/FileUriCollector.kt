/*
 * Appends a file Uri to fileList for each non-null File it receives and skips null.
 */
package tv.athena.share.impl

import android.net.Uri
import java.io.File

internal class FileUriCollector(val fileList: MutableList<Uri>) : (File?) -> Unit {
    override fun invoke(file: File?) {
        file?.run {
            fileList.add(Uri.fromFile(file))
        }
    }
}
