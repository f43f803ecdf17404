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

/**
 * Request builder that narrows each chained method's return type to AppRequests. The casts hold
 * only while the superclass returns this builder or a copy of it.
 */
public class AppRequests<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies its settings from an existing builder but transcodes to transcodeClass.
     */
    AppRequests(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }
    /**
     * Creates a new builder bound to the given manager and context.
     */
    AppRequests(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> m0(int width, int height) {
        return (AppRequests<TranscodeType>) super.m0(width, height);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> n0(@DrawableRes int resourceId) {
        return (AppRequests<TranscodeType>) super.n0(resourceId);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> o0(@Nullable Drawable drawable) {
        return (AppRequests<TranscodeType>) super.o0(drawable);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> p0(@NonNull Priority priority) {
        return (AppRequests<TranscodeType>) super.p0(priority);
    }

    @NonNull @CheckResult
    @Override
    public <Y> AppRequests<TranscodeType> u0(@NonNull Option<Y> arg0, @NonNull Y arg1) {
        return (AppRequests<TranscodeType>) super.u0(arg0, arg1);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> v0(@NonNull Key arg) {
        return (AppRequests<TranscodeType>) super.v0(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> w0(float arg) {
        return (AppRequests<TranscodeType>) super.w0(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> x0(boolean args) {
        return (AppRequests<TranscodeType>) super.x0(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> y0(@NonNull Transformation<Bitmap> arg) {
        return (AppRequests<TranscodeType>) super.y0(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> D0(boolean features) {
        return (AppRequests<TranscodeType>) super.D0(features);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> E0(@Nullable RequestListener<TranscodeType> arg) {
        // Returns this rather than casting the superclass result, so the listener call stays on
        // the same builder.
        super.E0(arg);
        return this;
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> b(@NonNull BaseRequestOptions<?> arg) {
        return (AppRequests<TranscodeType>) super.b(arg);
    }

    @CheckResult
    @Override
    public AppRequests<TranscodeType> clone() {
        return (AppRequests<TranscodeType>) super.clone();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> i(@NonNull Class<?> arg) {
        return (AppRequests<TranscodeType>) super.i(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> l(@NonNull DiskCacheStrategy arg) {
        return (AppRequests<TranscodeType>) super.l(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> p(@NonNull DownsampleStrategy args) {
        return (AppRequests<TranscodeType>) super.p(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> q(@DrawableRes int args) {
        return (AppRequests<TranscodeType>) super.q(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> r(@Nullable Drawable drawable) {
        return (AppRequests<TranscodeType>) super.r(drawable);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> s(@NonNull DecodeFormat arg) {
        return (AppRequests<TranscodeType>) super.s(arg);
    }

    @NonNull @CheckResult
    @Override
    protected AppRequests<File> N0() {
        // Builds a File request from this builder's settings, then applies the RequestBuilder.e0
        // options on top.
        return new AppRequests<>(File.class, this).b(RequestBuilder.e0);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> X0(@Nullable RequestListener<TranscodeType> arg) {
        // The listener may be null.
        return (AppRequests<TranscodeType>) super.X0(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> Y0(@Nullable Uri arg) {
        // Returns this, not the superclass result. The load source is set on this builder.
        super.Y0(arg);
        return this;
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> Z0(@Nullable Object arg) {
        // Returns this, so the model is set on this builder rather than on a copy.
        super.Z0(arg);
        return this;
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> a1(@Nullable String arg) {
        // Returns this; the string source is set on this builder.
        super.a1(arg);
        return this;
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> c0() {
        return (AppRequests<TranscodeType>) super.c0();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> e0() {
        return (AppRequests<TranscodeType>) super.e0();
    }

    @NonNull @CheckResult
    @Override
    public AppRequests<TranscodeType> h0() {
        return (AppRequests<TranscodeType>) super.h0();
    }
}
