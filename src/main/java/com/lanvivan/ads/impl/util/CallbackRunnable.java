/*
 * Passes data to callback when run; set both fields before running.
 */
package com.lanvivan.ads.impl.util;

final class CallbackRunnable implements Runnable
{
    Object data;
    ThreadUtils.Callback1 callback;

    @Override
    public void run()
    {
        callback.onCallback(data);
    }
}
