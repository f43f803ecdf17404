/*
 * Contract for a source that takes a ReactiveSubscriber on each subscribe call.
 */
package app.reactive;

/**
 * Publisher interface.
 */
public interface ReactivePublisher<T> {
    void subscribe(ReactiveSubscriber<? super T> subscriber);
}
