package com.fb.gameassist.accessibility

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.permission.PermissionFacade
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.fb.gameassist.event.PermitResultEvent
import com.lulubox.bratadex.permit.PermitValue

/**
 * While auto-confirm is on, it turns on this app's usage access on the settings screen: it opens
 * the app's row, then ticks the unticked switch; once access is granted it posts a PermitResultEvent.
 */
class RobotAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (!autoConfirmEnabled) return
        if (PermissionFacade.isUsageStatsAllowed(this)) {
            RxBus.getDefault().post(PermitResultEvent(PermitValue.USAGE.value, true))
            return
        }
        val root = rootInActiveWindow ?: return
        val label = applicationInfo.loadLabel(packageManager).toString()
        val row = root.findAccessibilityNodeInfosByText(label).firstOrNull()
        val switch = findUncheckedSwitch(root)
        when {
            switch != null -> switch.performAction(AccessibilityNodeInfo.ACTION_CLICK)
            row != null -> clickableAncestor(row)?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
        }
    }

    private fun findUncheckedSwitch(node: AccessibilityNodeInfo): AccessibilityNodeInfo? {
        if (node.isCheckable && !node.isChecked && node.isEnabled) return node
        for (i in 0 until node.childCount) {
            node.getChild(i)?.let { child -> findUncheckedSwitch(child)?.let { return it } }
        }
        return null
    }

    private fun clickableAncestor(node: AccessibilityNodeInfo): AccessibilityNodeInfo? {
        var current: AccessibilityNodeInfo? = node
        while (current != null && !current.isClickable) current = current.parent
        return current
    }

    override fun onInterrupt() {}

    companion object {
        @Volatile
        private var autoConfirmEnabled = false

        fun setAutoConfirmEnabled(enabled: Boolean) {
            autoConfirmEnabled = enabled
        }

        fun isAutoConfirmEnabled(): Boolean = autoConfirmEnabled
    }
}
