package com.dorvarex.lanvivan.bratadex.rxbus;

import io.reactivex.g0;
import io.reactivex.j;
import io.reactivex.z;

/**
 * Exposes an observable source as a flowable; requests from downstream are not tracked.
 */
public final class FlowableFromObservable<T> extends j<T> {
    private final z<T> source;

    public FlowableFromObservable(z<T> source) {
        this.source = source;
    }

    @Override
    protected void B(g.c.d_2<? super T> subscriber) {
        this.source.subscribe(new FlowableFromObservable.SubscriberBridge<>(subscriber));
    }

    public static class SubscriberBridge<T> implements g0<T>, g.c.e_2 {
        public final g.c.d_2<? super T> downstream;
        private io.reactivex.disposables.b_2 upstream;

        SubscriberBridge(g.c.d_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            this.upstream.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public void onNext(T value) {
            this.downstream.onNext(value);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.b_2 disposable) {
            // Stored before handing this downstream, so a cancel from inside downstream's
            // onSubscribe finds it.
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

        /**
         * Demand is ignored. Values are forwarded as they arrive, whatever was requested, so
         * backpressure must be handled downstream.
         */
        @Override
        public void request(long count) {
        }
    }
}
