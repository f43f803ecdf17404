package mt.database.entity;

import com.android.billingclient.api.Purchase;

/** Row of purchase_table: a verified purchase kept until the store confirms its delivery. */
public class CachedPurchase {
    private int id;
    private final Purchase data;

    public CachedPurchase(Purchase data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Purchase getData() {
        return data;
    }
}
