package mt.database.entity;

/** Row of the ProductInfo table (schema: LocalBillingDb_Impl). */
public class ProductInfo {
    private final String prodId;
    private final String currency;
    private final String amount;

    public ProductInfo(String prodId, String currency, String amount) {
        this.prodId = prodId;
        this.currency = currency;
        this.amount = amount;
    }

    public String getProdId() {
        return prodId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "ProductInfo(" + prodId + ", " + currency + ", " + amount + ")";
    }
}
