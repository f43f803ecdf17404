/*
 * Logs an error from a delayed post under the RxBus tag with the throwable's string form, without
 * rethrowing it.
 */
package com.dorvarex.lanvivan.bratadex.rxbus;

import com.dorvarex.lanvivan.bratadex.utils.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class PostDelayErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        Logger.INSTANCE.error("RxBus", "Post Delay failed : " + throwable);
    }
}
