/*
 * Holds only a private tag taken from its class name.
 */
package com.fb.gameassist.report

object HiidoReporterUtil {
    private var TAG = HiidoReporterUtil.javaClass.name
}
