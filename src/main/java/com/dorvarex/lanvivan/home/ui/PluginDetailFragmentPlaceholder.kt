package com.dorvarex.lanvivan.home.ui

/**
 * PLACEHOLDER for the plugin detail page (home/ui/PluginDetailFragment, written by the home screen
 * work): only the member OptimizedConfigFragment calls, its log tag. Delete this file when the
 * real PluginDetailFragment comes into the build.
 */
class PluginDetailFragment {
    companion object {
        const val TAG = "PluginDetailFragment"
    }
}
