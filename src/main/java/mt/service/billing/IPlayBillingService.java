package mt.service.billing;

/** Google Play Billing provider. */
public interface IPlayBillingService extends IBillingService {
}
