package mt.service.billing;

import java.util.List;

/** Billing page texts from the app's configuration. */
public interface IBillingConfigService {
    /** The lines introducing the free trial, in order. */
    List<String> getFreeTryIntfoTextList();
}
