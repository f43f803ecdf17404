package tv.athena.core.sly

import android.os.Handler
import android.os.Looper
import android.os.Message
import event.sly.annotation.MessageBinding
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Delivers posted messages to subscribers. A subscriber's `<Class>$$SlyBinder` says which message
 * types it takes; without a binder, its [MessageBinding] methods are bound by reflection.
 */
object SlyBridge {

    interface IMessageHandler {
        fun handlerMessage(message: Message)
        fun messages(): ArrayList<IMessage>
    }

    /** A message type a handler takes; delivered on the main thread, or at once on the sender's. */
    class IMessage(val clazz: Class<*>, val mainThread: Boolean, val sync: Boolean, val delay: Long)

    private class Binding(val observer: Any, val handler: IMessageHandler)

    private val bindings = CopyOnWriteArrayList<Binding>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun subscribe(observer: Any) {
        if (bindings.any { it.observer === observer }) return
        bindings.add(Binding(observer, binderOf(observer)))
    }

    fun unSubscribe(observer: Any) {
        bindings.removeAll { it.observer === observer }
    }

    fun sendMessage(message: Any) {
        for (binding in bindings) {
            for (m in binding.handler.messages()) {
                if (!m.clazz.isInstance(message)) continue
                val run = Runnable { binding.handler.handlerMessage(Message.obtain().apply { obj = message }) }
                when {
                    m.mainThread && Looper.myLooper() != Looper.getMainLooper() || m.delay > 0 -> mainHandler.postDelayed(run, m.delay)
                    m.sync || m.mainThread -> run.run()
                    else -> Thread(run).start()
                }
                // handlerMessage hands the message to every method that takes it, so once per binding.
                break
            }
        }
    }

    private fun binderOf(observer: Any): IMessageHandler {
        try {
            val binder = Class.forName(observer.javaClass.name + "\$\$SlyBinder")
            val constructor = binder.declaredConstructors.first { it.parameterTypes.size == 2 }
            constructor.isAccessible = true
            return constructor.newInstance(observer, this) as IMessageHandler
        } catch (e: ReflectiveOperationException) {
        } catch (e: NoSuchElementException) {
        }
        val methods = generateSequence<Class<*>>(observer.javaClass) { it.superclass }
            .flatMap { it.declaredMethods.asSequence() }
            .filter { it.isAnnotationPresent(MessageBinding::class.java) && it.parameterTypes.size == 1 }
            .onEach { it.isAccessible = true }
            .toList()
        return object : IMessageHandler {
            override fun handlerMessage(message: Message) {
                methods.filter { it.parameterTypes[0].isInstance(message.obj) }.forEach { it.invoke(observer, message.obj) }
            }

            override fun messages() = ArrayList(methods.map { IMessage(it.parameterTypes[0], true, false, 0L) })
        }
    }
}
