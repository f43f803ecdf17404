/*
 * Shows the permission-granted screen and plays an animation on animView as soon as the view
 * exists. When the animation ends, it waits 400 ms and then invokes onAnimationEndListener.
 * isActive is checked both before scheduling the delay and inside the delayed task, because the
 * fragment can be detached during the wait.
 */
package com.dorvarex.lanvivan.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.common.anim.helper.AnimationHelper

/**
 * 显示权限成功
 */
class PermissionSuccessFragment : BaseFragment() {

    companion object {
        val TAG = PermissionSuccessFragment::class.java.simpleName

        fun newInstance() =
            PermissionSuccessFragment().apply {
                // The bundle is empty, so this fragment takes no arguments.
                arguments = Bundle().apply {
                }
            }
    }

    /**
     * Must be set before the animation ends plus the 400 ms delay, and if it is null nothing
     * follows the animation.
     */
    var onAnimationEndListener: (() -> Unit)? = null

    /**
     * Returns the same state as isActive, for callers outside the fragment.
     */
    fun ui(): Boolean = isActive()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_permission_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationHelper.startAnimation(
            requireView().findViewById<ConstraintLayout>(R.id.animView),
            1000, 300,
            object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (isActive()) {
                        // The nullable view with a safe call is used here, so a destroyed view
                        // skips the delay instead of throwing as requireView would.
                        this@PermissionSuccessFragment.view?.findViewById<ViewGroup>(R.id.animView)
                            ?.postDelayed(Runnable {
                                if (isActive()) {
                                    onAnimationEndListener?.invoke()

                                }
                            },
                                400
                            )
                    }
                }

                override fun onAnimationStart(animation: Animation) {
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
