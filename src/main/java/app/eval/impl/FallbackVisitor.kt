/*
 * Evaluator whose evaluate ignores both arguments and always throws NullPointerException, never
 * returning a value.
 */
package app.eval.impl

import engine.scope.Emitter
import engine.scope.Evaluator
import engine.scope.Frame

class FallbackVisitor : Evaluator<Any?> {
    override fun evaluate(emitter: Emitter<*>, frame: Frame): Any? {
        throw NullPointerException()
    }
}
