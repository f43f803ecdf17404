package com.dralavo.ad.config

import android.content.Context

/**
 * What the ads SDK is initialised with.
 */
class AdInitConfig(val context: Context)
