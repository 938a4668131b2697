/*
 * Evaluator implementation; evaluate throws NullPointerException unconditionally, touching neither
 * emitter nor context.
 */
package app.eval.impl

import core.runtime.Context
import core.runtime.Emitter
import core.runtime.Evaluator

class ChainEvaluator : Evaluator<Any> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
