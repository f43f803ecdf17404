/*
 * Shows each game version as a row with its name, a "Ver"-prefixed version and its app icon, and
 * forwards row taps to itemClickAction. When the list has more than one entry, the selected row
 * gets a highlight. Binding that row also writes its packageName under "SELECTED_PACKAGE" in a
 * multi-process preference, so the stored value follows whichever selected row was bound last.
 */
package com.dorvarex.lanvivan.home.adapter

import android.content.Context

import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.adapter.CommonViewHolder
import com.dorvarex.lanvivan.bratadex.adapter.LayoutItemAdapter
import com.dorvarex.lanvivan.home.repo.bean.GameVersionBean

class GameVersionAdapter(context: Context, datas: MutableList<GameVersionBean>) :
    LayoutItemAdapter<GameVersionBean>(
        context,
        R.layout.version_item_layout, datas
    ) {
    var itemClickAction: ((GameVersionBean?, Int) -> Unit)? = null

    override fun convert(holder: CommonViewHolder, item: GameVersionBean, position: Int) {
        item.run {
            holder.setTextValue(R.id.game_name, gameName)
            holder.setTextValue(R.id.game_version, "Ver $gameVersion")
            // appInfo may be null, and the resulting null drawable is passed straight to
            // setImageDrawable2.
            holder.setImageDrawable2(R.id.game_iv_icon, appInfo?.loadIcon(mContext.packageManager))
            // With a single item, no highlight is drawn and no package is stored.
            if (data.size > 1) {
                if (isSelected) {
                    // The drawable is looked up by name at runtime, and getIdentifier returns 0 if
                    // no such resource exists.
                    val rId = mContext.resources.getIdentifier("bg_recommend_select", "drawable", mContext.packageName)
                    holder.setBackgroundRes(R.id.background, rId)
                    MultiProcessSharedPref.getInstance().putString("SELECTED_PACKAGE", packageName)
                } else {
                    // Resetting the background on unselected rows stops a recycled row from
                    // keeping an earlier highlight.
                    holder.setBackgroundRes(R.id.background, 0)
                }
            }
            holder.rootView.setOnClickListener {
                itemClickAction?.invoke(this, position)
            }
        }
    }
}
