/*
 * Evaluator with lateinit children and Descriptor.Info fields; accept reads neither and throws
 * NullPointerException on every call.
 */
package app.eval.impl

import engine.model.Descriptor
import engine.runtime.Context

class Repeat : Evaluator {
  lateinit var children: Array<Evaluator>
  lateinit var meta: Descriptor.Info

  override fun accept(
    emitter: Emitter,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
