/*
 * Passes data1 then data2 to callback when run; set every field first.
 */
package com.lanvivan.ads.impl.util;

final class TwoArgCallbackRunnable implements Runnable
{
    Object data1;
    Object data2;
    ThreadUtils.Callback2 callback;

    @Override
    public void run()
    {
        callback.onCallback(data1, data2);
    }
}
