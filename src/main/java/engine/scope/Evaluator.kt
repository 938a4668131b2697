/*
 * Evaluates with an Emitter of any type within a Frame; the result may be null.
 */
package engine.scope

interface Evaluator<T> {
    fun evaluate(emitter: Emitter<*>, frame: Frame): Any?
}
