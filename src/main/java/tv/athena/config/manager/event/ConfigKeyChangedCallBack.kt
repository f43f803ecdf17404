package tv.athena.config.manager.event

interface ConfigKeyChangedCallBack {
    /** The key's new value, or "" when it was removed. */
    fun keyChanged(valuse: String)
}
