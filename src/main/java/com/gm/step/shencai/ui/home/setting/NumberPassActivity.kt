/*
 * Every press of the confirm button reads the digit field, clears it, and then onDigits picks one
 * branch. Setting a password goes through setPassword, which holds the first entry in firstEntry
 * until a matching second entry arrives. Both setting and clearing end in savePassword. That
 * method writes SharedPreUtils and posts the event only after the server answers 200. Unlocking
 * the privacy box hides the keypad and asks the view model for the locked notes, and the observer
 * from startObserve fills the list when they arrive.
 */
package com.gm.step.shencai.ui.home.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.api.RetrofitClient
import com.gm.step.shencai.bean.FromLoginMsg
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.util.StatusBarUtil
import com.gm.step.shencai.vm.NoteViewModel
import com.jljz.ok.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The privacy password, typed as digits. With "isChecked" false a new password is set (typed twice), with
 * "isChecked" true the current one is typed and cleared; the server is told and FromLoginMsg posted (1 refresh,
 * 2 cleared). Otherwise ("isCode") the digits are checked against "pass"; from the privacy box ("formMain" 1) the
 * locked notes are then listed, each opening in the editor.
 */
class NumberPassActivity : BaseVMActivity<NoteViewModel>() {

    /** The first entry of a new password, waiting for the second. */
    private var firstEntry: String? = null

    override fun setLayoutId(): Int = R.layout.activity_number_pass

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_pass_title).text = if (isSetting()) "请设置隐私密码" else "请输入隐私密码"
        findViewById<View>(R.id.tv_pass_sure).setOnClickListener { onDigits() }
    }

    override fun initData() {}

    override fun initVM(): NoteViewModel = getViewModel(clazz = NoteViewModel::class)

    override fun startObserve() {
        mViewModel.allLockNoteList.observe(this) { notes ->
            val list = findViewById<ListView>(R.id.lv_lock_note)
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, notes.map { it.title })
            // The click reads from the notes list captured by this observer call, so each new
            // emission rebinds both the adapter and the listener.
            list.setOnItemClickListener { _, _, position, _ ->
                startActivity(Intent(this, NewNoteActivity::class.java).putExtra("EXTRA_NOTE", notes[position]))
            }
        }
    }

    /**
     * Setting mode needs the extra to be present and false. With no "isChecked" extra at all this
     * returns false, so the digits are checked against the stored password instead.
     */
    private fun isSetting() = intent.hasExtra("isChecked") && !intent.getBooleanExtra("isChecked", false)

    private fun onDigits() {
        val etPass = findViewById<EditText>(R.id.et_pass)
        val digits = etPass.text.toString()
        // The field is cleared before any branch runs, so a wrong entry or a first entry leaves it
        // empty for the next try.
        etPass.setText("")
        if (digits.isEmpty()) return
        when {
            isSetting() -> setPassword(digits)
            // Order matters here: setting mode is tested first, so only unlock and clear requests
            // reach this password comparison.
            digits != SharedPreUtils.getInstance().getParam("pass", "").toString() ->
                ToastUtils.showLong("密码错误，请重新输入")
            // This is reached only with "isChecked" true, because false was already taken by
            // setting mode. The right password clears it by sending an empty password with tag 2.
            intent.hasExtra("isChecked") -> savePassword("", 2)
            intent.getIntExtra("formMain", 0) == 1 -> {
                findViewById<View>(R.id.ll_pass).visibility = View.GONE
                // The placeholder is attached only after unlocking; until then the list has no
                // empty view.
                findViewById<ListView>(R.id.lv_lock_note).emptyView = findViewById(R.id.tv_lock_empty)
                mViewModel.queryAllLock()
            }
            else -> finish()
        }
    }

    private fun setPassword(digits: String) {
        val title = findViewById<TextView>(R.id.tv_pass_title)
        // Typing 1234 stores it and asks again. Typing 1234 a second time saves it with tag 1.
        // Typing 5678 instead drops the first entry and starts over.
        when (firstEntry) {
            null -> {
                firstEntry = digits
                title.text = "请再次输入隐私密码"
            }
            digits -> savePassword(digits, 1)
            else -> {
                firstEntry = null
                title.text = "请设置隐私密码"
                ToastUtils.showLong("两次输入的密码不一致，请重新设置")
            }
        }
    }

    private fun savePassword(password: String, tag: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = RetrofitClient(2).service.setPrivacyPassword(mapOf("password" to password))
                // Only a 200 reply changes the local copy and notifies listeners. Any other code
                // shows the server's message and leaves the screen open for another try.
                if (result.code == 200) {
                    SharedPreUtils.getInstance().setParam("pass", password)
                    EventBus.getDefault().post(FromLoginMsg(tag))
                    finish()
                } else {
                    ToastUtils.showLong(result.message)
                }
            } catch (e: Exception) {
                ToastUtils.showLong(e.toString())
            }
        }
    }
}
