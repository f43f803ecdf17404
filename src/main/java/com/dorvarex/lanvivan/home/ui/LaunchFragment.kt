/*
 * Plays a launch sequence over a list of items: each item gets a row with a name and an icon, the
 * root fades in, and then each row in turn swaps its icon for a tick. newInstance sets the list,
 * and the saved-state bundle carries it across recreation. A missing or empty list calls
 * finishCallback and skips all setup. Every animator is kept so that onDestroy can cancel it, and
 * each callback checks isAdded before touching views.
 */
package com.dorvarex.lanvivan.home.ui

import android.animation.ValueAnimator
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.common.anim.helper.AnimationUpdateListener
import com.dorvarex.lanvivan.common.anim.helper.AnimatorUtils

class LaunchFragment : BaseFragment() {
    private val fragment_game_launch_root: View get() = requireView().findViewById(R.id.fragment_game_launch_root)
    private val fragment_game_launch_ll_container: LinearLayout get() = requireView().findViewById(R.id.fragment_game_launch_ll_container)
    private val fragment_game_launch_lav_launching: LottieAnimationView get() = requireView().findViewById(R.id.fragment_game_launch_lav_launching)

    /**
     * Set directly by newInstance rather than through arguments, so after recreation it is null
     * until restored from savedInstanceState.
     */
    private var assistBeans: ArrayList<GameAssistBean>? = null
    private val animators = ArrayList<ValueAnimator>()

    /**
     * In this class it is invoked only when onViewCreated finds no items.
     */
    var finishCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? = inflater.inflate(R.layout.fragment_game_launch, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.debug("GameLaunchFragment", "onViewCreated")
        // A list set by newInstance takes priority; the saved bundle is read only when the field
        // is null, as after recreation.
        if (assistBeans == null) {

            Logger.debug("GameLaunchFragment", "The mList is null")

            if (savedInstanceState != null) {
                assistBeans = savedInstanceState.getParcelableArrayList<GameAssistBean>(gameItemKey)
                Logger.debug("GameLaunchFragment", "The savedInstanceState is not null and get mList $assistBeans")
            }
        }

        if(assistBeans.isNullOrEmpty()){
            // Returns right after invoking, so no rows or animators are created for an empty list.
            finishCallback?.invoke()
            return
        }

        populateItems()
        startAnimations()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.debug("GameLaunchFragment", "onSaveInstanceState")

        // Nothing is saved for a missing or empty list, so a restored fragment sees null and goes
        // straight to finishCallback.
        if (assistBeans == null || assistBeans!!.isNullOrEmpty()) {
            return
        }

        Logger.debug("GameLaunchFragment", "record the mList $assistBeans")
        outState.putParcelableArrayList(gameItemKey, assistBeans!!)
    }

    private fun hostActivity(): FragmentActivity {
        return activity ?: throw IllegalStateException("fragment host activity is null")
    }

    private fun populateItems() {
        if (!isAdded || assistBeans == null || assistBeans!!.isNullOrEmpty()) {
            return
        }
        var v: View
        for (item in assistBeans!!) {
            // Inflated with a null parent, so the row's layout_ params from XML are dropped and
            // the container's defaults apply.
            v = layoutInflater.inflate(R.layout.item_launch, null)
            v.findViewById<TextView>(R.id.launch_item_tv).text = item.name
            val iv_icon: ImageView = v.findViewById<ImageView>(R.id.launch_item_iv)
            Glide.with(hostActivity()).load(item.icon).into(iv_icon)

            fragment_game_launch_ll_container.addView(v)

            val iv_tick: ImageView = v.findViewById(R.id.launch_item_iv_tick)
            // Ticks start hidden; each row's end handler makes its tick visible.
            iv_tick.visibility = View.GONE
        }
    }

    private fun startAnimations() {
        // The animated value is cast to Float and used as the root's alpha. onAnimationStart also
        // starts loading the launching Lottie animation, whose view becomes visible once its
        // composition loads.
        val animator: ValueAnimator = AnimatorUtils.createAnimator(0, 300, object : AnimationUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                if (!isAdded) {
                    return
                }
                val value = animation.animatedValue as Float
                fragment_game_launch_root.alpha = value
            }

            override fun onAnimationStart(animation: ValueAnimator) {
                if (!isAdded) {
                    return
                }
                fragment_game_launch_lav_launching.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
                    override fun onCompositionLoaded(composition: LottieComposition) {
                        if (!isAdded) {
                            return
                        }
                        fragment_game_launch_lav_launching.visibility = View.VISIBLE
                    }

                })
                fragment_game_launch_lav_launching.setImageAssetsFolder("images/")
                fragment_game_launch_lav_launching.setAnimation("launching.json")
            }

        })
        animators.add(animator)

        val max = fragment_game_launch_ll_container.childCount
        for (index in 0 until max) {

            // Rows are staggered by index: row 0 gets 300, row 1 gets 550 and row 2 gets 800, each
            // with 150 as the second argument.
            val animator: ValueAnimator = AnimatorUtils.createAnimator(300 + 250L * index, 150, object : AnimationUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {

                    if (!isAdded) {
                        return
                    }
                    val value = animation.animatedValue as Float
                    // The row is fetched again by index on every frame, and the null checks cover
                    // rows that are missing.
                    val item = fragment_game_launch_ll_container.getChildAt(index)
                    if (item != null) {
                        val iv_tick: ImageView? = item.findViewById(R.id.launch_item_iv_tick)
                        if (iv_tick != null) {

                            iv_tick.scaleX = value
                            iv_tick.scaleY = value
                        }
                        val iv_icon: ImageView? = item.findViewById(R.id.launch_item_iv)
                        if (iv_icon != null) {
                            // The tick scales with value while the icon scales with 1 - value; at
                            // 0.25 the tick is at 25% and the icon at 75%.
                            val v = 1 - value
                            iv_icon.scaleX = v
                            iv_icon.scaleY = v
                        }
                    }
                }

                override fun onAnimationEnd(animation: ValueAnimator) {
                    if (!isAdded) {
                        return
                    }
                    val item = fragment_game_launch_ll_container.getChildAt(index)
                    if (item != null) {
                        val iv_tick: ImageView? = item.findViewById(R.id.launch_item_iv_tick)
                        if (iv_tick != null) {
                            // Visibility is set only here, and the scale is forced to 1 so the
                            // tick ends at full size whatever the last frame's value was.
                            iv_tick.visibility = View.VISIBLE
                            iv_tick.scaleX = 1f
                            iv_tick.scaleY = 1f
                        }
                    }
                }
            })
            animators.add(animator)
        }
    }

    override fun onDestroy() {
        // Every stored animator is cancelled, so its callbacks stop before the fragment is
        // destroyed.
        for (animator in animators) {
            AnimatorUtils.cancel(animator)
        }
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // Returns true for every back press routed to this fragment.
        return true
    }

    companion object {

        private var gameItemKey = "GAME_ITEM_KEY"

        fun newInstance(list: ArrayList<GameAssistBean>): LaunchFragment {
            val newInstance = LaunchFragment()
            val args = Bundle()

            // The list is kept on the field, not in args, so it survives recreation only through
            // onSaveInstanceState.
            newInstance.assistBeans = list

            newInstance.arguments = args
            return newInstance
        }
    }
}
