package app.eval.impl

import core.runtime.Context

class ObjectEmitter : Emitter {
    override fun emit(value: Any, context: Context): Any = throw NullPointerException()
}
