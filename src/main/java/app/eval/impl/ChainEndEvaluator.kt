package app.eval.impl

import core.runtime.Context

class ChainEndEvaluator : Evaluator<Any> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
