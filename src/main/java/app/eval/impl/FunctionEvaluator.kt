package app.eval.impl

import core.runtime.Context

class FunctionEvaluator : Evaluator<Any> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
