/*
 * Gives Glide's RequestOptions a subtype whose chain methods return AppRequestOptions, so a chain
 * such as centerCrop().override(100, 100) keeps the narrower type. Each override calls the base
 * method and casts its result; the cast holds because the base methods return this object or a
 * clone of it, and clone keeps the runtime class. AppRequestManager.setRequestOptions copies plain
 * options into this type through apply.
 */
package com.dorvarex.lanvivan.bratadex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @NonNull @CheckResult
    @Override
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> arg) {
        // Merges arg into this object; each setting arg has set replaces the one here.
        return (AppRequestOptions) super.apply(arg);
    }

    @NonNull
    @Override
    public AppRequestOptions
    autoClone() {
        // Locks the options and makes later changes act on a clone instead of throwing.
        return (AppRequestOptions) super.autoClone();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        // Object.clone keeps the runtime class, so the result really is an AppRequestOptions.
        return (AppRequestOptions) super.clone();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions decode(@NonNull Class<?> arg) {
        return (AppRequestOptions) super.decode(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions
    disallowHardwareConfig() {
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy arg) {
        return (AppRequestOptions) super.diskCacheStrategy(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions downsample(@NonNull DownsampleStrategy args) {
        return (AppRequestOptions) super.downsample(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions error(@DrawableRes int args) {
        // The int overload takes a drawable resource id and the Drawable overload an object; Glide
        // clears one when the other is set.
        return (AppRequestOptions) super.error(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions error(@Nullable Drawable args) {
        return (AppRequestOptions) super.error(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions format(@NonNull DecodeFormat arg) {
        return (AppRequestOptions) super.format(arg);
    }

    @NonNull
    @Override
    public AppRequestOptions lock() {
        // lock changes this object in place, so this is returned rather than a cast result; after
        // locking, a change made without autoClone throws.
        super.lock();
        return this;
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions optionalCenterCrop() {
        // The optional transformations are skipped for resource types they cannot transform,
        // rather than failing the load.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions override(int arg0, int arg1) {
        // Target size in pixels, e.g. override(200, 100) loads at 200 by 100 instead of the view's
        // size.
        return (AppRequestOptions) super.override(arg0, arg1);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions placeholder(@DrawableRes int args) {
        return (AppRequestOptions) super.placeholder(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions placeholder(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions priority(@NonNull Priority args) {
        return (AppRequestOptions) super.priority(args);
    }

    @NonNull @CheckResult
    @Override
    public <Y> AppRequestOptions set(@NonNull Option<Y> arg0, @NonNull Y arg1) {
        // Stores a value for a decoding option; the value's type Y must match the Option's type.
        return (AppRequestOptions) super.set(arg0, arg1);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions signature(@NonNull Key arg) {
        return (AppRequestOptions) super.signature(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions sizeMultiplier(float arg) {
        // Glide accepts 0 to 1 and throws outside that range; 0.5 requests half the target width
        // and height.
        return (AppRequestOptions) super.sizeMultiplier(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions skipMemoryCache(boolean args) {
        // true keeps the result out of the memory cache and skips looking it up there.
        return (AppRequestOptions) super.skipMemoryCache(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> arg) {
        return (AppRequestOptions) super.transform(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean features) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(features);
    }
}
