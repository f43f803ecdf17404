/*
 * Non-instantiable holder whose only member is a callback interface that receives a View.
 * Constructing it, even by reflection, throws UnsupportedOperationException.
 */
package tv.athena.util.common;

import android.view.View;

/**
 * 大小工具类
 */
public final class SizeUtils {

    private SizeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public interface onGetSizeListener {
        void onGetSize(View view);
    }

}
