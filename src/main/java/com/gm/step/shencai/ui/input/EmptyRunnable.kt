/*
 * A shared Runnable singleton whose run does nothing.
 */
package com.gm.step.shencai.ui.input

internal object EmptyRunnable : Runnable {
    override fun run() {
    }
}
