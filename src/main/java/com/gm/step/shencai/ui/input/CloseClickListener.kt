/*
 * Decides what the close button does: it finishes the activity at once when there is nothing to
 * save, and otherwise asks whether to save before leaving.
 */
package com.gm.step.shencai.ui.input

import android.view.View
import android.widget.TextView

import com.gm.step.shencai.R

import common.dialog.core.core.support.DialogHelper

internal class CloseClickListener(private val activity: NewNoteActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val tvSave = activity.findViewById<TextView>(R.id.tv_save)
        // The activity closes without a prompt when the save label reads "编辑" or isEdit is false.
        if (tvSave.text == "编辑" || !activity.isEdit) {
            activity.finish()
        } else {
            DialogHelper.show(activity) {
                message("您还没有保存当前内容，确定要离开吗？")
                positiveText("立即保存")
                positiveCallback {
                    activity.saveNote()
                    activity.finish()
                }
                negativeCallback {
                    activity.finish()
                }
            }
        }
    }
}
