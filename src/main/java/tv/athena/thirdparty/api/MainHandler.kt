package tv.athena.thirdparty.api

import android.os.Handler
import android.os.Looper

public object MainHandler {
    /**
     * This runs once, on first access to MainHandler.
     */
    init {
        // 在主线程 Looper 上创建 Handler
        Handler(Looper.getMainLooper())
    }
}
