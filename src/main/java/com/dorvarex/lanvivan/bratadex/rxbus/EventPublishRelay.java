/*
 * Routes each event to the subscribers registered under the event's runtime class, keeping one
 * copy-on-write array of handles per class in a concurrent map. Subscribing wraps the incoming
 * subscriber in a handle, passes it to onSubscribe, then files it under the class that
 * getSubscriberClass returns. Disposing the handle removes it from that same array. Arrays are
 * never changed in place: adding and removing build a new array and swap it in with
 * compare-and-set, retrying when another thread swapped first, so accept can walk a snapshot
 * without locking.
 */
package com.dorvarex.lanvivan.bratadex.rxbus;

import io.reactivex.g0;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Relay that delivers each event only to the subscribers registered for the event's exact class.
 */
public final class EventPublishRelay<T> extends com.jakewharton.rxrelay2.c_2<T> {
    private static final PublishDisposable[] EMPTY = new PublishDisposable[0];
    /**
     * Entries are only added, in addDisposable, and never removed; when a class loses its last
     * subscriber, its reference points back at EMPTY.
     */
    private final Map<Class<?>, AtomicReference<PublishDisposable<T>[]>> disposablesByClass;

    private void addDisposable(Class<?> clazz, PublishDisposable<T> disposable) {
        AtomicReference reference;
        // Double-checked lookup: the lock and second get stop two first subscribers of the same
        // class from each putting a fresh reference, which would lose the array that got
        // overwritten.
        if ((reference = (AtomicReference) this.disposablesByClass.get(clazz)) == null) {
            synchronized (this.disposablesByClass) {
                reference = (AtomicReference) this.disposablesByClass.get(clazz);
                if (reference == null) {
                    reference = new AtomicReference(EMPTY);
                    this.disposablesByClass.put(clazz, reference);
                }
            }
        }

        this.appendToArray(reference, disposable);
    }

    private EventPublishRelay() {
        this.disposablesByClass = new ConcurrentHashMap();
    }

    private void appendToArray(AtomicReference<PublishDisposable<T>[]> reference, PublishDisposable<T> disposable) {
        PublishDisposable[] current;
        while (true) {
            current = (PublishDisposable[]) reference.get();
            int length = current.length;
            PublishDisposable[] updated = new PublishDisposable[length + 1];
            System.arraycopy(current, 0, updated, 0, length);
            updated[length] = disposable;
            // A failed swap means another thread replaced the array after get, so this copy is
            // stale and the loop rebuilds from the newer array.
            if (reference.compareAndSet(current, updated)) {
                return;
            }
        }
    }

    public static <T> EventPublishRelay<T> create() {
        return new EventPublishRelay();
    }

    private void removeFromArray(AtomicReference<PublishDisposable<T>[]> reference, PublishDisposable<T> disposable) {
        PublishDisposable[] current;
        do {
            current = (PublishDisposable[]) reference.get();
            // Identity check against the shared EMPTY array; there is nothing to remove.
            if (current == EMPTY) {
                return;
            }

            int length = current.length;
            int index = -1;
            for (int i = 0; i < length; ++i) {
                if (current[i] == disposable) {
                    index = i;
                    break;
                }
            }

            // The handle is not in this array, for example because an earlier call already removed
            // it, so nothing changes.
            if (index < 0) {
                return;
            }

            PublishDisposable[] updated;
            if (length == 1) {
                // Reusing the shared EMPTY rather than a new zero-length array keeps the identity
                // check above working.
                updated = EMPTY;
            } else {
                updated = new PublishDisposable[length - 1];
                System.arraycopy(current, 0, updated, 0, index);
                // Example: removing index 1 from a length-3 array copies element 0, then copies 3
                // - 1 - 1 = 1 element from position 2 into position 1.
                System.arraycopy(current, index + 1, updated, index, length - index - 1);
            }
        } while (!reference.compareAndSet(current, updated));

    }

    @Override
    public void accept(T value) {
        Objects.requireNonNull(value, "value == null");
        AtomicReference reference;
        // The lookup uses the exact runtime class, so an event of a subclass reaches only
        // subscribers of that subclass and not those of its parent; with no entry the event is
        // dropped.
        if ((reference = (AtomicReference) this.disposablesByClass.get(value.getClass())) != null) {
            // The array is read once: subscriptions added or removed during delivery do not change
            // this loop, but a handle disposed mid-loop is skipped by its own flag check in
            // onNext.
            PublishDisposable[] disposables = (PublishDisposable[]) reference.get();

            int i = 0;
            int count = disposables.length;
            while (i < count) {
                PublishDisposable<T> disposable = disposables[i];
                disposable.onNext(value);
                ++i;
            }

        }
    }

    // Resolves the event class an observer was subscribed for.
    public <T> Class<?> getSubscriberClass(g0<? super T> observer) {
        // Tries one lookup and falls back to a second only when the first yields null.
        Class<?> subscriberClass = io.reactivex.internal.operators.observable.e_2.a(observer);
        if (subscriberClass == null) {
            subscriberClass = io.reactivex.internal.operators.flowable.e_2.a(observer);
        }

        return subscriberClass;
    }

    void removeDisposable(PublishDisposable<T> disposable) {
        // The class is resolved again from the wrapped subscriber, so it must match the one used
        // at subscribe time for removal to find the right array.
        AtomicReference<PublishDisposable<T>[]> reference = this.disposablesByClass.get(this.getSubscriberClass(disposable.actual));
        if (reference != null) {
            this.removeFromArray(reference, disposable);
        }
    }

    @Override
    public void subscribeActual(g0<? super T> observer) {
        PublishDisposable disposable = new PublishDisposable(observer, this);
        observer.onSubscribe(disposable);
        this.addDisposable(this.getSubscriberClass(observer), disposable);
        // onSubscribe runs before the handle is filed, so a dispose during onSubscribe finds
        // nothing to remove; this check removes the handle once it has been added.
        if (disposable.isDisposed()) {
            this.removeDisposable(disposable);
        }

    }

    /**
     * The inherited boolean is the disposed flag: false while active, true once disposed.
     */
    static final class PublishDisposable<T> extends AtomicBoolean implements io.reactivex.disposables.b_2 {
        private static final long serialVersionUID = 3562861878281475070L;
        final g0<? super T> actual;
        final EventPublishRelay<T> parent;

        PublishDisposable(g0<? super T> actual, EventPublishRelay<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // compareAndSet makes removal run once, even when dispose is called repeatedly or from
            // several threads.
            if (this.compareAndSet(false, true)) {
                this.parent.removeDisposable(this);
            }

        }

        @Override
        public boolean isDisposed() {
            return this.get();
        }

        void onNext(T value) {
            // Stops delivery to a handle disposed after accept took its snapshot.
            if (!this.get()) {
                this.actual.onNext(value);
            }

        }
    }
}
