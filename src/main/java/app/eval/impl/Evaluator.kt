/*
 * Declares accept, which takes an Emitter and a Context.
 */
package app.eval.impl

import engine.runtime.Context

interface Evaluator {
    fun accept(emitter: Emitter, context: Context): Any?
}
