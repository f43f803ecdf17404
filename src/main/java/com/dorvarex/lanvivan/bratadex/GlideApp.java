/*
 * Returns Glide's request manager for a context cast to AppRequestManager, so chains start with
 * AppRequests builders.
 */
package com.dorvarex.lanvivan.bratadex;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {
    private GlideApp() {}

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
