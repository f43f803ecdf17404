/*
 * Returns delegate's result; an Exception is printed and null returned, while Errors still
 * propagate.
 */
package com.lanvivan.ads.impl.util;

import java.util.concurrent.Callable;

final class SafeCallable implements Callable
{
    Callable delegate;

    @Override
    public Object call()
    {
        try {
            return delegate.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
