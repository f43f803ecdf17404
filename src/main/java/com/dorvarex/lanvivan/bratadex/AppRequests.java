/*
 * Gives Glide's RequestBuilder a subtype whose chain methods return AppRequests, so a chain
 * started from AppRequestManager keeps this type to the end. Each override forwards to
 * RequestBuilder and casts the result, which holds because RequestBuilder returns this builder or
 * a clone of it. New builders come from AppRequestManager.as through the four-argument
 * constructor; the two-argument one reuses another builder's settings under a new result type, as
 * getDownloadOnlyRequest does for File.
 */
package com.dorvarex.lanvivan.bratadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class AppRequests<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    AppRequests(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }
    AppRequests(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> override(int width, int height) {
        // Pixel size to load for, e.g. override(300, 300) decodes for 300 by 300 whatever the
        // view's size.
        return (AppRequests<TranscodeType>) super.override(width, height);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Shown while the load runs; the resource id and Drawable overloads replace each other.
        return (AppRequests<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (AppRequests<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> priority(@NonNull Priority priority) {
        // Priority decides which pending loads Glide starts first.
        return (AppRequests<TranscodeType>) super.priority(priority);
    }

    @NonNull @CheckResult
    @Override
    public <Y> AppRequests<TranscodeType> set(@NonNull Option<Y> arg0, @NonNull Y arg1) {
        return (AppRequests<TranscodeType>) super.set(arg0, arg1);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> signature(@NonNull Key arg) {
        // The key becomes part of the cache key, so changing it makes an earlier cached result
        // miss.
        return (AppRequests<TranscodeType>) super.signature(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> sizeMultiplier(float arg) {
        // Must lie in 0 to 1; 0.25 loads at a quarter of the target width and height.
        return (AppRequests<TranscodeType>) super.sizeMultiplier(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> skipMemoryCache(boolean args) {
        // true bypasses the memory cache for both reading and writing this result.
        return (AppRequests<TranscodeType>) super.skipMemoryCache(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> transform(@NonNull Transformation<Bitmap> arg) {
        return (AppRequests<TranscodeType>) super.transform(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean features) {
        return (AppRequests<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(features);
    }

    /**
     * Appends to any listeners already set, unlike listener, which replaces them.
     */
    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> arg) {
        // Returns the superclass result, so the listener stays on the builder that carries it.
        return (AppRequests<TranscodeType>) super.addListener(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> apply(@NonNull BaseRequestOptions<?> arg) {
        // Merges arg into this builder's options; settings arg has set override earlier ones.
        return (AppRequests<TranscodeType>) super.apply(arg);
    }

    @CheckResult
    @Override
    public AppRequests<TranscodeType> clone() {
        // Clones the builder so a shared base chain can branch without one branch changing the
        // other.
        return (AppRequests<TranscodeType>) super.clone();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> decode(@NonNull Class<?> arg) {
        // Sets the resource class to decode before it is transcoded to TranscodeType.
        return (AppRequests<TranscodeType>) super.decode(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy arg) {
        // e.g. DiskCacheStrategy.NONE keeps this load out of the disk cache entirely.
        return (AppRequests<TranscodeType>) super.diskCacheStrategy(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> downsample(@NonNull DownsampleStrategy args) {
        return (AppRequests<TranscodeType>) super.downsample(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> error(@DrawableRes int args) {
        // Shown when the load fails, and for a null model when no fallback is set.
        return (AppRequests<TranscodeType>) super.error(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> error(@Nullable Drawable drawable) {
        return (AppRequests<TranscodeType>) super.error(drawable);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> format(@NonNull DecodeFormat arg) {
        // e.g. DecodeFormat.PREFER_RGB_565 asks for 2 bytes per pixel instead of 4.
        return (AppRequests<TranscodeType>) super.format(arg);
    }

    /**
     * Glide's download paths call this for a File request; returning AppRequests keeps the subtype
     * there too.
     */
    @NonNull @CheckResult
    @Override
    protected AppRequests<File> getDownloadOnlyRequest() {
        // Builds a File request from this builder's settings, then applies the DOWNLOAD_ONLY_OPTIONS
        // options on top.
        return new AppRequests<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> listener(@Nullable RequestListener<TranscodeType> arg) {
        // Replaces any listeners added earlier; passing null leaves none.
        return (AppRequests<TranscodeType>) super.listener(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> load(@Nullable Uri arg) {
        // Returns the superclass result, which carries the load source.
        return (AppRequests<TranscodeType>) super.load(arg);
    }

    /**
     * Any model type Glide has a loader for is accepted; the matching loader is chosen when the
     * request runs.
     */
    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> load(@Nullable Object arg) {
        // Returns the superclass result, which carries the model.
        return (AppRequests<TranscodeType>) super.load(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> load(@Nullable String arg) {
        // Returns the superclass result, which carries the string source.
        return (AppRequests<TranscodeType>) super.load(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> optionalCenterCrop() {
        return (AppRequests<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> optionalCircleCrop() {
        // Circle crop is skipped, not failed, for resource types it cannot transform.
        return (AppRequests<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> optionalFitCenter() {
        return (AppRequests<TranscodeType>) super.optionalFitCenter();
    }
}
