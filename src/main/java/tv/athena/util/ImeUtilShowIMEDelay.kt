package tv.athena.util

import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineScope
import mt.util.keyboard.SoftKeyBoardUtils

internal class ImeUtilShowIMEDelay(private val activity: Activity, private val view: View) : (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; every call shows the keyboard for view.
     */
    override fun invoke(it: CoroutineScope) {
        SoftKeyBoardUtils.showSoftKeyboard(activity, view)
    }
}
