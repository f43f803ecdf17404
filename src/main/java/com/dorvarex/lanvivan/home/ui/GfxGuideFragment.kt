/*
 * Shows a one-time guide animation, then slides a play button into place. onViewCreated records in
 * preferences that the guide was shown, sizes and configures the Lottie view, and wires up the
 * play click. Once playback passes a fixed time mark, the update listener starts a single slide of
 * the button, guarded by a flag. Clicking the button posts an event carrying the root view on
 * RxBus.
 */
package com.dorvarex.lanvivan.home.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.DisplayUtils
import com.dorvarex.lanvivan.remoteconfig.ExperienceHelper
import com.dorvarex.lanvivan.home.event.GfxGuideToDetailEvent
import mt.util.pref.CommonPref

class GfxGuideFragment : BaseFragment() {

    /**
     * Set on the first call to animatePlayButton, so frames that come later past the threshold do
     * not restart the slide.
     */
    private var animationStarted = false
    /**
     * Compared against progress times duration, which is in milliseconds for Lottie, so this marks
     * 3600 ms into playback.
     */
    private val completionThreshold = 3600

    /**
     * Each access looks the view up again through requireView, so these can only be used while the
     * fragment's view exists.
     */
    private val fragment_gfx_guide_lav: LottieAnimationView get() = requireView().findViewById(R.id.fragment_gfx_guide_lav)
    private val fragment_gfx_guide_root: View get() = requireView().findViewById(R.id.fragment_gfx_guide_root)
    private val fragment_gfx_guide_tv_play: View get() = requireView().findViewById(R.id.fragment_gfx_guide_tv_play)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_gfx_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Written as soon as the view is created, before any animation runs, so the flag is set
        // even if the user leaves early.
        CommonPref.instance().putBoolean("HAS_SHOW_GFX_GUIDE_KEY", true)
        setupLottieAnimation()
        setupPlayClick()

    }

    private fun setupLottieAnimation() {
        // Config the Lottie Animation View
        val size = ExperienceHelper.getScaledSize()
        // The params object is changed in place during onViewCreated, so the new size applies on
        // the first layout pass.
        val params = fragment_gfx_guide_lav.layoutParams as ConstraintLayout.LayoutParams
        params.width = size.width
        params.height = size.height
        fragment_gfx_guide_lav.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition) {
                if (isActive()) {
                    fragment_gfx_guide_lav.playAnimation()
                }
            }

        })
        fragment_gfx_guide_lav.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                if (!isActive()) {
                    return
                }
                fragment_gfx_guide_root.background = ColorDrawable(Color.parseColor("#253543"))
            }
        })
        fragment_gfx_guide_lav.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            override fun onAnimationUpdate(animator: ValueAnimator) {
                if (!isActive()) {
                    return
                }
                // Example: progress 0.5 of an 8000 ms composition gives 4000, which is at least
                // 3600, so the button animates. The check runs on every frame and relies on
                // animationStarted to act only once.
                if (fragment_gfx_guide_lav.progress * fragment_gfx_guide_lav.duration >= completionThreshold) {
                    animatePlayButton()
                }
            }

        })
        fragment_gfx_guide_lav.setImageAssetsFolder("experience_images/")
        fragment_gfx_guide_lav.setAnimation("experience.json")
        // Called after setAnimation, so this built JSON is the last composition source set on the
        // view.
        fragment_gfx_guide_lav.setAnimationFromJson(ExperienceHelper.buildExperienceJson())
        fragment_gfx_guide_lav.setFontAssetDelegate(DefaultTypefaceDelegate())
    }

    private fun animatePlayButton() {
        if (animationStarted) {
            return
        }
        animationStarted = true
        // translationY =
        //            screenSize.height / 2 -                                              // first to center_y
        //                    204f * imageSize.height / 640 -                              // then offset by part of the guide image
        //                    52dp                                                         // then offset the paddingBottom
        val paddingBottom = DisplayUtils.dpToPx(52.0f)
        // The screen height is an Int and the image term is a Float. Example: screen height 1920
        // and scaled height 1280 give 960 - 408 = 552. With paddingBottom at 156 px, the button
        // moves from 156 to -(552 - 156) = -396.
        val translationY = DisplayUtils.getScreenRect().height() / 2 - 204.0f * ExperienceHelper.getScaledSize().height / 640.0f.toInt()
        val translationYAnimator = ObjectAnimator.ofFloat(fragment_gfx_guide_tv_play, "translationY",
                1.0f * paddingBottom, (translationY - paddingBottom) * -1)
        translationYAnimator.duration = 800
        translationYAnimator.interpolator = FastOutSlowInInterpolator()
        translationYAnimator.start()
    }

    private fun setupPlayClick() {
        fragment_gfx_guide_tv_play.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Posted on the default RxBus instance for whatever subscribes to
                // GfxGuideToDetailEvent.
                RxBus.getDefault().post(GfxGuideToDetailEvent(fragment_gfx_guide_root))
            }
        })
    }

    companion object {

        private val TAG = GfxGuideFragment::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(): GfxGuideFragment {
            val newInstance = GfxGuideFragment()
            val args = Bundle()
            newInstance.arguments = args
            return newInstance
        }

    }

}
