/*
 * Shows a help screen: a title bar with a back button and a single-column list of help entries.
 * onCreate builds the views and adapter first, then observes the view model's help list and asks
 * it to load. Each emitted list replaces the adapter's contents. The nested adapter binds every
 * entry to one row layout with a title, an optional description and an icon loaded by Glide.
 */
package com.dorvarex.lanvivan.help.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.ViewIds
import com.dorvarex.lanvivan.bratadex.BaseActivity
import com.bumptech.glide.Glide
import com.dorvarex.lanvivan.bratadex.adapter.MultiItemAdapter
import com.dorvarex.lanvivan.bratadex.adapter.ItemViewDelegate
import com.dorvarex.lanvivan.bratadex.adapter.CommonViewHolder
import com.dorvarex.lanvivan.help.model.HelpItem
import com.dorvarex.lanvivan.help.viewmodel.HelpListViewModel

/**
 * @desc: 帮助界面
 */
class HelpActivity : BaseActivity() {
    companion object {

        /**
         * Launches this screen with no extras, so the list content comes only from the view model.
         */
        fun start(context: Context) {
            val intent = Intent(context, HelpActivity::class.java)
            context.startActivity(intent)
        }
    }
    private lateinit var mHelpListViewModel: HelpListViewModel
    private lateinit var mAdapter: HelpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_help)

        // Views must be built before observeData, because the observer writes into mAdapter, which
        // initRecyclerView assigns.
        initViews()

        observeData()
    }

    private fun observeData() {
        val viewModel = obtainViewModel()
        // Null emissions are ignored. A non-null list clears and refills the adapter's list and
        // redraws it, so each emission replaces the previous one rather than appending to it.
        viewModel.helpList.observe(this, Observer {
            it?.let {
                mAdapter.data.clear()
                mAdapter.data.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        })

        mHelpListViewModel = viewModel
        // This runs on every onCreate, so a recreated activity reuses the retained view model but
        // triggers another fetch.
        mHelpListViewModel.loadHelpList(this)
    }

    private fun obtainViewModel(): HelpListViewModel = ViewModelProviders.of(this).get(HelpListViewModel::class.java)

    private fun initViews() {

        initTitleBar()

        initRecyclerView()
    }

    private fun initTitleBar() {

        findViewById<TextView>(ViewIds.id.titleName).text = getString(R.string.help_title)

        findViewById<ImageView>(ViewIds.id.backBtn).setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        // The list starts empty, so rows appear only after the observer fills it.
        val dataList = mutableListOf<HelpItem>()

        mAdapter = HelpAdapter(this, dataList)
        val rvContainer = findViewById<RecyclerView>(ViewIds.id.activity_help_rv_container)

        rvContainer.adapter = mAdapter
        // A span count of 1 makes the grid a single vertical column, and the null animator below
        // keeps full refreshes unanimated.
        rvContainer.layoutManager = GridLayoutManager(this, 1)
        rvContainer.itemAnimator = null
    }

    private class HelpAdapter(private val context: Context, datas: MutableList<HelpItem>) :
            MultiItemAdapter<HelpItem>(context, datas) {

        init {

            // This is the only delegate, and isForViewType returns true, so it binds every item.
            addItemViewDelegate(object : ItemViewDelegate<HelpItem> {

                override fun convert(holder: CommonViewHolder, t: HelpItem, position: Int) {
                    holder.setTextValue(R.id.help_rv_item_tv_title, t.title)
                    // isEmpty treats null and "" alike, and GONE frees the description's space.
                    // VISIBLE is set again in the other branch because a recycled holder may still
                    // be GONE from an earlier item.
                    if (TextUtils.isEmpty(t.desc)) {
                        holder.getView<TextView>(R.id.help_rv_item_tv_desc).visibility = View.GONE
                    } else {
                        holder.getView<TextView>(R.id.help_rv_item_tv_desc).visibility = View.VISIBLE
                        holder.setTextValue(R.id.help_rv_item_tv_desc, t.desc)
                    }
                    Glide.with(context).load(t.icon).into(holder.getView<ImageView>(R.id.help_rv_item_iv_1))
                }

                override fun getLayoutRes(): Int = R.layout.help_rv_item

                override fun isForViewType(item: HelpItem?, position: Int): Boolean = true
            })
        }

    }

}
