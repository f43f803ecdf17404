/*
 * Adapter that Sly uses to deliver messages to AppConfig. messages() declares the one event class
 * it handles, and handlerMessage passes matching payloads to onRefreshConfigEvent.
 */
package tv.athena.config.manager

import android.os.Message
import tv.athena.config.manager.event.ConfigChangedEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/**
 * Forwards Sly messages to the subscribed methods of AppConfig.
 */
class `AppConfig$$SlyBinder` internal constructor(
    config: AppConfig,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target: WeakReference<AppConfig> = WeakReference(config)
    override fun handlerMessage(message: Message) {
        // If the weak reference has been cleared, the message is dropped.
        val config: AppConfig = target.get() ?: return
        // Messages whose payload is not a ConfigChangedEvent are ignored.
        if (message.obj is ConfigChangedEvent) {
            config.onRefreshConfigEvent(message.obj as ConfigChangedEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.IMessage> {
        val bindLargeMessages = ArrayList<SlyBridge.IMessage>()
        // Registers ConfigChangedEvent as the only message class for this binder.
        bindLargeMessages.add(SlyBridge.IMessage(ConfigChangedEvent::class.java, true, false, 0L))
        return bindLargeMessages
    }
}
