package com.fb.gameassist.factory

import com.fb.gameassist.interfaces.IRecognizationTask
import java.lang.reflect.InvocationTargetException

object ReflectiveInstantiator {
    /**
     * Construct an instance of [T] using reflection.
     * @throws RuntimeException If the matching constructor could not be invoked or the result is not a [T]
     * @throws NoSuchElementException If the provided args do not match any constructor in the specified class
     */
    fun <T : IRecognizationTask> newInstance(
        clazz: Class<T>,
        vararg initargs: Any
    ): T {
        try {
            // Uses the first public constructor whose parameter count matches and whose parameter
            // types are each assignable from the argument's runtime class. Primitive parameters
            // never match, because int is not assignable from Integer. If nothing matches,
            // NoSuchElementException propagates unwrapped.
            return clazz.constructors.first { constructor ->
                constructor.parameterTypes.size == initargs.size &&
                constructor.parameterTypes.withIndex()
                    .all { (index, type) ->
                        type.isAssignableFrom(initargs[index]::class.java)
                    }
            }.newInstance(
                *initargs
            ) as T
        } catch (e: NoSuchMethodException) {
            // The original exception is kept as the cause. For InvocationTargetException, that
            // cause wraps the constructor's own exception.
            throw RuntimeException("Cannot create an instance of $clazz, initargs is $initargs", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $clazz, initargs is $initargs", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $clazz, initargs is $initargs", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $clazz, initargs is $initargs", e)
        } catch (e: ClassCastException) {
            throw RuntimeException("Cannot create an instance of $clazz, initargs is $initargs", e)
        }
    }
}
