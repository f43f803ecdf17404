package mt.database.entity;

/** Row of the GpPurchase table (schema: LocalBillingDb_Impl). */
public class GpPurchase {
    private final String sku;
    private final String type;
    private final boolean payed;

    public GpPurchase(String sku, String type, boolean payed) {
        this.sku = sku;
        this.type = type;
        this.payed = payed;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public boolean getPayed() {
        return payed;
    }

    @Override
    public String toString() {
        return "GpPurchase(" + sku + ", " + type + ", " + payed + ")";
    }
}
