package com.dorvarex.lanvivan.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.assist.plugin.AssistPluginDescs
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean

/**
 * The detail page of an assist plugin, shown over the game screen: its name, description and help
 * pages. Close tells the close listener, then the finish listener (which removes the page).
 */
class PluginDetailFragment : BaseFragment() {

    private var pluginBean: GameAssistBean? = null
    private var onFinishListener: (() -> Unit)? = null
    private var onCloseListener: (() -> Unit)? = null

    fun setOnFinishListener(listener: () -> Unit) {
        onFinishListener = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }

    fun setPluginBean(bean: GameAssistBean) {
        pluginBean = bean
        if (view != null) {
            bindPlugin()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_plugin_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pluginBean == null) {
            pluginBean = arguments?.getParcelable(ARG_BEAN)
        }
        view.findViewById<View>(R.id.plugin_detail_tv_close).setOnClickListener {
            onCloseListener?.invoke()
            onFinishListener?.invoke()
        }
        bindPlugin()
    }

    private fun bindPlugin() {
        val bean = pluginBean ?: return
        val root = view ?: return
        root.findViewById<TextView>(R.id.plugin_detail_tv_name).text = bean.name
        root.findViewById<TextView>(R.id.plugin_detail_tv_desc).text = bean.desc
        val pages = root.findViewById<LinearLayout>(R.id.plugin_detail_ll_pages)
        pages.removeAllViews()
        val inflater = LayoutInflater.from(root.context)
        for (desc in AssistPluginDescs.getPluginDescs(bean)) {
            val item = inflater.inflate(R.layout.item_plugin_desc, pages, false)
            item.findViewById<ImageView>(R.id.item_plugin_desc_iv).setImageResource(desc.imageRes)
            item.findViewById<TextView>(R.id.item_plugin_desc_tv).text = desc.text
            pages.addView(item)
        }
    }

    fun onActivityNewIntent(intent: Intent) {
        FlashLog.logInfo(TAG, "onActivityNewIntent ${pluginBean?.id}")
    }

    fun onActivityRestart() {
        FlashLog.logInfo(TAG, "onActivityRestart ${pluginBean?.id}")
    }

    override fun onBackPressed(): Boolean {
        onFinishListener?.invoke() ?: popFragment()
        return true
    }

    companion object {
        @JvmField
        val TAG: String = PluginDetailFragment::class.java.simpleName
        private const val ARG_BEAN = "plugin_bean"
        private const val ARG_OFFSET = "offset"
        private const val ARG_HEIGHT = "height"

        /** [offset] and [height] place the page under the tapped row (-1: not given). */
        @JvmStatic
        fun newInstance(bean: GameAssistBean, offset: Float, height: Int): PluginDetailFragment =
            PluginDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BEAN, bean)
                    putFloat(ARG_OFFSET, offset)
                    putInt(ARG_HEIGHT, height)
                }
            }
    }
}
