package com.dorvarex.lanvivan.bratadex.rxbus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

// Publishes the held event on the bus when the timer emits.
class DelayedPostConsumer implements Consumer<Long> {
    RxBus bus;
    Object event;

    @Override
    public void accept(@NonNull Long tick) throws Exception {
        // bus and event must be set before the timer fires; the tick is ignored.
        bus.relay.accept(event);
    }
}
