/*
 * Merges two LiveData streams into one stream of pairs through a MediatorLiveData that remembers
 * the latest value from each source.
 */
package mt.proxy.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * 组合两个 LiveData
 */

fun <A : Any?, B : Any?> LiveData<A>.combineLatest(otherLiveData: LiveData<B>): LiveData<Pair<A, B>> {

    return MediatorLiveData<Pair<A, B>>().also { result ->
        var lastA: A? = null
        var lastB: B? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            // Nothing is emitted until both sides hold a non-null value, and a null from either
            // side suppresses emission while it lasts.
            if (localLastA != null && localLastB != null)
                result.value = Pair(localLastA, localLastB)
        }

        result.addSource(this) {
            lastA = it
            update()
        }
        result.addSource(otherLiveData) {
            lastB = it
            update()
        }
    }
}
