/*
 * Declares the empty Frame that the engine.scope Emitter and Evaluator both take.
 */
package engine.scope

interface Frame
