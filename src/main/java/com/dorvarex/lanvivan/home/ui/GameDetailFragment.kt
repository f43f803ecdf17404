package com.dorvarex.lanvivan.home.ui

import tv.athena.klog.api.KLog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import arch.viewmodel.InjectorUtils
import com.fb.gameassist.GameAssistEntry
import com.fb.gameassist.pubgmobile.PubgSharePrefManager
import com.fb.gameassist.screenshot.ScreenshotManager
import com.lanvivan.ads.AdsManager
import com.lanvivan.ads.base.AdsEventListener
import com.lanvivan.ads.model.AdsModel
import com.lanvivan.ads.model.AdsSiteId
import com.lanvivan.ads.model.BasicAdsInfo
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.dorvarex.lanvivan.feedback.ui.FeedbackActivity
import com.dorvarex.lanvivan.config.GraphicsConfigStore
import com.dorvarex.lanvivan.config.getValueById as findValueById
import com.dorvarex.lanvivan.home.adapter.GameAssistAdapter
import com.dorvarex.lanvivan.home.event.GFXChangeEvent
import com.dorvarex.lanvivan.home.event.GFXStatus
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.home.repo.bean.GameDataUtil
import com.dorvarex.lanvivan.home.viewmodel.GameDetailViewModel
import com.dorvarex.lanvivan.plugin.callback.AdCloseCallback
import com.dorvarex.lanvivan.remoteconfig.AssistChecker
import com.dorvarex.lanvivan.plugin.config.RemoteConfigObserver
import com.dorvarex.lanvivan.assist.plugin.AppTypeLoader
import com.dorvarex.lanvivan.placeholder.AssistReporter
import com.dorvarex.lanvivan.repo.ActivityNoticeBean
import com.dorvarex.lanvivan.setttings.ui.SettingsActivity
import com.dorvarex.lanvivan.utils.loadImage
import com.dorvarex.lanvivan.webview.WebLauncher
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.lulubox.bratadex.permit.PermitEvent
import com.lulubox.bratadex.permit.PermitListener
import com.lulubox.bratadex.permit.PermitValue
import app.permission.PermissionGuideDialog
import lib.mobile.permission.core.dispatch.ActionDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.frament_game_detail.*
import mt.service.billing.BillingIntentBuilder

class GameDetailFragment : BaseFragment(), View.OnClickListener, PermitListener {
    private var mViewModel: GameDetailViewModel? = null
    private var mTvGfxStatus: android.widget.TextView? = null
    /**
     * The same code is matched in onActivityResult, where the update result is only logged.
     */
    private val IN_APP_UPDATE_REQUEST_CODE = 1
    private var appUpdateManager: AppUpdateManager? = null
    private var installListener: InstallCallbackWrapper? = null
    // 动画时传入的配置参数
    private var doTransitionAnim: Boolean = false

    /**
     * 支持处理 Fragment 事务的特定状态。
     * 在该状态外进行 Fragment 事务，会抛出 IllegalStateException 异常。
     */
    private var isTransactionSafe = false

    /**
     * 标记是否有未完成的 Fragment 事务
     */
    private var isTransactionPending = false

    /**
     * Kept so its finishCallback can be invoked. It is nulled after dismissal, so the next launch
     * builds a fresh overlay with the current assist list.
     */
    private var launchFragment: LaunchFragment? = null
    private var detailFragment: PluginDetailFragment? = null
    private var gfxFragment: GFXRecommendFragment? = null
    private var assistFragment: GameAssistFragment? = null

    //ads
    private var adfinish = false


    //监听管理插件的文件更新
    private var listener: RemoteConfigObserver? = null

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Forwarded from the host activity. Children not yet created are skipped.
     */
    fun onActivityNewIntentPassed(intent: Intent) {
        FlashLog.logInfo(TAG, "lifeCycle onActivityNewIntent")
        assistFragment?.onActivityNewIntent(intent)
        detailFragment?.onActivityNewIntent(intent)
    }

