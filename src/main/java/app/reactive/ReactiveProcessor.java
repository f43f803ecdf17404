package app.reactive;

/**
 * A stage that is both a subscriber of T and a publisher of U.
 */
public interface ReactiveProcessor<T, U> extends ReactiveSubscriber<T>, ReactivePublisher<U> {
}
