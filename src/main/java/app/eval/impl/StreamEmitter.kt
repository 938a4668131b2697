/*
 * Emitter implementation whose emit throws NullPointerException on every call, ignoring both
 * arguments.
 */
package app.eval.impl

import core.runtime.Context
import core.runtime.Emitter

class StreamEmitter : Emitter {
    override fun emit(value: Any, context: Context): Any = throw NullPointerException()
}
