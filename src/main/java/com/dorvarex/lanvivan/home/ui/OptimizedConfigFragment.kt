/*
 * Shows a full-screen graphics configuration panel for one GameAssistBean. It grows a header from
 * the caller's offset and height into a wide banner, lets the user pick seven spinner options and
 * two switches, and stores them through ConfigStoreHolder before posting UpdateConfigEvent.
 * onViewCreated fills the spinners, attaches listeners, asks ConfigMvpEntrance for a presenter,
 * binds the header and starts the show animation, in that order. bindPresenter reads the stored
 * ConfigSettings on an IO thread and applies it on the main thread, and the presenter can push
 * preset values back through the ConfigView setters. Every listener shares lastInteractionTime: a
 * change within 500 ms of recordUserInteraction is ignored, and a later change moves the setting
 * spinner to position 1. Saving or pressing back runs dismissWithAnimation, which reverses the
 * header animation and, after animDuration, restores the system UI flags and calls
 * onConfigApplied.
 */
package com.dorvarex.lanvivan.home.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.dorvarex.lanvivan.Constants
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.config.ConfigContract
import com.dorvarex.lanvivan.config.ConfigMvpEntrance
import com.dorvarex.lanvivan.config.ConfigSettings
import com.dorvarex.lanvivan.config.ConfigStoreHolder
import com.dorvarex.lanvivan.config.OptionSpinnerAdapter
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.dorvarex.lanvivan.bratadex.utils.DisplayUtils
import com.dorvarex.lanvivan.help.ui.HelpActivity
import com.dorvarex.lanvivan.home.event.UpdateConfigEvent
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.utils.CpuInfo
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import tv.athena.util.device.DeviceUtils
import java.util.Locale

/**
 * 优化的配置页面Fragment
 * 使用MVP架构模式
 */
class OptimizedConfigFragment : BaseFragment(), ConfigContract.ConfigView {
    /**
     * Time in milliseconds of the last recordUserInteraction call. Every selection and
     * checked-change listener returns early when less than 500 ms have passed since this stamp.
     * This lets code stamp it, change widgets, and have the resulting listener events ignored.
     */
    private var lastInteractionTime: Long = 0

    /**
     * Invoked by the delayed runnable in dismissWithAnimation, animDuration after the hide
     * animation starts. It only runs if isActive() returns true at that moment.
     */
    var onConfigApplied: (() -> Unit)? = null
    /**
     * Stays null until bindPresenter's background block runs with a non-null context. Every use is
     * a safe call, so presets and onConfigSaved are skipped until then.
     */
    private var presenter: ConfigContract.ConfigPresenter? = null
    /**
     * Set by newInstance or updateGameAssistBean. onViewCreated reads it back from the arguments
     * only while it is still null.
     */
    private var gameAssistBean: GameAssistBean? = null
    /**
     * Starting translationY of the header and item_cover. The show animation moves the header from
     * this value to -7dp, and the hide animation moves it from -5dp back to this value.
     */
    private var headerOffset: Float = 0f
    /**
     * Starting height of the header. animateHeader animates between this value and dpToPx(240f),
     * in one direction or the other.
     */
    private var headerHeight: Int = 0
    /**
     * Set to 1 by dismissWithAnimation, to 2 when an AnimatorSet from animateHeader ends, and back
     * to 0 after the dismiss callback. The hide branch of animateHeader fades gfx_layout only
     * while this field is 1.
     */
    private var animState = 0
    /**
     * These views are assigned in bindHeader and read on every frame of animateHeader. bindHeader
     * must therefore run before the first animateHeader call, otherwise a lateinit access throws.
     */
    private lateinit var headVew: View
    private lateinit var headerIv: View
    private lateinit var headerMask: View
    private lateinit var headerIcon: View
    private lateinit var gameAssistName: View
    private lateinit var gameAssistdesc: View
    private lateinit var gameAssistSB: View
    private lateinit var headerCover: ImageView
    /**
     * Length of the three header animators, and also the dismiss delay. The gfx_layout fade-in
     * starts at animDuration - 100, which is 200 ms. It runs for 100 ms, so it ends together with
     * the header animators at 300 ms.
     */
    private val animDuration = 300L
    /**
     * Length of the fade-in of the back button and header cover. That fade plays only after the
     * show animation's other animators.
     */
    private val shortAnimDuration = 150L

    /**
     * Holds the decor view's systemUiVisibility read in onViewCreated. -1 is its initial value.
     * Both hiding the system UI and restoring it in dismissWithAnimation are skipped when it
     * equals -1.
     */
    private var savedUiVisibility: Int = -1

