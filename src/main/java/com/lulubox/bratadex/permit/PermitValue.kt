package com.lulubox.bratadex.permit

/** A permission the app asks for; [value] is the permission SDK's type code. */
enum class PermitValue(val value: Int) { USAGE(10) }
