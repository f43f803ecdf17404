/*
 * Generic holder of a code, a status, two message strings and an optional data payload.
 */
package com.dorvarex.lanvivan.bratadex.http


data class CommonModel<T>(var code: Int, var status: Int, var message: String, var msg:String, var data: T?)
