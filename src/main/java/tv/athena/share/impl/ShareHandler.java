package tv.athena.share.impl;

import android.content.Intent;

import tv.athena.platform.components.AeFragmentActivity;
import tv.athena.share.api.IShareListener;
import tv.athena.share.api.ShareProduct;
import tv.athena.share.api.model.ShareMediaContent;

/**
 * One share target: sends the content and reports the result to the listener.
 */
public abstract class ShareHandler {
    private final ShareProduct product;

    public ShareHandler(ShareProduct product) {
        this.product = product;
    }

    public ShareProduct getProduct() {
        return product;
    }

    public abstract void share(AeFragmentActivity activity, IShareListener listener, ShareMediaContent content);

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onDestroy() {
    }
}
