/*
 * Evaluator holding child evaluators and node info as plain Java fields; evaluate reads neither
 * and always throws NullPointerException.
 */
package app.eval.impl

import engine.scope.Emitter
import engine.scope.Evaluator
import engine.scope.Frame
import engine.tree.Node

class ChildrenVisitor : Evaluator<Any?> {
    @JvmField var children: Array<Evaluator<*>>? = null
    @JvmField var info: Node.Info? = null

    override fun evaluate(emitter: Emitter<*>, frame: Frame): Any? {
        throw NullPointerException()
    }
}
