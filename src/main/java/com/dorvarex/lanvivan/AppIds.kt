package com.dorvarex.lanvivan

/** Dialog view ids under the names the dialogs look them up by (the ids of R.id). */
object AppIds {
    object DialogIds {
        /** The bottom sheet's root: a tap on it closes the dialog. */
        @JvmField val dismissLayout = R.id.contentParent
        @JvmField val okButton = R.id.okButton
    }
}
