package app.eval.impl

import core.runtime.Context

class TextEmitter : Emitter {
    override fun emit(value: Any, context: Context): Any = throw NullPointerException()
}
