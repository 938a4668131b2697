/*
 * Evaluator whose accept throws NullPointerException on every call, ignoring emitter and context.
 */
package app.eval.impl

import engine.runtime.Context

class Sequence : Evaluator {
  override fun accept(
    emitter: Emitter,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
