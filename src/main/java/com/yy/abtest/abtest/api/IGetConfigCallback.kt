package com.yy.abtest.abtest.api

import org.json.JSONObject

/** Receives a layer's experiment config. */
interface IGetConfigCallback {
    fun onGetConfig(layerid: String, config: JSONObject)
}
