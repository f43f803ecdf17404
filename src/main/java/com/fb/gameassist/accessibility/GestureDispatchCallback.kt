/*
 * Passes the outcome of a dispatched gesture to an optional callback, with true on completion and
 * false on cancellation. A caller sets callback and startTimeMillis before dispatching. The start
 * time only feeds the elapsed time logged on completion.
 */
package com.fb.gameassist.accessibility

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import com.dorvarex.lanvivan.bratadex.utils.FlashLog

class GestureDispatchCallback : AccessibilityService.GestureResultCallback() {
    var callback: ((isSuccess: Boolean) -> Unit)? = null

    /**
     * Milliseconds from System.currentTimeMillis; if left at 0, the logged duration is the raw
     * clock value.
     */
    var startTimeMillis: Long = 0

    override fun onCancelled(gestureDescription: GestureDescription?) {
        FlashLog.logInfo(
            "GameAssistAccessibilityService",
            " dispatchGesture onCancelled gestureDescription = ${gestureDescription}"
        )
        callback?.invoke(false)
    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        FlashLog.logInfo(
            "GameAssistAccessibilityService",
            " dispatchGesture onCompleted gestureDescription = ${gestureDescription} time=${System.currentTimeMillis() - startTimeMillis}"
        )
        callback?.invoke(true)
    }
}
