/*
 * Shows a loading animation. The view is inflated from a layout, and the Lottie view gets a
 * listener that starts playback once its composition loads; the animation file and its image
 * folder are set after that.
 */
package com.dorvarex.lanvivan.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_data_loading.*

class DataLoadingFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_data_loading, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before setAnimation so the callback is already in place when the composition
        // arrives; the isAdded check keeps playback from starting once the fragment has been
        // removed.
        fragment_data_loading_lav.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition?) {
                if (isAdded) {
                    fragment_data_loading_lav.playAnimation()
                }
            }
        })
        // The image folder is set before the animation so the image assets referenced by the JSON
        // resolve from it.
        fragment_data_loading_lav.setImageAssetsFolder("tutorial2_images/")
        fragment_data_loading_lav.setAnimation("loading.json")

    }


    companion object {

        private val TAG = DataLoadingFragment::class.java.simpleName

        fun getTag(): String = TAG

        /**
         * The arguments bundle stays empty; nothing reads from it.
         */
        fun newInstance(): DataLoadingFragment {
            val newInstance = DataLoadingFragment()
            val args = Bundle()
            newInstance.arguments = args
            return newInstance
        }

    }

}
