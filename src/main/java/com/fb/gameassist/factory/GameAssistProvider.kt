package com.fb.gameassist.factory

import android.content.Context
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.fb.gameassist.interfaces.IGameAssist

/** Creates the assists. */
class GameAssistProvider private constructor(private val context: Context) {
    /** The assist of class [clazz], made with its (Context) constructor; null if that fails. */
    fun <T : IGameAssist> createService(clazz: Class<T>): IGameAssist? {
        return try {
            clazz.getConstructor(Context::class.java).newInstance(context)
        } catch (e: ReflectiveOperationException) {
            FlashLog.logDebugWithThrowable("GameAssistProvider", "cannot create $clazz", e)
            null
        }
    }

    companion object {
        fun getProvider(context: Context): GameAssistProvider =
            GameAssistProvider(context.applicationContext ?: context)
    }
}
