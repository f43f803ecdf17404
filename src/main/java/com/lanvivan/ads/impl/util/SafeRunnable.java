/*
 * Runs delegate, printing any Exception's stack trace instead of letting it escape; Errors
 * propagate.
 */
package com.lanvivan.ads.impl.util;

final class SafeRunnable implements Runnable
{
    Runnable delegate;

    @Override
    public void run()
    {
        try {
            delegate.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
