package com.dorvarex.lanvivan.http

import tv.athena.annotation.KeepModel

/**
 * data is nullable, so callers must handle responses that carry no payload.
 */
@KeepModel
data class CommonModel<T>(var code: Int, var status: Int, var message: String, var msg:String, var data: T?)
