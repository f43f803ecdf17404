package mt.util.arch

import android.app.Activity
import android.os.Looper

/**
 * 只有在Activity未销毁，并且未finishing的情况下，才能执行run
 */
fun Activity.lifecycleSafe(run: () -> Unit) {
    if (!isDestroyed && !isFinishing) {
        // Off the main thread, run is posted, and the alive check is repeated when it runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run()
        } else {
            // 非主线程时通过decorView投递执行
            window?.decorView?.post { if (!isDestroyed && !isFinishing) run() }
        }
    }
}
