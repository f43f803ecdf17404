package com.dorvarex.lanvivan.webview.title;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dorvarex.lanvivan.webview.AppRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar of the web page: back button, title, right buttons and a load progress line.
 * Setters may run before the view exists (the fragment is committed asynchronously); the values
 * are kept and applied when the view is created.
 */
public class TitleBarFragment extends Fragment {
    private static final String ARG_BACK = "add_back_btn";

    private boolean addBackBtn = true;
    private boolean topPadding;
    private View.OnClickListener leftClickListener;
    private boolean leftEnabled = true;
    private int titleStyle;
    private int titleColor;
    private boolean titleColorSet;
    private String titleText;
    private int rightIconRes;
    private int visibility = View.VISIBLE;
    private int progress;
    private final List<RightBtnInfo> rightButtons = new ArrayList<>();
    private final List<View.OnClickListener> rightListeners = new ArrayList<>();

    private View root;
    private ImageView leftView;
    private TextView titleView;
    private LinearLayout rightContainer;
    private ProgressBar progressBar;

    public static TitleBarFragment create(boolean addBackBtn) {
        TitleBarFragment fragment = new TitleBarFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_BACK, addBackBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            addBackBtn = getArguments().getBoolean(ARG_BACK, true);
        }
        root = inflater.inflate(AppRes.LayoutRes.titleBar, container, false);
        leftView = root.findViewById(AppRes.IdRes.viewIdN);
        titleView = root.findViewById(AppRes.IdRes.titleText);
        rightContainer = root.findViewById(AppRes.IdRes.titleRight);
        progressBar = root.findViewById(AppRes.IdRes.titleProgress);
        leftView.setVisibility(addBackBtn ? View.VISIBLE : View.GONE);
        applyTopPadding();
        applyLeft();
        applyTitle();
        for (int i = 0; i < rightButtons.size(); i++) {
            addRightView(rightButtons.get(i), rightListeners.get(i));
        }
        if (rightIconRes > 0 && rightButtons.isEmpty()) {
            addRightIcon();
        }
        updateProgress(progress);
        root.setVisibility(visibility);
        return root;
    }

    public void setTopPadding(boolean topPadding) {
        this.topPadding = topPadding;
        applyTopPadding();
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
        applyLeft();
    }

    public void setLeftEnabled(boolean enabled) {
        this.leftEnabled = enabled;
        applyLeft();
    }

    /** 0 is the normal style, 1 bold. */
    public void setTitleStyle(int style) {
        this.titleStyle = style;
        applyTitle();
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        this.titleColorSet = true;
        applyTitle();
    }

    public void setTitleText(String text) {
        this.titleText = text;
        applyTitle();
    }

    public void setRightIconRes(int res) {
        this.rightIconRes = res;
        if (rightContainer != null && rightButtons.isEmpty()) {
            rightContainer.removeAllViews();
            addRightIcon();
        }
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (root != null) {
            root.setVisibility(visibility);
        }
    }

    /** The page's rightItem replaces the buttons that were there. */
    public void addRightButton(RightBtnInfo info, View.OnClickListener listener) {
        rightButtons.clear();
        rightListeners.clear();
        rightButtons.add(info);
        rightListeners.add(listener);
        if (rightContainer != null) {
            rightContainer.removeAllViews();
            addRightView(info, listener);
        }
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    private void applyTopPadding() {
        if (root == null) return;
        int top = 0;
        if (topPadding) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
    }

    private void applyLeft() {
        if (leftView == null) return;
        leftView.setOnClickListener(leftClickListener);
        leftView.setEnabled(leftEnabled);
        leftView.setAlpha(leftEnabled ? 1f : 0.4f);
    }

    private void applyTitle() {
        if (titleView == null) return;
        titleView.setText(titleText);
        titleView.setTypeface(null, titleStyle == 1 ? Typeface.BOLD : Typeface.NORMAL);
        if (titleColorSet) {
            titleView.setTextColor(titleColor);
        }
    }

    private void addRightIcon() {
        ImageView icon = new ImageView(requireContext());
        icon.setImageResource(rightIconRes);
        rightContainer.addView(icon);
    }

    private void addRightView(RightBtnInfo info, View.OnClickListener listener) {
        if (info.hidden) return;
        View view;
        if (info.img != null && info.img.length() > 0) {
            ImageView image = new ImageView(requireContext());
            Glide.with(this).load(info.img).into(image);
            view = image;
        } else {
            TextView text = new TextView(requireContext());
            text.setText(info.title);
            if (info.color != 0) {
                text.setTextColor(info.color);
            }
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            text.setPadding(pad, 0, pad, 0);
            view = text;
        }
        view.setEnabled(info.enable);
        view.setOnClickListener(listener);
        int width = info.width != 0 ? info.width : LinearLayout.LayoutParams.WRAP_CONTENT;
        rightContainer.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
