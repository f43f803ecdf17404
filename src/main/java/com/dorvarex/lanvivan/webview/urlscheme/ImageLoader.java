/*
 * Loads an image URL into an ImageView through Glide, after checking that the view's context leads
 * to a live activity. loadImageInto goes through two private helpers that fix the options: no
 * animation, no center crop and no placeholder. They also set full disk caching, RGB_565 decoding,
 * and no transformation or listener. buildRequest turns those arguments into RequestOptions and
 * starts a request bound to the view.
 */
package com.dorvarex.lanvivan.webview.urlscheme;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    /**
     * Unwraps ContextWrapper base contexts until it reaches an Activity and asks
     * ActivityUtils.isAlive. Any other chain, such as an application context, counts as not alive,
     * so nothing loads.
     */
    private static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            return ActivityUtils.isAlive((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // A ContextWrapper may be wrapping an activity.
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return isContextAlive(baseContext);
        }

        return false;
    }

    private static Target buildRequest(RequestManager requestManager, String imageUrl, ImageView imageView,
                                       boolean isAnimation, boolean isCenterCrop,
                                       @DrawableRes int placeHolder,
                                       boolean needDiskCache, BitmapTransformation transformation, DecodeFormat format, RequestListener listener) {

        Target target = null;

        if (requestManager != null && imageView != null) {
            // An empty URL starts no request; with a placeholder the view just shows it, otherwise
            // the view keeps its current image and null is returned.
            if (TextUtils.isEmpty(imageUrl)) {
                if (placeHolder != 0) {
                    imageView.setImageResource(placeHolder);
                }
            } else {
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                if (format != null) {
                    options.format(format);
                }
                if (isCenterCrop) {
                    options.centerCrop();
                }
                if (needDiskCache) {
                    // With disk caching on, both source and decoded data are kept on disk; with it
                    // off, the decoded resource is still cached on disk but the memory cache is
                    // bypassed.
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    options.skipMemoryCache(true);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                }
                if (!isAnimation) {
                    options.dontAnimate();
                }

                if (placeHolder != 0) {
                    options.placeholder(placeHolder);
                }

                if (transformation != null) {
                    options.transform(transformation);
                }
                RequestBuilder<Drawable> requestBuilder = requestManager
                        .asDrawable()
                        .apply(options)
                        .load(imageUrl);

                if (listener != null) {
                    requestBuilder.listener(listener);
                }
                // Glide replaces any earlier request bound to the same view and returns the Target
                // for this one.
                target = requestBuilder
                        .into(imageView);

            }
        }
        return target;
    }

    private static void loadImageWithOptions(RequestManager requestManager, String imageUrl, ImageView imageView, boolean hasCenterCrop) {
        loadImageDefault(requestManager, imageUrl, imageView, false, hasCenterCrop);
    }

    private static void loadImageDefault(RequestManager requestManager, String imageUrl, ImageView imageView, boolean hasAnimation, boolean hasCenterCrop) {
        // A placeHolder of 0 means none, since 0 is never a valid resource id; the remaining
        // arguments fix caching and RGB_565 decoding for every load through here.
        buildRequest(requestManager, imageUrl, imageView, hasAnimation, hasCenterCrop, 0, true, null,DecodeFormat.PREFER_RGB_565,null);
    }

    public static void loadImageInto(String imageUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Glide.with throws for a destroyed activity, so loads for dead screens are dropped here.
        if (!isContextAlive(context)) {
            return;
        }
        loadImageWithOptions(Glide.with(imageView.getContext()), imageUrl, imageView, false);
    }
}
