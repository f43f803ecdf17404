/*
 * Bottom-anchored dialog that lists four feedback categories and highlights the one chosen before.
 * show() stores the last position in the arguments and displays the dialog; onCreate reads that
 * position back and builds the string list, and onViewCreated styles the window, binds the list
 * and wires the close click. A caller registers a callback with setListener: tapping a row passes
 * the row text and its index to that callback and then dismisses the dialog, while tapping the
 * content parent only dismisses it.
 */
package com.dorvarex.lanvivan.feedback.ui

import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.ViewIds
import com.dorvarex.lanvivan.bratadex.BaseDialogFragment
import com.dorvarex.lanvivan.bratadex.adapter.LayoutItemAdapter
import com.dorvarex.lanvivan.bratadex.adapter.CommonViewHolder
import java.lang.ref.WeakReference

class FeedbackSwitchFragment : BaseDialogFragment() {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            lastPosition: Int
        ): FeedbackSwitchFragment {
            val fragment = FeedbackSwitchFragment()
            fragment.arguments = Bundle().apply {
                putInt("lastPosition", lastPosition)
            }
            fragment.show(fragmentManager, "FeedbackSwitchFragment")
            return fragment
        }
    }

    private lateinit var dataList: List<String>
    private lateinit var mSwitchRv: RecyclerView
    /**
     * Receives the tapped row's text and its zero-based index in dataList; for example, tapping
     * the third row gives the suggestions string and 2.
     */
    private var listener: ((languageDesc: String, position: Int) -> Unit)? = null
    /**
     * -1 matches no row, so nothing is highlighted when no previous choice was passed.
     */
    private var selectedPosition = -1

    fun setListener(listener: ((languageDesc: String, position: Int) -> Unit)) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the frameless full-screen
        // style to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreen)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback_select_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindow()
        initRecyclerView(view)
        setupCloseClick()
    }

    private fun initData() {
        // A missing arguments bundle and a missing key both fall back to -1.
        selectedPosition = arguments?.getInt("lastPosition", -1) ?: -1
        // The order of this list defines the positions reported to the listener and compared with
        // selectedPosition: 0 issues, 1 complaint, 2 suggestions, 3 other.
        dataList = listOf(
            getString(R.string.fd_ff_feedback_item_issues),
            getString(R.string.fd_ff_feedback_item_complaint),
            getString(R.string.fd_ff_feedback_item_suggestions),
            getString(R.string.fd_ff_feedback_item_other)
        )
    }

    private fun setupWindow() {
        // Called from onViewCreated, when the dialog for this fragment has already been built.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.window?.apply {
            // The navigation bar color is set only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                navigationBarColor = ResourcesCompat.getColor(
                    resources,
                    R.color.main_text_color_gray,
                    null
                )
            }
            setBackgroundDrawableResource(android.R.color.transparent)
            // The window is set to full width and content height, anchored to the bottom edge,
            // with the content behind it dimmed by 70%.
            val lp = this.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            attributes = lp
            setDimAmount(0.7f)
            setWindowAnimations(R.style.optimized_bottom_dialog_anim_style)
        }
    }

    private fun initRecyclerView(view: View) {
        mSwitchRv = (view.findViewById(R.id.fragment_share_rv) as RecyclerView).also {
            it.adapter = object : LayoutItemAdapter<String>(
                WeakReference(context).get()!!,
                R.layout.fd_pubg_switch_item_layout,
                dataList
            ) {
                override fun convert(holder: CommonViewHolder, item: String, position: Int) {
                    holder.setTextValue(R.id.fd_ff_language_switch_tv, item)
                    holder.getView<View>(R.id.fd_ff_language_switch_tv).apply {
                        // The selected state is recomputed on every bind, so a recycled holder
                        // never keeps an old highlight.
                        isSelected = position == selectedPosition
                    }
                    holder.itemView.setOnClickListener {
                        // The listener runs before dismissal, so the caller gets the choice even
                        // though the dialog then closes without saving state.
                        listener?.invoke(item, position)
                        dismissAllowingStateLoss()
                    }
                }
            }
            it.layoutManager = LinearLayoutManager(activity)
        }
    }

    private fun setupCloseClick() {
        (findViewById(ViewIds.Main.contentParent) as ConstraintLayout)
                .setOnClickListener { dismissAllowingStateLoss() }
    }
}
