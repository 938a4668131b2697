package app.eval.impl

import core.runtime.Context

class TermEmitter : Emitter {
    override fun emit(value: Any, context: Context): Any = throw NullPointerException()
}
