/*
 * Evaluator whose accept throws NullPointerException on every call without touching its arguments.
 */
package app.eval.impl

import engine.runtime.Context

class Choice : Evaluator {
  override fun accept(
    emitter: Emitter,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
