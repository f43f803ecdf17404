package com.lulubox.bratadex.permit

interface PermitListener {
    fun onPermitEvent(event: PermitEvent, permit: PermitValue)
}
