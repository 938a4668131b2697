package app.eval.impl

import core.runtime.Context

class TermEvaluator : Evaluator<Any> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
