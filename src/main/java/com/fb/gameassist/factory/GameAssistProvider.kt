package com.fb.gameassist.factory

import android.content.Context
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.fb.gameassist.interfaces.IGameAssist

/** Creates the assists and keeps one of each kind. */
class GameAssistProvider private constructor(private val context: Context) {
    private val services = HashMap<Class<*>, IGameAssist>()

    /** The assist of class [clazz], made with its (Context) constructor; null if that fails. */
    @Synchronized
    fun <T : IGameAssist> createService(clazz: Class<T>): IGameAssist? {
        services[clazz]?.let { return it }
        return try {
            clazz.getConstructor(Context::class.java).newInstance(context).also { services[clazz] = it }
        } catch (e: ReflectiveOperationException) {
            FlashLog.logDebugWithThrowable("GameAssistProvider", "cannot create $clazz", e)
            null
        }
    }

    companion object {
        @Volatile
        private var provider: GameAssistProvider? = null

        fun getProvider(context: Context): GameAssistProvider =
            provider ?: synchronized(this) {
                provider ?: GameAssistProvider(context.applicationContext ?: context).also { provider = it }
            }
    }
}
