package core.platform.login.base

import android.content.Intent
import tv.athena.thirdparty.api.ThirdPartyProduct

/** One platform's sign-in: takes the activity results meant for it, signs out, and is released. */
abstract class BaseTask(open val product: ThirdPartyProduct) {
    /** True when the result was this platform's. */
    abstract fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean

    abstract fun logout()

    abstract fun dispose()
}