    fun onRestartPassed() {
        FlashLog.logInfo(TAG, "lifeCycle onActivityRestart")
        assistFragment?.onActivityRestart()
        detailFragment?.onActivityRestart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FlashLog.logVerbose(TAG, "onActivityResult(), $requestCode, $resultCode, $data")
        if (requestCode == IN_APP_UPDATE_REQUEST_CODE) {
            if (Activity.RESULT_OK != resultCode) {
                FlashLog.logVerbose(TAG, "googleupdate Update flow failed! Result code: $resultCode")
            } else {
                FlashLog.logVerbose(TAG, "googleupdate Update flow Ok.")
            }
        } else if (requestCode == GameAssistEntry.REQUEST_MEDIA_PROJECTION) {
            // 录屏权限申请的结果
            if (resultCode == Activity.RESULT_OK) {
                // The grant is handed to GameAssistEntry before launchGameFlow starts the assist
                // service.
                context?.let {
                    GameAssistEntry.instance.onProjectionResult(it, resultCode, data, null)
                }
                launchGameFlow()
            } else {
                // On refusal, the game launches without capture instead of asking again.
                launchGameFlow()
            }
        }
    }

    /**
     * From here until onBecomeVisible, updateTransitionState defers the overlay dismissal instead
     * of committing it.
     */
    override fun onPause() {
        super.onPause()
        isTransactionSafe = false
    }

