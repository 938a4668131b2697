package app.eval.impl

import core.runtime.Context

class ObjectEvaluator : Evaluator<Any> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
