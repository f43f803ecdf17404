/*
 * A BitmapDrawable that holds the Request it was loaded for through a weak reference, so the
 * drawable does not keep that request reachable; getBindedRequest returns null once it is
 * collected.
 */
package mt.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

import mt.util.http.Request;

/**
 * 绑定当前显示的Request
 */
public class AsyncBitmapDrawable extends BitmapDrawable {
    private final WeakReference<Request> bindedRequestRef;

    public AsyncBitmapDrawable(Resources res, Bitmap bitmap, Request bindedRequest) {
        super(res, bitmap);
        bindedRequestRef = new WeakReference<>(bindedRequest);
    }

    public Request getBindedRequest() {
        return bindedRequestRef.get();
    }
}
