package com.dorvarex.lanvivan.webview.bean

/**
 * Reply to a JS bridge call: code 0 is success, -1 failure.
 */
class ResultData @JvmOverloads constructor(
    var code: Int = 0,
    var msg: String = "",
    var data: Any? = ""
)
