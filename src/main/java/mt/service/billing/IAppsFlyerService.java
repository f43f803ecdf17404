package mt.service.billing;

public interface IAppsFlyerService {
    void purchaseSuccess(String orderId);
}
