/*
 * Emitter whose emit throws NullPointerException on every call, ignoring both arguments.
 */
package app.eval.impl

import engine.runtime.Context

class Lazy : Emitter {
  override fun emit(
    meta: Any?,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
