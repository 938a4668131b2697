// Stand-in for Anko's coroutine listeners, which no registry serves: each event's handler is dispatched to the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import android.widget.CompoundButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// The handlers run after the listener has returned. PasswordActivity's switches count on it: a handler that sets its own
// switch back gets called again for that change (CompoundButton does not call its listener
// for a change made while that listener runs).

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
}

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        GlobalScope.launch(context) { handler(buttonView, isChecked) }
    }
}
