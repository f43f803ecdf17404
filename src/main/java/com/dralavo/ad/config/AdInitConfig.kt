package com.dralavo.ad.config

import android.content.Context

/**
 * What the ads SDK is initialised with: the app's context and whether native ads take the new
 * launcher's style.
 */
class AdInitConfig @JvmOverloads constructor(val context: Context, val newLauncher: Boolean = false)
