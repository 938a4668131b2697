/*
 * Nests two empty markers, Tag and Info, inside an empty Node.
 */
package engine.tree

interface Node {
    interface Tag

    interface Info
}
