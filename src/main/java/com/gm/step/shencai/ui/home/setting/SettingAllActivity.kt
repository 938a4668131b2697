/*
 * Drives a settings screen. initView shows the stored night-mode flag as a switch image. initData
 * binds the push toggle, the navigation rows, a version check, a night-mode toggle and a two-step
 * account-unregister flow. The version check starts a main-dispatcher coroutine that fetches a
 * config entry through a Retrofit service, parses its configValue JSON into UpdateInfoBean and can
 * open a VersionUpdateDialog. The coroutine's Job is kept in launch so onDestroy can cancel it,
 * and the dialogs live in fields shared between click handlers.
 */
package com.gm.step.shencai.ui.home.setting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import com.gm.step.shencai.R
import com.gm.step.shencai.api.RetrofitClient
import com.gm.step.shencai.bean.UpdateInfoBean
import com.gm.step.shencai.bean.UpdateRequest
import com.gm.step.shencai.bean.WallMsg
import com.gm.step.shencai.ui.base.BaseActivity
import com.gm.step.shencai.ui.mine.AboutUsActivity
import com.gm.step.shencai.ui.wb.WebHelper
import com.gm.step.shencai.util.ActivityUtil
import com.gm.step.shencai.util.AppSizeUtils
import com.gm.step.shencai.util.ChannelUtil
import com.gm.step.shencai.util.RxUtils
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.util.StatusBarUtil
import com.gm.step.shencai.util.isInternetAvailable
import com.gm.step.shencai.view.skin.SkinManager
import com.google.gson.Gson
import com.jljz.ok.utils.AppUtils
import com.jljz.ok.utils.SPUtils
import com.jljz.ok.utils.ToastUtils
import com.umeng.analytics.MobclickAgent
import common.ui.widget.base.dialog.UnregisterAccountDialog
import common.ui.widget.base.dialog.VersionUpdateDialog
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class SettingAllActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }


    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtil.setPaddingSmart(this, rl_top)
        // The isNight key and its false default are also used by the night-mode click listener in
        // initData, so both places must agree for the image to match the stored state.
        val isNight = SPUtils.getInstance().getBoolean("isNight", false)
        if (!isNight) {
            iv_night_model.setImageResource(R.mipmap.switch_off)
        } else {
            iv_night_model.setImageResource(R.mipmap.switch_on)
        }

    }

    /**
     * Reassigned to a new dialog each time a check finds an update; it is not reused between
     * checks.
     */
    var versionDialog : VersionUpdateDialog? = null

    override fun initData() {
        // Push defaults to true when nothing has been saved yet, and the listener writes every
        // change back under the same key. The cast expects the stored value to be a Boolean.
        iv_switch.isChecked = SharedPreUtils.getInstance().getParam("isPush", true) as Boolean
        iv_switch.onCheckedChange { _, isChecked ->
            SharedPreUtils.getInstance().setParam("isPush", isChecked)
        }
        RxUtils.doubleClick(cl_version, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingAllActivity,"jcgx")
                // The request carries the app source, the build channel and the config key; the
                // reply's data supplies status and configValue.
                var params = UpdateRequest()
                params.appSource = "scjb"
                params.channelName = ChannelUtil.getChannel(this@SettingAllActivity)
                params.configKey = "version_message_info"
                if (isInternetAvailable()) {
                    // The call runs on Dispatchers.Main, so getUpdate is relied on as a suspend
                    // call that does not block. A new Job overwrites any earlier one in launch, so
                    // onDestroy cancels only the latest check.
                    launch = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val settingService = RetrofitClient(2).service
                            val result = settingService.getUpdate(params)
                            // A null result or data, a non-200 code, an empty configValue, a
                            // status other than 1, or any thrown exception all end in the same
                            // "already latest version" toast.
                            if (result == null || result.data == null) {
                                ToastUtils.showLong("您已是最新版本")
                            } else {
                                var data = result.data

                                if (result.code == 200 && data != null) {
                                    if (TextUtils.isEmpty(data.configValue)) {
                                        ToastUtils.showLong("您已是最新版本")
                                    } else {

                                        // A malformed configValue string makes Gson throw, and the
                                        // catch below turns that into the latest-version toast.
                                        var info = Gson().fromJson(
                                            data.configValue,
                                            UpdateInfoBean::class.java
                                        )


                                        // Only status 1 goes on to the version comparison. If info
                                        // or its versionId is null in this branch, neither a
                                        // dialog nor a toast appears.
                                        if (data.status == 1) {
                                            if (info != null && info.versionId != null) {
                                                var versionId = info.versionId

                                                // isUpdata receives the installed version name and
                                                // the server's versionId, and only a true result
                                                // opens the dialog. If versionBody, downloadUrl or
                                                // mustUpdate is null, the !! throws and the result
                                                // is the latest-version toast from the catch.
                                                if (AppSizeUtils.isUpdata(AppUtils.getAppVersionName(), versionId!!)) {
                                                    versionDialog = VersionUpdateDialog(
                                                        this@SettingAllActivity,
                                                        info.versionId!!,
                                                        info.versionBody!!,
                                                        info.downloadUrl!!,
                                                        info.mustUpdate!!
                                                    )
                                                    versionDialog!!.show()
                                                } else {
                                                    ToastUtils.showLong("您已是最新版本")
                                                }
                                            }
                                        } else {
                                            ToastUtils.showLong("您已是最新版本")
                                        }
                                    }
                                } else {
                                    ToastUtils.showLong("您已是最新版本")
                                }
                            }
                        } catch (e: Exception) {
                            ToastUtils.showLong("您已是最新版本")
                        }
                    }
                } else {
                    // Connectivity is checked before launching, so no coroutine or request starts
                    // while offline.
                    ToastUtils.showLong("网络连接失败")
                }
            }
        })

        RxUtils.doubleClick(rl_about_us, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@SettingAllActivity, AboutUsActivity::class.java))
            }
        })
        RxUtils.doubleClick(cl_pass, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@SettingAllActivity, PasswordActivity::class.java))
            }
        })
        RxUtils.doubleClick(cl_user_agreement, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb1(
                    this@SettingAllActivity,
                    "user_agreement",
                    "用户协议"
                )
            }
        })
        RxUtils.doubleClick(cl_privacy, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb1(
                    this@SettingAllActivity,
                    "privacy_agreement",
                    "隐私政策"
                )
            }
        })
        RxUtils.doubleClick(iv_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        // The handler reads the current flag, then flips the image, the stored flag and the skin
        // together. It posts WallMsg(123) when switching to white and WallMsg(124) when switching
        // to black, so EventBus subscribers can tell the two apart.
        iv_night_model.setOnClickListener {
            if (SPUtils.getInstance().getBoolean("isNight", false)) {
                iv_night_model.setImageResource(R.mipmap.switch_off)
                SPUtils.getInstance().put("isNight", false)

                SkinManager.getInstance().changeSkin("white")
                EventBus.getDefault().post(WallMsg(123))

            } else {
                iv_night_model.setImageResource(R.mipmap.switch_on)
                SPUtils.getInstance().put("isNight", true)

                SkinManager.getInstance().changeSkin("black")
                EventBus.getDefault().post(WallMsg(124))
            }

        }
        RxUtils.doubleClick(rl_account_unregist, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The first dialog (argument 0) is created on the first click and reused
                // afterwards. The agree listener is set again on every click, replacing the
                // previous one, and agreeing opens the second step.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog =
                        UnregisterAccountDialog(
                            this@SettingAllActivity,
                            0
                        )
                }
                unRegistAccountDialog!!.setOnAgreeListener(object :
                    UnregisterAccountDialog.OnAgreeListener {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }

                })
                unRegistAccountDialog!!.show()
            }
        })

    }

    var launch: Job? = null
    var unRegistAccountDialog: UnregisterAccountDialog? = null
    private var unRegistAccountDialogTwo: UnregisterAccountDialog? = null
    /**
     * This is the second confirmation step, using argument 1. It is also created once and then
     * reused, with its listener reset on each call.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo =
                UnregisterAccountDialog(this@SettingAllActivity, 1)

        }
        unRegistAccountDialogTwo!!.setOnAgreeListener(object :
            UnregisterAccountDialog.OnAgreeListener {
            override fun onClickAgree() {
                Toast.makeText(this@SettingAllActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                // Handler() binds to the looper of the calling thread, here the UI thread, and
                // runs mGoUnlockTask after 3000 ms. onDestroy cancels only the coroutine Job, not
                // this posted task.
                Handler().postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * Finishes every activity that ActivityUtil tracks, which closes the app's screens after the
     * unregister confirmation.
     */
    private val mGoUnlockTask = Runnable {
        ActivityUtil.getInstance().finishAllActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending check from showing a toast or dialog for a destroyed
        // activity. The safe call is needed because launch stays null until the first check runs.
        launch?.cancel()
    }
}
