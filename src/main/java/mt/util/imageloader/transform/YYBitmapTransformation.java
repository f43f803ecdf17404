package mt.util.imageloader.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.g_2;

import java.security.MessageDigest;

/**
 * Redeclares updateDiskCacheKey as abstract so every subclass must write its own key data.
 */
public abstract class YYBitmapTransformation extends g_2 {
    @Override
    public abstract void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
