/*
 * Passes data1, data2 and data3 to callback, in that order, when run.
 */
package com.lanvivan.ads.impl.util;

final class ThreeArgCallbackRunnable implements Runnable
{
    Object data1;
    Object data2;
    Object data3;
    ThreadUtils.Callback3 callback;

    @Override
    public void run()
    {
        callback.onCallback(data1, data2, data3);
    }
}
