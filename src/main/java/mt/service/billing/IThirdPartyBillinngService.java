package mt.service.billing;

/** Third-party payment provider (its module is not part of this app). */
public interface IThirdPartyBillinngService extends IBillingService {
    boolean canThirdPartyPay();
}
