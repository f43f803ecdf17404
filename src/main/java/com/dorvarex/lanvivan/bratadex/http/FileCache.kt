/*
 * Stores and reads strings as files in one directory. Each file is named by the MD5 hex of
 * keyPrefix plus key, so any key maps to a fixed-length name and different prefixes keep separate
 * entries. put creates the directory on demand and replaces the whole file, and get returns null
 * when no file exists. I/O errors are printed rather than thrown.
 */
package com.dorvarex.lanvivan.bratadex.http

import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class FileCache(
    private val directory: File,
    private val keyPrefix: String
) {
    private val TAG: String = "FileCache"

    /**
     * IOException from close is swallowed, so cleanup in finally blocks cannot replace the
     * method's result. A null argument is ignored.
     */
    private fun closeQuietly(closeable: Closeable?) {
        closeable?.apply {
            try {
                close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Rather than checking mkdirs' result, the isDirectory test throws IllegalArgumentException if
     * the path is still missing or is a regular file.
     */
    private fun ensureDirectory() {
        if (!directory.exists()) {
            directory.mkdirs()
        }
        if (!directory.isDirectory) {
            throw IllegalArgumentException(" save file path is illegal ")
        }
    }

    /**
     * For example, prefix "user_" with key "1" hashes "user_1" into a 32-character lowercase hex
     * file name.
     */
    private fun md5Key(key: String): String = org.apache.commons.codec.digest.DigestUtils.md5Hex(key)

    fun get(key: String): String? {
        var stream: FileInputStream? = null
        var reader: BufferedReader? = null
        val file = File(directory, md5Key("$keyPrefix$key"))
        if (!file.exists()) {
            return null
        }
        val cacheStr: StringBuilder? = StringBuilder()
        try {
            stream = FileInputStream(file)
            reader = BufferedReader(InputStreamReader(stream))

            // The whole file is read as-is, so line endings come back exactly as stored.
            cacheStr?.append(reader.readText())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            closeQuietly(stream)
            closeQuietly(reader)
        }
        // readText either returns everything or throws, so after an IOException this returns an
        // empty string, not null.
        return cacheStr?.toString()
    }

    fun put(key: String, data: String) {
        // Empty keys or data are refused with only a debug log, so put never writes an empty file.
        if (key.isEmpty() || data.isEmpty()) {
            FlashLog.logDebug(TAG, " key or data can not be empty")
            return
        }

        ensureDirectory()

        var bufferedWriter: BufferedWriter? = null
        var outputStream: FileOutputStream? = null
        val file = File(directory, md5Key("$keyPrefix$key"))
        try {
            // FileOutputStream truncates an existing file, so each put fully replaces the earlier
            // value for that key.
            outputStream = FileOutputStream(file)
            // Writer and reader both use the platform default charset, so get decodes what put
            // encoded on the same device.
            bufferedWriter = BufferedWriter(OutputStreamWriter(outputStream))
            bufferedWriter.write(data)
            bufferedWriter.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            closeQuietly(outputStream)
            closeQuietly(bufferedWriter)
        }
    }
}
