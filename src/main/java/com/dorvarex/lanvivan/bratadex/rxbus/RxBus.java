/*
 * Event bus over a PublishRelay: post pushes an event into the relay, and register returns a
 * stream of just the events that are instances of the requested type, cast to it. PublishRelay
 * delivers only to observers subscribed at that moment, so events posted before register are not
 * replayed. Because the constructor is private, the shared default instance is the only one
 * reachable.
 */
package com.dorvarex.lanvivan.bratadex.rxbus;

import androidx.annotation.NonNull;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.annotations.BackpressureKind;
import io.reactivex.annotations.BackpressureSupport;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.SchedulerSupport;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;
import io.reactivex.plugins.RxJavaPlugins;

public class RxBus {
    private final int maxBufferSize;
    private final String name;
    /**
     * Package-private so other classes in this package, such as the delayed-post consumer, can
     * push events into it directly.
     */
    final Relay<Object> relay;
    /**
     * The default bus has buffer size 0, so register takes the filter-and-cast path.
     */
    private static final RxBus DEFAULT = new RxBus(0, "Default");

    private RxBus(int maxBufferSize, @NonNull String name) {
        this.maxBufferSize = maxBufferSize;
        this.name = name;
        this.relay = PublishRelay.create();
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    @CheckReturnValue
    @BackpressureSupport(BackpressureKind.SPECIAL)
    @SchedulerSupport(SchedulerSupport.NONE)
    private <T> Flowable<T> toFlowable(Relay<T> source, BackpressureStrategy strategy) {
        Flowable flowable = new FlowableFromObservable(source);
        // MISSING returns the wrapper with no operator, so items flow with no demand check; any
        // other strategy not named here, BUFFER included, gets an unbounded buffer.
        switch (strategy) {
            case ERROR:
                flowable = RxJavaPlugins.onAssembly(new FlowableOnBackpressureError(flowable));
                break;
            case MISSING:
                break;
            case LATEST:
                flowable = flowable.onBackpressureLatest();
                break;
            case DROP:
                flowable = flowable.onBackpressureDrop();
                break;
            default:
                flowable = flowable.onBackpressureBuffer();
        }

        return flowable;
    }

    public void post(Object event) {
        this.relay.accept(event);
    }

    // With a buffer size set, events pass through a bounded flowable before being filtered by type.
    public <T> Observable<T> register(Class<T> eventType) {
        // Bounded path: the unbounded buffer from toFlowable, then the type filter, then a second
        // buffer limited to maxBufferSize, then the cast, converted back to an Observable.
        return this.maxBufferSize > 0 ? this.toFlowable(this.relay, BackpressureStrategy.BUFFER).filter(new ClassFilter(eventType)).onBackpressureBuffer(this.maxBufferSize).cast(eventType).toObservable() : this.relay.filter(new ClassFilter(eventType)).cast(eventType);
    }

    @Override
    public String toString() {
        return "RxBus{MaxBufferSize=" + this.maxBufferSize + ", Name='" + this.name + '\'' + '}';
    }
}
