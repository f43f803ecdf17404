/*
 * Translates signals between java.util.concurrent.Flow types and the Reactive* contracts in both
 * directions. Each adapter or wrapper holds one delegate and forwards every call unchanged,
 * wrapping subscriptions and subscribers into the other API on the way through. A null
 * subscription or subscriber is passed on as null rather than wrapped. The Empty classes accept
 * every call and do nothing.
 */
package app.reactive;

import java.util.concurrent.Flow;

/**
 * Adapters between Flow API and custom reactive contracts.
 */
public final class ReactiveAdapters {
    /**
     * Throws even when reached by reflection, so no ReactiveAdapters object can ever exist.
     */
    private ReactiveAdapters() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Lets a Flow publisher drive a ReactiveSubscriber; only onSubscribe changes the type of its
     * argument.
     */
    static final class SubscriberAdapter<T> implements Flow.Subscriber<T> {
        final ReactiveSubscriber<? super T> downstream;

        public SubscriberAdapter(ReactiveSubscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Flow.Subscription subscription) {
            // Null stays null, so the downstream sees the same missing subscription the publisher
            // sent.
            SubscriptionWrapper wrapper = null;
            if (subscription != null) {
                wrapper = new SubscriptionWrapper();
                wrapper.subscription = subscription;
            }
            this.downstream.onSubscribe(wrapper);
        }

        @Override
        public void onNext(T item) {
            this.downstream.onNext(item);
        }

        @Override
        public void onError(Throwable throwable) {
            this.downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }
    }

    /**
     * Exposes a ReactiveSubscription as a Flow.Subscription; request counts pass through
     * unchecked, so an n of zero or below reaches upstream as it is.
     */
    static final class SubscriptionAdapter implements Flow.Subscription {
        final ReactiveSubscription upstream;

        public SubscriptionAdapter(ReactiveSubscription upstream) {
            this.upstream = upstream;
        }

        @Override
        public void request(long n) {
            this.upstream.request(n);
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }
    }

    static final class PublisherWrapper<T> implements ReactivePublisher<T> {
        /**
         * Assigned after construction; subscribe throws NullPointerException while this field is
         * still null.
         */
        Flow.Publisher<? extends T> publisher;

        @Override
        public void subscribe(ReactiveSubscriber<? super T> subscriber) {
            // Builds a new adapter on each call, so two subscribes produce two distinct adapters.
            this.publisher.subscribe(subscriber == null ? null : new SubscriberAdapter<T>(subscriber));
        }
    }

    /**
     * Never calls onSubscribe, so a subscriber here receives no signal at all, not even
     * onComplete.
     */
    static final class EmptyPublisher<T> implements Flow.Publisher<T> {
        @Override
        public void subscribe(Flow.Subscriber<? super T> subscriber) {

        }
    }

    /**
     * The reverse of SubscriberAdapter: it feeds a Flow subscriber from a source based on
     * ReactiveSubscription, and its subscriber field must be assigned before the first signal.
     */
    static final class SubscriberWrapper<T> implements ReactiveSubscriber<T> {
        Flow.Subscriber<? super T> subscriber;

        @Override
        public void onSubscribe(ReactiveSubscription subscription) {
            this.subscriber.onSubscribe(subscription == null ? null : new SubscriptionAdapter(subscription));
        }

        @Override
        public void onNext(T item) {
            this.subscriber.onNext(item);
        }

        @Override
        public void onError(Throwable throwable) {
            this.subscriber.onError(throwable);
        }

        @Override
        public void onComplete() {
            this.subscriber.onComplete();
        }
    }

    /**
     * Its subscription field is set by SubscriberAdapter.onSubscribe, not by a constructor.
     */
    static final class SubscriptionWrapper implements ReactiveSubscription {
        Flow.Subscription subscription;

        @Override
        public void request(long n) {
            this.subscription.request(n);
        }

        @Override
        public void cancel() {
            this.subscription.cancel();
        }
    }

    /**
     * Combines both directions: inbound calls wrap a ReactiveSubscription for the Flow processor,
     * and subscribe wraps the outgoing ReactiveSubscriber.
     */
    static final class ProcessorWrapper<T, U> implements ReactiveProcessor<T, U> {
        Flow.Processor<? super T, ? extends U> processor;

        @Override
        public void onSubscribe(ReactiveSubscription subscription) {
            this.processor.onSubscribe(subscription == null ? null : new SubscriptionAdapter(subscription));
        }

        @Override
        public void onNext(T item) {
            this.processor.onNext(item);
        }

        @Override
        public void onError(Throwable throwable) {
            this.processor.onError(throwable);
        }

        @Override
        public void onComplete() {
            this.processor.onComplete();
        }

        @Override
        public void subscribe(ReactiveSubscriber<? super U> subscriber) {
            this.processor.subscribe(subscriber == null ? null : new SubscriberAdapter<>(subscriber));
        }
    }

    /**
     * Every method returns immediately, so items sent in are dropped and subscribers get no
     * signals.
     */
    static final class EmptyProcessor<T, U> implements Flow.Processor<T, U> {
        @Override
        public void subscribe(Flow.Subscriber<? super U> subscriber) {

        }

        @Override
        public void onSubscribe(Flow.Subscription subscription) {

        }

        @Override
        public void onNext(T item) {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {

        }
    }
}
