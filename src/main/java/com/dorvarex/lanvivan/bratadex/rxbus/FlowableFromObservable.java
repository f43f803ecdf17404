/*
 * Adapts an Observable to a Flowable by wrapping each downstream Subscriber in a bridge that
 * forwards every signal unchanged and turns cancel into disposing the upstream. Because request
 * ignores demand, items arrive as fast as the source emits, so callers add a backpressure operator
 * when they need one.
 */
package com.dorvarex.lanvivan.bratadex.rxbus;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Exposes an observable source as a flowable; requests from downstream are not tracked.
 */
public final class FlowableFromObservable<T> extends Flowable<T> {
    private final Observable<T> source;

    public FlowableFromObservable(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new FlowableFromObservable.SubscriberBridge<>(subscriber));
    }

    public static class SubscriberBridge<T> implements Observer<T>, Subscription {
        public final Subscriber<? super T> downstream;
        private Disposable upstream;

        SubscriberBridge(Subscriber<? super T> downstream) {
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
        public void onSubscribe(Disposable disposable) {
            // Upstream is stored before the bridge is handed downstream, so a cancel issued inside
            // the downstream's onSubscribe already has a handle to dispose.
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

        @Override
        public void request(long count) {
        }
    }
}
