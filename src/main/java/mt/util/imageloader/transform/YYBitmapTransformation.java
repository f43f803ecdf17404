/*
 * Re-declares updateDiskCacheKey as abstract, so every concrete subclass must supply its own disk
 * cache key contribution.
 */
package mt.util.imageloader.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public abstract class YYBitmapTransformation extends BitmapTransformation {
    @Override
    public abstract void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
