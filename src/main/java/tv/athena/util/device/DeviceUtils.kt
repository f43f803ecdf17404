package tv.athena.util.device

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import tv.athena.util.AppContext

object DeviceUtils {

    /**
     * The highest resolution height the screen shows: the short side of the whole display in
     * pixels (1080 on a 1920x1080 screen, in either orientation).
     */
    @JvmStatic
    fun getMaxResolution(): Int {
        val wm = AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getRealSize(size)
        return minOf(size.x, size.y)
    }
}
