package mt.router

import com.alibaba.android.arouter.core.LogisticsCenter
import tv.athena.klog.api.KLog

/**
 * Registers the ARouter route tables the way the arouter-register plugin does.
 *
 * Without the plugin, ARouter 1.5.2 finds its tables by opening the APK's dex files
 * (ClassUtils.getFileNameByPackageName), which finds nothing when the classes are not in a dex
 * (as on the JVM). The plugin instead makes LogisticsCenter.loadRouterMap call
 * LogisticsCenter.register(className) for each table; this calls that same method for the tables
 * of this app and of arouter-api, before ARouter.init.
 */
object RouteTables {
    private const val TAG = "RouteTables"
    private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter\$\$"

    val TABLES = listOf(
        ROUTES + "Root\$\$arouterapi",
        ROUTES + "Providers\$\$arouterapi",
        ROUTES + "Root\$\$proxy",
        ROUTES + "Root\$\$app"
    )

    fun register() {
        try {
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            register.isAccessible = true
            for (name in TABLES) {
                register.invoke(null, name)
            }
        } catch (e: Exception) {
            KLog.error(TAG, "route tables not registered", e)
        }
    }
}
