package com.dorvarex.lanvivan.bratadex.rxbus;

import com.dorvarex.lanvivan.bratadex.utils.Logger;

import io.reactivex.s0.g_2;

class PostDelayErrorConsumer implements g_2<Throwable> {
    @Override
    public void accept(@io.reactivex.annotations.e_2 Throwable throwable) throws Exception {
        // The error is only logged, so a failed delayed post is not retried.
        Logger.INSTANCE.error("RxBus", "Post Delay failed : " + throwable);
    }
}
