/*
 * Narrows Glide's RequestManager so the request builders it creates are AppRequests and the
 * options it stores are AppRequestOptions. The casts in asBitmap, asDrawable, asGif and load rely
 * on the base class building each request through as, which is overridden here to create
 * AppRequests.
 */
package com.dorvarex.lanvivan.bratadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull @CheckResult
    @Override
    public <ResourceType> AppRequests<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new AppRequests<ResourceType>(glide, this, resourceClass, context);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<Bitmap> asBitmap() {
        return (AppRequests<Bitmap>) super.asBitmap();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<Drawable> asDrawable() {
        return (AppRequests<Drawable>) super.asDrawable();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<GifDrawable> asGif() {
        return (AppRequests<GifDrawable>) super.asGif();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<Drawable> load(@Nullable String string) {
        // A null string is passed on; Glide treats a null model as a failed load.
        return (AppRequests<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of type AppRequestOptions are stored as given; plain RequestOptions are
        // copied into a new AppRequestOptions through apply, so the stored options can later be
        // cast to this type.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
}
