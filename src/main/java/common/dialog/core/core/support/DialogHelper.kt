package common.dialog.core.core.support

import android.app.Activity
import androidx.appcompat.app.AlertDialog

object DialogHelper {

    /** Shows a confirm dialog built by block; either button closes it after its callback. */
    fun show(activity: Activity, block: DialogDsl.Builder.() -> Unit): AlertDialog {
        val builder = DialogDsl.Builder().apply(block)
        return AlertDialog.Builder(activity)
            .setTitle(builder.title)
            .setMessage(builder.message)
            .setPositiveButton(builder.positiveText) { _, _ -> builder.positiveCallback?.invoke() }
            .setNegativeButton(builder.negativeText) { _, _ -> builder.negativeCallback?.invoke() }
            .show()
    }
}
