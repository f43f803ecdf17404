package mt.service.billing;

/** Billing analytics events (implemented by mt.proxy.data.HiidoReport). */
public interface IBillingReport {
    void clickCloseView();

    void confirmBillingResult(String detail, int billingResultCode, String token, String subName, String productID, String orderID);

    void confirmBillingStart(String productID, String subscriprion, String price);

    String getAdFrom();

    String getBiID();

    String getBlStrategy();

    String getDispatchID();

    String getFrom();

    String getStrategy();

    void gotoSubActivity(boolean result, String errstr);

    boolean isFirstEnter();

    void itemClick(int index, String productID);

    void onPurchasesUpdated(String errorDetail, int billingResultCode, String produtId);

    void pendingDialogShow(String content);

    void purchaseExpired(String productIDs);

    void requestProduct();

    void requestProductComplate(boolean result, String errstr);

    void spportService(boolean result, String message);

    void setAdFrom(String adFrom);

    void setBiID(String biID);

    void setBlStrategy(String blStrategy);

    void setDispatchID(String dispatchID);

    void setFirstEnter(boolean firstEnter);

    void setFrom(String from);

    void setStrategy(String strategy);

    void subStay(int time);

    void subcriptionClick(String productID, String price);

    void subcriptionShow(int index, String freeId, String subcriptionId);

    void uplpadPurchaseInfo(String orderID, int billingCode, String purchaseInfoJson);

    void createOrder(String productID, String subscriprion, boolean isFirstEnter, String from);
}
