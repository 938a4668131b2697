// Stand-in for Anko's coroutine listeners, which no registry serves: each event runs its handler on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import android.widget.CompoundButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v -> GlobalScope.launch(context, CoroutineStart.UNDISPATCHED) { handler(v) } }
}

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        GlobalScope.launch(context, CoroutineStart.UNDISPATCHED) { handler(buttonView, isChecked) }
    }
}