    override fun onResume() {
        super.onResume()
        // 下载完成时安装更新
        appUpdateManager?.let {
            // Re-checked on every resume, so a download that finished while the user was away is
            // installed on return.
            val appUpdateInfoTask = it.appUpdateInfo
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager?.completeUpdate()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frament_game_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvents()
        initViews(view.context)
        activity?.let { observeViewModel(it) }
        initInAppUpdate()
    }

    private fun initInAppUpdate() {
        // Read once at setup, so later changes to the pref do not affect this check.
        val isNeedUpdate = MultiProcessSharedPref.getInstance().getBoolean("in_app_update", false)
        val listener = { state: InstallState ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                //下载完成
                appUpdateManager?.completeUpdate()
            }
        }
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        installListener = InstallCallbackWrapper(listener)
        appUpdateManager?.registerListener(installListener!!)

        // 判断能否进行更新
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        // The update task may finish after the activity is gone. The weak reference avoids holding
        // it, and the flow starts only for a live, non-finishing activity.
        val activityRef = WeakReference(activity)
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            FlashLog.logVerbose(TAG, "googleupdate appUpdateInfoTask.addOnSuccessListener:$isNeedUpdate.")
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (isNeedUpdate) {
                    // These checks only log; the flow below is always started as FLEXIBLE.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        FlashLog.logVerbose(TAG, "googleupdate appUpdateInfoTask.addOnSuccessListener FLEXIBLE.")
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        FlashLog.logVerbose(TAG, "googleupdate appUpdateInfoTask.addOnSuccessListener IMMEDIATE.")
                    }
                    val currentActivity: Activity? = activityRef.get()
                    if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                        appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            currentActivity, IN_APP_UPDATE_REQUEST_CODE
                        )
                    }
                }
            } else {
                FlashLog.logVerbose(TAG, "googleupdate appUpdateInfoTask.addOnSuccessListener:UPDATE_UNAVAILABLE.")
            }
        }
    }

    private fun initViews(context: Context) {
        mTvGfxStatus = view?.findViewById(R.id.fragment_game_detail_tv_gfx_status)
        // 初始化字符串
        fragment_game_detail_tv_launch.text = getString(R.string.play_now)
        // download_pubg is a format string filled with pubg_name.
        fragment_game_detail_tv_uninstall.text = String.format(getString(R.string.download_pubg), getString(R.string.pubg_name))

        updateLaunchButtons()
        setupViewPager()

        // Failing or closing the banner both set adfinish and refresh game data, and a click only
        // sets adfinish. refreshGameData does nothing while mViewModel is still null.
        AdsManager.getInstance().showAds(
                this,
                AdsModel(AdsSiteId.Banner320_250HomeDialog, ads_container),
                object : AdsEventListener() {

                    override fun onAdClicked(adsModel: AdsModel) {
                        super.onAdClicked(adsModel)
                        adfinish = true
                    }

                    override fun onAdFailed(
                            adsModel: AdsModel,
                            error: Any?
                    ) {
                        super.onAdFailed(adsModel, error)
                        adfinish = true
                        refreshGameData()
                    }

                    override fun onAdRequested(adsModel: AdsModel) {
                        if (!isAlive()) return
                        super.onAdRequested(adsModel)
                    }

                    override fun onAdLoaded(
                            adsModel: AdsModel,
                            basicAdsInfo: BasicAdsInfo
                    ) {
                        if (!isAlive()) return
                        super.onAdLoaded(adsModel, basicAdsInfo)
                        ads_container.visibility = View.VISIBLE
                        setStatusBarColor(R.color.ads_status_color)

                    }

                    override fun onAdClosed(
                            adsModel: AdsModel
                    ) {
                        // View work is skipped once the fragment is gone, but adfinish and the
                        // refresh still run.
                        if (isAlive()) {
                            super.onAdClosed(adsModel)
                            ads_container.visibility = View.GONE
                            setStatusBarColor(R.color.transparent_status_color)
                        }
                        adfinish = true
                        refreshGameData()
                    }

                }
        )
        // 通知栏活动
        val actJson = MultiProcessSharedPref.getInstance().getString(SHOW_ACTIVITY_ICON, "")
        // The icon comes from the notice JSON cached by the observer in observeViewModel. The read
        // marker shows only when the stored read id equals this notice's id.
        if (!TextUtils.isEmpty(actJson)) {
            game_list_title_iv_activity_banner.visibility = View.VISIBLE
            val activityBean = Gson().fromJson(actJson, ActivityNoticeBean::class.java)
            val readId = MultiProcessSharedPref.getInstance().getString(KEY_ACTIVITY_ICON_READ, "")
            if (readId == activityBean.id) {
                game_list_title_iv_activity_banner_read.visibility = View.VISIBLE
            } else {
                game_list_title_iv_activity_banner_read.visibility = View.GONE
            }
        } else {
            game_list_title_iv_activity_banner.visibility = View.GONE
            game_list_title_iv_activity_banner_read.visibility = View.GONE
        }

        AdsManager.getInstance().showAds(
                this,
                AdsModel(AdsSiteId.BannerHomeGfxBottom, fragment_ad_layout_gfx),
                object : AdsEventListener() {}
        )
        // Warms up the GamePlayGfxButton ad that showAdThen uses, tied to the view lifecycle.
        this.context?.let {
            AdsManager.getInstance().preloadAds(
                    it,
                    viewLifecycleOwner,
                    AdsModel(AdsSiteId.GamePlayGfxButton),
                    "google",
                    object : AdsEventListener() {}
            )
        }
    }

    override fun onDestroyView() {
        installListener?.let { appUpdateManager?.unregisterListener(it) }
        installListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        GameAssistEntry.instance.stopForegroundAssistService(this.activity!!)
        super.onDestroy()
        FlashLog.logInfo(TAG, "lifeCycle onDestroy")
        listener?.stopWatching()
    }

    /**
     * Scoped to the activity, so the same view model instance is shared with other fragments of
     * that activity.
     */
    private fun obtainViewModel(activity: Activity): GameDetailViewModel =
            ViewModelProviders.of((activity as FragmentActivity), InjectorUtils.provideGameDetailViewModelFactory(activity, activity.application)).get(GameDetailViewModel::class.java)

    private fun observeViewModel(activity: Activity) {
        mViewModel = obtainViewModel(activity).also {
            it.getSelectedAssist().observe(this, Observer {
                if (isAlive() && it != null) {
                    applyAssistBean(it)
                }
            })
        }
        mViewModel?.getBillingService()?.let {
            val vipProperty = it.isPurchasedLiveData
            // A null purchase value counts as not purchased. Purchase hides the buy icon and
            // clears both banner containers.
            vipProperty?.observe(this, Observer { isPurchased ->
                game_list_title_iv_payvip?.let { iv ->
                    iv.visibility = if (isPurchased == true) View.GONE else View.VISIBLE
                }
                if (isPurchased == true) {
                    KLog.i(TAG, "is vip = true")
                    ads_container?.removeAllViews()
                    fragment_ad_layout_gfx?.removeAllViews()
                } else {
                    KLog.i(TAG, "is vip = false")
                }

            })
        }
        mViewModel?.getBillingService()?.let {
            val readyProperty = it.isReadyLiveData
            // Logs the ready state; it also keeps isReadyLiveData active while this fragment is started.
            readyProperty?.observe(this, ReadyStateObserver())
        }

        // A null notice empties the cache, so the next initViews hides the icon. For a popup
        // notice, its id is stored as the read id before the dialog opens.
        mViewModel?.getActivityNotice()?.observe(this, Observer {
            if (it == null) {
                MultiProcessSharedPref.getInstance().putString(SHOW_ACTIVITY_ICON, "")
            } else {
                val activityJson = Gson().toJson(it)
                MultiProcessSharedPref.getInstance().putString(SHOW_ACTIVITY_ICON, activityJson)
                if (it.popup) {
                    MultiProcessSharedPref.getInstance().putString(KEY_ACTIVITY_ICON_READ, it.id)
                    showActivityDialog(it)
                }
                // 显示顶部图标
                game_list_title_iv_activity_banner.visibility = View.VISIBLE
                val readId = MultiProcessSharedPref.getInstance().getString(KEY_ACTIVITY_ICON_READ, "")
                // This only turns the read marker on; it is never hidden here.
                if (readId == it.id) {
                    game_list_title_iv_activity_banner_read.visibility = View.VISIBLE
                }
            }
        })
        // Covers an ad that already ended before mViewModel was assigned, since the earlier
        // refresh call had nothing to act on.
        if (adfinish) {
            refreshGameData()
        }
    }

    /**
     * Page 0 is GFX and page 1 is assist; onPageSelected relies on this order. Titles are added in
     * the same order as fragments.
     */
    private fun setupViewPager() {
        val adapter = GameAssistAdapter(childFragmentManager)
        gfxFragment = GFXRecommendFragment.newInstance(doTransitionAnim)
        gfxFragment?.let {
            adapter.addFragment(it)
            adapter.addTitle(resources.getString(R.string.game_detail_tab_gfx))
        }
        assistFragment = GameAssistFragment.newInstance()
        assistFragment?.let {
            adapter.addFragment(it)
            adapter.addTitle(resources.getString(R.string.game_detail_tab_assist))
        }

        val vp = this.fragment_game_detail_viewpager
        vp?.also {
            val tabLayout = fragment_game_detail_tab_layout
            tabLayout.setupWithViewPager(it)
            it.adapter = adapter
            it.currentItem = 0
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        AssistReporter.reportClick("0")
                        gfxFragment
                    } else {
                        AssistReporter.reportClick("3")
                        // Called directly so the assist list refreshes whenever its page is
                        // selected.
                        assistFragment?.onResume()
                    }
                    // Re-run on each page change because the game may have been installed or
                    // removed meanwhile.
                    updateLaunchButtons()
                }
            })
        }
    }

    /**
     * reportGfxSettings ends by calling startGameFlow, so it must stay last among the flow calls.
     */
    private fun onEnterGameAction() {
        saveEnterTime()
        addLaunchFragment()
        reportGfxSettings()
        AssistReporter.reportClick("1")
    }

    /**
     * Returns false without a context. The result decides whether screen capture is requested.
     */
    internal fun checkPubgSwitches(): Boolean {
        context ?: return false
        val pubgManager = PubgSharePrefManager.getInstance(requireContext())
        return pubgManager.getPubgResourceMapSwitchStatus() ||
                pubgManager.getPubgSightSwitchStatus() ||
                pubgManager.getWeaponDetailSwitchStatus()
    }

    /**
     * The host calls this when the fragment is shown. It is the only place that sets
     * isTransactionSafe back to true after onPause, so a deferred dismissal runs here. The assist
     * child is marked safe only once it is attached.
     */
    fun onBecomeVisible() {
        isTransactionSafe = true
        if (isTransactionPending) {
            updateTransitionState()
        }
        if (assistFragment?.isAdded == true) {
            assistFragment?.markTransactionSafe()
        }
    }

    private fun saveEnterTime() {
        //保存本次进入游戏的时间戳
        GameDataUtil.saveGameEnterTimeData()
    }

    private fun initEvents() {
        KLog.i(TAG, "initEvent")
        fragment_game_detail_tv_launch.setOnClickListener(this)
        game_list_title_iv_payvip.setOnClickListener(this)
        game_list_title_iv_feedback.setOnClickListener(this)
        game_list_title_iv_setting.setOnClickListener(this)
        fragment_game_detail_tv_uninstall.setOnClickListener(this)
        game_list_title_iv_activity_banner.setOnClickListener(this)
        // The subscription is added to the base disposables. Any status other than Customize or
        // Off shows the running text.
        val disposable = RxBus.getDefault().register(GFXChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    val statusText = when (event.status) {
                        GFXStatus.Customize -> {
                            getString(R.string.gfx_status_customize_running)
                        }
                        GFXStatus.Off -> {
                            getString(R.string.gfx_status_off)
                        }
                        else -> {
                            getString(R.string.gfx_status_running)
                        }
                    }
                    mTvGfxStatus?.text = statusText
                }
        addDisposable(disposable)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_game_detail_tv_uninstall -> {
                // 下载游戏
                onUninstallClick()
            }
            R.id.fragment_game_detail_tv_launch -> {
                // 启动游戏
                onLaunchClick()
            }

            // A missing or malformed cached notice ends in the catch with nothing opened. After a
            // link opens, the marker is hidden and the stored read id cleared.
            R.id.game_list_title_iv_activity_banner -> {
                try {
                    val actJson = MultiProcessSharedPref.getInstance().getString(SHOW_ACTIVITY_ICON, "")
                    val activityBean = Gson().fromJson(actJson, ActivityNoticeBean::class.java)

                    AssistReporter.reportActivityBanner("2", "1")
                    WebLauncher.launchWebPage(v.context, activityBean.link)

                    // 隐藏小红点
                    game_list_title_iv_activity_banner_read.visibility = View.GONE
                    MultiProcessSharedPref.getInstance().putString(KEY_ACTIVITY_ICON_READ, "")
                } catch (e: Throwable) {
                }
            }
            // 购买按钮
            R.id.game_list_title_iv_payvip -> {
                // 进入订阅页
                val intent = BillingIntentBuilder()
                        .setFrom("0")
                        .setFirstSubscriptionStyle(true)
                        .build()
                // Nothing happens when no billing service is available. Before billing is ready
                // the page opens once it is.
                mViewModel?.getBillingService()?.let {
                    if (!it.gotoSubActivity(activity!!, intent) && !it.isReady) {
                        it.isReadyLiveData.observe(this, SubscriptionObserver(it, this, Ref.BooleanRef()))
                    }
                }
            }
            // 意见反馈
            R.id.game_list_title_iv_feedback -> {
                FeedbackActivity.start(v.context)
            }
            // 设置
            R.id.game_list_title_iv_setting -> {
                SettingsActivity.start(v.context)
            }
        }
    }

    /**
     * Both buttons show an interstitial first and continue from its callback.
     */
    private fun onUninstallClick() {
        showAdThen(object : AdCloseCallback() {
            override fun onComplete() {
                launchGame()
            }
        })
    }

    private fun onLaunchClick() {
        // 启动游戏按钮
        showAdThen(object : AdCloseCallback() {
            override fun onComplete() {
                onEnterGameAction()
            }
        })
    }

    private fun launchGame() {
        AssistReporter.reportGameStart()
        context?.let {
            AppUtils.launchGamePackage(it, AppUtils.getGameChannel(), null)
        }
    }

    private fun refreshGameData() {
        try {
            mViewModel?.refreshGameData()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Built-in assists are always included; plugin assists only when both enabled and checked. The
     * result is empty when there is no assist fragment, and it is sorted by GameAssistBean's own
     * ordering.
     */
    private fun getEnabledAssistBeans(): ArrayList<GameAssistBean> {
        var assistBeans = assistFragment?.getAssistList()
        assistBeans = assistBeans ?: ArrayList<GameAssistBean>()

        val checkedAssistBeans = ArrayList<GameAssistBean>()
        for (index in 0 until assistBeans.size) {
            if (AssistChecker.isBuiltInAssist(assistBeans[index])) {
                checkedAssistBeans.add(assistBeans[index])
            }
            if (AssistChecker.isPluginAssist(assistBeans[index])) {
                if (assistBeans[index].enable && assistBeans[index].checked) {
                    checkedAssistBeans.add(assistBeans[index])
                }
            }
        }
        checkedAssistBeans.sort()
        return checkedAssistBeans
    }

    /**
     * Debuggable builds never show the overlay. A fragment already under the tag is removed first,
     * and the cached instance is added only if it is not attached.
     */
    private fun addLaunchFragment() {
        if (BasicConfig.getInstance().isDebuggable()) {
            return
        }
        if (launchFragment == null) {
            launchFragment = LaunchFragment.newInstance(getEnabledAssistBeans()).apply {
                // Run by dismissLaunchFragment; it removes this overlay while allowing state loss.
                finishCallback = FragmentRemovalAction(this, this@GameDetailFragment)
            }

        }

        fragmentManager?.findFragmentByTag(ADD_LAUNCH_FRAGMENT_TAG)?.also {
            fragmentManager?.beginTransaction()
                    ?.remove(it)
                    ?.commit()
        }
        launchFragment?.takeIf { !it.isAdded }?.also {
            fragmentManager?.beginTransaction()
                    ?.add(android.R.id.content, it, ADD_LAUNCH_FRAGMENT_TAG)?.commitAllowingStateLoss()
        }

    }

    private fun dismissLaunchFragment() {
        launchFragment?.finishCallback?.invoke()
        launchFragment = null
    }

    fun setGameId(id: String) {
        mViewModel?.selectAssist(id)
    }

    /**
     * dy and height default to -1 and are passed through unchanged. The click is reported for
     * every selection, plugin or not.
     */
    private fun applyAssistBean(data: GameAssistBean, dy: Float = -1f, height: Int = -1) {
        if (AssistChecker.isPluginAssist(data)) {
            addPluginDetailFragment(data, dy, height)
        }
        AssistReporter.reportAssistClick(data.id)
    }

    private fun addPluginDetailFragment(data: GameAssistBean, dy: Float, height: Int) {
        // tool_dnd never gets a detail page.
        if (data.id == "tool_dnd") return
        removePluginDetail()
        detailFragment = PluginDetailFragment.newInstance(data, dy, height)
        detailFragment?.apply {
            setOnFinishListener {
                removePluginDetail()
            }
            setOnCloseListener { }
        }
        detailFragment?.setPluginBean(data)
        if (detailFragment?.isAdded == false) {
            fragmentManager?.beginTransaction()
                    ?.add(android.R.id.content, detailFragment!!, PluginDetailFragment.TAG)
                    ?.commitAllowingStateLoss()
        }
    }

    /**
     * True only when an attached detail fragment was removed.
     */
    private fun removePluginDetail(): Boolean {
        detailFragment?.takeIf { it.isAdded }?.also {
            fragmentManager?.beginTransaction()
                    ?.remove(it)
                    ?.commitAllowingStateLoss()
            detailFragment = null
        }?.apply {
            return true
        }
        return false
    }

    /**
     * 更新状态
     */
    private fun updateTransitionState() {
        // The pending flag records a launch-overlay dismissal that cannot run yet; onBecomeVisible
        // replays it. When transactions are safe, the overlay is dismissed at once.
        isTransactionPending = !isTransactionSafe

        if (isTransactionSafe) {
            dismissLaunchFragment()
        }
    }

    /**
     * An empty package name means the game was not found, so the download button replaces launch.
     */
    private fun updateLaunchButtons() {
        context?.let {
            val packageName = AppUtils.getGamePackage(it)
            if (!TextUtils.isEmpty(packageName)) {
                fragment_game_detail_tv_launch.visibility = View.VISIBLE
                fragment_game_detail_tv_uninstall.visibility = View.GONE
            } else {
                fragment_game_detail_tv_launch.visibility = View.GONE
                fragment_game_detail_tv_uninstall.visibility = View.VISIBLE
            }
        }
    }

    private fun reportGfxSettings() {
        // Reported as 1 when granted, otherwise 0.
        val isMediaProjectionGranted = if (ActionDispatcher.from(BasicConfig.getInstance().getAppContext())
                        .isGranted(1)) 1 else 0
        // With the new-config flag set, the GFX config report is skipped and only the game start
        // is reported.
        if (MultiProcessSharedPref.getInstance().getBoolean("gfx_is_NEW_CONFIG", false)) {
            AssistReporter.reportGameStart()
            startGameFlow()
            return
        }
        context?.let {
            val pluginSize = assistFragment?.getAssistList()?.let {
                it.size
            } ?: 0
            // The count excludes one entry unless the list is empty: 5 assists report 4, and 0
            // stays 0.
            val infoSize = if (pluginSize != 0) pluginSize - 1 else pluginSize
            val gfxStore = GraphicsConfigStore
            val configList = gfxStore.getConfigList(it)
            val gfxMode = gfxStore.getFilterMode(it)

            val resolution = configList.findValueById("KEY_RESOLUTION")
            val graphics = configList.findValueById("KEY_GRAPHICS")
            val fps = configList.findValueById("KEY_FPS")
            val antiAliasing = configList.findValueById("KEY_ANTI_ALIASING")
            val lightEffect = configList.findValueById("KEY_LIGHT_EFFECT")
            val droplets = configList.findValueById("KEY_STYLE")
            val shadowInt = configList.findValueById("KEY_SHADOW_INT")
            val gpuInt = configList.findValueById("KEY_GPU_INT")
            // The config is reported only when the filter mode is 1 or a config file name exists.
            // The game start is reported in every case.
            if (gfxMode == 1 || gfxStore.getFilename() != null) {
                AssistReporter.reportGfxConfig(gfxMode, resolution, graphics, fps, antiAliasing, droplets, lightEffect, shadowInt, gpuInt, AppUtils.getGamePackage(it), isMediaProjectionGranted, infoSize, mViewModel?.getConfigVersion() ?: "", mViewModel?.getAdVersion() ?: "")
            }
        }
        AssistReporter.reportGameStart()
        startGameFlow()
    }

    /**
     * Below Lollipop, neither the flags nor the color change.
     */
    private fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (activity?.window?.decorView)?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            activity?.window?.statusBarColor = resources.getColor(color)
        }
    }

    /**
     * The dialog is not cancelable, so only the link or the dismiss button closes it. The link
     * dismisses the dialog before opening the page.
     */
    private fun showActivityDialog(data: ActivityNoticeBean?) {
        if (data == null || context == null) return
        /**
         * 显示公告信息
         */
        val activityNoticeDialog = PermissionGuideDialog.createGuideDialog(context!!, R.layout.activity_notice_dialog)

        mViewModel?.markNoticeShown(data.id)

        activityNoticeDialog.setCancelable(false)
        loadImage(activityNoticeDialog.context, data.picUrl, activityNoticeDialog.findViewById<ImageView>(R.id.activity_pic)!!)
        activityNoticeDialog.findViewById<TextView>(R.id.link_tv)!!.setOnClickListener(NoticeLinkClickListener(activityNoticeDialog, data, this, data))
        activityNoticeDialog.findViewById<ImageView>(R.id.dialog_dismiss_btn)!!.setOnClickListener(NoticeDismissClickListener(activityNoticeDialog))

    }

    /**
     * Projection is requested only when a PUBG switch is on, the API level is Lollipop or higher,
     * and no projection is held yet. When the request is made, launchGameFlow is not called here.
     */
    private fun startGameFlow() {
        val activity = activity
        if (activity != null) {
            val retrieveCapture = this.checkPubgSwitches()
            // 没有录屏权限时，检测 PUBG 使用开关
            if (retrieveCapture && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !ScreenshotManager.getInstance(activity).hasMediaProjection()) {

                GameAssistEntry.instance.requireMediaProjectionPermits(activity)
            } else {
                launchGameFlow()
            }
        }
    }

    private fun launchGameFlow() {
        // The overlay is dismissed, or its dismissal deferred, before the assist service is
        // started.
        updateTransitionState()
        context?.also { ctx ->
            if (MultiProcessSharedPref.getInstance().getBoolean("gfx_is_NEW_CONFIG", false)) {
                val gamePkgName = AppUtils.getGamePackage(ctx)
                AppUtils.saveGamePackage(ctx, gamePkgName)
                Logger.info(TAG, "launch finished")
                // The observer starts 3000 ms after launch, and the package name is read again
                // when the task runs. Nothing is scheduled when the button view is null.
                fragment_game_detail_tv_launch?.postDelayed({
                    startObservingPackage(AppUtils.getGamePackage(ctx), ctx)
                }, 3000)
                fragment_game_detail_tv_launch?.postDelayed(LaunchCleanupTask(ctx, this), 3000)
                val retrieveCapture = this.checkPubgSwitches()
                GameAssistEntry.instance.startAssistService(ctx, gamePkgName, retrieveCapture)
            } else {
                // This path waits for AppTypeLoader. The package and the switch state are read
                // inside the callback, not before it.
                AppTypeLoader.load(ctx, LaunchFinishCallback(ctx, this))
            }

        }

    }

    /**
     * 监听插件配置文件的更新
     */
    private fun startObservingPackage(pkgName: String, context: Context) {
        // The application context is passed so the observer does not hold the fragment's context.
        // onDestroy stops watching.
        val packageContext = context.applicationContext
        listener?.stopWatching()
        listener = RemoteConfigObserver(packageContext, RemoteConfigObserver.resolvePath(context))
        listener?.startWatching()
    }

    /** LaunchFinishCallback's way to [startObservingPackage]. */
    internal fun startObservingFromStatic(pkgName: String, context: Context) = startObservingPackage(pkgName, context)

    internal fun isFragmentActive(): Boolean = isAlive()

    override fun onPermitEvent(event: PermitEvent, permit: PermitValue) {
        FlashLog.logVerbose(TAG, "onPermitEvent(), $event, $permit")
    }

    /**
     * The callback runs on close or on failure only. A click alone does not continue the flow.
     */
    private fun showAdThen(callback: AdCloseCallback) {
        AssistReporter.reportAdEntry("5", 0L, "2")
        AdsManager.getInstance().showAds(this, AdsModel(AdsSiteId.GamePlayGfxButton, null), object : AdsEventListener() {
            override fun onAdFailed(adsModel: AdsModel, error: Any?) {
                super.onAdFailed(adsModel, error)
                callback.onComplete()
            }

            override fun onAdClosed(adsModel: AdsModel) {
                super.onAdClosed(adsModel)
                callback.onComplete()
            }
        })
    }

    companion object {
        val TAG: String = GameDetailFragment::class.java.simpleName
        private const val ADD_LAUNCH_FRAGMENT_TAG = "launch_fragment_tag"
        const val KEY_ACTIVITY_ICON_READ = "KEY_ACTIVITY_ICON_READ"
        const val SHOW_ACTIVITY_ICON = "SHOW_ACTIVITY_ICON"

        @JvmStatic
        internal fun getMainHandler(fragment: GameDetailFragment): Handler = fragment.mainHandler

        /** The tag the detail fragment is added and found under. */
        fun getFragmentTag(): String = TAG

        /**
         * doAnim is stored in the field only, and the bundle stays empty. setupViewPager passes it
         * to GFXRecommendFragment.
         */
        fun newInstance(doAnim: Boolean): GameDetailFragment {
            return GameDetailFragment().apply {
                val bundle = Bundle()
                doTransitionAnim = doAnim
                arguments = bundle
            }
        }
    }
}
