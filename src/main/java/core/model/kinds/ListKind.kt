/*
 * Declares an empty marker interface with nothing for implementers to provide.
 */
package core.model.kinds

interface ListKind
