package mt.util.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

import mt.util.image.ImageConfig;
import mt.util.image.RecycleImageView;

/** Loads resources and urls into views at the size an ImageConfig gives. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** Decodes a drawable resource scaled down (by powers of two) to about the config's size. */
    public static BitmapDrawable getBitmapDrawableFromResource(int resId, ImageConfig imageConfig) {
        Resources res = BasicConfig.getInstance().getAppContext().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (imageConfig != null && imageConfig.getImagePrecision().getWidth() > 0
                && imageConfig.getImagePrecision().getHeight() > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= imageConfig.getImagePrecision().getWidth()
                    && options.outHeight / (sample * 2) >= imageConfig.getImagePrecision().getHeight()) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return bitmap == null ? null : new BitmapDrawable(res, bitmap);
    }

    public static long getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getAllocationByteCount();
    }

    public static void loadImageBackgroundResource(int resId, View view, ImageConfig newConfig) {
        view.setBackground(getBitmapDrawableFromResource(resId, newConfig));
    }

    public static void loadImageBackgroundResource(String url, View view, ImageConfig newConfig, int holderId) {
        if (holderId > 0) {
            view.setBackgroundResource(holderId);
        }
        Glide.with(view).load(url).override(width(newConfig), height(newConfig))
                .into(new CustomViewTarget<View, Drawable>(view) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        getView().setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }
                });
    }

    public static void loadImageBackgroundResource(String url, RecycleImageView view, ImageConfig newConfig, int holderId) {
        loadImageBackgroundResource(url, (View) view, newConfig, holderId);
    }

    public static void loadImageResource(int resId, RecycleImageView imageView, ImageConfig customSize) {
        imageView.setImageDrawable(getBitmapDrawableFromResource(resId, customSize));
    }

    public static void loadImageResource(String url, RecycleImageView imageView, ImageConfig customSize, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder)
                .override(width(customSize), height(customSize)).into(imageView);
    }

    private static int width(ImageConfig config) {
        return config != null && config.getImagePrecision().getWidth() > 0
                ? config.getImagePrecision().getWidth() : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
    }

    private static int height(ImageConfig config) {
        return config != null && config.getImagePrecision().getHeight() > 0
                ? config.getImagePrecision().getHeight() : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
    }
}
