package com.dorvarex.lanvivan.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.assist.plugin.ConfigItem

/**
 * One row a graphics option: title, description and a spinner over the option's choices. A pick
 * stores the index in the item and is reported through [onSpinnerItemSelected]
 * (item, chosen index, row position). A disabled item's spinner is locked.
 */
class GfxConfigAdapter(private val context: Context, val datas: List<ConfigItem>) :
    RecyclerView.Adapter<GfxConfigAdapter.Holder>() {

    var onSpinnerItemSelected: ((ConfigItem, Int, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.gfx_config_item_title)
        val desc: TextView = view.findViewById(R.id.gfx_config_item_desc)
        val spinner: Spinner = view.findViewById(R.id.gfx_config_item_spinner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.gfx_config_item, parent, false))

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = datas[position]
        holder.title.setText(item.title)
        holder.desc.setText(item.desc)
        holder.spinner.onItemSelectedListener = null
        holder.spinner.adapter = ArrayAdapter(
            context, android.R.layout.simple_spinner_dropdown_item,
            context.resources.getStringArray(item.entries)
        )
        holder.spinner.setSelection(item.value, false)
        holder.spinner.isEnabled = item.enabled
        holder.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                if (index == item.value) return
                item.value = index
                onSpinnerItemSelected?.invoke(item, index, holder.adapterPosition)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
