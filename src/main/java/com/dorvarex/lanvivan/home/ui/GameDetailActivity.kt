/*
 * Hosts a single game-detail fragment and routes the links this screen is opened with. start
 * builds the intent by copying the caller's extras. When a view is given on Lollipop or later,
 * start launches with a shared-element transition and sets a boolean extra, which
 * addDetailFragment reads to postpone the enter transition. Links from the launch intent or
 * onNewIntent go to routeUri, which waits until the main queue is idle before navigating
 * lanvivan-scheme links, and also to DeeplinkIntentParser. On each resume while hasShow is false,
 * clipboard text wrapped in ￥ signs starts a task query that can open a dialog, and the clipboard
 * is then cleared.
 */
package com.dorvarex.lanvivan.home.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat

import app.permission.PermissionGuideDialog

import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.BaseActivity
import com.dorvarex.lanvivan.bratadex.http.CommonModel
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.setFullScreenOrNot
import com.dorvarex.lanvivan.navigation.NavigationIntentParser
import com.dorvarex.lanvivan.page.hook.PageCreateHook
import com.dorvarex.lanvivan.placeholder.AssistReporter
import com.dorvarex.lanvivan.ramadan.LulubInstallTask
import com.dorvarex.lanvivan.task.TaskRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import event.sly.annotation.MessageBinding
import mt.acquisition.deeplink.DeeplinkIntentParser
import mt.acquisition.deeplink.event.HandleApplinkEvent
import mt.acquisition.deeplink.event.HandleDeepLinkLaunchEvent
import mt.service.router.IRouterService
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

/**
 * @Description 首页游戏介绍页面
 */
class GameDetailActivity : BaseActivity() {

    companion object {
        /**
         * The same transition name is set on the view and passed to makeSceneTransitionAnimation
         * so the new activity can match the shared element; without a view, or below Lollipop, the
         * activity starts without an animation.
         */
        fun start(srcActivity: Activity, intent: Intent?, view: View?) {
            val target = Intent(srcActivity, GameDetailActivity::class.java)
            if (intent != null) {
                target.putExtras(intent)
            }
            if (view != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                view.transitionName = "shared_enter_anim"
                srcActivity.setFullScreenOrNot(false)
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(srcActivity, view, "shared_enter_anim")
                target.putExtra("DO_TRANSITION_ANIM_KEY", true)
                srcActivity.startActivity(target, options.toBundle())
                return
            }

            srcActivity.startActivity(target)
        }
    }

    /**
     * Set when the clipboard dialog is shown and cleared when it is cancelled or confirmed; while
     * it is true, onPostResume neither reads nor clears the clipboard.
     */
    private var hasShow = false
    private var detailFragment: GameDetailFragment? = null

    /**
     * The fragment is created once per activity instance and added only if it is not already
     * added, so repeated calls never stack copies.
     */
    private fun addDetailFragment() {
        val doTransition = this.intent.getBooleanExtra("DO_TRANSITION_ANIM_KEY", false)
        if (this.detailFragment == null) {
            this.detailFragment = GameDetailFragment.newInstance(doTransition)
        }

        if (!detailFragment!!.isAdded) {
            val manager = this.supportFragmentManager
            val transaction = manager?.beginTransaction()
            if (transaction != null) {
                transaction.add(R.id.content_view, this.detailFragment!!, GameDetailFragment.getFragmentTag())
                transaction.commit()
            }
        }
        // Postponing holds the shared-element animation until startPostponedEnterTransition is
        // called; this activity does not call it itself.
        if (doTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.postponeEnterTransition()
        }
    }


