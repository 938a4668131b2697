/*
 * Emits a value of type T within a Frame; the result may be null.
 */
package engine.scope

interface Emitter<T> {
    fun emit(o: T, frame: Frame): Any?
}
