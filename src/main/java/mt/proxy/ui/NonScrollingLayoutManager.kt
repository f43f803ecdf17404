/*
 * A LinearLayoutManager that refuses horizontal scrolling, so a RecyclerView using it cannot be
 * dragged or flung sideways while vertical scrolling behaves as in the parent class.
 */
package mt.proxy.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref

class NonScrollingLayoutManager(context: Context?, orientation: Int,
                                reverseLayout: Boolean,
                                private val subVideoInfoList:List<SubVideoInfo.VideoBean>, private val activity:FragmentActivity,
                                private val pos: Ref.IntRef,private val fragment: FirstSubscriptionFragment,
                                private val videoInfos:ArrayList<SubVideoInfo.VideoBean>) : androidx.recyclerview.widget.LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Returning false makes RecyclerView ignore horizontal touch drags and flings;
     * scrollToPosition still repositions the list.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
