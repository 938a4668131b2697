/*
 * Evaluator whose accept never returns normally, because it throws NullPointerException on every
 * call.
 */
package app.eval.impl

import engine.runtime.Context

class Text : Evaluator {
  override fun accept(
    emitter: Emitter,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
