/*
 * Jumps the fragment's scoller_recyclerview to pos.element, read when run executes, so changes to
 * the shared Ref after posting still apply.
 */
package mt.proxy.ui

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import mt.proxy.R

private class ScrollToPositionTask(private val pos: Ref.IntRef,private val fragment:FirstSubscriptionFragment,
                                   private val videoInfos:ArrayList<SubVideoInfo.VideoBean>) : java.lang.Runnable {
    override fun run() {
        // Throws if run after the fragment's view is gone.
        val scoller_recyclerview = fragment.view!!.findViewById<RecyclerView>(R.id.scoller_recyclerview)
        scoller_recyclerview?.scrollToPosition(pos.element)
    }
}
