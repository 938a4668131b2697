/*
 * Emitter accepting only non-null values; emit ignores them and always throws
 * NullPointerException.
 */
package app.eval.impl

import engine.scope.Emitter
import engine.scope.Frame

class ObjectEmitter2 : Emitter<Any> {
    override fun emit(o: Any, frame: Frame): Any? {
        throw NullPointerException()
    }
}
