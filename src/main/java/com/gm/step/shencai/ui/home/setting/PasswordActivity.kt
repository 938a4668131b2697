/*
 * Shows the privacy settings screen, with a privacy-password switch, a fingerprint switch and the
 * secure phone. refreshUser loads the security state from the server and syncs the switches, the
 * dialogs and the shared preferences "pass" and "isHand". The needClick and needClickHand flags
 * let a checked-change listener tell a switch flipped by code from a user tap. A flag set to false
 * makes the next change event only reset it to true. Events received through onEvent then refresh,
 * clear or resync that state.
 */
package com.gm.step.shencai.ui.home.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import com.base.lib.common.dialog.PhoneDialog
import com.gm.step.shencai.R
import com.gm.step.shencai.api.RetrofitClient
import com.gm.step.shencai.bean.FromLoginMsg
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.util.RxUtils
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.util.StatusBarUtil
import com.gm.step.shencai.util.isInternetAvailable
import com.gm.step.shencai.vm.NoteViewModel
import com.jljz.ok.utils.ToastUtils
import common.dialog.core.core.support.DialogHelper
import kotlinx.android.synthetic.main.activity_password.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 隐私模式
 */
class PasswordActivity : BaseVMActivity<NoteViewModel>() {

    /**
     * True only when the server returned a non-empty secureMobile; it decides whether the privacy
     * switch, the phone row and unbind act or prompt.
     */
    var isSet = false
    /**
     * Kept so onDestroy can cancel a request still running.
     */
    private var launch: Job? = null
    override fun setLayoutId(): Int = R.layout.activity_password

