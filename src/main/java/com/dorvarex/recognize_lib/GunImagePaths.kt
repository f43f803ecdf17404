package com.dorvarex.recognize_lib

import android.os.Environment

/**
 * The init block runs once, on first access to this object.
 */
object GunImagePaths {

    init {
        // Computed but never stored or used
        val gunSourceFolder =
            Environment.getExternalStorageDirectory().toString() + "/pubg_gun_name_images/"
    }

}
