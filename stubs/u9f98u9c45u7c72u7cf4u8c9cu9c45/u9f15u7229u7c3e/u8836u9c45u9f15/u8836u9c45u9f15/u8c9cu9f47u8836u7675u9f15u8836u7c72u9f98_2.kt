// Stand-in for the permission library ProtectActivity calls: asks Android for runtime permissions in the top activity.
package u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.jljz.ok.utils.Utils
import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8836u9c45u9f15 as Callback
import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15 as Permission
import java.util.concurrent.atomic.AtomicInteger

class u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2 private constructor() {

    /**
     * Asks the user for the permissions not granted yet, then calls back once: all granted, or the refused ones.
     * Without an activity to ask in, the missing ones count as refused.
     */
    fun 籲蠶鱅矡(perms: Array<Permission>, callback: Callback) {
        val missing = perms.filter {
            ContextCompat.checkSelfPermission(Utils.getApp(), it.name) != PackageManager.PERMISSION_GRANTED
        }
        val activity = Utils.getTopActivity() as? ComponentActivity
        when {
            missing.isEmpty() -> callback.onAllPermissionOk(perms)
            activity == null -> callback.onPermissionDenied(missing.toTypedArray())
            else -> {
                var launcher: ActivityResultLauncher<Array<String>>? = null
                launcher = activity.activityResultRegistry.register(
                    "permissions#" + keys.incrementAndGet(), ActivityResultContracts.RequestMultiplePermissions()
                ) { result ->
                    launcher?.unregister()
                    val refused = missing.filter { result[it.name] != true }
                    if (refused.isEmpty()) callback.onAllPermissionOk(perms)
                    else callback.onPermissionDenied(refused.toTypedArray())
                }
                launcher.launch(missing.map { it.name }.toTypedArray())
            }
        }
    }

    companion object {
        private val instance = u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2()
        private val keys = AtomicInteger()

        @JvmStatic
        fun 鬚蠶矡糴() = instance
    }
}
