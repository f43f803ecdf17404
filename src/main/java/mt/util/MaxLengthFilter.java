/*
 * Caps how much text an editable field can hold. The filter works out how much room is left after
 * the pending replacement. Input that fits passes through unchanged, input that is too long is
 * trimmed, and input for a full field is rejected with a toast. A single static Toast instance is
 * reused for every message.
 */
package mt.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

import tv.athena.klog.api.KLog;

public class MaxLengthFilter implements InputFilter {

    private Context mContext;

    private final int mMax;

    public MaxLengthFilter(Context context, int max) {
        mMax = max;
        mContext = context;
    }

    private static Toast mToast;

    public static void showToast(Context context, String message, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            mToast.setText(message);
            mToast.setDuration(duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left: the maximum minus whatever stays after the replaced range is
        // removed. Example: max 10, dest length 8, replacing 2 chars leaves 6, so keep is 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        KLog.debug("filter", "%s, %d, %d, %s, %d, %d, %d", source.toString(), start, end, dest.toString(), dstart, dend, keep);
        if (keep <= 0) {
            if (mContext != null) {
                showToast(mContext, mContext.getString(R.string.exceed_limit_toast), Toast.LENGTH_SHORT);
            }
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // Turns the count of chars that fit into an end index inside source, since source is
            // only read from start.
            keep += start;
            // do not cut a surrogate pair in half
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                // Steps back over a trailing high surrogate; if that leaves nothing to insert, an
                // empty result rejects the input.
                if (--keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return mMax;
    }
}
