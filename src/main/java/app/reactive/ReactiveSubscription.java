package app.reactive;

/**
 * Demand and cancellation link between a ReactivePublisher and its ReactiveSubscriber.
 */
public interface ReactiveSubscription {
    void request(long n);

    void cancel();
}
