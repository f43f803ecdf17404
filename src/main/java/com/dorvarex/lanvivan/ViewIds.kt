package com.dorvarex.lanvivan

/** View ids under the names the screens look them up by (the ids of R.id). */
object ViewIds {
    object id {
        @JvmField val titleName = R.id.titleName
        @JvmField val backBtn = R.id.backBtn
        @JvmField val activity_help_rv_container = R.id.activity_help_rv_container
    }

    object Main {
        @JvmField val contentParent = R.id.contentParent
    }

    object ViewIdsMain {
        @JvmField val gameName = R.id.gameName
    }
}
