package mt.database.entity;

/** Row of the AugmentedSkuDetails table (schema: LocalBillingDb_Impl). */
public class AugmentedSkuDetails {
    private final boolean canPurchase;
    private final boolean consumables;
    private final String sku;
    private final String type;
    private final String price;
    private final String currency;
    private final String title;
    private final String description;
    private final String originalJson;
    private final String payType;
    private final boolean isDefault;
    private final String discount;
    private final Long expireDate;

    public AugmentedSkuDetails(boolean canPurchase, boolean consumables, String sku, String type, String price, String currency, String title, String description, String originalJson, String payType, boolean isDefault, String discount, Long expireDate) {
        this.canPurchase = canPurchase;
        this.consumables = consumables;
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.currency = currency;
        this.title = title;
        this.description = description;
        this.originalJson = originalJson;
        this.payType = payType;
        this.isDefault = isDefault;
        this.discount = discount;
        this.expireDate = expireDate;
    }

    public boolean getCanPurchase() {
        return canPurchase;
    }

    public boolean getConsumables() {
        return consumables;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getDiscount() {
        return discount;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    @Override
    public String toString() {
        return "AugmentedSkuDetails(" + canPurchase + ", " + consumables + ", " + sku + ", " + type + ", " + price + ", " + currency + ", " + title + ", " + description + ", " + originalJson + ", " + payType + ", " + isDefault + ", " + discount + ", " + expireDate + ")";
    }
}
