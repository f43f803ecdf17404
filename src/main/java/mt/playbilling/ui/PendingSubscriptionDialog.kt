/*
 * Shows a non-cancelable-by-outside-touch confirm dialog about a pending subscription and, on
 * confirm, opens the Play Store subscriptions page for that sku. showDialog first reports the
 * dialog display for the sku, then builds the dialog, whose confirm listener passes the same
 * activity and sku to gotoGpSubscription.
 */
package mt.playbilling.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import mt.playbilling.R
import mt.service.billing.IBillingReportService
import mt.util.widget.ConfirmDialog

import tv.athena.core.axis.Axis

class PendingSubscriptionDialog : ConfirmDialog() {

  fun showDialog(activity: FragmentActivity, sku: String) {
    val reportService = Axis.getService(IBillingReportService::class.java)
    // When Axis returns no report service, the ?. chain skips reporting and the dialog is still
    // shown.
    reportService?.billingReport?.pendingDialogShow(sku)
    Builder().title(activity.getString(R.string.pending_content))
      .canceledOnTouchOutside(false)
      .confirmText(activity.getString(R.string.process))
      .cancelText(activity.getString(R.string.later))
      .confirmListener(object : Builder.ConfirmListener {
        override fun onConfirm() {
          gotoGpSubscription(activity, sku)
        }
      })
      .build()
      .show(activity)
  }

  /**
   * 跳转到google 的订阅管理页面
   */
  private fun gotoGpSubscription(context: Context, sku: String) {
    try {
      // For example, sku "monthly" in app package "a.b" yields a query of sku=monthly&package=a.b.
      var uriStr = "https://play.google.com/store/account/subscriptions?sku=${sku}&package=${context.packageName}"
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
      // Restricting the intent to com.android.vending makes only that app eligible to handle the
      // link.
      intent.setPackage("com.android.vending")
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // resolveActivity returns null when no installed activity matches, so startActivity is only
      // called for a resolvable intent.
      if (intent.resolveActivity(context.packageManager!!) != null) {
        context.startActivity(intent)
      } else {
        uriStr = "https://play.google.com/store/account/subscriptions?sku=${sku}&package=${context.packageName}"
        intent.data = Uri.parse(uriStr)
        // 如果没有安装google play
        if (intent.resolveActivity(context.packageManager!!) != null) {
          context.startActivity(intent)
        }
      }
    } catch (e: Exception) {

    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


}
