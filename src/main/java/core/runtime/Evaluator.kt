/*
 * Evaluates against an Emitter and a Context, returning a non-null Any.
 */
package core.runtime

interface Evaluator<T> {
    fun evaluate(emitter: Emitter, context: Context): Any
}
