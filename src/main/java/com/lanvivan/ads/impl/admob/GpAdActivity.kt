/*
 * Finishes every AdMob ad activity that is not yet destroyed, among the activities tracked by the
 * lifecycle service obtained through Axis; nothing happens when the service or its list is null.
 */
package com.lanvivan.ads.impl.admob

import mt.service.ui.IActivityLifecycleService
import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog

private const val APP_OPEN_AD_ACTIVITY_NAME  = "com.google.android.gms.ads.AdActivity"
fun closeGpAdActivity() {
    Axis.getService(IActivityLifecycleService::class.java)?.activities?.forEach {
        KLog.i("GpAppOpenAdLoader", "real closeGpAdActivity:${it}")
        if (it.javaClass.name == APP_OPEN_AD_ACTIVITY_NAME && !it.isDestroyed) {
            KLog.i("GpAppOpenAdLoader", "real closeGpAdActivity")
            it.finish()
        }
    }
}
