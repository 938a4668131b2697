/*
 * Emitter whose emit never reads meta or context and always throws NullPointerException.
 */
package app.eval.impl

import engine.runtime.Context

class Cut : Emitter {
  override fun emit(
    meta: Any?,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
