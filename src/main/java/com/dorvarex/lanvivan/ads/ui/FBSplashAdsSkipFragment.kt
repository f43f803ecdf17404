/*
 * Shows a tappable skip label over a splash ad that counts down and, when the count runs out or
 * the label is tapped, posts FBSplashAdsSkipEvent on RxBus with the ad model given through
 * setAdsModel. The countdown starts once the view exists. pauseCountdown cancels the timer and
 * marks it Cancel, so the next onStart posts the skip event instead of resuming. onDestroy cancels
 * the timer, and no event is posted while the ad model is null.
 */
package com.dorvarex.lanvivan.ads.ui

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.lanvivan.R
import com.lanvivan.ads.event.FBSplashAdsSkipEvent
import com.lanvivan.ads.model.AdsModel
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.report.AdsReporter
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask

class FBSplashAdsSkipFragment : Fragment() {
    /**
     * Running while ticking, Cancel after pauseCountdown, Stop once the event is posted or the
     * fragment is destroyed; only Cancel is acted on, in onStart.
     */
    enum class TimerStatus {
        Running,
        Cancel,
        Stop,
    }

    companion object {
        private const val TAG = "FBSplashAdsSkipFragment"
        fun getLogTag(): String = TAG
        fun newInstance(): FBSplashAdsSkipFragment {
            val args = Bundle()
            val fragment = FBSplashAdsSkipFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var adsModel: AdsModel? = null
    private var timer: Timer? = null
    /**
     * The first tick comes one second after the view is created, so the label reads 4, 3, 2, 1 and
     * the event fires on the fourth tick, when countdown reaches 0.
     */
    private var countdown: Int = 4
    private var timerStatus = TimerStatus.Running

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fb_splash_ads_skip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateSkipText()
        setupClickListener()
        startCountdown()
    }

    override fun onStart() {
        super.onStart()

        // 倒计时被暂停后回到页面时，直接发送跳过事件
        if (timerStatus == TimerStatus.Cancel) {
            // Switching to Stop first means a later onStart posts nothing more.
            timerStatus = TimerStatus.Stop
            postSkipEvent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timerStatus = TimerStatus.Stop
    }

    private fun updateSkipText() {
        // This guard keeps zero or negative values off the label.
        if (countdown > 0) {
            view?.findViewById<TextView>(R.id.fragment_fb_splash_ads_skip_tv)
                    ?.text =
                    String.format(
                            getString(R.string.skip),
                            countdown.toString()
                    )
        }
    }

    private fun setupClickListener() {
        view?.findViewById<TextView>(R.id.fragment_fb_splash_ads_skip_tv)?.setOnClickListener {
            postSkipEvent()
            AdsReporter.reportSkipClick()
        }
    }

    private fun postSkipEvent() {
        adsModel?.let { RxBus.getDefault().post(FBSplashAdsSkipEvent(adsModel = it)) }
    }

    private fun startCountdown() {
        if (timer == null) {
            timer = Timer()
        }
        timerStatus = TimerStatus.Running
        // run executes on the Timer's background thread, so the UI update and event posting go
        // through View.post; once the view is gone, ticks still lower countdown but do nothing
        // visible.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                countdown--

                view?.findViewById<TextView>(R.id.fragment_fb_splash_ads_skip_tv)?.post {
                    if (countdown <= 0) {
                        timerStatus = TimerStatus.Stop
                        timer?.cancel()
                        postSkipEvent()
                        AdsReporter.reportCountdownFinish()
                    } else {
                        updateSkipText()
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * The parameter is not read; postSkipEvent uses the model from setAdsModel.
     */
    fun pauseCountdown(adsModel: AdsModel) {
        timerStatus = TimerStatus.Cancel
        timer?.cancel()
    }

    fun setAdsModel(adsModel: AdsModel) {
        this.adsModel = adsModel
    }

    fun removeFragment() {
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
