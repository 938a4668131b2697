/*
 * Evaluator implementation; evaluate throws NullPointerException on every call, using neither
 * argument.
 */
package app.eval.impl

import core.model.kinds.CompositeKind
import core.runtime.Context
import core.runtime.Emitter
import core.runtime.Evaluator

class CompositeEvaluator : Evaluator<Any> {
    /**
     * evaluate reads neither kind nor children, so assigning them leaves its result unchanged.
     */
    lateinit var kind: CompositeKind
    lateinit var children: Array<Evaluator<*>>

    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
