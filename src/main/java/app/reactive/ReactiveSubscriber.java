package app.reactive;

/**
 * Subscriber side of the reactive contract that ReactiveAdapters bridges to java.util.concurrent.Flow.
 */
public interface ReactiveSubscriber<T> {
    void onSubscribe(ReactiveSubscription subscription);

    void onNext(T item);

    void onError(Throwable throwable);

    void onComplete();
}
