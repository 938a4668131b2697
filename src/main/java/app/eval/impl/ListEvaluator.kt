/*
 * Evaluator implementation; evaluate always throws NullPointerException, ignoring both arguments.
 */
package app.eval.impl

import core.model.kinds.ListKind
import core.runtime.Context
import core.runtime.Emitter
import core.runtime.Evaluator

class ListEvaluator : Evaluator<Any> {
    /**
     * Neither lateinit field is read by evaluate, so their assignment order is irrelevant.
     */
    lateinit var kind: ListKind
    lateinit var items: Array<Evaluator<Any>>

    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
