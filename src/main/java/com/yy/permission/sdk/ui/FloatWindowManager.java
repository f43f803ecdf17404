package com.yy.permission.sdk.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.permission.core.base.R;

import java.util.List;

import app.permission.model.GuideTexts;

/**
 * The floating guide window: shows the guide lines over the settings screen, with a step count.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;

    private View window;
    private boolean showing;
    private GuideTexts texts;
    private int count;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public FloatWindowManager setTexts(GuideTexts texts) {
        this.texts = texts;
        bind();
        return this;
    }

    public void setCount(int count) {
        this.count = count;
        bind();
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null || showing) {
            return;
        }
        if (window == null) {
            window = LayoutInflater.from(context).inflate(R.layout.perm_float_window, null);
            window.findViewById(R.id.perm_float_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
        bind();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(window, params);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        if (!showing || window == null) {
            return;
        }
        Context context = BasicConfig.getInstance().getAppContext();
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(window);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    private void bind() {
        if (window == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        List<CharSequence> lines = texts != null ? texts.getTexts() : null;
        if (lines != null) {
            for (CharSequence line : lines) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        ((TextView) window.findViewById(R.id.perm_float_text)).setText(sb);
        TextView countView = window.findViewById(R.id.perm_float_count);
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
