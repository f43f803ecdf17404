package tv.athena.platform.multidex

/**
 * Names shared by LoadDexThread and the load-dex activity it starts: the activity finds the
 * Messenger to report back through under [messengerExtraKey].
 */
class LoadDexHelper {
    companion object {
        private const val MESSENGER_EXTRA = "athena_load_dex_messenger"

        @JvmStatic
        fun messengerExtraKey(): String = MESSENGER_EXTRA
    }
}
