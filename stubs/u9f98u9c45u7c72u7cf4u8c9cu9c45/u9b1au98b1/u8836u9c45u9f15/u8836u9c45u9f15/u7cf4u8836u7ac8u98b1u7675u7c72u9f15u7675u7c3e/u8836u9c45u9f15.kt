// Stand-in for the dialog ProtectActivity shows when a permission is refused: says why it is needed and
// leads to the app's settings page.
package u9f98u9c45u7c72u7cf4u8c9cu9c45.u9b1au98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/** type 1: the storage permission. */
class u8836u9c45u9f15(activity: Activity, type: Int) : AlertDialog(activity) {
    init {
        setTitle("权限未开启")
        setMessage(
            if (type == 1) "存储权限被拒绝，请在设置中开启后再使用相关功能。"
            else "所需权限被拒绝，请在设置中开启后再使用相关功能。"
        )
        setButton(BUTTON_POSITIVE, "去设置") { _, _ ->
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }
}
