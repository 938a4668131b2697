/*
 * Handles a tap on the lock button for the note being edited. Every tap first switches the save
 * label to "保存" and sets isEdit, so closing will then prompt to save. Locking needs a stored
 * password under the "pass" preference. Without one, a dialog offers to open PasswordActivity
 * instead.
 */
package com.gm.step.shencai.ui.input

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gm.step.shencai.R
import com.gm.step.shencai.ui.home.setting.PasswordActivity
import com.gm.step.shencai.util.SharedPreUtils

import common.dialog.core.core.support.DialogHelper

internal class LockClickListener(private val activity: NewNoteActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val tvSave = activity.findViewById<TextView>(R.id.tv_save)
        tvSave.text = "保存"
        activity.isEdit = true
        // The fallback passed to getParam is an empty string. When the stored value is empty,
        // currentLock and the icon stay as they were and only the dialog appears.
        if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getParam("pass", "").toString())) {
            // Toggle the note's lock state and show the matching icon for day or night mode
            if (!activity.currentLock) {
                // The icon is one of four drawables, chosen by the new lock state and by isNight.
                if (!activity.isNight) {
                    activity.findViewById<ImageView>(R.id.iv_lock)
                        .setImageResource(2131230940)
                } else {
                    activity.findViewById<ImageView>(R.id.iv_lock)
                        .setImageResource(2131230939)
                }
                activity.currentLock = true
            } else {
                if (!activity.isNight) {
                    activity.findViewById<ImageView>(R.id.iv_lock)
                        .setImageResource(2131230944)
                } else {
                    activity.findViewById<ImageView>(R.id.iv_lock)
                        .setImageResource(2131230943)
                }
                activity.currentLock = false
            }
        } else {
            DialogHelper.show(activity) {
                message("请先设置您的隐私箱密码，设置成功后浏览上锁备忘录需密码访问")
                positiveText("前往设置")
                negativeText("确认退出")
                // Only the positive button gets a callback here.
                positiveCallback {
                    activity.startActivity(Intent(activity, PasswordActivity::class.java))
                }
            }
        }
    }
}
