package mt.database.entity;

/** Row of the OrderInfo table (schema: LocalBillingDb_Impl). */
public class OrderInfo {
    private final String orderId;
    private final String prodId;
    private final Integer status;
    private final String payContent;
    private final boolean hasGuide;

    public OrderInfo(String orderId, String prodId, Integer status, String payContent, boolean hasGuide) {
        this.orderId = orderId;
        this.prodId = prodId;
        this.status = status;
        this.payContent = payContent;
        this.hasGuide = hasGuide;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProdId() {
        return prodId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getPayContent() {
        return payContent;
    }

    public boolean getHasGuide() {
        return hasGuide;
    }

    @Override
    public String toString() {
        return "OrderInfo(" + orderId + ", " + prodId + ", " + status + ", " + payContent + ", " + hasGuide + ")";
    }
}
