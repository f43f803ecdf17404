/*
 * Stores the latest ConfigResponse for each bssCode on disk using Java object serialization, with
 * one file per bssCode. updateConfigs wraps the write in a CoroutinesTask and only logs its
 * failures. getConfigs reads the file for the request's bssCode in a task and sends the result to
 * onResponse. An empty or failed read goes to onError instead.
 */
package tv.athena.config.manager.data

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import tv.athena.klog.api.KLog
import tv.athena.util.AppContext
import tv.athena.util.AppStorage
import tv.athena.util.taskexecutor.CoroutinesTask

class ConfigCacheSource : IDataSource {

    companion object {
        val TAG = "ConfigCacheSource"
        private const val FILE_NAME_FORMAT = "config_%s.dat"
    }

    // One cache file per bssCode, kept in a "config" folder under the app storage dir
    private fun getCacheFile(bssCode: String): File {
        // The !! throws NullPointerException if AppContext has no context yet, so this class can
        // only be used once the context is set.
        val cacheDir = AppStorage.getStorageDir(AppContext.getContext()!!)
        val configDir = File(cacheDir, "config")
        if (!configDir.exists()) {
            configDir.mkdirs()
        }
        // For example, bssCode "abc" maps to config/config_abc.dat.
        return File(configDir, FILE_NAME_FORMAT.format(bssCode))
    }

    private fun readCache(bssCode: String): ConfigResponse? {
        var ois: ObjectInputStream? = null
        var fis: FileInputStream? = null
        val f = getCacheFile(bssCode)
        return try {
            fis = FileInputStream(f)
            ois = ObjectInputStream(fis)
            // Only IOException, including a missing file, turns into null here; a failing cast or
            // an unknown class is thrown to the caller.
            ois.readObject() as ConfigResponse
        } catch (e: IOException) {
            KLog.log("config", "readCache error $e")
            null
        } finally {
            ois?.close()
            fis?.close()
        }
    }

    private fun writeCache(configResponse: ConfigResponse) {
        val f = getCacheFile(configResponse.bssCode)
        var fos: FileOutputStream? = null
        var os: ObjectOutputStream? = null
        try {
            fos = FileOutputStream(f)
            os = ObjectOutputStream(fos)
            os.writeObject(configResponse)
        } catch (e: FileNotFoundException) {
            KLog.log("config", "saveCache error $e")
        } finally {
            // The object stream goes first so its buffered bytes reach the file before it closes.
            os?.close()
            fos?.close()
        }
    }

    override fun updateConfigs(response: ConfigResponse) {
        val task = CoroutinesTask<Unit> {
            writeCache(response)
            Unit
        }
        // Write failures are only logged, so the caller is never told that caching failed.
        task.onError {
            KLog.d(TAG, "", it)
        }
        task.run()
    }

    override fun getConfigs(
        request: ReportConfigInfo,
        onResponse: (ConfigResponse) -> Unit,
        onError: ((Throwable) -> Unit)?,
    ) {
        try {
            val task = CoroutinesTask<ConfigResponse?> {
                readCache(request.bssCode)
            }
            task.onResponse {
                // A null read is reported as an error, so onResponse never receives null.
                if (it == null) {
                    onError?.invoke(Exception("cache is null"))
                } else {
                    onResponse(it)
                }
            }
            task.onError {
                onError?.invoke(it)
            }
            task.run()
        } catch (e: Exception) {
            onError?.invoke(e)
        }
    }

}
