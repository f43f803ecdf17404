package com.dorvarex.lanvivan.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.PermissionGuideDialog
import arch.viewmodel.InjectorUtils
import com.bumptech.glide.Glide
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.assist.plugin.GameAssistRepository
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.home.repo.bean.GameAssistBean
import com.dorvarex.lanvivan.home.viewmodel.GameDetailViewModel
import com.fb.gameassist.pubgmobile.PubgSharePrefManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.mobile.permission.core.dispatch.ActionDispatcher
import tv.athena.klog.api.KLog

/**
 * Tab 1 of the detail screen: the game's assist plugins from the server, each with a switch.
 * Switching one on asks for the floating-window permission (12) through the permission SDK first.
 */
class GameAssistFragment : BaseFragment() {

    private val assistList = ArrayList<GameAssistBean>()
    private val listAdapter = AssistListAdapter()
    /** What the last permission request returned; kept while the request is pending. */
    private var lifeCycle: Any? = null
    private var transactionSafe = false
    private var successFragment: PermissionSuccessFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_game_assist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(R.id.fragment_game_assist_rv)
        rv.layoutManager = LinearLayoutManager(view.context)
        rv.adapter = listAdapter
        loadAssists()
    }

    override fun onResume() {
        super.onResume()
        markTransactionSafe()
    }

    override fun onPause() {
        super.onPause()
        transactionSafe = false
    }

    private fun loadAssists() {
        addDisposable(GameAssistRepository.fetchGameAssists(GAME_ID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                if (ui()) setAssists(model.data ?: emptyList())
            }, { KLog.error(TAG, "fetch assists failed", it) }))
    }

    private fun setAssists(list: List<GameAssistBean>) {
        val prefs = PubgSharePrefManager.getInstance(requireContext())
        for (bean in list) {
            when (bean.id) {
                TOOL_CROSSHAIR -> bean.isChecked = prefs.getPubgSightSwitchStatus()
                TOOL_LOOT -> bean.isChecked = prefs.getPubgResourceMapSwitchStatus()
                TOOL_GUNS -> bean.isChecked = prefs.getWeaponDetailSwitchStatus()
            }
        }
        assistList.clear()
        assistList.addAll(list.sorted())
        listAdapter.notifyDataSetChanged()
    }

    fun getAssistList(): ArrayList<GameAssistBean> = assistList

    fun ui(): Boolean = isActive()

    fun markTransactionSafe() {
        transactionSafe = true
    }

    fun onActivityNewIntent(intent: Intent) {
        KLog.info(TAG, "onActivityNewIntent $intent")
    }

    /** Back from another screen (the permission settings): a grant made there shows now. */
    fun onActivityRestart() {
        listAdapter.notifyDataSetChanged()
    }

    private fun onSwitchChanged(index: Int, isChecked: Boolean) {
        val bean = assistList.getOrNull(index) ?: return
        if (!isChecked) {
            bean.isChecked = false
            saveSwitch(bean)
            return
        }
        if (ActionDispatcher.getInstance(requireContext()).isGranted(PERMISSION_FLOAT)) {
            bean.isChecked = true
            saveSwitch(bean)
        } else {
            showPermissionDialog(bean, index)
        }
    }

    private fun showPermissionDialog(bean: GameAssistBean, index: Int) {
        val dialog = PermissionGuideDialog.createGuideDialog(context, R.layout.home_dialog_assist_permission)
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.home_dialog_assist_ok)
            ?.setOnClickListener(ConfirmPermissionClickListener(dialog, this, assistList, index, bean, true, false))
        dialog.findViewById<View>(R.id.home_dialog_assist_cancel)
            ?.setOnClickListener(UncheckItemClickListener(dialog, this, assistList, index, bean, true, false))
    }

    private fun saveSwitch(bean: GameAssistBean) {
        val prefs = PubgSharePrefManager.getInstance(requireContext())
        when (bean.id) {
            TOOL_CROSSHAIR -> prefs.setPubgSightSwitch(bean.isChecked)
            TOOL_LOOT -> prefs.setPubgResourceMapSwitch(bean.isChecked)
            TOOL_GUNS -> prefs.setWeaponDetailSwitch(bean.isChecked)
        }
    }

    private fun showPermissionSuccess() {
        val mask = view?.findViewById<ViewGroup>(R.id.fragment_game_assist_mask) ?: return
        mask.visibility = View.VISIBLE
        val success = PermissionSuccessFragment.newInstance()
        success.onAnimationEndListener = PermissionSuccessCloseAction(success, this) {}
        successFragment = success
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_game_assist_mask, success, PermissionSuccessFragment.TAG)
            .commitAllowingStateLoss()
    }

    private fun selectAssist(bean: GameAssistBean) {
        val act = activity as? FragmentActivity ?: return
        ViewModelProviders.of(act, InjectorUtils.provideGameDetailViewModelFactory(act, act.application))
            .get(GameDetailViewModel::class.java)
            .selectAssist(bean.id)
    }

    private inner class AssistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.item_game_assist_iv)
        val name: TextView = view.findViewById(R.id.item_game_assist_tv_name)
        val desc: TextView = view.findViewById(R.id.item_game_assist_tv_desc)
        val switch: Switch = view.findViewById(R.id.item_game_assist_switch)
    }

    private inner class AssistListAdapter : RecyclerView.Adapter<AssistViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AssistViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game_assist, parent, false))

        override fun getItemCount() = assistList.size

        override fun onBindViewHolder(holder: AssistViewHolder, position: Int) {
            val bean = assistList[position]
            holder.name.text = bean.name
            holder.desc.text = bean.desc
            if (!bean.icon.isNullOrEmpty()) Glide.with(holder.icon).load(bean.icon).into(holder.icon)
            holder.switch.setOnCheckedChangeListener(null)
            holder.switch.isChecked = bean.isChecked
            holder.switch.isEnabled = bean.enable
            holder.switch.setOnCheckedChangeListener { _, checked -> onSwitchChanged(holder.adapterPosition, checked) }
            holder.itemView.setOnClickListener { selectAssist(bean) }
        }
    }

    companion object {
        val TAG: String = GameAssistFragment::class.java.simpleName
        const val GAME_ID = "pubg"
        const val PERMISSION_FLOAT = 12
        const val TOOL_CROSSHAIR = "tool_crosshair"
        const val TOOL_LOOT = "tool_loot"
        const val TOOL_GUNS = "tool_guns"

        @JvmStatic
        fun newInstance() = GameAssistFragment()

        /** The user agreed in the dialog: ask the permission SDK for the permission. */
        @JvmStatic
        fun onFloatPermissionChecked(f: GameAssistFragment, bean: GameAssistBean, list: List<GameAssistBean>, index: Int, flag: Boolean, flag2: Boolean) {
            OnAssistPermissionCheckedAction(f, bean, list as MutableList<GameAssistBean>, index).invoke()
        }

        @JvmStatic
        fun getListAdapter(f: GameAssistFragment): RecyclerView.Adapter<*> = f.listAdapter

        @JvmStatic
        fun setLifeCycle(f: GameAssistFragment, value: Any?) {
            f.lifeCycle = value
        }

        @JvmStatic
        fun onPermissionSuccess(f: GameAssistFragment, bean: GameAssistBean) {
            f.saveSwitch(bean)
            f.showPermissionSuccess()
        }

        @JvmStatic
        fun hideMaskLayer(f: GameAssistFragment) {
            f.successFragment?.let {
                f.childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            f.successFragment = null
            f.view?.findViewById<View>(R.id.fragment_game_assist_mask)?.visibility = View.GONE
        }
    }
}
