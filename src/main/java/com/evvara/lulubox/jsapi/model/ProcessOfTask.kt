package com.evvara.lulubox.jsapi.model

/** Reply of the page's getProcessOfTask: minutes played in the foreground for a package. */
data class ProcessOfTask(val progress: String, val packageName: String)
