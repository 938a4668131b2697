package app.eval.impl

import core.runtime.Context

class LeafEvaluator : Evaluator<Any> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
