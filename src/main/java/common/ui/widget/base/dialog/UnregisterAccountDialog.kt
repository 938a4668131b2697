package common.ui.widget.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.gm.step.shencai.R

/**
 * Asks to unregister the account: mode 0 is the first question, mode 1 the second, last one.
 * Agreeing closes the dialog and tells the listener.
 */
class UnregisterAccountDialog(activity: Activity, private val mode: Int) : Dialog(activity) {

    interface OnAgreeListener {
        fun onClickAgree()
    }

    private var onAgreeListener: OnAgreeListener? = null

    fun setOnAgreeListener(listener: OnAgreeListener) {
        onAgreeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unregister_account)
        findViewById<TextView>(R.id.tv_unregister_content).text =
            if (mode == 0) "注销账号后，您在本应用中的数据将无法找回，确定要注销吗？"
            else "注销后无法恢复，请再次确认是否注销账号"
        findViewById<TextView>(R.id.tv_unregister_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_unregister_agree).setOnClickListener {
            dismiss()
            onAgreeListener?.onClickAgree()
        }
    }
}