    companion object {
        /**
         * 创建配置页面实例
         */
        fun newInstance(
            gameAssistBean: GameAssistBean,
            type: Constants.AppType,
            headerOffset: Float,
            headerHeight: Int
        ): OptimizedConfigFragment {
            // The bean, header offset and header height are set in the fields here and also go
            // into the arguments Bundle with appType, so a recreated fragment reads them back.
            return OptimizedConfigFragment().apply {
                val args = Bundle()
                this.gameAssistBean = gameAssistBean
                this.headerOffset = headerOffset
                this.headerHeight = headerHeight
                // appType is kept only in the arguments and not in a field. bindPresenter reads it
                // back from there and casts it to Constants.AppType.
                args.putSerializable("appType", type)
                args.putParcelable("gameAssistBean", gameAssistBean)
                args.putFloat("headerOffset", headerOffset)
                args.putInt("headerHeight", headerHeight)
                this.arguments = args
            }
        }
    }

    /**
     * Only replaces the field. The header is filled from the bean only in bindHeader during
     * onViewCreated, so a call after that leaves the displayed header unchanged. A call before
     * onViewCreated makes onViewCreated skip the argument restore, including the offset and
     * height.
     */
    fun updateGameAssistBean(bean: GameAssistBean) {
        gameAssistBean = bean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_optimized_config, container, false)
    }

    /**
     * The steps run in a fixed order. Spinners get their adapters before listeners and saved
     * selections touch them, and bindHeader caches the views that animateHeader reads on every
     * frame.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null bean means the fields were not set on this instance, for example after the system
        // recreated it. Offset and height then fall back to 0 when there are no arguments.
        if (gameAssistBean == null) {
            gameAssistBean = arguments?.getParcelable("gameAssistBean")
            headerOffset = arguments?.getFloat("headerOffset") ?: 0f
            headerHeight = arguments?.getInt("headerHeight") ?: 0
        }

        // 隐藏状态栏
        val decorView = activity().window.decorView
        // Captured before hideSystemUi so dismissWithAnimation can write the same flags back.
        savedUiVisibility = decorView.systemUiVisibility
        if (savedUiVisibility != -1) {
            hideSystemUi()
        }

        // 初始化下拉选项
        populateSpinners()

        // 初始化监听器
        bindListeners()

        // 初始化Presenter
        ConfigMvpEntrance.createPresenter(this)

        // 设置头部
        bindHeader()

        // 显示头部动画
        animateHeader(true)

    }

    /**
     * Returns the host activity. It throws IllegalStateException when the fragment is detached
     * instead of returning null, so callers can use the window, Glide and HelpActivity directly.
     */
    private fun activity(): FragmentActivity {
        return activity ?: throw IllegalStateException("fragment host activity is null")
    }

    /**
     * Sizes item_cover to headerHeight and shifts it by headerOffset, so the cover starts with the
     * geometry the caller passed. It then fills the title, description and icon from the bean.
     * Finally it caches the views the animation moves.
     */
    private fun bindHeader() {
        val layoutParams: ViewGroup.LayoutParams =
            requireView().findViewById<View>(R.id.item_cover).layoutParams
        layoutParams.height = headerHeight
        requireView().findViewById<View>(R.id.item_cover).layoutParams =
            layoutParams
        requireView().findViewById<View>(R.id.item_cover).translationY =
            headerOffset

        headVew = requireView().findViewById<ConstraintLayout>(R.id.rv_item_root)

        requireView().findViewById<TextView>(R.id.head_game_assist_tv_title).text =
            gameAssistBean?.name
        requireView().findViewById<TextView>(R.id.head_game_assist_tv_desc).text =
            gameAssistBean?.desc

        val sb: Switch = requireView().findViewById(R.id.head_game_assist_sb)
        // INVISIBLE hides the switch but keeps its layout space. animateHeader still moves it
        // through gameAssistSB.
        sb.visibility = View.INVISIBLE
        Glide.with(activity()).load(gameAssistBean?.icon).into(
            requireView().findViewById<ImageView>(R.id.header_game_assist_iv)
        )
        // The description text gets one color when the bean's enable flag is true and another
        // color when it is false or the bean is null.
        if (gameAssistBean?.enable == true) {
            requireView().findViewById<TextView>(R.id.head_game_assist_tv_desc)
                .setTextColor(Color.parseColor("#737373"))
        } else {
            requireView().findViewById<TextView>(R.id.head_game_assist_tv_desc)
                .setTextColor(Color.parseColor("#F25046"))
        }
        // From here on, the lateinit fields are filled. Any animateHeader call before this point
        // would fail.
        headerIv = requireView().findViewById<ImageView>(R.id.header_iv)
        headerMask = requireView().findViewById<ImageView>(R.id.header_mask)
        headerIcon = requireView().findViewById<ImageView>(R.id.header_game_assist_iv)
        gameAssistName = requireView().findViewById<TextView>(R.id.head_game_assist_tv_title)
        gameAssistdesc = requireView().findViewById<TextView>(R.id.head_game_assist_tv_desc)
        gameAssistSB = requireView().findViewById<Switch>(R.id.head_game_assist_sb)
        headerCover = requireView().findViewById<ImageView>(R.id.header_cover)
    }

    /**
     * 执行带有动画的关闭方法
     */
    fun dismissWithAnimation() {
        // This must be set before animateHeader(false), because its hide branch checks animState
        // == 1 to show item_cover again and fade out gfx_layout.
        animState = 1

        // 执行头部动画
        animateHeader(false)

        // 延迟恢复系统UI并回调关闭动作
        requireView().findViewById<ImageView>(R.id.header_back)
            .postDelayed({
                // The runnable is posted on header_back with the same delay as the header
                // animators, so the flags are restored and the callback fires as the hide
                // animation finishes. Nothing happens if isActive() returns false by then.
                if (isActive()) {
                    if (savedUiVisibility != -1) {
                        val decorView = activity().window.decorView
                        decorView.systemUiVisibility = savedUiVisibility
                    }

                    onConfigApplied?.invoke()
                    // Reset only after onConfigApplied returns. The AnimatorSet end listener may
                    // also set this field to 2 around the same time.
                    animState = 0
                }
            }, animDuration)
    }

    /**
     * 头部动画
     */
    private fun animateHeader(show: Boolean) {
        // In show, the header moves from headerOffset up to -7dp. In hide, it moves from -5dp back
        // to headerOffset. The values are in pixels after dpToPx.
        val headViewBottomAni: Animator = ObjectAnimator.ofFloat(
            headVew, "translationY",
            if (show) headerOffset else -DisplayUtils.dpToPx(5f).toFloat(),
            if (show) -DisplayUtils.dpToPx(7f).toFloat() else headerOffset
        )
        headViewBottomAni.duration = animDuration

        // Animates the header height as an Int between headerHeight and dpToPx(240f). The update
        // listener below writes it into the layout params on each frame.
        val infoBottomAni: ValueAnimator =
            ValueAnimator.ofInt(
                if (show) headerHeight else DisplayUtils.dpToPx(240f),
                if (show) DisplayUtils.dpToPx(240f) else headerHeight
            )
        infoBottomAni.duration = animDuration

        // A shared progress value from 0 to 1. The listener turns it into f, which runs 0 to 1
        // when showing and 1 to 0 when hiding. All widening, sliding and fading is derived from f.
        val backgroundAni: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        backgroundAni.duration = animDuration

        infoBottomAni.addUpdateListener { animation ->
            if (isActive()) {
                val layoutParams: ViewGroup.LayoutParams =
                    headVew.layoutParams
                layoutParams.height = animation.animatedValue as Int
                headVew.layoutParams = layoutParams
            }
        }

        backgroundAni.addUpdateListener { animation ->
            if (isActive()) {
                val f: Float = if (show) {
                    animation.animatedValue as Float
                } else {
                    1 - (animation.animatedValue as Float)
                }

                headerIv.alpha = f
                headerMask.alpha = f
                getView()?.findViewById<View>(R.id.pluginDetailBg)?.alpha = f

                val layoutParams = headVew.layoutParams
                // The width grows by 2 × maxWidthChange while translationX shifts by
                // -maxWidthChange, so the header overhangs both screen edges equally. Example: at
                // f = 0.5 the width is screen width + 50dp, shifted 25dp left. At f = 1 it is
                // screen + 100dp, shifted 50dp left.
                val maxWidthChange: Float = DisplayUtils.dpToPx(50f) * f

                val switchOffsetX: Float = DisplayUtils.dpToPx(10f) * (1 - f)

                val transY: Float = (1 - f) * DisplayUtils.dpToPx(13f)

                val drawableContainerLeft: Float = DisplayUtils.dpToPx(16f).toFloat()
                // The icon and texts move by maxWidthChange + iconContainerLeft = 50f + 16(1 − f)
                // dp. That is 16dp at f = 0 and 50dp at f = 1. The switch moves by −(50f + 10(1 −
                // f)) dp, which is −10dp to −50dp. transY drops from 13dp to 0.
                val iconContainerLeft: Float = drawableContainerLeft * (1 - f)

                val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                // Reading the locale on every frame flips every horizontal offset to the opposite
                // direction in right-to-left languages.
                val  iRtl: Int = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1

                layoutParams.width =
                    (maxWidthChange * 2 + DisplayUtils.getScreenRect().width()).toInt()
                headVew.layoutParams = layoutParams
                headVew.translationX = -maxWidthChange
                headerIcon.translationX = iRtl * (maxWidthChange + iconContainerLeft)

                headerIcon.translationY = transY

                gameAssistName.translationX = iRtl * (maxWidthChange + iconContainerLeft)
                gameAssistName.translationY = transY
                gameAssistdesc.translationX = iRtl * (maxWidthChange + iconContainerLeft)
                gameAssistdesc.translationY = transY

                gameAssistSB.translationX =
                    iRtl * (-maxWidthChange - switchOffsetX)
                gameAssistSB.translationY = transY
            }
        }

        // Fades in header_back and headerCover. It is only used when showing, where it starts
        // after the other three animators end.
        val backAni: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        backAni.duration = shortAnimDuration

        backAni.addUpdateListener { animation ->
            if (isActive()) {
                requireView().findViewById<ImageView>(R.id.header_back).alpha =
                    animation.animatedValue as Float
                headerCover.alpha = animation.animatedValue as Float
            }
        }

        val animatorSet = AnimatorSet()
        if (show) {
            animatorSet.play(headViewBottomAni).with(infoBottomAni).with(backgroundAni)
                .before(backAni)
        } else {
            // When hiding, the back button and cover vanish at once instead of fading, and backAni
            // is not played.
            requireView().findViewById<ImageView>(R.id.header_back).alpha = 0f
            headerCover.alpha = 0f

            animatorSet.play(headViewBottomAni).with(infoBottomAni).with(backgroundAni)
        }

        // Only the end callback does anything. It sets animState to 2 if the fragment is still
        // active, for both the show and hide sets.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                Logger.info(
                    PluginDetailFragment.TAG,
                    "Animation time all end"
                )
                if (isActive()) {
                    animState = 2
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animatorSet.start()

        var gfxAni: ObjectAnimator? = null
        if (show) {
            // gfx_layout starts transparent. It fades in over the last 100 ms of the header
            // animation, after which item_cover is hidden.
            requireView().findViewById<ConstraintLayout>(R.id.gfx_layout).alpha = 0f
            requireView().findViewById<ConstraintLayout>(R.id.gfx_layout)
                .postDelayed({
                    gfxAni = ObjectAnimator.ofFloat(
                        requireView().findViewById<ConstraintLayout>(R.id.gfx_layout), "alpha",
                        0f, 1f
                    )
                    if (gfxAni != null) {
                        gfxAni!!.duration = 100
                    }
                    if (gfxAni != null) {
                        gfxAni!!.start()
                    }
                    requireView().findViewById<View>(R.id.item_cover).visibility = View.INVISIBLE
                }, animDuration - 100)
        } else {
            // Only the dismiss path reaches here with animState == 1. item_cover is shown again
            // and gfx_layout fades out over 100 ms, starting immediately.
            if (animState == 1) {
                val view: View? = getView()?.findViewById(R.id.item_cover)
                view?.visibility = View.VISIBLE
                gfxAni = ObjectAnimator.ofFloat(
                    getView()?.findViewById<ConstraintLayout>(R.id.gfx_layout),
                    "alpha", 1f, 0f
                )
                if (gfxAni != null) {
                    gfxAni!!.duration = 100
                }
                if (gfxAni != null) {
                    gfxAni!!.start()
                }
            }
        }
    }

    /**
     * 初始化各下拉框的选项
     */
    private fun populateSpinners() {


        // 设置选项，首项为推荐配置（CPU名称或推荐提示）
        val settingItems =
            ArrayList<String>(resources.getStringArray(R.array.setting).asList())
        // The setting spinner gets an extra first entry inserted at index 0. Its positions are
        // therefore shifted by one against R.array.setting. The other spinners' positions equal
        // their array indexes, and those positions are what ConfigSettings stores.
        val basicConfig: BasicConfig = BasicConfig.getInstance()

        // In debuggable builds the first entry shows the detected CPU name, or the text "null"
        // when CpuInfo.getCpuInfo() returns null. Other builds show a fixed string.
        val cpuName: String =
            if (basicConfig.isDebuggable()) {
                val cpuInfo = CpuInfo.getCpuInfo()
                cpuInfo?.hardware ?: "null"
            } else {
                getString(R.string.config_setting_recommend_cpu)
            }
        // The first entry shown depends on the build. In debuggable builds it is the detected CPU
        // name, or the text "null" when CpuInfo.getCpuInfo() returns null. Other builds show a
        // fixed string.
        settingItems.add(0, cpuName)
        val spinnerSetting = requireView().findViewById<Spinner>(R.id.spinnerSetting)
        spinnerSetting.adapter =
            OptionSpinnerAdapter(
                requireContextNonNull(),
                settingItems,
                spinnerSetting
            )

        // 分辨率选项
        val resolutionItems =
            ArrayList<String>(resources.getStringArray(R.array.resolution).asList())
        // The full resolution list is set here. applyResolutionOptions may later replace this
        // adapter with a shorter prefix of the same array.
        val spinnerResolution =
            requireView().findViewById<Spinner>(R.id.spinnerResolution)
        spinnerResolution.adapter =
            OptionSpinnerAdapter(
                requireContextNonNull(),
                resolutionItems,
                spinnerResolution
            )

        // 画质选项
        val graphicsItems =
            ArrayList<String>(resources.getStringArray(R.array.graphics).asList())
        val spinnerGraphics =
            requireView().findViewById<Spinner>(R.id.spinnerGraphics)
        spinnerGraphics.adapter =
            OptionSpinnerAdapter(
                requireContextNonNull(),
                graphicsItems,
                spinnerGraphics
            )

        // 帧率选项
        val fpsItems =
            ArrayList<String>(resources.getStringArray(R.array.fps).asList())
        val spinnerFps =
            requireView().findViewById<Spinner>(R.id.spinnerFps)
        spinnerFps.adapter =
            OptionSpinnerAdapter(
                requireContextNonNull(),
                fpsItems,
                spinnerFps
            )

        // 抗锯齿选项
        val antiAliasingItems =
            ArrayList<String>(resources.getStringArray(R.array.antiAliasing).asList())
        val spinnerAntiAliasing =
            requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing)
        spinnerAntiAliasing.adapter =
            OptionSpinnerAdapter(
                requireContextNonNull(),
                antiAliasingItems,
                spinnerAntiAliasing
            )

        // 风格选项
        val stylesItems =
            ArrayList<String>(resources.getStringArray(R.array.styles).asList())
        val spinnerStyles =
            requireView().findViewById<Spinner>(R.id.spinnerStyles)
        spinnerStyles.adapter =
            OptionSpinnerAdapter(
                requireContextNonNull(),
                stylesItems,
                spinnerStyles
            )

        // 光影效果选项
        val lightEffectItems =
            ArrayList<String>(resources.getStringArray(R.array.lightEffect).asList())
        val spinnerLightEffect =
            requireView().findViewById<Spinner>(R.id.spinnerLightEffect)
        spinnerLightEffect.adapter =
            OptionSpinnerAdapter(
                requireContextNonNull(),
                lightEffectItems,
                spinnerLightEffect
            )
    }

    /**
     * 保存当前配置并通知更新
     */
    private fun saveSettings() {

        // 自定义配置时保存全部配置值
        if (requireView().findViewById<Spinner>(R.id.spinnerSetting).selectedItemPosition == 1) {
            // Reached only when the setting spinner is at position 1, so setting is 1 here. All
            // seven positions and both switch states are stored together as one ConfigSettings.
            val setting =
                requireView().findViewById<Spinner>(R.id.spinnerSetting).selectedItemPosition
            val resolution =
                requireView().findViewById<Spinner>(R.id.spinnerResolution).selectedItemPosition
            val graphics =
                requireView().findViewById<Spinner>(R.id.spinnerGraphics).selectedItemPosition
            val fps =
                requireView().findViewById<Spinner>(R.id.spinnerFps).selectedItemPosition
            val antiAliasing =
                requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing).selectedItemPosition
            val style =
                requireView().findViewById<Spinner>(R.id.spinnerStyles).selectedItemPosition
            val lightEffect =
                requireView().findViewById<Spinner>(R.id.spinnerLightEffect).selectedItemPosition
            val shadow =
                requireView().findViewById<Switch>(R.id.switchShadow).isChecked
            val gpu =
                requireView().findViewById<Switch>(R.id.switchGpu).isChecked

            // 保存设置
            ConfigStoreHolder.save(
                context, ConfigSettings(
                    setting,
                    resolution,
                    graphics,
                    fps,
                    antiAliasing,
                    style,
                    lightEffect,
                    shadow,
                    gpu
                )
            )
        } else {
            // For positions 0 and 2, only the setting position is passed. The detail values are
            // not sent.
            ConfigStoreHolder.saveSetting(
                context,
                requireView().findViewById<Spinner>(R.id.spinnerSetting).selectedItemPosition
            )
        }
        // Posted after either branch, so listeners on RxBus learn of a save whatever preset was
        // chosen.
        RxBus.getDefault().post(UpdateConfigEvent(true))

        // Called last, after storage and the event. It is skipped if bindPresenter has not yet set
        // the presenter.
        presenter?.onConfigSaved()
    }

    /**
     * 加载保存的设置
     */
    private fun loadSavedSettings() {
        // Reads through BasicConfig's app context rather than the fragment's context, so the load
        // does not depend on the fragment being attached.
        val basicConfig: BasicConfig = BasicConfig.getInstance()
        val context = basicConfig.appContext
        val save: ConfigSettings = ConfigStoreHolder.load(context)
        // Returns without touching any widget unless the stored setting is 1. Example: a user who
        // saved preset 2 and then picks position 1 keeps the widgets as they are.
        if (save.setting != 1) {
            return
        }
        requireView().findViewById<Spinner>(R.id.spinnerSetting)
            .setSelection(save.setting)
        requireView().findViewById<Spinner>(R.id.spinnerGraphics)
            .setSelection(save.graphics)

        requireView().findViewById<Spinner>(R.id.spinnerFps)
            .setSelection(save.fps)

        requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing)
            .setSelection(save.antiAliasing)
        requireView().findViewById<Spinner>(R.id.spinnerStyles)
            .setSelection(save.style)
        requireView().findViewById<Spinner>(R.id.spinnerLightEffect)
            .setSelection(save.lightEffect)

        requireView().findViewById<Switch>(R.id.switchShadow)
            .isChecked = save.shadow
        requireView().findViewById<Switch>(R.id.switchGpu)
            .isChecked = save.gpu

        // Resolution is applied last and through applyResolutionOptions, because that method may
        // rebuild the adapter before selecting the position.
        applyResolutionOptions(save.resolution)

    }

    /**
     * 应用分辨率选项
     */
    private fun applyResolutionOptions(pos: Int) {

        // 按设备档位限制可选的分辨率
        val maxHeight: Int = DeviceUtils.getMaxResolution()
        // Maps the device's maximum resolution height to an index. Any height not listed gives 5.
        val maxResolutionIndex: Int = when (maxHeight) {
            1080 -> 4
            900 -> 3
            720 -> 1
            540 -> 0
            768 -> 2
            else -> 5
        }

        // Only indexes 0–2 shorten the list; the others leave the current adapter as it is.
        // Example: 720 gives index 1, so targetIndex is 3. A pos of 2 keeps entries 0..3, while a
        // pos of 5 keeps entries 0..5, so the requested position stays selectable.
        if (maxResolutionIndex < 3) {
            val targetIndex: Int = maxResolutionIndex + 2
            if (pos > targetIndex) {
                val allRes = ArrayList<String>(resources.getStringArray(R.array.resolution).asList())
                // pos + 1 must not exceed the array length, or subList throws
                // IndexOutOfBoundsException.
                val subList: MutableList<String> = allRes.subList(0, pos + 1)
                val spinnerResolution: Spinner =
                    requireView().findViewById(R.id.spinnerResolution)
                spinnerResolution.adapter =
                    OptionSpinnerAdapter(
                        requireContextNonNull(),
                        subList,
                        spinnerResolution
                    )
            } else {
                // The list is capped at targetIndex + 1 entries. Example: 540 gives index 0, so
                // targetIndex is 2 and three entries remain.
                val vanillaRes = ArrayList<String>(resources.getStringArray(R.array.resolution).asList())
                val subList: MutableList<String> =
                    vanillaRes.subList(0, targetIndex + 1)
                val spinnerResolution: Spinner =
                    requireView().findViewById(R.id.spinnerResolution)
                spinnerResolution.adapter =
                    OptionSpinnerAdapter(
                        requireContextNonNull(),
                        subList,
                        spinnerResolution
                    )
            }
        }
        // The selection is made on every path, after any adapter replacement.
        requireView().findViewById<Spinner>(R.id.spinnerResolution)
            .setSelection(pos)
    }

    /**
     * 绑定点击和选择变化事件监听器
     */
    private fun bindListeners() {
        // 设置Spinner选择监听器
        val spinnerSetting = requireView().findViewById<Spinner>(R.id.spinnerSetting)
        spinnerSetting.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 1 stamps the time before loadSavedSettings, so the selection events
                    // its setSelection calls cause fall inside the 500 ms window and are ignored.
                    // Positions 0 and 2 go to the presenter without stamping here.
                    if (System.currentTimeMillis() - lastInteractionTime < 500) return
                    when (position) {
                        0 -> presenter?.applyRecommendedConfig {
                        }

                        1 -> {
                            recordUserInteraction()
                            loadSavedSettings()
                        }

                        2 -> presenter?.applyDefaultConfig()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 分辨率Spinner选择监听器
        val spinnerResolution = requireView().findViewById<Spinner>(R.id.spinnerResolution)
        spinnerResolution.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The same pattern is used by every detail listener. It ignores events within
                    // 500 ms of the last stamp, otherwise it stamps and moves the setting spinner
                    // to position 1. That move's own listener event then lands inside the window,
                    // so loadSavedSettings does not overwrite the value just picked.
                    if (System.currentTimeMillis() - lastInteractionTime < 500) return
                    recordUserInteraction()
                    requireView().findViewById<Spinner>(R.id.spinnerSetting)
                        .setSelection(1)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 画质Spinner选择监听器
        val spinnerGraphics = requireView().findViewById<Spinner>(R.id.spinnerGraphics)
        spinnerGraphics.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // These rules run before the 500 ms check, so they also apply when graphics is
                    // changed by code. Position 0 unchecks and disables shadow and resets and
                    // disables anti-aliasing. Position 1 only disables shadow. Higher positions
                    // enable both.
                    when (position) {
                        0 -> {
                            requireView().findViewById<Switch>(R.id.switchShadow).isChecked = false
                            requireView().findViewById<Switch>(R.id.switchShadow).isEnabled = false
                            requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing).setSelection(0)
                            requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing).isEnabled = false
                        }

                        1 -> {
                            requireView().findViewById<Switch>(R.id.switchShadow).isChecked = false
                            requireView().findViewById<Switch>(R.id.switchShadow).isEnabled = false
                            requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing).isEnabled = true
                        }

                        else -> {
                            requireView().findViewById<Switch>(R.id.switchShadow).isEnabled = true
                            requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing).isEnabled = true
                        }
                    }

                    // Changing graphics by hand marks the configuration as position 1, just as the
                    // other detail spinners do.
                    if (System.currentTimeMillis() - lastInteractionTime < 500) return
                    recordUserInteraction()
                    requireView().findViewById<Spinner>(R.id.spinnerSetting)
                        .setSelection(1)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 帧率Spinner选择监听器
        val spinnerFps = requireView().findViewById<Spinner>(R.id.spinnerFps)
        spinnerFps.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (System.currentTimeMillis() - lastInteractionTime < 500) return
                    recordUserInteraction()
                    requireView().findViewById<Spinner>(R.id.spinnerSetting)
                        .setSelection(1)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 抗锯齿Spinner选择监听器
        val spinnerAntiAliasing = requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing)
        spinnerAntiAliasing.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (System.currentTimeMillis() - lastInteractionTime < 500) return
                    recordUserInteraction()
                    requireView().findViewById<Spinner>(R.id.spinnerSetting)
                        .setSelection(1)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 风格Spinner选择监听器
        val spinnerStyles = requireView().findViewById<Spinner>(R.id.spinnerStyles)
        spinnerStyles.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (System.currentTimeMillis() - lastInteractionTime < 500) return
                    recordUserInteraction()
                    requireView().findViewById<Spinner>(R.id.spinnerSetting)
                        .setSelection(1)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 光影效果Spinner选择监听器
        val spinnerLightEffect = requireView().findViewById<Spinner>(R.id.spinnerLightEffect)
        spinnerLightEffect.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (System.currentTimeMillis() - lastInteractionTime < 500) return
                    recordUserInteraction()
                    requireView().findViewById<Spinner>(R.id.spinnerSetting)
                        .setSelection(1)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 阴影Switch切换监听器
        requireView().findViewById<Switch>(R.id.switchShadow)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (System.currentTimeMillis() - lastInteractionTime < 500) return@setOnCheckedChangeListener

                // Switch changes follow the spinner pattern. A checked change after the 500 ms
                // window stamps the time and moves the setting spinner to position 1.
                recordUserInteraction()
                requireView().findViewById<Spinner>(R.id.spinnerSetting)
                    .setSelection(1)
            }

        // GPU Switch切换监听器
        requireView().findViewById<Switch>(R.id.switchGpu)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (System.currentTimeMillis() - lastInteractionTime < 500) return@setOnCheckedChangeListener
                recordUserInteraction()
                requireView().findViewById<Spinner>(R.id.spinnerSetting)
                    .setSelection(1)
            }

        // Help按钮
        requireView().findViewById<ImageView>(R.id.help_icon).setOnClickListener { v ->
            HelpActivity.start(activity())
        }

        // 保存按钮
        requireView().findViewById<TextView>(R.id.saveView).setOnClickListener { v ->
            // 保存设置
            saveSettings()

            // 关闭视图
            dismissWithAnimation()
        }

        // Back closes the panel through the same animation as saving, without storing anything.
        requireView().findViewById<ImageView>(R.id.header_back)
            .setOnClickListener { v -> dismissWithAnimation() }
    }

    /**
     * 在后台读取已保存的配置，并在主线程更新界面
     */
    override fun bindPresenter(presenter: ConfigContract.ConfigPresenter) {
        // The presenter and appType are set, and ConfigStoreHolder.load runs, on an IO thread. The
        // result is applied on the main thread. The subscription is handed to addDisposable.
        Observable.create<ConfigSettings>(
            ObservableOnSubscribe<ConfigSettings> { subscriber ->
                val context = context
                // When the context is null, no value is emitted, the presenter field stays null
                // and the stream just completes.
                if (context != null) {
                    this.presenter = presenter
                    try {
                        // A missing or wrong appType argument makes this cast throw. The failure
                        // is passed to onError instead of onNext.
                        this.presenter?.setAppType(arguments?.getSerializable("appType") as Constants.AppType)
                        subscriber.onNext(ConfigStoreHolder.load(context))
                    } catch (e: Exception) {
                        subscriber.onError(e)
                    }
                }
                subscriber.onComplete()
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer<ConfigSettings> { settings ->
                recordUserInteraction()
                // The stamp above opens the 500 ms window, so the selection events caused below
                // are ignored. Setting 0 asks for the recommended preset and leaves the setting
                // spinner where it is.
                when (settings.setting) {
                    0 -> this@OptimizedConfigFragment.presenter?.applyRecommendedConfig { }
                    // Restores every stored value. Resolution goes last through
                    // applyResolutionOptions, as in loadSavedSettings.
                    1 -> {
                        requireView().findViewById<Spinner>(R.id.spinnerSetting)
                            .setSelection(settings.setting)
                        requireView().findViewById<Spinner>(R.id.spinnerGraphics)
                            .setSelection(settings.graphics)
                        requireView().findViewById<Spinner>(R.id.spinnerFps)
                            .setSelection(settings.fps)
                        requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing)
                            .setSelection(settings.antiAliasing)
                        requireView().findViewById<Spinner>(R.id.spinnerStyles)
                            .setSelection(settings.style)
                        requireView().findViewById<Spinner>(R.id.spinnerLightEffect)
                            .setSelection(settings.lightEffect)
                        requireView().findViewById<Switch>(R.id.switchShadow)
                            .isChecked = settings.shadow
                        requireView().findViewById<Switch>(R.id.switchGpu)
                            .isChecked = settings.gpu
                        applyResolutionOptions(settings.resolution)
                    }

                    // Selects position 2 first, then asks the presenter for the default values.
                    2 -> {
                        requireView().findViewById<Spinner>(R.id.spinnerSetting)
                            .setSelection(settings.setting)
                        this@OptimizedConfigFragment.presenter?.applyDefaultConfig()
                    }
                }
            }
        ).let(this::addDisposable)
    }

    /**
     * 记录用户交互时间
     */
    override fun recordUserInteraction() {
        // Part of ConfigView, so the presenter can also open the 500 ms window before it pushes
        // values through the setters.
        lastInteractionTime = System.currentTimeMillis()
    }

    override fun setResolution(resolution: Int) {
        // Goes through applyResolutionOptions, so the list may first be cut to the device's
        // allowed prefix.
        this.applyResolutionOptions(resolution)

    }

    /**
     * These setters call setSelection without stamping the time. Unless recordUserInteraction ran
     * within the last 500 ms, the resulting listener event moves the setting spinner to position
     * 1.
     */
    override fun setGraphicsLevel(level: Int) {
        requireView().findViewById<Spinner>(R.id.spinnerGraphics).setSelection(level)
    }

    override fun setFpsLevel(level: Int) {
        requireView().findViewById<Spinner>(R.id.spinnerFps).setSelection(level)
    }

    override fun setAntiAliasingLevel(level: Int) {
        requireView().findViewById<Spinner>(R.id.spinnerAntiAliasing).setSelection(level)
    }

    override fun setStyleLevel(level: Int) {
        requireView().findViewById<Spinner>(R.id.spinnerStyles).setSelection(level)
    }

    override fun setLightEffectLevel(level: Int) {
        requireView().findViewById<Spinner>(R.id.spinnerLightEffect).setSelection(level)
    }

    override fun setShadowEnabled(enabled: Boolean) {
        // Changing the checked state fires the switch's listener. It is subject to the same 500 ms
        // check as the spinners.
        requireView().findViewById<Switch>(R.id.switchShadow).isChecked = enabled
    }

    override fun setGpuEnabled(enabled: Boolean) {
        requireView().findViewById<Switch>(R.id.switchGpu).isChecked = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requireContextNonNull(): Context {
        // Throws NullPointerException through !! when the fragment has no context, instead of
        // returning null.
        return context!!
    }
}
