/*
 * Scrolls the fragment's scoller_recyclerview sideways by dx.element pixels on every animation
 * frame, reading the shared Ref each time so its owner can change the step mid-animation.
 */
package mt.proxy.ui

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import mt.proxy.R

private class ScrollByAnimatorListener(private val dx: Ref.IntRef,private val fragment: FirstSubscriptionFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // view!! throws once the fragment has no view, so the animation must end before then.
        val scoller_recyclerview = fragment.view!!.findViewById<RecyclerView>(R.id.scoller_recyclerview)
        scoller_recyclerview?.let { it.scrollBy(dx.element,0)}
    }
}
