// Stand-in for Google Mobile Ads' NativeAd (GMA 19.x): only its Image, a native ad's picture asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
