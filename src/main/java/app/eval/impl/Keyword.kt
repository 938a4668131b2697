/*
 * Emitter whose emit always throws NullPointerException before using meta or context.
 */
package app.eval.impl

import engine.runtime.Context

class Keyword : Emitter {
  override fun emit(
    meta: Any?,
    context: Context,
  ): Any? {
    throw NullPointerException()
  }
}
