/*
 * Emitter whose emit ignores both arguments and always throws NullPointerException.
 */
package app.eval.impl

import engine.scope.Emitter
import engine.scope.Frame

class NullEmitter2 : Emitter<Any?> {
    override fun emit(o: Any?, frame: Frame): Any? {
        throw NullPointerException()
    }
}
