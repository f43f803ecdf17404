package mt.database.entity;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/** Stores a Purchase as JSON holding its signed JSON and its signature. */
public class PurchaseTypeConverter {
    public static String purchaseToString(Purchase purchase) {
        try {
            return new JSONObject()
                    .put("originalJson", purchase.getOriginalJson())
                    .put("signature", purchase.getSignature())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Purchase toPurchase(String data) {
        try {
            JSONObject json = new JSONObject(data);
            return new Purchase(json.getString("originalJson"), json.optString("signature"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
