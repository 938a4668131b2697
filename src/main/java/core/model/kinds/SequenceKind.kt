/*
 * Declares an empty marker interface; implementing it adds no members.
 */
package core.model.kinds

interface SequenceKind
