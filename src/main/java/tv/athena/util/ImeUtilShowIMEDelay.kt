package tv.athena.util

import android.app.Activity
import android.view.View
import kotlinx.coroutines.p0

internal class ImeUtilShowIMEDelay(private val activity: Activity, private val view: View) : (p0) -> Unit {
    /**
     * The p0 argument is ignored; every call shows the keyboard for view.
     */
    override fun invoke(it: p0) {
        SoftKeyboard.showSoftKeyboard(activity, view)
    }
}
