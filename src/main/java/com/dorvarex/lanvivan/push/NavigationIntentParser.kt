package com.dorvarex.lanvivan.push

import com.google.gson.Gson

/**
 * Reads the notification text of an FCM push: the "payload" data value is the JSON of a
 * [NotifyInfo]. Text that is not such JSON gives null.
 */
object NavigationIntentParser {
    private val gson = Gson()

    fun parseNotifyInfo(payload: String?): NotifyInfo? {
        if (payload.isNullOrEmpty()) return null
        return try {
            gson.fromJson(payload, NotifyInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
