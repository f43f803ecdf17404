package com.dorvarex.lanvivan.bratadex.rxbus;

import io.reactivex.s0.g_2;

// Publishes the held event on the bus when the timer emits.
class DelayedPostConsumer implements g_2<Long> {
    RxBus bus;
    Object event;

    @Override
    public void accept(@io.reactivex.annotations.e_2 Long tick) throws Exception {
        // bus and event must be set before the timer fires; the tick is ignored.
        bus.relay.accept(event);
    }
}
