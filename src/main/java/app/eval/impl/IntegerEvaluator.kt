package app.eval.impl

import core.runtime.Context

class IntegerEvaluator : Evaluator<Int> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
