package com.base.lib.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.api.RetrofitClient
import com.gm.step.shencai.bean.FromLoginMsg
import com.jljz.ok.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The secure phone: type "1" sends the entered number to the server, type "2" unbinds it (the server then drops the
 * privacy password too). After the server agrees the dialog closes, tells the listener and posts FromLoginMsg(1) so
 * the password screen reads the server again.
 */
class PhoneDialog(
    activity: Activity,
    private val hint: String,
    private val phone: String,
    private val type: String
) : Dialog(activity) {

    interface OnSureListener {
        fun onSure()
    }

    private var onSureListener: OnSureListener? = null

    fun setOnSureListener(listener: OnSureListener) {
        onSureListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_phone)
        findViewById<TextView>(R.id.tv_phone_hint).text = hint
        val etPhone = findViewById<EditText>(R.id.et_phone)
        etPhone.setText(phone)
        findViewById<TextView>(R.id.tv_phone_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_phone_sure).setOnClickListener {
            val body = mapOf("mobile" to etPhone.text.toString(), "type" to type)
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val result = RetrofitClient(2).service.setSecureMobile(body)
                    if (result.code == 200) {
                        dismiss()
                        onSureListener?.onSure()
                        EventBus.getDefault().post(FromLoginMsg(1))
                    } else {
                        ToastUtils.showLong(result.message)
                    }
                } catch (e: Exception) {
                    ToastUtils.showLong(e.toString())
                }
            }
        }
    }
}
