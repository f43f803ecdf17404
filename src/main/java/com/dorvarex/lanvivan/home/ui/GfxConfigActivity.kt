package com.dorvarex.lanvivan.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lanvivan.Constants
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.abtest.AbTestManager
import com.dorvarex.lanvivan.assist.plugin.ConfigItem
import com.dorvarex.lanvivan.assist.plugin.GraphicsOptions
import com.dorvarex.lanvivan.bratadex.BaseActivity
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import com.dorvarex.lanvivan.bratadex.utils.AppUtils
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.config.GraphicsConfigStore
import com.dorvarex.lanvivan.config.ConfigItem as SavedConfigItem
import com.dorvarex.lanvivan.home.adapter.GfxConfigAdapter

/**
 * Current game target optimization parameters
 **/
class GfxConfigActivity : BaseActivity() {

    /**
     * Set from the game package in onCreate; TYPE_LITE keeps shadow from being forced off by
     * the graphics and rendering rules.
     */
    var mAppType: Constants.AppType? = null

    companion object {
        private const val TAG = "GfxConfigActivity"

        fun start(context: Context) {
            context.startActivity(
                Intent(context, GfxConfigActivity::class.java)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gfx_config)
        this.apply{
            findViewById<TextView>(R.id.tv_title).setText(R.string.gfx_config_title)
            findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                finish()
            }
        }

        val ctx = BasicConfig.getInstance().appContext
        val packageName = AppUtils.getPackageName(ctx)
        // Any package not listed, including a null result, falls back to TYPE_GP.
        mAppType = when (packageName) {
            "com.vng.pubgmobile" -> Constants.AppType.TYPE_VN
            "com.tencent.tmgp.pubgmhd" -> Constants.AppType.TYPE_CN
            "com.tencent.iglite" -> Constants.AppType.TYPE_LITE
            "com.tencent.ig" -> Constants.AppType.TYPE_GP
            "com.pubg.krmobile" -> Constants.AppType.TYPE_KR
            "com.tencent.igce" -> Constants.AppType.TYPE_BETA
            else -> Constants.AppType.TYPE_GP
        }
        val dataList = loadSettings()
        val style = dataList.firstOrNull { it.key == "KEY_STYLE" }
        // Style stays editable for every app type except TYPE_LITE; a list without KEY_STYLE is
        // left as is.
        style?.let {
            it.enabled = mAppType != Constants.AppType.TYPE_LITE
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = GfxConfigAdapter(recyclerView.context, dataList)
        // Only rendering, shadow and graphics selections change other rows; other keys are
        // ignored.
        adapter.onSpinnerItemSelected = { selectedData, _, _ ->
            // The user's own settings, saved on stop, take over from a chosen recommended profile.
            MultiProcessSharedPref.getInstance().remove("selected_gfx_id_key").apply()
            adjustConflictData(adapter.datas, selectedData)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Keeps up to 25 off-screen rows bound instead of recycling them.
        recyclerView.setItemViewCacheSize(25)

    }

    /**
     * Saves before super.onStop; a null or empty list saves nothing. Every item is stored with -1
     * in its middle field.
     */
    override fun onStop() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recyclerView.adapter as GfxConfigAdapter
        adapter.datas?.takeIf { it.isNotEmpty() }?.let { datas ->
            val newListDatas = datas.map {
                it.run{
                    SavedConfigItem(key, -1, value)
                }
            }
            GraphicsConfigStore.saveConfigItems(applicationContext, newListDatas)
        }
        super.onStop()
    }

    /**
     * Process conflict data
     * @param selectedData
     */
    private fun adjustConflictData(dataList: List<ConfigItem>, selectedData: ConfigItem) {
        FlashLog.logVerbose(TAG, "adjustConflictData selectedData = " + selectedData)
        when (selectedData.key) {
            "KEY_RENDERING_QUALITY" -> {
                applyRenderingConflict(dataList, selectedData)
            }
            "KEY_SHADOW_INT" -> {
                applyShadowConflict(dataList, selectedData)
            }
            "KEY_GRAPHICS" -> {
                applyGraphicsConflict(dataList, selectedData)
            }
        }
    }

    /**
     * graphics level changes the status of shadow and texture quality
     */
    private fun applyGraphicsConflict(dataList: List<ConfigItem>, selectedData: ConfigItem) {
        // Graphics 0 or 1 forces texture to 0 and locks it, and does the same to shadow unless the
        // app is TYPE_LITE. Higher values unlock texture but leave its value at 0.
        var shadowIndex  = -1
        var shadowData: ConfigItem? = null
        var renderingData: ConfigItem? = null
        var textureIndex = -1
        var textureData: ConfigItem? = null
        dataList.forEachIndexed {
            index, item ->
            if(item.key == "KEY_TEXTURE_QUATITY"){
                textureIndex = index
                textureData = item
            }else if(item.key == "KEY_SHADOW_INT"){
                shadowIndex = index
                shadowData = item
            }else if(item.key == "KEY_RENDERING_QUALITY"){
                renderingData = item
            }
        }
        val newValue = selectedData.value
        if(newValue == 0
            || newValue == 1){
            if(mAppType != Constants.AppType.TYPE_LITE){
                shadowData?.value = 0
                shadowData?.enabled = false
            }
            textureData?.value = 0
            textureData?.enabled = false
        }else{
            // Shadow unlocks only when rendering is above 0 or absent. For example, graphics 2
            // with rendering 0 leaves shadow locked.
            if(renderingData == null || renderingData!!.value > 0){
                shadowData?.enabled = true
            }
            textureData?.enabled = true
        }

        // An index of -1 means that row was not found, so there is nothing to refresh.
        listOf(shadowIndex,textureIndex).forEach {
            if(it > -1){
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.adapter?.notifyItemChanged(it)
            }
        }
    }

    /**
     * rendering quality changes the shadow setting
     */
    private fun applyRenderingConflict(dataList: List<ConfigItem>, selectedData: ConfigItem) {
        var shadowIndex  = -1
        var shadowData: ConfigItem? = null
        var graphicsData: ConfigItem? = null
        dataList.forEachIndexed {
                index, item ->
            if(item.key == "KEY_SHADOW_INT"){
                shadowIndex = index
                shadowData = item
            }else if(item.key == "KEY_GRAPHICS"){
                graphicsData = item
            }
        }
        // Rendering 0 forces shadow to 0 and locks it, except for TYPE_LITE.
        if(selectedData.value == 0){
            if(mAppType != Constants.AppType.TYPE_LITE){
                shadowData?.value = 0
                shadowData?.enabled = false
            }
        }else{
            // A missing graphics item counts as 0, so shadow stays locked. Graphics must be above
            // 1, matching the graphics rule.
            if(graphicsData?.value ?: 0 > 1){
                shadowData?.enabled = true
            }
        }

        if(shadowIndex > -1){
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter?.notifyItemChanged(shadowIndex)
        }

    }

    /**
     * shadow changes the status of other shadows
     */
    private fun applyShadowConflict(dataList: List<ConfigItem>, selectedData: ConfigItem) {
        var shadowDistanceIndex = -1
        var shadowDistanceData: ConfigItem? = null
        var dynamicShadowIndex = -1
        var dynamicShadowData: ConfigItem? = null
        dataList.forEachIndexed {
                index, item ->
            if(item.key == "KEY_SHADOW_DISTANCE"){
                shadowDistanceIndex = index
                shadowDistanceData = item
            }else if(item.key == "KEY_MOVING_SHADOWS"){
                dynamicShadowIndex = index
                dynamicShadowData = item
            }
        }

        // Shadow 0 zeroes and locks shadow distance and moving shadows for every app type.
        // Unlocking them does not restore earlier values.
        if(selectedData.value == 0){
            shadowDistanceData?.value = 0
            shadowDistanceData?.enabled = false
            dynamicShadowData?.value = 0
            dynamicShadowData?.enabled = false
        }else{
            shadowDistanceData?.enabled = true
            dynamicShadowData?.enabled = true
        }

        listOf(shadowDistanceIndex, dynamicShadowIndex).forEach {
            if(it > -1){
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.adapter?.notifyItemChanged(it)
            }
        }
    }


    /**
     * The A/B flag picks the enhanced or normal option list. Saved values are written into those
     * same item objects. Saved keys with no matching option are dropped, and options without a
     * saved value keep their defaults.
     */
    private fun loadSettings(): List<ConfigItem> {
        val cacheDataList = GraphicsConfigStore.getConfigItems(this)
        val needHardEnableOpt = AbTestManager.isGraphicsAbEnabled()

        val mDataList = ArrayList<ConfigItem>()
        val adapterDataList = if(needHardEnableOpt){
            GraphicsOptions.enhancedAdapterDataList
        }else{
            GraphicsOptions.normalAdapterDataList
        }
        // Apply the saved values onto the option list
        adapterDataList.forEach {
                configItem ->
            cacheDataList.firstOrNull {
                it.id == configItem.key
            }.let {
                it?.apply {
                    configItem.value = value
                }
            }
            mDataList.add(configItem)
        }
        return mDataList
    }
}
