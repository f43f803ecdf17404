/*
 * Collects log files within a size budget, prepares them, and packs them into one zip in an output
 * directory. It also writes bitmaps to disk as image files. collectLogBySize drives the flow:
 * fillAppLogs picks the files, and sdFreeSize checks free storage. Archives are then deleted or
 * unpacked into tempDir, and tempDir is rescanned so its entries join the plain logs.
 * LogCompressor zips the result, and deleteRecursively clears tempDir. The log budget and the
 * free-space floor both equal LogUploadTask.compressSize megabytes times 10.
 */
package tv.athena.feedback.hide.logupload

import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import androidx.annotation.WorkerThread
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import tv.athena.feedback.hide.logupload.logcompress.LogCompressor
import tv.athena.klog.api.KLog
import tv.athena.util.FP
import tv.athena.util.common.FileUtils

/**
 * 上传日志相关util
 */
internal object LogUploadUtil {

    val TAG = "feedback_LogUploadUtil"

    val IMG_SIZE_ZOOM_LIMIT = 3 * 1024 * 1024

    val PNG_SUFFIX = ".png"
    val JPG_SUFFIX = ".jpg"
    val WEBP_SUFFIX = ".webp"

    private val REGEX_FOR_DATE = Pattern.compile("[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}")
    private val REGEX_FOR_ZIP_NAME = Pattern.compile("[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}")
    /**
     * The whole name must match: it starts with "Android_" and contains six dash-separated digit
     * groups of 4, 2, 2, 2, 2 and 2 digits.
     */
    private val REGEX_FOR_UPLOAD_ZIP_NAME = Regex("Android_.*[0-9]{4}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}.*")

    /**
     * The suffix check is case-sensitive, so a name ending in ".ZIP" counts as a plain log.
     */
    private fun isArchiveFile(fileName: String): Boolean{
        return (fileName.endsWith(".zip") || fileName.endsWith(".7z"))
    }


    /**
     *  从所有的日志中读取日志,尽可能多的读取日志
     */
    private fun fillAppLogs(
            srcLogFiles: MutableList<File>,
            logFiles: Array<out File>?
                            ):Boolean{
        // A null or empty array is the only case that returns false and makes collectLogBySize
        // give up.
        if(logFiles == null || logFiles.isEmpty()){
            KLog.error(TAG, "logArray == null || logArray.size == 0", null)
            return false
        }

        // The budget is in bytes; for example, a compressSize of 5 gives 5 * 1024 * 1024 * 10 =
        // 52,428,800.
        val logFilesLimit = LogUploadTask.compressSize * 1024 * 1024 * 10
        var sumLogFilesSize = logFilesLimit

        // Files are taken greedily in array order, and a file that does not fit is skipped without
        // ending the loop. With a budget of 100 and sizes 60, 50 and 30, the 60 and 30 are kept
        // and the 50 is dropped. Only dropped plain logs are logged.
        for (file: File in logFiles) {
            file.run {
                // Missing entries and directories are skipped without using any budget.
                if(!exists() || isDirectory){
                    return@run
                }

                val fileName = name
                if(isArchiveFile(fileName)){
                    if ((sumLogFilesSize - file.length()) >= 0) {
                        sumLogFilesSize -= file.length()
                        srcLogFiles.add(file)
                    }
                }else{
                    if ((sumLogFilesSize - file.length()) >= 0) {
                        sumLogFilesSize -= file.length()
                        srcLogFiles.add(file)
                    } else {
                        KLog.error(TAG, "fillAppLogs discard file : ${file.name}", null)
                    }
                }
            }
        }

        // Returns true even if no file fit the budget.
        return true
    }

    /**
     * SD卡剩余空间
     *
     * @return 单位为byte
     */
    private val sdFreeSize: Long
        get() {
            // Free bytes are the block size times the available blocks. Any error gives 0, which
            // is always below the threshold in collectLogBySize, so collection stops.
            var freeSize: Long = 0
            val sdcardDir = Environment.getExternalStorageDirectory()
            var sf: StatFs?
            try {
                sf = StatFs(sdcardDir.path)
                val blockSize = sf.blockSize.toLong()
                val availCount = sf.availableBlocks.toLong()
                freeSize = blockSize * availCount
            } catch (e: Throwable) {
                KLog.error(TAG, "sdFreeSize error ", e)
                return 0
            }

            return freeSize
        }

