/*
 * Sends analytics events to HiidoSDK as times events and exposes the SDK's device identifiers
 * through EventTracker. reportEventMap logs the event and converts its map into a Property. The
 * result then goes through reportEvent to sendEvent. sendEvent catches every Throwable, so a
 * failed report never reaches the caller. Both id lookups read the application context from
 * BasicConfig.
 */
package com.dorvarex.lanvivan.bratadex.hiido.report

import android.text.TextUtils
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.hiido.api.EventTracker
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property

object HiidoReporter: EventTracker {
    override fun reportEvent(uid: Long, eventId: String, label: String?, properties: Property?) {
        sendEvent(uid, eventId, label, properties);
    }

    override fun reportEventMap(
        uid: Long,
        eventId: String,
        label: String?,
        properties: Map<String, *>?
    ) {
        // Logging happens before filtering, so the log can show entries that are dropped below.
        Logger.info("HIidoImpl", formatEventMessage(eventId, label, properties))
        val property = Property()
        if (properties != null) {
            for ((key, value) in properties) {
                // Entries with an empty key or a null value are skipped. Strings and Doubles are
                // kept as they are. Other Numbers become doubles, so Int 3 is stored as 3.0.
                // Booleans and any other types are silently dropped.
                if (!TextUtils.isEmpty(key) && value != null) {
                    if (value is String) {
                        property.putString(key, value)
                    } else if (value is Double) {
                        property.putDouble(key, value)
                    } else if (value is Number) {
                        property.putDouble(key, value.toDouble())
                    }
                }
            }
        }
        // A null map, or one where every entry was dropped, sends nothing at all, even when a
        // label is given.
        if (property.size() > 0) {
            reportEvent(uid, eventId, label, property)
        }
    }

    /**
     * Returns an empty string when appContext is null or the SDK throws.
     */
    override fun getDeviceId(): String {
        try {
            val basicConfig = BasicConfig.getInstance()
            if (basicConfig.appContext != null) {
                return HiidoSDK.instance().getDeviceId(BasicConfig.getInstance().appContext)
            }
        } catch (t: Throwable) {
            Logger.error("LuluboxSDK getDeviceId ", t.message ?: t.toString())
        }
        return ""
    }

    /**
     * Unlike getDeviceId, this has no try/catch, so any SDK exception reaches the caller.
     */
    override fun getHiidoId(): String {
        return HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
    }

    private fun formatEventMessage(
        eventId: String,
        label: String?,
        properties: Map<String, *>?
    ): String {
        // The property section is left out when the map is null, and a null label prints as
        // "null".
        return if (properties != null) {
            String.format(
                "event id: %s >> label id: %s >> property: %s",
                eventId,
                label,
                properties
            )
        } else String.format("event id: %s >> label id: %s", eventId, label)
    }

    /**
     * 统计数据的发送
     * label 字段非必填字段
     */
    private fun sendEvent(uid: Long, eventId: String, label: String?, properties: Property?) {
        // A null label or null properties is passed straight to the SDK. Errors are logged by
        // message, or by toString when there is no message.
        try {
            HiidoSDK.instance()
                .reportTimesEvent(uid, eventId, label, properties)
        } catch (e: Throwable) {
            Logger.error("HIidoImpl", e.message ?: e.toString())
        }
    }
}
