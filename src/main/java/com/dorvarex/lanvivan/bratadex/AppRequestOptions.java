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

/**
 * Each override narrows the return type so that chained calls keep the AppRequestOptions type. A
 * cast holds only while the superclass returns this object or a clone of it.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @NonNull @CheckResult
    @Override
    public AppRequestOptions b(@NonNull BaseRequestOptions<?> arg) {
        return (AppRequestOptions) super.b(arg);
    }

    @NonNull
    @Override
    public AppRequestOptions
    c() {
        return (AppRequestOptions) super.c();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions i(@NonNull Class<?> arg) {
        return (AppRequestOptions) super.i(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions
    j() {
        return (AppRequestOptions) super.j();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions l(@NonNull DiskCacheStrategy arg) {
        return (AppRequestOptions) super.l(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions n() {
        return (AppRequestOptions) super.n();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions p(@NonNull DownsampleStrategy args) {
        return (AppRequestOptions) super.p(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions q(@DrawableRes int args) {
        return (AppRequestOptions) super.q(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions r(@Nullable Drawable args) {
        return (AppRequestOptions) super.r(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions s(@NonNull DecodeFormat arg) {
        return (AppRequestOptions) super.s(arg);
    }

    @NonNull
    @Override
    public AppRequestOptions Z() {
        super.Z();
        return this;
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions c0() {
        return (AppRequestOptions) super.c0();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions e0() {
        return (AppRequestOptions) super.e0();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions h0() {
        return (AppRequestOptions) super.h0();
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions m0(int arg0, int arg1) {
        return (AppRequestOptions) super.m0(arg0, arg1);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions n0(@DrawableRes int args) {
        return (AppRequestOptions) super.n0(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions o0(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.o0(drawable);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions p0(@NonNull Priority args) {
        return (AppRequestOptions) super.p0(args);
    }

    @NonNull @CheckResult
    @Override
    public <Y> AppRequestOptions u0(@NonNull Option<Y> arg0, @NonNull Y arg1) {
        return (AppRequestOptions) super.u0(arg0, arg1);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions v0(@NonNull Key arg) {
        return (AppRequestOptions) super.v0(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions w0(float arg) {
        return (AppRequestOptions) super.w0(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions x0(boolean args) {
        return (AppRequestOptions) super.x0(args);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions y0(@NonNull Transformation<Bitmap> arg) {
        return (AppRequestOptions) super.y0(arg);
    }

    @NonNull @CheckResult
    @Override
    public AppRequestOptions D0(boolean features) {
        return (AppRequestOptions) super.D0(features);
    }
}
