/*
 * Handles a tap on a scroller item by jumping the video list to the matching item, selecting it
 * after a 100 ms delay, cancelling other downloads and reporting the click, all through state on
 * the shared fragment.
 */
package mt.proxy.ui

import io.reactivex.q0.d.a_2
import io.reactivex.w0.b_2
import io.reactivex.z
import java.util.concurrent.TimeUnit
import mt.service.billing.IBillingReportService
import tv.athena.core.axis.Axis

class ScollerItemClickListener(private val fragment: FirstSubscriptionFragment) : ScollerAdapter.IScollerAdapterClickListener {
    override fun itemClick(
        pos: Int,
        text: String
    ) {
        // The converted index is used both to scroll and to select, so the two always agree.
        val transform = fragment.subVideoAdapter.transformPosition(pos)
        fragment.binding.videoRecyclerview.scrollToPosition( transform)
        //100ms后选中

        fragment.timeDisposable?.dispose()

        // Disposing the previous timer first means that after rapid taps only the last tap
        // selects.
        fragment.timeDisposable = z.timer(100, TimeUnit.MILLISECONDS)
            ?.subscribeOn(b_2.b())
            ?.observeOn(a_2.a())
            ?.subscribe({

                fragment.subVideoAdapter.select(transform)

            }, {
                it.printStackTrace()
            })

        // This uses the raw tapped position, not the converted index.
        fragment.billingUiViewModel.cancelOtherDownload(pos)
        // The report is skipped when no IBillingReportService is registered or it has no
        // billingReport.
        Axis.getService(IBillingReportService::class.java)?.billingReport?.itemClick(pos, text)

    }
}
