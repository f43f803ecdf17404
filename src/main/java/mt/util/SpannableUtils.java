/*
 * Replaces the link spans in a TextView's text so each URL is handled by YYUrlSpan. setUrlSpans
 * reads the URLSpans and their ranges from the current text, builds a copy without spans, and sets
 * that copy back on the view. Text that is not a Spannable is left untouched, and a null view or
 * context returns at once.
 */
package mt.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import mt.util.uriprovider.YYUrlSpan;

public class SpannableUtils {
    private SpannableUtils() {
    }

    /**
     * Drops all spans of the text and puts a YYUrlSpan in place of each URLSpan.
     */
    public static void setUrlSpans(final TextView textView) {
        if (null == textView || null == textView.getContext()) return;
        final CharSequence str = textView.getText();

        if (str instanceof Spannable) {
            final int end = str.length();
            final Context context = textView.getContext();
            final Spannable sp = (Spannable) textView.getText();
            final URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);

            // Ranges are read from sp, the original text, because clearing the copy's spans
            // removes them from the copy; EXCLUSIVE_INCLUSIVE makes text inserted at a link's end
            // join that link.
            final SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.clearSpans();

            for (URLSpan url : urlSpans) {
                style.setSpan(new YYUrlSpan(context, url.getURL()), sp.getSpanStart(url), sp.getSpanEnd(url),

                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            textView.setText(style);
        }
    }
}
