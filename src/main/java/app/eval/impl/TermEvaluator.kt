/*
 * Evaluator implementation whose evaluate throws NullPointerException on every call, using neither
 * argument.
 */
package app.eval.impl

import core.runtime.Context
import core.runtime.Emitter
import core.runtime.Evaluator

class TermEvaluator : Evaluator<Any> {
    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
