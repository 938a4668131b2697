/*
 * Nests three empty marker interfaces inside an empty Descriptor interface.
 */
package engine.model

interface Descriptor {
    interface Deferred

    interface Meta

    interface Info
}