    /**
     * 刷新用户信息
     */
    private fun refreshUser() {
        if (isInternetAvailable())
            // Runs on the main dispatcher, so the views below are updated directly after the call
            // returns.
            launch = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val result = RetrofitClient(2).getService().getQuerySecurity()
                    dismissProgressDialog()
                    if (result.code == 200) {
                        result.data?.let {
                            if (TextUtils.isEmpty(it.secureMobile)) {
                                isSet = false
                                tv_phone.text = "未设置"
                            } else {
                                isSet = true

                                tv_phone.text = it.secureMobile
                            }
                            // Set to true when the switch already matches the server value,
                            // because setting an unchanged switch fires no event. If the values
                            // differ, it is false, so the event fired by the next line is skipped
                            // and only sets the flag back to true.
                            needClick = sw_privacy.isChecked==!TextUtils.isEmpty(it.privacyPassword)
                            sw_privacy.isChecked = !TextUtils.isEmpty(it.privacyPassword)
                            privacyPassword = it.privacyPassword
                            // Stores the fetched password under "pass", an empty value included.
                            SharedPreUtils.getInstance().setParam("pass", privacyPassword)
                            phone = it.secureMobile

                        } ?: run {
                            isSet = false
                            tv_phone.text = "未设置"
                        }
                    } else {
                        ToastUtils.showLong(result.message)
                    }

                } catch (e: Exception) {
                    dismissProgressDialog()
                    ToastUtils.showLong(e.toString())
                }
                // Runs after both success and failure, so the fingerprint switch always follows
                // the stored "isHand" value; the flag works the same way as needClick above.
                needClickHand = sw_hand.isChecked == (SharedPreUtils.getInstance().getParam("isHand", false) as Boolean)
                sw_hand.isChecked = SharedPreUtils.getInstance().getParam("isHand", false) as Boolean

            }

        else {
            ToastUtils.showLong("网络连接失败")
            dismissProgressDialog()
        }
    }

    var phoneDialog: PhoneDialog? = null
    /**
     * Both flags start true so the first real tap is handled.
     */
    var needClick = true
    var needClickHand = true
    var privacyPassword = ""
    var phone = ""


    @SuppressLint("InlinedApi")
    override fun initData() {
        refreshUser()
        // Assigns the field, while the listeners in initView use their own local lookup.
        mFingerprintManager = getSystemService(FingerprintManager::class.java)

    }


    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("NewApi")
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        iv_back.onClick { finish() }
        // This local value shadows the field and is the one the fingerprint listener reads.
        var mFingerprintManager = getSystemService(FingerprintManager::class.java)
        sw_privacy.onCheckedChange { _, ischeck ->
            if (needClick) {
                if (isSet) {
                    //跳转数字密码页面
                    val intent = Intent(this@PasswordActivity, NumberPassActivity::class.java)
                    // Passes the opposite of the new state; for example, turning the switch off
                    // sends true.
                    intent.putExtra("isChecked", !ischeck)
                    startActivity(intent)
                    // The next change event on this switch is then only treated as resetting the
                    // flag.
                    needClick = false
                } else {
                    // A new dialog is built unless the existing one is showing, so a visible
                    // dialog is reused.
                    if (phoneDialog == null || (phoneDialog != null && phoneDialog?.isShowing == false)) {
                        phoneDialog = PhoneDialog(this@PasswordActivity, "请先设置安全手机，以便忘记隐私密码时可进行重置", "", "1")

                    }
                    phoneDialog?.show()
                    needClick = false
                    // Reverting an on switch fires the listener once more, which takes the else
                    // branch and resets needClick.
                    sw_privacy.isChecked = false
                }
            } else {
                needClick = true
            }
        }
        sw_hand.onCheckedChange { _, ischeck ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (needClickHand) {
                    // Each rejection below turns the switch off and clears the flag so that the
                    // revert event is skipped.
                    if (mFingerprintManager == null) {
                        ToastUtils.showLong("该设备暂不支持指纹功能")
                        sw_hand.isChecked = false
                        needClickHand = false
                    } else {
                        if (!mFingerprintManager!!.isHardwareDetected) {
                            ToastUtils.showLong("该设备暂不支持指纹功能")
                            sw_hand.isChecked = false
                            needClickHand = false

                        } else {
                            if (!mFingerprintManager!!.hasEnrolledFingerprints()) {
                                //设备尚未录入指纹
                                sw_hand.isChecked = false
                                needClickHand = false
                                ToastUtils.showLong("请先给此设备添加指纹")
                            } else {
                                // Fingerprint can only be enabled while the privacy password
                                // switch is on.
                                if (!sw_privacy.isChecked) {
                                    needClickHand = false
                                    sw_hand.isChecked = false
                                    ToastUtils.showLong("请先开启隐私密码，以便指纹验证失败可用隐私密码验证")
                                } else {
                                    // Only this path stores the user's choice, true or false.
                                    SharedPreUtils.getInstance().setParam("isHand", ischeck)

                                }
                            }
                        }

                    }
                }else{
                    needClickHand=true
                }

            }
        }

        cl_phone.onClick {
            //先判断是否已经设置手机号
            if (isSet) {

                // Both branches build the same dialog from the current phone value, which is empty
                // until refreshUser sets it.
                phoneDialog = PhoneDialog(this@PasswordActivity, "安全手机用于忘记隐私密码时可进行重置操作", phone, "1")
                if (!phoneDialog!!.isShowing) phoneDialog!!.show()

            } else {

                phoneDialog = PhoneDialog(this@PasswordActivity, "安全手机用于忘记隐私密码时可进行重置操作", phone, "1")
                if (!phoneDialog!!.isShowing) phoneDialog!!.show()

            }
        }

        // Unbinding needs a secure phone, then a confirmation, and then the mode "2" PhoneDialog.
        RxUtils.doubleClick(cl_unbind, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (isSet) {


                    DialogHelper.show(this@PasswordActivity) {
                        message("解绑后，隐私项内容变为自动公开，确定解绑该账号吗？")
                        positiveText("确定")
                        negativeText("取消")
                        positiveCallback {
                            if (phoneDialog == null || (phoneDialog != null && phoneDialog?.isShowing == false)) {
                                phoneDialog = PhoneDialog(this@PasswordActivity, "安全手机号解绑", phone, "2")
                                // The listener is attached only when a new dialog is made here; a
                                // dialog already showing is reused as it is.
                                phoneDialog!!.setOnSureListener(object : PhoneDialog.OnSureListener {
                                    override fun onSure() {
                                        // Requests all locked notes, which startObserve passes on
                                        // to lockNote, and switches fingerprint off both on screen
                                        // and in the preferences.
                                        mViewModel.queryAllLock()
                                        sw_hand.isChecked = false
                                        SharedPreUtils.getInstance().setParam("isHand", false)

                                    }
                                })
                            }
                            phoneDialog?.show()

                        }
                    }


                } else {

                    ToastUtils.showLong("请先设置安全手机！")
                }
            }

        })


    }

    private var mFingerprintManager: FingerprintManager? = null


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: FromLoginMsg) {
        // Tag 1 reloads from the server, tag 2 clears the password and fingerprint state, and tag
        // 3 resyncs the fingerprint switch from the preferences.
        when (msg.tag) {
            1 -> refreshUser()
            2 -> {
                privacyPassword = ""
                needClick = true
                // When the switch is on, turning it off fires an event that must be skipped; when
                // it is off, no event fires and the flag stays true.
                needClickHand = !sw_hand.isChecked
                sw_hand.isChecked = false
                SharedPreUtils.getInstance().setParam("pass", privacyPassword)
                SharedPreUtils.getInstance().setParam("isHand", false)

            }
            3 -> {
                needClickHand = sw_hand.isChecked == (SharedPreUtils.getInstance().getParam("isHand", false) as Boolean)
                sw_hand.isChecked = SharedPreUtils.getInstance().getParam("isHand", false) as Boolean

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
        // Stops a pending refreshUser so it does not touch views after destruction.
        launch?.cancel()

    }

    override fun initVM(): NoteViewModel = getViewModel(clazz = NoteViewModel::class)

    override fun startObserve() {
        mViewModel.allLockNoteList
            .observe(this, Observer {
                // Each note in the emitted list is passed to lockNote; the list that map returns
                // is not used.
                it.map { mViewModel.lockNote(it) }

            })
    }
}
