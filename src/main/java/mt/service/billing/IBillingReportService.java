package mt.service.billing;

public interface IBillingReportService {
    IBillingReport getBillingReport();
}
