/*
 * Runs a dedicated looper thread that starts the given activity in a new task and hands it a
 * Messenger. When any message comes back, it wakes one waiter on loadDexLock and stores the
 * dex-loaded flag in preferences. run must get past Looper.prepare before quitLooper is called.
 */
package tv.athena.platform.multidex

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.util.Log
import tv.athena.util.ContextUtils
import tv.athena.util.pref.PreferenceManager

/**
 * Starts the load-dex activity in a new task and wakes up whoever waits on [loadDexLock]
 * once the activity reports back through the messenger.
 */
@SuppressLint("StaticFieldLeak")
internal class LoadDexThread(base: Context?, private val activityClass: Class<*>, private val loadDexLock: Any) : Thread() {
    private var baseContext: Context? = null
    private lateinit var handler: Handler
    private lateinit var looper: Looper

    init {
        baseContext = base
    }

    /**
     * Throws if run has not yet assigned looper. Once quit, Looper.loop returns and the thread
     * ends.
     */
    fun quitLooper() {
        looper.quit()
    }

    override fun run() {
        Looper.prepare()
        looper = Looper.myLooper()
        // Handler() binds to this thread's looper, so it must be created after Looper.prepare.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // notify requires holding the lock's monitor, and it wakes only one waiting
                // thread.
                synchronized(loadDexLock) {
                    (loadDexLock as Object).notify()
                    PreferenceManager.Companion.instance()?.putBoolean(ContextUtils.dexLoadedKey(baseContext!!), true)
                }
            }
        }
        val messenger = Messenger(handler)
        val intent = Intent()
        intent.component = ComponentName(baseContext?.packageName, activityClass.name)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(LoadDexHelper.Companion.messengerExtraKey(), messenger)
        Log.e("LoadDexThread", "----------LoadDexThread start in process " + Process.myPid() + "----------")
        baseContext?.startActivity(intent)
        Looper.loop()
    }
}
