/*
 * Evaluator implementation; evaluate always throws NullPointerException and reads neither
 * argument.
 */
package app.eval.impl

import core.model.kinds.SequenceKind
import core.runtime.Context
import core.runtime.Emitter
import core.runtime.Evaluator

class GroupEvaluator : Evaluator<Any> {
    /**
     * Both lateinit fields throw if read unassigned, but evaluate reads neither.
     */
    lateinit var members: Array<Evaluator<Any>>
    lateinit var kind: SequenceKind

    override fun evaluate(emitter: Emitter, context: Context): Any = throw NullPointerException()
}
