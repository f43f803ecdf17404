/*
 * Makes text clickable for a URL and holds its Context weakly, so the span does not keep it alive.
 * Clicks are ignored once the Context is gone; for a "channel:" URL, the text after the prefix is
 * parsed as a long id.
 */
package mt.util.uriprovider;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public class YYUrlSpan extends ClickableSpan {

    private String mUrl;
    private WeakReference<Context> context;

    public YYUrlSpan(Context context, String url) {

        this.mUrl = url;
        this.context = new WeakReference<Context>(context);
    }

    @Override
    public void onClick(View widget) {

        if (context == null || context.get() == null) {
            return;
        }

        if (mUrl.startsWith("channel:")) {
            String id = mUrl.substring("channel:".length());

            // Stays 0 when parsing fails, as with "channel:abc" or an empty suffix.
            long cid = 0;
            try {
                cid = Long.valueOf(id);
            } catch (NumberFormatException e) {
                Log.e("YYUrlSpan", "printStackTrace", e);
            }
        }
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            //网页链接暂不处理
        }
    }
}
