/*
 * Declares emit, which takes a meta value and a runtime Context.
 */
package app.eval.impl

import engine.runtime.Context

interface Emitter {
    fun emit(meta: Any?, context: Context): Any?
}
