package tv.athena.config.manager.event

import tv.athena.core.sly.SlyMessage

/** Posted when a bssCode's loaded configuration differs from the one held before. */
class ConfigChangedEvent(val bssCode: String, val changedKeys: Set<String>) : SlyMessage {
    fun hadChanged(bssCode: String, key: String): Boolean = this.bssCode == bssCode && key in changedKeys
}
