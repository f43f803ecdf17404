package com.dorvarex.lanvivan.bratadex.hiido.api

import com.yy.hiidostatis.defs.obj.Property

/** Where the app's statistics events go. */
interface EventTracker {
    fun reportEvent(uid: Long, eventId: String, label: String?, properties: Property?)

    fun reportEventMap(uid: Long, eventId: String, label: String?, properties: Map<String, *>?)

    fun getDeviceId(): String

    fun getHiidoId(): String
}
