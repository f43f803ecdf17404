/*
 * Shows a loading indicator as a dialog fragment, configured by a Serializable Builder that is
 * stored in the fragment's argument Bundle so it survives re-creation. onCreate reads the builder
 * back and picks the theme. onCreateView applies the fullscreen flags and inflates the layout with
 * the optional text. onStart sizes the window and sets whether touching outside cancels it.
 * show(Fragment) attaches the dialog to a parent fragment's child manager, and hide() dismisses it
 * while swallowing any exception.
 */
package com.dorvarex.lanvivan.webview.baseui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dorvarex.lanvivan.webview.AppRes;

import java.io.Serializable;

public class LoadingDialog extends DialogFragment {
    private DialogListener dismissListener;
    private TextView contentView;
    private Builder builder;

    /**
     * Converts dp to pixels with the system display density and truncates the result; for example,
     * 124 dp at density 2.75 is 341.0, giving 341 px.
     */
    private int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Puts the builder in the arguments under "ARG_BUILDER" so the framework can restore it when
     * it re-creates the fragment; initArgs reads it back with the same key.
     */
    private static LoadingDialog newInstance(Builder builder) {
        LoadingDialog loginDialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_BUILDER", builder);
        loginDialog.setArguments(bundle);
        return loginDialog;
    }

    /**
     * Must run before setStyle, initView, showFullScreen and onStart, because each of them
     * dereferences builder.
     */
    private void initArgs() {
        builder = (Builder) getArguments().getSerializable("ARG_BUILDER");
    }

    private void initView(View view) {
        contentView = view.findViewById(AppRes.IdRes.loadingText);
        // A null or empty text keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(builder.content)) {
            contentView.setText(builder.content);
        }
    }

    private void setStyle() {
        // A styleId of zero means no style was given to the builder, so the app's theme style is
        // used.
        if (builder.styleId != 0) {
            setStyle(STYLE_NO_TITLE, builder.styleId);
        } else {
            setStyle(STYLE_NO_TITLE, AppRes.StyleRes.themeStyle);
        }
    }

    private void showFullScreen() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Does nothing unless fullscreen was requested and both the dialog and its window
            // already exist at this point.
            if (builder.showFullScreen) {
                getDialog().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getDialog().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * Any exception from dismiss is swallowed, so callers can call hide at any time without a
     * guard.
     */
    public void hide() {
        try {
            this.dismiss();
        } catch (Exception e) { /* no-op */ }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Make sure the dialog exists before the base class restores its state
        if (getDialog() == null) {
            onGetLayoutInflater(savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        // The style is applied here in onCreate, before the dialog is built, so the dialog is
        // created with it.
        setStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        showFullScreen();
        View view = inflater.inflate(AppRes.LayoutRes.loadingDialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // Both dimensions must be non-zero, or the 124 by 100 dp default is used; for
                // example, width(300) alone is ignored. Builder sizes are applied as pixels
                // without conversion.
                if (builder.width == 0 || builder.height == 0) {
                    dialog.getWindow().setLayout(dpToPx(124), dpToPx(100));
                } else {
                    dialog.getWindow().setLayout(builder.width, builder.height);
                }
            }
            // This is true unless the builder changed it, because of the Builder field's default.
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
    }

    public void show(Fragment parentFragment) {
        try {
            // Returns early if the dialog is already attached, so the same instance is not added
            // twice.
            if (isAdded()) {
                return;
            }
            hide();
            show(parentFragment.getChildFragmentManager(), "login_dialog");
        } catch (Exception e) { /* no-op */ }
    }

    public interface DialogListener extends Serializable {
        void onDismiss();
    }

    /**
     * Every field must stay Serializable, because the whole builder is placed in the argument
     * Bundle. Each setter returns this so calls can be chained before build().
     */
    public static class Builder implements Serializable {
        private boolean canceledOnTouchOutside = true;
        private boolean showFullScreen;
        private int styleId;
        private String content;
        private int width;
        private int height;

        public LoadingDialog build() {
            return LoadingDialog.newInstance(this);
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder showFullScreen(boolean showFullScreen) {
            this.showFullScreen = showFullScreen;
            return this;
        }

        public Builder style(@StyleRes int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder text(String content) {
            this.content = content;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
