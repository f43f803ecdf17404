package com.lulubox.bratadex.permit

enum class PermitEvent { GRANT, TIMEOUT }
