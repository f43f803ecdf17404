/*
 * Builds the share targets offered to the user. Each app entry takes its icon, localized name,
 * package name and ShareType from the same index, and a copy-link entry is always added last.
 */
package com.dorvarex.lanvivan.sharing.target

import android.content.Context
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.setttings.model.ShareItem
import com.dorvarex.lanvivan.setttings.model.ShareType
import java.util.ArrayList
import kotlin.math.min

/**
 * 分享目标提供数据
 */
object ShareTargetProvider {

    /**
     * FACEBOOK应用包名
     */
    val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"

    /**
     * MESSENGER应用包名
     */
    val MESSENGER_PACKAGE_NAME = "com.facebook.orca"

    private val iconIds = arrayOf(
        R.drawable.share_icon_wa,
        R.drawable.share_icon_fb,
        R.drawable.share_icon_ms,
        R.drawable.share_icon_ins
    )

    val pkgName = arrayOf(
        "com.whatsapp",
        "com.facebook.katana",
        "com.facebook.orca",
        "com.instagram.android"
    )

    fun buildShareList(context: Context): ArrayList<ShareItem> {
        val appNames = context.resources.getStringArray(R.array.share_app_names)
        // The count is capped by icons and names, so 4 icons and 3 names give 3 app entries plus
        // copy link.
        val itemCount = min(iconIds.size, appNames.size)
        val shareTargets = arrayListOf<ShareItem>()
        for (i in 0 until itemCount) {
            // Relies on iconIds, pkgName and ShareType's declaration order staying in the same
            // order.
            shareTargets.add(ShareItem(iconIds[i], appNames[i], pkgName[i], ShareType.values()[i]))
        }
        context.resources.getString(R.string.fd_ff_setting_share_copy_link).let {
            shareTargets.add(ShareItem(R.drawable.share_icon_copy_link, it, "", ShareType.COPYLINK))
        }
        return shareTargets
    }
}
