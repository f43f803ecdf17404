/*
 * Shows a full-screen subscription guide that hides the system bars, plays a background animation
 * and, three seconds later, a button animation. The button leaves its loading state once the
 * billing view model reports ready. A tap stops both animations, cancels the pending timer and
 * passes this activity to BillingViewModel.clickGuideButton. A result with REQUEST_CDOE and
 * RESULT_OK opens the main screen and closes this one, while onResume re-enables the button after
 * each return.
 */
package mt.proxy.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import mt.proxy.R
import mt.proxy.viewmodel.BillingUiViewModel
import mt.proxy.viewmodel.BillingViewModel
import mt.proxy.widget.GuideBgView
import mt.proxy.widget.GuideButton
import mt.util.CommonUtils

import tv.athena.core.sly.Sly

@Route(path = "/billing/subcriptionGuide")
class SubscriptionGuideActivity : FragmentActivity() {

    private lateinit var billingUiViewModel : BillingUiViewModel
    private lateinit var billingViewModel : BillingViewModel
    private lateinit var immersionBar: ImmersionBar
    /**
     * Holds the one-shot three-second timer. It is disposed on tap and in onDestroy so a late tick
     * cannot restart the button animation.
     */
    private var disposable : Disposable? = null

    companion object{
        const val TAG = "SubscriptionGuideActivity"
        /**
         * onActivityResult acts only on results carrying this code together with RESULT_OK.
         */
        const val REQUEST_CDOE = 10086

        fun luanch(context: Context){
            context.startActivity(Intent(context, SubscriptionGuideActivity::class.java))
        }

    }

    private fun initListener() {

        billingViewModel.isReadyLiveData().observe(this, Observer {
            // A null emission counts as not ready, so the button keeps loading until a true value
            // arrives.
            if (it ?: false) {
                findViewById<GuideButton>(R.id.guide_button)?.loadFinish()
            }
        })

        findViewById<GuideButton>(R.id.guide_button)?.setListener(object : GuideButton.IGuideButtonClickListener {
            override fun onClick() {
                // Drops rapid repeat taps so clickGuideButton is not started twice.
                if (CommonUtils.isFastDoubleClick())
                    return

                billingUiViewModel.releaseDonwloadManager()
                // The button stays disabled until onResume, so the user can try again after coming
                // back from the billing flow.
                findViewById<GuideButton>(R.id.guide_button)?.isClickable = false
                findViewById<GuideBgView>(R.id.guide_background)?.cancelAnimation()
                findViewById<GuideButton>(R.id.guide_button)?.cancelAnimation()
                // A tap at one second would otherwise let the timer start the button animation at
                // three seconds, after it was cancelled.
                disposable?.dispose()
                billingViewModel.clickGuideButton(this@SubscriptionGuideActivity)
            }

        })
    }

    private fun initViewModel() {
        // Both view models are scoped to this activity and survive configuration changes.
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        billingUiViewModel = ViewModelProviders.of(this).get(BillingUiViewModel::class.java)
    }

    private fun initView(){
        immersionBar = ImmersionBar.with(this)
        immersionBar.transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init()

        findViewById<GuideBgView>(R.id.guide_background)?.playAnimation()
        // Start the button animation after a short delay
        disposable = Observable.timer(3, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(Consumer {
            // The timer counts on the io scheduler but emits on the main thread, so this view call
            // runs on the UI thread.
            findViewById<GuideButton>(R.id.guide_button)?.startAnimation()
        }, { error ->
            error.printStackTrace()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On any other result the user stays on the guide, and onResume makes the button tappable
        // again.
        if (requestCode == REQUEST_CDOE && resultCode == Activity.RESULT_OK) {
            ARouter.getInstance().build("/main/mainActivity").navigation(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This subscription is paired with Sly.unSubscribe in onDestroy.
        Sly.subscribe(this)

        setContentView(R.layout.activity_sub_guide)
        // The layout must be set before initView looks up views, and the view models must exist
        // before initListener uses them.
        initViewModel()
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<GuideBgView>(R.id.guide_background)?.cancelAnimation()
        findViewById<GuideButton>(R.id.guide_button)?.cancelAnimation()
        disposable?.dispose()
        immersionBar?.destroy()

        Sly.unSubscribe(this)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }


    override fun onResume() {
        super.onResume()
        findViewById<GuideButton>(R.id.guide_button)?.isClickable = true
        // Hides the bars again, since they can reappear after another screen has been shown.
        immersionBar.transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

}
