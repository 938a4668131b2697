// Stand-in for the intent builder NoteFuncRecordFragment calls (outside code no registry serves): an Intent that
// starts the class, with the pairs as its extras.
package u8c9cu9b1au9dd9.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.bundleOf

object u8836u9c45u9f15 {
    @JvmStatic
    fun 蠶鱅鼕(context: Context, clazz: Class<out Any>, params: Array<Pair<String, Any?>>): Intent =
        Intent(context, clazz).putExtras(bundleOf(*params))
}
