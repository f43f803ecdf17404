/*
 * Declares the A/B test contract: setup with a context and two keys, per-layer config lookup
 * either returned directly or through a callback with a timeout, local overrides and reporting.
 */
package com.yy.abtest.abtest.api

import android.content.Context
import org.json.JSONObject

interface IABTest {
    fun init(context: Context, hiidoAppkey: String, appid: String)
    fun getConfig(layerid: String): JSONObject
    fun getConfig(layerid: String, callback: IGetConfigCallback, timeout: Long)
    fun config(): IABTestConfig
    fun setLocalDebugConfig(layerId: String, groupValue: JSONObject)
    fun reportHiido(layerid: String)
}
