package com.dorvarex.lanvivan.setttings.model

/** Share targets of the share dialog, in the order of ShareTargetProvider's lists. */
enum class ShareType {
    WHATSAPP,
    FACEBOOK,
    MESSENGER,
    INSTAGRAM,
    COPYLINK
}
