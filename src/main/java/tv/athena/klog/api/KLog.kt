package tv.athena.klog.api

import android.util.Log

/** The app's logger: each line goes to the Android log, formatted when arguments follow. */
object KLog {

    private fun text(msg: String, args: Array<out Any?>): String =
        if (args.isEmpty()) msg else try {
            String.format(msg, *args)
        } catch (e: java.util.IllegalFormatException) {
            msg + args.joinToString(prefix = " ")
        }

    @JvmStatic fun v(tag: String, msg: String, vararg args: Any?) { Log.v(tag, text(msg, args)) }
    @JvmStatic fun verbose(tag: String, msg: String, vararg args: Any?) = v(tag, msg, *args)
    @JvmStatic fun d(tag: String, msg: String, vararg args: Any?) { Log.d(tag, text(msg, args)) }
    @JvmStatic fun d(tag: String, msg: String, t: Throwable?, vararg args: Any?) { Log.d(tag, text(msg, args), t) }
    @JvmStatic fun debug(tag: String, msg: String, vararg args: Any?) = d(tag, msg, *args)
    @JvmStatic fun i(tag: String, msg: String, vararg args: Any?) { Log.i(tag, text(msg, args)) }
    @JvmStatic fun info(tag: String, msg: String, vararg args: Any?) = i(tag, msg, *args)
    @JvmStatic fun infoFormat(tag: String, msg: String, vararg args: Any?) = i(tag, msg, *args)
    @JvmStatic fun log(tag: String, msg: String, vararg args: Any?) = i(tag, msg, *args)
    @JvmStatic fun logFormat(tag: String, msg: String, vararg args: Any?) = i(tag, msg, *args)
    @JvmStatic fun print(tag: String, msg: String, vararg args: Any?) = i(tag, msg, *args)
    @JvmStatic fun w(tag: String, msg: String, vararg args: Any?) { Log.w(tag, text(msg, args)) }
    @JvmStatic fun warn(tag: String, msg: String, vararg args: Any?) = w(tag, msg, *args)
    @JvmStatic fun e(tag: String, msg: String, vararg args: Any?) { Log.e(tag, text(msg, args)) }
    @JvmStatic fun error(tag: String, msg: String, vararg args: Any?) = e(tag, msg, *args)
    @JvmStatic fun error(tag: String, msg: String, t: Throwable?) { Log.e(tag, msg, t) }
    @JvmStatic fun errorWithThrowable(tag: String, msg: String, t: Throwable?) = error(tag, msg, t)
    @JvmStatic fun errorLazy(tag: String, msg: () -> Any?) {
        val m = msg()
        if (m is Throwable) error(tag, m.toString(), m) else e(tag, m.toString())
    }
    /** True when debug lines are dropped; KLog writes every level, so never. */
    @JvmStatic fun isLogLevelAboveDebug(): Boolean = false
    /** True when verbose lines are dropped; KLog writes every level, so never. */
    @JvmStatic fun isLogLevelAboveVerbose(): Boolean = false
}
