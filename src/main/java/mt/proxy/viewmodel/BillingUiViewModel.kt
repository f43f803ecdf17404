package mt.proxy.viewmodel

import androidx.lifecycle.ViewModel

/**
 * UI state of the subscription pages. Their preview-video downloads need ExoPlayer, which this
 * build does not have, so no download manager runs and there is nothing to release.
 */
class BillingUiViewModel : ViewModel() {
    fun releaseDonwloadManager() {
    }
}
