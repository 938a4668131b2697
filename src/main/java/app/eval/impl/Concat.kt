/*
 * Evaluator with lateinit children and Descriptor.Deferred fields, unread by accept, which always
 * throws NullPointerException.
 */
package app.eval.impl

import engine.model.Descriptor
import engine.runtime.Context

class Concat : Evaluator {
  lateinit var children: Array<Evaluator>
  lateinit var meta: Descriptor.Deferred

  override fun accept(
    emitter: Emitter,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
