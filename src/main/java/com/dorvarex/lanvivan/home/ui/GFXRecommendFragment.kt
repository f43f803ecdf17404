package com.dorvarex.lanvivan.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.home.adapter.GFXSettingAdapter
import com.dorvarex.lanvivan.home.adapter.GameVersionAdapter
import com.dorvarex.lanvivan.home.model.GFXData
import com.dorvarex.lanvivan.home.model.GFXSettingBean
import com.dorvarex.lanvivan.home.repo.bean.GameVersionBean
import com.dorvarex.lanvivan.home.viewmodel.GfxConfigDataViewModel

/**
 * Tab 0 of the game screen: the installed game versions (the chosen one is the game the profile
 * is written for) and the recommended graphics profiles from the server, with a row that opens
 * the per-option editor. Picking a profile stores its id under selected_gfx_id_key, which the
 * writer applies.
 */
class GFXRecommendFragment : Fragment() {

    private lateinit var viewModel: GfxConfigDataViewModel
    private lateinit var settingAdapter: GFXSettingAdapter
    private lateinit var versionAdapter: GameVersionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gfx_recommend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()

        versionAdapter = GameVersionAdapter(ctx, ArrayList())
        versionAdapter.itemClickAction = { bean, _ -> bean?.let { selectGame(it) } }
        view.findViewById<RecyclerView>(R.id.gfx_recommend_versions).apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            adapter = versionAdapter
        }

        settingAdapter = GFXSettingAdapter(ctx, ArrayList())
        settingAdapter.buttonClickAction = { bean, _ -> bean?.let { onRowClicked(it) } }
        view.findViewById<RecyclerView>(R.id.gfx_recommend_list).apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = settingAdapter
        }

        viewModel = ViewModelProvider(this).get(GfxConfigDataViewModel::class.java)
        viewModel.gfxLiveData.observe(viewLifecycleOwner) { data -> showProfiles(data) }
        viewModel.gameVersionsLiveData.observe(viewLifecycleOwner) { list ->
            versionAdapter.setData(list ?: ArrayList())
        }
        viewModel.loadGameVersions(ctx)
        // The settings row needs no server: it shows until (or unless) the profiles arrive.
        showProfiles(null)
        viewModel.loadGfxConfig()
        if (arguments?.getBoolean(ARG_TRANSITION_ANIM) == true) {
            // GameDetailActivity postponed its enter transition for this screen.
            activity?.startPostponedEnterTransition()
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(300).start()
        }
    }

    override fun onResume() {
        super.onResume()
        // The editor clears the chosen profile once the user changes their own settings.
        setting = MultiProcessSharedPref.getInstance().getString(KEY_SELECTED_ID, "") ?: ""
        settingAdapter.notifyDataSetChanged()
    }

    private fun showProfiles(data: GFXData?) {
        val rows = ArrayList<GFXSettingBean>()
        data?.let {
            (listOf(it.machine) + it.common).forEach { p ->
                rows.add(GFXSettingBean(1, p.name ?: p.id, p.desc ?: "", p.id))
            }
        }
        rows.add(GFXSettingBean(2, getString(R.string.gfx_config_title), "", ""))
        settingAdapter.setData(rows)
    }

    private fun onRowClicked(bean: GFXSettingBean) {
        if (bean.itemType == 2) {
            GfxConfigActivity.start(requireContext())
            return
        }
        setting = bean.id
        MultiProcessSharedPref.getInstance().putString(KEY_SELECTED_ID, bean.id).apply()
        settingAdapter.notifyDataSetChanged()
    }

    private fun selectGame(bean: GameVersionBean) {
        AppUtils.saveGamePackage(requireContext(), bean.packageName)
        versionAdapter.data.forEach { it.isSelected = it.packageName == bean.packageName }
        versionAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val ARG_TRANSITION_ANIM = "transition_anim"
        private const val KEY_SELECTED_ID = "selected_gfx_id_key"

        /** The id of the chosen recommended profile ("" when none). */
        @JvmStatic
        var setting: String = ""

        @JvmStatic
        fun newInstance(doTransitionAnim: Boolean): GFXRecommendFragment =
            GFXRecommendFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_TRANSITION_ANIM, doTransitionAnim) }
            }
    }
}
