/*
 * Fills a dialog builder with the unsaved-changes prompt. The positive button runs saveNote before
 * finish, and the negative button finishes without saving.
 */
package com.gm.step.shencai.ui.input

import common.dialog.core.core.support.DialogDsl

internal class UnsavedNoteDialog(private val activity: NewNoteActivity) : (DialogDsl.Builder) -> Unit {

    override fun invoke(builder: DialogDsl.Builder) {
        builder.message("您还没有保存当前内容，确定要离开吗？")
        builder.positiveText("立即保存")
        builder.positiveCallback {
            activity.saveNote()
            activity.finish()
        }
        builder.negativeCallback {
            activity.finish()
        }
    }
}
