/*
 * Declares an empty marker interface; implementers have no members to provide.
 */
package core.model.kinds

interface CompositeKind
