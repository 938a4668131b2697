// Stand-in for a dialog type of the dialog library ProtectActivity uses; ProtectActivity only keeps a field of it.
package u9f98u9c45u7c72u7cf4u8c9cu9c45.u9b1au98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e

import android.app.Dialog
import android.content.Context

class u9dd9u9f98_2(context: Context) : Dialog(context)
