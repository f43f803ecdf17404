package tv.athena.feedback.hide.logupload.logcompress

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import tv.athena.klog.api.KLog

/** Zips the collected logs for upload and unzips earlier log archives. */
class LogCompressor private constructor() {

    companion object {
        private const val TAG = "LogCompressor"
        /** The only [compressFiles] type: a zip archive. */
        const val TYPE_ZIP = 0
        const val ERROR_TYPE = 1
        const val ERROR_IO = 2

        private val instance = LogCompressor()

        @JvmStatic
        fun getInstance(): LogCompressor = instance
    }

    /** Unzips [file] into the folder [dir], flattening entry paths; throws if the archive is damaged. */
    fun decompress(file: File, dir: String) {
        val out = File(dir)
        out.mkdirs()
        ZipInputStream(FileInputStream(file)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                if (!entry.isDirectory) {
                    FileOutputStream(File(out, File(entry.name).name)).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }

    /**
     * Zips [files] into a new `Android_feedback_<time>.zip` under [outDir]: (0, its path) or
     * (error code, null).
     */
    fun compressFiles(files: List<File>, type: Int, outDir: String): Pair<Int, String?> {
        if (type != TYPE_ZIP) {
            return Pair(ERROR_TYPE, null)
        }
        val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(Date())
        val zipFile = File(outDir, "Android_feedback_$time.zip")
        return try {
            ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
                for (file in files) {
                    zip.putNextEntry(ZipEntry(file.name))
                    FileInputStream(file).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            Pair(0, zipFile.absolutePath)
        } catch (e: Exception) {
            KLog.error(TAG, "compressFiles failed", e)
            zipFile.delete()
            Pair(ERROR_IO, null)
        }
    }
}
