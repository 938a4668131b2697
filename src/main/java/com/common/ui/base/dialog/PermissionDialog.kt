package com.common.ui.base.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Tells why a permission is asked. Made as PermissionDialog(message, activity) (an empty message says it in general
 * words) or PermissionDialog(activity, type) ("1": the storage permission asked at start).
 */
class PermissionDialog(message: String, activity: Activity) {

    interface OnSureListener {
        fun sure()
    }

    private var onSureListener: OnSureListener? = null

    private val dialog = AlertDialog.Builder(activity)
        .setTitle("权限说明")
        .setMessage(message.ifEmpty { "该功能需要您授予相应权限，请在接下来的请求中允许，或前往设置开启" })
        .setPositiveButton("确定") { _, _ -> onSureListener?.sure() }
        .create()

    constructor(activity: Activity, type: String) :
        this(if (type == "1") "为了保存您的笔记、图片和录音，需要存储权限" else "", activity)

    fun setOnSureListener(listener: OnSureListener) {
        onSureListener = listener
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