    /**
     * The result of mkdirs is ignored, so a failure only shows up later when compressFiles writes
     * to the directory.
     */
    private fun ensureDirExists(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }



    /**
     * Files count as duplicates by bare name only, so two files with the same name in different
     * folders clash. The scan is linear over the list.
     */
    private fun isDuplicateFile(fileList: ArrayList<File>, file: File): Boolean {
        val fileName = file.name
        for (fileInList in fileList) {
            if (fileInList.name == fileName) {
                KLog.info(TAG, "isDuplicationFile ${file.canonicalPath}  ${fileInList.canonicalPath}")
                return true
            }
        }
        return false
    }

    /**
     *
     * 按本地可用空间，依次获取压缩包，剩余的未压缩日志
     *
     * @param logPath 压缩包输出目录
     * @return 压缩包路径
     */
    fun collectLogBySize(tempDir: String, logList: Array<out File>?, logPath: String): String? {
        KLog.info(TAG,"collectLogBySize")

        //找出指定大小范围内的日志文件
        val filesInTimeRegin = ArrayList<File>()
        if (!fillAppLogs(filesInTimeRegin, logList)) {
            KLog.error(TAG, "collectLogBySize !fillAppLogs(appLogFiles, logUploadTask)", null)
            return null
        }

        val sdFreeSize = this.sdFreeSize
        //本地空间不足10倍压缩包大小，不执行压缩（可以根据实时场景调整此倍率）
        if (sdFreeSize <= LogUploadTask.compressSize * 1024 * 1024 * 10) {
            KLog.error(TAG, "collectLogBySize getSDFreeSize = " + sdFreeSize + " <= "
                    + LogUploadTask.compressSize * 1024 * 1024 * 10, null)

            return null
        }

        val compresseFiles = ArrayList<File>()
        if (filesInTimeRegin.isNotEmpty()) {
            for (file in filesInTimeRegin) {
                val fileName = file.name
                // No archive is ever added to the zip list directly. Each one is deleted, unpacked
                // into tempDir, or skipped after an exception, and its contents are picked up in
                // the tempDir rescan below.
                if (isArchiveFile(fileName)) {
                    //zip文件检查
                    try {
                        //文件过小，直接删除
                        if (file.length() < 200) {
                            file.delete()
                            continue
                        }

                        //如果包含xxxx-xx-xx-xx-xx-xx,zip 认定是已上传的包，直接删除
                        if (REGEX_FOR_UPLOAD_ZIP_NAME.matches(fileName)) {
                            FileUtils.deleteIfFile(file)
                            KLog.error(TAG, "collectLogBySize delete uploaded file " + file.absolutePath, null)
                            continue
                        }

                        //-- 尝试解压，检测是否损坏
                        LogCompressor.getInstance().decompress(file, tempDir)
                        //--
                        continue
                    } catch (e: Exception) {
                        KLog.error(TAG, "collectLogBySize ", e)
                        continue
                    }

                }

                // When two plain logs share a name, the first kept by fillAppLogs wins.
                if (!isDuplicateFile(compresseFiles, file)) {
                    //每次读完都要添加到压缩文件列表中
                    compresseFiles.add(file)
                }
            }
        }

        val unZipFileFolder = File(tempDir)
        //重新扫一遍临时目录（主要检查无需解压即可上传的日志，以及解压后的日志）
        val unzipFiles = unZipFileFolder.listFiles()


        if (unzipFiles != null) {
            for (unzipFile in unzipFiles) {
                if (!isDuplicateFile(compresseFiles, unzipFile)) {
                    compresseFiles.add(unzipFile)
                } else {
                    //换名称，放进去压缩(from_zip)
                    val newFile = File(unzipFile.canonicalPath + ("from_zip"))
                    if (!newFile.exists() && !isDuplicateFile(compresseFiles, newFile)) {
                        if (unzipFile.renameTo(newFile)) {
                            compresseFiles.add(newFile)
                        }
                    } else {
                        KLog.error(TAG, "collectLogBySize renameFail " + newFile.canonicalPath + " exists", null)
                    }
                }
            }
        }

        var compressFilePath: String? = null
        // When nothing was collected, no zip is made and null is returned after tempDir is
        // cleared.
        if (compresseFiles.size > 0) { //附件包
            //zip 输出到 logPath
            ensureDirExists(logPath)


            val compressResult = LogCompressor.getInstance().compressFiles(compresseFiles, LogCompressor.TYPE_ZIP, logPath)
            // Success needs both a result code of 0 and a non-empty output path.
            if (compressResult.first == 0 && !FP.isEmpty(compressResult.second)) {
                compressFilePath = compressResult.second
                KLog.info(TAG, "collectLogBySize compressFiles success = " + compressResult.second)
            } else {
                KLog.error(TAG, "collectLogBySize compressFiles errorId = " + compressResult.first, null)
                // This early return skips the deleteRecursively call below, so tempDir stays on
                // disk.
                return null
            }
        }
        //删除临时目录
        deleteRecursively(unZipFileFolder)
        return compressFilePath
    }

