package com.dorvarex.lanvivan.bratadex.rxbus;

import androidx.annotation.i0;

import io.reactivex.BackpressureStrategy;
import io.reactivex.annotations.g_2;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;
import io.reactivex.j;
import io.reactivex.z;

public class RxBus {
    private final int maxBufferSize;
    private final String name;
    final com.jakewharton.rxrelay2.c_2<Object> relay;
    /**
     * The default bus has buffer size 0, so toObservable takes the filter-and-cast path.
     */
    private static final RxBus DEFAULT = new RxBus(0, "Default");

    private RxBus(int maxBufferSize, @i0 String name) {
        this.maxBufferSize = maxBufferSize;
        this.name = name;
        this.relay = EventPublishRelay.create();
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    @io.reactivex.annotations.a_2
    @io.reactivex.annotations.c_2
    @g_2
    private <T> j<T> toFlowable(com.jakewharton.rxrelay2.c_2<T> source, BackpressureStrategy strategy) {
        j flowable = new FlowableFromObservable(source);
        // MISSING adds nothing on top of the bridge, which ignores requests. The default branch
        // serves BUFFER, the only strategy toObservable passes.
        switch (strategy) {
            case ERROR:
                flowable = io.reactivex.v0.a_2.n(new FlowableOnBackpressureError(flowable));
                break;
            case MISSING:
                break;
            case LATEST:
                flowable = flowable.t();
                break;
            case DROP:
                flowable = flowable.s();
                break;
            default:
                flowable = flowable.p();
        }

        return (j) flowable;
    }

    public void post(Object event) {
        // The relay dispatches on the caller's thread and rejects null with a
        // NullPointerException.
        this.relay.accept(event);
    }

    // With a buffer size set, events pass through a bounded flowable before being filtered by type.
    public <T> z<T> toObservable(Class<T> eventType) {
        return this.maxBufferSize > 0 ? this.toFlowable(this.relay, BackpressureStrategy.BUFFER).h(new ClassFilter(eventType)).q(this.maxBufferSize).c(eventType).H() : this.relay.filter(new ClassFilter(eventType)).cast(eventType);
    }

    @Override
    public String toString() {
        return "RxBus{MaxBufferSize=" + this.maxBufferSize + ", Name='" + this.name + '\'' + '}';
    }
}
