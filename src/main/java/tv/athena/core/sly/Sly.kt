/*
 * Static facade forwarding observer subscription, unsubscription and message posting to SlyBridge.
 */
package tv.athena.core.sly

class Sly {

    companion object {
        fun subscribe(observer: Any) = SlyBridge.subscribe(observer)

        fun unSubscribe(observer: Any) = SlyBridge.unSubscribe(observer)

        fun postMessage(message: SlyMessage) {
            SlyBridge.sendMessage(message)
        }
    }
}
