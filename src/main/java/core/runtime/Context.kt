/*
 * Declares the empty Context that the core Emitter and Evaluator take.
 */
package core.runtime

interface Context