    /**
     * Runs the query for this task id off the main thread and handles the result on the main
     * thread; a null result does nothing, and errors go to ThrowableLogger.
     */
    private fun verifyRedeemCode(copyStr: String) {
        TaskRepository.queryTask("sq_rlr_pubg")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CommonModel<Any>> {
                    @Throws(Exception::class)
                    override fun accept(commonModel: CommonModel<Any>?) {
                        if (commonModel == null) return
                        // Any status other than 201 opens the dialog; for example, 0 or 200 open
                        // it, and 201 does not.
                        if (commonModel.status == 0 || commonModel.status != 201) {
                            showClipboardDialog(copyStr)
                        }
                    }
                }, ThrowableLogger)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved fragment state is dropped so the system restores no fragment; after recreation
        // detailFragment is null, and addDetailFragment adds a fresh fragment that would otherwise
        // sit beside a restored copy.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments")
            savedInstanceState.remove("android:fragments")
        }

        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_game_detail)

        this.addContentView(GLESSurfaceView(this), ViewGroup.LayoutParams(1, 1))



        val env = BasicConfig.getInstance()
        // onDestroy clears this reference only if it still points to this activity.
        env.currentActivity = this

        this.addDetailFragment()
        LulubInstallTask.runIfLulubInstalled()

        PageCreateHook.onCreate(this)

        this.enableCutoutDisplay()

        // A link this screen was opened with: a lanvivan:// link (or a tapped push's link), or a
        // deep link handed on by the trampoline; later ones arrive through onNewIntent or, while
        // running, HandleDeepLinkLaunchEvent and HandleApplinkEvent.
        Sly.subscribe(this)
        // Only a fresh launch handles the intent's link; after recreation, the same intent would
        // otherwise be routed a second time.
        if (savedInstanceState == null) {
            // The intent's data takes priority; the push payload's link is used only when data is
            // null.
            routeUri(intent?.data ?: pushLink(intent))
            DeeplinkIntentParser.getInstance().handleIntent(this, intent)
        }
    }

    @MessageBinding
    fun onHandleDeepLinkLaunchEvent(event: HandleDeepLinkLaunchEvent) {
        DeeplinkIntentParser.getInstance().handleUri(this, event.uri, 0)
    }

    @MessageBinding
    fun onHandleApplinkEvent(event: HandleApplinkEvent) {
        // If no router service is registered, the call on the null result does nothing.
        val link = DeeplinkIntentParser.getInstance().resumeShortShareLink(event.applink)
        Axis.getService(IRouterService::class.java)?.navigation(this, link)
    }

    /** The link of the push notification this screen was opened from (its "payload" extra). */
    private fun pushLink(intent: Intent?): Uri? =
            NavigationIntentParser.parseNotifyInfo(intent?.getStringExtra("payload"))?.link?.let { Uri.parse(it) }

    override fun onPostResume() {
        super.onPostResume()
        val fragment = this.detailFragment
        if (fragment != null) {
            if (fragment.isAdded) {
                detailFragment!!.onBecomeVisible()
            }
        }

        // For example, "￥abc￥" starts the query and "abc" does not; in both cases the clipboard is
        // then emptied so the same text is not offered again.
        if (!hasShow) {
            val clipboard = readClipboardText()
            if (!TextUtils.isEmpty(clipboard) && clipboard.startsWith("￥") &&
                    clipboard.endsWith("￥")) {
                verifyRedeemCode(clipboard)
            }
            copyToClipboard("")
        }
    }

    override fun onRestart() {
        super.onRestart();

        val fragment = this.detailFragment
        if (fragment != null) {
            fragment.onRestartPassed();
        }
    }

    /**
     * Reads the first clipboard item through the application context; any exception leaves the
     * result as the empty string.
     */
    private fun readClipboardText(): String {
        var clipboard = ""
        try {
            val clipboardManager = BasicConfig.getInstance()
                    .appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard = clipboardManager.primaryClip?.getItemAt(0)?.text.toString()
        } catch (t: Throwable) {
        }
        return clipboard
    }

    /**
     * Unlike onCreate, this routes the link of every new intent, after the fragment has seen the
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val fragment = this.detailFragment
        if (fragment != null) {
            fragment.onActivityNewIntentPassed(intent)
        }
        routeUri(intent.data ?: pushLink(intent))
        DeeplinkIntentParser.getInstance().handleIntent(this, intent)
    }

    override fun onDestroy() {
        // Unsubscribing stops the MessageBinding handlers from running on a destroyed activity.
        Sly.unSubscribe(this)
        val env = BasicConfig.getInstance()
        if (env.currentActivity === this) {
            env.currentActivity = null
        }

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The support FragmentActivity puts a fragment index into the upper 16 bits of request
        // codes started by fragments and routes those results itself, so only plain codes are
        // forwarded here; for example, 5 is forwarded and 0x10005 is not.
        if ((requestCode shr 16) == 0 && detailFragment != null) {
            val fragment = this.detailFragment!!
            if (fragment.isAdded) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Mirrors the removal in onCreate so the saved bundle never carries fragment state.
        outState?.remove("android:support:fragments")
        outState?.remove("android:fragments")
    }

    //lanvivan scheme 的链接，等主线程空闲时再跳转
    private fun routeUri(uri: Uri?) {
        // The idle handler returns false, so it is removed after running once; navigation waits
        // until the main queue has no pending messages, and null or non-lanvivan links are
        // ignored.
        if (uri != null && NavigationIntentParser.isLanvivanScheme(uri)) {
            Looper.myQueue().addIdleHandler (object : MessageQueue.IdleHandler{
                override fun queueIdle(): Boolean {
                    NavigationIntentParser.routeClick(this@GameDetailActivity, uri)
                    return false
                }})
        }
    }

    private fun copyToClipboard(copyStr: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", copyStr)
        clipboardManager.setPrimaryClip(clipData)
    }

    private fun showClipboardDialog(copyStr: String) {
        // Set before the dialog appears so that a resume while it is open skips the clipboard
        // check.
        hasShow = true
        AssistReporter.reportClipboardDialogShow("PUBG mobile")

        val dialog = PermissionGuideDialog.createGuideDialog(this, R.layout.dialog_normal)
        // Cancelling or confirming resets the flag, so the next resume checks the clipboard again.
        dialog.setOnCancelListener { hasShow = false }

        val ok: TextView = dialog.findViewById(R.id.okButton)
        ok.setOnClickListener {
            dialog.dismiss()
            hasShow = false
            AssistReporter.reportClipboardDialogClick("PUBG mobile")

            // 去掉首尾的 ￥
            val targetUrl = if (copyStr.length > 1) copyStr.substring(1, copyStr.length - 1) else ""
            val uri = if (TextUtils.isEmpty(targetUrl)) null else Uri.parse(targetUrl)
            routeUri(uri)
        }
    }
}
