package mt.proxy.service

import mt.proxy.data.HiidoReport
import mt.service.billing.IBillingReport
import mt.service.billing.IBillingReportService
import tv.athena.annotation.ServiceRegister

/** Serves the billing reports, sent as Hiido events. */
@ServiceRegister
class BillingReportServiceImpl : IBillingReportService {
    private val report = HiidoReport()

    override fun getBillingReport(): IBillingReport = report
}
