/*
 * Evaluator whose accept throws NullPointerException on each call, leaving both arguments unread.
 */
package app.eval.impl

import engine.runtime.Context

class Marker : Evaluator {
  override fun accept(
    emitter: Emitter,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
