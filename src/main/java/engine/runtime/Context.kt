/*
 * Declares an empty Context marker, separate from the same-named core.runtime interface.
 */
package engine.runtime

interface Context
