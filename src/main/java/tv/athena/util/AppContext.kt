package tv.athena.util

import android.content.Context

/** The application context, set by the Application at start. */
object AppContext {
    @JvmField
    var context: Context? = null

    @JvmStatic
    fun getContext(): Context = context!!

    @JvmStatic
    fun get(): Context = getContext()
}