    /**
     * 递归删除文件
     * Delete a file or directory and its children.
     *
     * @param dir the file to delete.
     * @return true if the deletion was successful.  If a directory was passed and it contained
     * files, this will return true if all files were deleted successfully.  If a file was passed,
     * the same result as [File.delete] is returned.
     */
    fun deleteRecursively(dir: File): Boolean {
        if (dir.isDirectory) {
            // A null listing returns false. The first child that fails to delete stops the walk
            // and leaves the rest in place.
            for (child in dir.list() ?: return false) {
                if (!deleteRecursively(File(dir, child))) {
                    return false
                }
            }
        }

        return dir.delete()
    }

    /**
     * Adds the format's extension to the name when the current suffix differs. Both "shot" and
     * "shot.png" with JPEG become "shot.jpg" and "shot.png.jpg". The suffix compare is
     * case-sensitive, and an empty name gets no extension. Returns an empty string on bad
     * parameters or an exception.
     */
    @WorkerThread
    fun saveImage(
        bitmap: Bitmap?,
        name: String,
        parentPath: String,
        format: Bitmap.CompressFormat?,
    ): String {
        var targetCompressFormat =
            format ?: Bitmap.CompressFormat.JPEG

        var returnPath = ""
        var realName = name
        if (!TextUtils.isEmpty(realName)) {

            val lastIndex = realName.lastIndexOf(".")
            val suffix = if (lastIndex != -1) {
                realName.substring(realName.lastIndexOf("."), realName.length)
            } else {
                ""
            }

            if(targetCompressFormat == Bitmap.CompressFormat.JPEG && JPG_SUFFIX != suffix){
                realName += JPG_SUFFIX

            }else if(targetCompressFormat == Bitmap.CompressFormat.PNG && PNG_SUFFIX != suffix){
                realName += PNG_SUFFIX

            }else if(targetCompressFormat == Bitmap.CompressFormat.WEBP && WEBP_SUFFIX != suffix){
                realName += WEBP_SUFFIX
            }
        }

        if (bitmap == null || bitmap.isRecycled || FP.isEmpty(parentPath)) {
            KLog.error(TAG, "[saveImg] wrong params, parentPath: $parentPath", null)
            return returnPath
        }

        try {
            val folder = File(parentPath)
            if (!folder.exists()) {
                // mkdir creates only the last folder level, so a missing parent makes the write
                // fail and return an empty string.
                folder.mkdir()
            }

            val file = File(folder, realName)
            // An existing file with the same name is deleted and replaced.
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(targetCompressFormat, 80, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
            }
            returnPath = file.absolutePath
            KLog.debug(TAG, "[saveImg] path: %s", returnPath)
        } catch (e: Exception) {
            KLog.error(TAG, "save error", e)
        }


        return returnPath
    }

}
