package com.dorvarex.lanvivan.home.ui

/**
 * One shared instance serves every caller, since it keeps no state.
 */
internal object PluginDetailToggleHandler : (String, Boolean) -> Unit {
        // Toggle changes are ignored here.
        override fun invoke(id: String, isChecked: Boolean) {
        }

    }
