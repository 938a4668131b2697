/*
 * Turns a value into a non-null result, given a core Context.
 */
package core.runtime

interface Emitter {
    fun emit(value: Any, context: Context): Any
}
