/*
 * Shows a toast with a custom icon-and-title layout. Callers build it, set the icon and title
 * through chainable setters, then call show().
 */
package mt.util.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import mt.util.R;

public class IconTitleToast extends Toast {
    public static final String TAG = "IconTitleToast";
    private ImageView iconView;
    private TextView titleView;

    private IconTitleToast(Context context) {
        super(context);
        // The layout is inflated with no parent because the toast window supplies the container
        // once it is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_icon_title_toast, null);
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
        setView(view);
    }

    public static IconTitleToast build(Context context) {
        return new IconTitleToast(context);
    }

    public IconTitleToast setIcon(@DrawableRes int imageResId) {
        iconView.setImageResource(imageResId);
        return this;
    }

    public IconTitleToast setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public void show() {
        // Each show() resets the duration to long and centres the toast, so any setDuration or
        // setGravity called earlier is overwritten.
        setDuration(Toast.LENGTH_LONG);
        setGravity(Gravity.CENTER, 0, 0);
        super.show();
    }
}
