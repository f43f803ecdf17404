/*
 * Binds GFXSettingBean items to two row layouts through a MultiItemAdapter. Items whose itemType
 * is 2 use the setting row, and every other item uses the recommendation row. Because the two
 * isForViewType checks are exact opposites, each item matches exactly one delegate. Both delegates
 * send row taps to buttonClickAction, which the owner assigns, passing the bean and an index one
 * less than the adapter position.
 */
package com.dorvarex.lanvivan.home.adapter

import android.content.Context

import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.adapter.CommonViewHolder
import com.dorvarex.lanvivan.bratadex.adapter.ItemViewDelegate
import com.dorvarex.lanvivan.bratadex.adapter.MultiItemAdapter
import com.dorvarex.lanvivan.home.model.GFXSettingBean
import com.dorvarex.lanvivan.home.ui.GFXRecommendFragment

class GFXSettingAdapter(val context: Context, datas: MutableList<GFXSettingBean>) :
    MultiItemAdapter<GFXSettingBean>(context, datas) {
    var buttonClickAction: ((GFXSettingBean?, Int) -> Unit)? = null

    private var settingDelegate = object : ItemViewDelegate<GFXSettingBean> {
        override fun getLayoutRes(): Int {
            return R.layout.gfx_rv_set_item
        }

        override fun isForViewType(item: GFXSettingBean, position: Int): Boolean {
            return item.itemType == 2
        }

        override fun convert(holder: CommonViewHolder, data: GFXSettingBean, position: Int) {
            holder.setTextValue(R.id.gfx_item_title, data.name)
            holder.rootView.setOnClickListener {
                // The reported index is position minus one, so a tap on adapter position 3 reports
                // 2.
                buttonClickAction?.invoke(data, position - 1)
            }
        }

    }

    private var recommondDelegate = object : ItemViewDelegate<GFXSettingBean> {
        override fun getLayoutRes(): Int {
            return R.layout.gfx_rv_item
        }

        override fun isForViewType(item: GFXSettingBean, position: Int): Boolean {
            return item.itemType != 2
        }

        override fun convert(holder: CommonViewHolder, data: GFXSettingBean, position: Int) {
            holder.setTextValue(R.id.gfx_item_title, data.name)
            holder.setTextValue(R.id.gfx_item_desc, data.desc)

            // The cpu_iv icon shows on every row except the one whose id equals the shared
            // GFXRecommendFragment.setting. A change to that value only appears once rows are
            // bound again.
            holder.setVisible(R.id.cpu_iv, GFXRecommendFragment.setting != data.id)
            if (data.itemType != 2) {
                // The enabled state is set on every bind, so a recycled row never keeps the
                // previous item's state.
                holder.setViewEnabled(
                    R.id.gfx_item_btn,
                    data.isEnabled
                )
            }
            holder.rootView.setOnClickListener {
                buttonClickAction?.invoke(data, position - 1)
            }
        }

    }

    /**
     * The two conditions never overlap, so registration order does not decide which delegate
     * serves an item.
     */
    init {
        addItemViewDelegate(recommondDelegate)
        addItemViewDelegate(settingDelegate)
    }
}
