/*
 * Defines a service interface that shows an intro guide on an activity and stores and returns a
 * material.
 */
package mt.service.material

import android.app.Activity
import androidx.annotation.Keep

@Keep
interface IMaterialService {
    /**
     * 显示新手引导
     */
    fun showIntro(bID: String, activity: Activity)
    fun setLastMaterial(material: Any)
    fun currentMaterial(): Any?
}
