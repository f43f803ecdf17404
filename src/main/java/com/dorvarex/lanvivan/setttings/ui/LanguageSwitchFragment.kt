/*
 * Shows a bottom-anchored dialog that lists the app's language choices and highlights the entry at
 * the position passed to show(). show() puts that position into the fragment arguments. onCreate
 * reads it back and builds the label list, and onViewCreated styles the window, binds the list and
 * wires the outside-dismiss area. Tapping a label closes the dialog and saves the label, its
 * position and its Locale as JSON in the default shared preferences. It then starts
 * GameDetailActivity with CLEAR_TOP and re-initialises BasicConfig with a context from
 * LocaleUtil.wrapContext.
 */
package com.dorvarex.lanvivan.setttings.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lanvivan.AppIds
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.BaseDialogFragment
import com.dorvarex.lanvivan.bratadex.adapter.CommonViewHolder
import com.dorvarex.lanvivan.bratadex.adapter.LayoutItemAdapter
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.utils.LocaleUtil
import com.dorvarex.lanvivan.home.ui.GameDetailActivity
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.Locale

class LanguageSwitchFragment : BaseDialogFragment() {

    private lateinit var languageSwitchRv: RecyclerView
    private lateinit var languageList: MutableList<String>
    /**
     * Index of the highlighted row; -1 matches no row, because adapter positions start at 0.
     */
    private var lastPosition = -1

    companion object {
        /**
         * The position goes under the "lastPosition" key, which initData reads back, so the two
         * keys must stay identical.
         */
        fun show(fragmentManager: FragmentManager, lastPosition: Int) {
            val fragment = LanguageSwitchFragment()
            val bundle = Bundle()
            bundle.putInt("lastPosition", lastPosition)
            fragment.arguments = bundle
            fragment.show(fragmentManager, "LanguageSwitchFragment")
        }
    }

    /**
     * Compares the label against the same string resources initData lists, so a label from
     * fd_ff_language_3 gives Locale("hi"). The fd_ff_language_0 label, and any label that matches
     * no branch, fall back to the system locale.
     */
    private fun localeForLanguage(localeStr: String): Locale {
        var locale = getSystemLocale()
        if (localeStr == getString(R.string.fd_ff_language_0)) {
            locale = getSystemLocale()
        } else if (localeStr == getString(R.string.fd_ff_language_1)) {
            locale = Locale.ENGLISH
        } else if (localeStr == getString(R.string.fd_ff_language_2)) {
            locale = Locale("in")
        } else if (localeStr == getString(R.string.fd_ff_language_3)) {
            locale = Locale("hi")
        } else if (localeStr == getString(R.string.fd_ff_language_4)) {
            locale = Locale("th")
        } else if (localeStr == getString(R.string.fd_ff_language_5)) {
            locale = Locale("vi")
        } else if (localeStr == getString(R.string.fd_ff_language_6)) {
            locale = Locale("tr")
        } else if (localeStr == getString(R.string.fd_ff_language_7)) {
            locale = Locale("es")
        } else if (localeStr == getString(R.string.fd_ff_language_8)) {
            locale = Locale("pt")
        }
        return locale
    }

    /**
     * From API 24 the first entry of the default LocaleList is the user's top language; older
     * versions have only Locale.getDefault().
     */
    private fun getSystemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else Locale.getDefault()
    }

    private fun initData() {
        // Missing arguments, or a missing key, both give -1, so no row is highlighted.
        lastPosition = arguments?.getInt("lastPosition", -1) ?: -1
        // Index i holds fd_ff_language_i, so list order must match the branch order in
        // localeForLanguage and the saved position.
        languageList = arrayOf(
            getString(R.string.fd_ff_language_0),
            getString(R.string.fd_ff_language_1),
            getString(R.string.fd_ff_language_2),
            getString(R.string.fd_ff_language_3),
            getString(R.string.fd_ff_language_4),
            getString(R.string.fd_ff_language_5),
            getString(R.string.fd_ff_language_6),
            getString(R.string.fd_ff_language_7),
            getString(R.string.fd_ff_language_8)
        ).toMutableList()
    }

    /**
     * 初始化页面view
     */
    private fun initView(view: View) {
        languageSwitchRv = view.findViewById(R.id.fragment_share_rv)
        val adapter = LanguageAdapter(
            WeakReference(context!!),
            languageList
        ).apply {
            // The listener receives the tapped label and its adapter position, which is stored as
            // fd_ff_language_position and later passed back into show().
            itemClickListener = { language, position ->
                dismissAllowingStateLoss()
                val locale = localeForLanguage(language)
                PreferenceManager.getDefaultSharedPreferences(activity!!).edit()
                    .putString("fd_ff_language", language)
                    .putInt("fd_ff_language_position", position)
                    .putString("fd_ff_locale", Gson().toJson(locale)).apply()
                val intent = Intent(this@LanguageSwitchFragment.context, GameDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this@LanguageSwitchFragment.context!!.startActivity(intent)
                //切换语言刷新页面
                BasicConfig.getInstance()
                    .init(LocaleUtil.wrapContext(BasicConfig.getInstance().appContext))
            }
        }
        languageSwitchRv.adapter = adapter
        languageSwitchRv.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Makes the dialog a full-width sheet at the bottom of the screen over a transparent
     * background, dims what lies behind it by 0.7, and applies the bottom-sheet animation.
     */
    private fun setupDialogWindow() {
        dialog?.apply {
            setCanceledOnTouchOutside(true)

            window?.run {
                // The navigationBarColor setter exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    navigationBarColor = ResourcesCompat.getColor(
                        resources,
                        R.color.main_text_color_gray,
                        null
                    )
                }
                setBackgroundDrawableResource(android.R.color.transparent)
                // Reassigning attributes sends the changed width, height and gravity back to the
                // window; changing the object alone would not apply them.
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }
                setDimAmount(0.7f)
                setWindowAnimations(R.style.optimized_bottom_dialog_anim_style)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it has to run in onCreate
        // and not later.
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback_select_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog and its window exist by onViewCreated, so the window styling is applied here.
        setupDialogWindow()
        initView(view)
        setupDismissClick()
    }

    private fun setupDismissClick() {
        // requireView throws when no view exists, so this may only run after onCreateView, as it
        // does from onViewCreated.
        requireView().findViewById<ConstraintLayout>(AppIds.DialogIds.dismissLayout)!!.run {
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Declared inner so convert can read the fragment's lastPosition directly.
     */
    private inner class LanguageAdapter(
        context: WeakReference<Context>,
        datas: MutableList<String>
    ) : LayoutItemAdapter<String>(context.get(), R.layout.fd_pubg_switch_item_layout, datas) {

        var itemClickListener: ((String, Int) -> Unit)? = null

        override fun convert(holder: CommonViewHolder, item: String, position: Int) {
            holder.setTextValue(R.id.fd_ff_language_switch_tv, item)
            // Sets the selected state only on the row whose position equals lastPosition, so
            // selector drawables or colours can mark the current language.
            holder.getView<View>(R.id.fd_ff_language_switch_tv).isSelected =
                position == lastPosition
            // Each bind replaces the row's listener, so a recycled view always reports the item
            // and position it shows now.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(item, position)
            }
        }
    }
}
