/*
 * Drives a fragment screen with a day/night toggle, a set of entries that open other screens or
 * web pages, a day counter, and a privacy-box entry that checks with the server before opening.
 * initData wires up every click handler, initView fills in the day counter, and onResume re-syncs
 * the toggle icon with the stored "isNight" flag each time the screen returns. The privacy-box
 * entry runs a coroutine whose Job is kept in launch so that onDestroy can cancel it. The theme
 * flag is shared through SPUtils, while the privacy password and the "isHand" flag are kept in
 * SharedPreUtils.
 */
package com.gm.step.shencai.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.api.RetrofitClient
import com.gm.step.shencai.bean.WallMsg
import com.gm.step.shencai.ui.base.BaseFragment
import com.gm.step.shencai.ui.home.setting.NumberPassActivity
import com.gm.step.shencai.ui.home.setting.PasswordActivity
import com.gm.step.shencai.ui.home.setting.SettingAllActivity
import com.gm.step.shencai.ui.wb.WebHelper
import com.gm.step.shencai.util.RxUtils
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.util.isInternetAvailable
import com.gm.step.shencai.view.skin.SkinManager
import com.jljz.ok.utils.SPUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import common.dialog.core.core.support.DialogHelper
import com.jljz.ok.utils.ToastUtils

class MineFragment : BaseFragment() {
    /**
     * Holds only the most recent privacy-box request. Each new click replaces the reference, and
     * onDestroy cancels whatever job it points to at that time.
     */
    var launch: Job? = null

    /**
     * 初始化数据
     */
    override fun initData() {

        // Flips the stored isNight flag, then swaps the icon, switches the SkinManager skin and
        // posts a WallMsg on EventBus for other subscribers. In night mode the icon becomes
        // schema_day and in day mode schema_night, the same mapping onResume uses.
        requireView().findViewById<ImageView>(R.id.iv_schema).setOnClickListener {
            if (SPUtils.getInstance().getBoolean("isNight", false)) {
                requireView().findViewById<ImageView>(R.id.iv_schema).setImageResource(R.drawable.schema_night)
                SPUtils.getInstance().put("isNight", false)
                SkinManager.getInstance().changeSkin("white")
                EventBus.getDefault().post(WallMsg(123))
            } else {
                requireView().findViewById<ImageView>(R.id.iv_schema).setImageResource(R.drawable.schema_day)
                SPUtils.getInstance().put("isNight", true)
                SkinManager.getInstance().changeSkin("black")
                EventBus.getDefault().post(WallMsg(124))
            }

        }

        // Each entry below is registered through RxUtils.doubleClick with an OnEvent callback that
        // starts one activity or web page.
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_collect), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(activity!!, CollectActivity::class.java))
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_recycle), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(requireContext(), NoteRecycleActivity::class.java))
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_remind), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(activity!!, ProtectActivity::class.java))
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_feedback), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(activity!!, FeedbackActivity::class.java))
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(activity!!, SettingAllActivity::class.java))
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_ysx), object : RxUtils.OnEvent {
            override fun onEventClick() {

                // Connectivity is checked before the coroutine starts, so no request is made while
                // offline and the user only sees a toast.
                if (isInternetAvailable()) {
                    // The scope is created here and is not bound to the fragment's lifecycle,
                    // which is why the Job is stored for onDestroy to cancel.
                    launch = CoroutineScope(Dispatchers.Main).launch {
                        // 在协程中执行网络请求
                        try {
                            // 在协程中执行网络请求
                            val service = RetrofitClient(2).service
                            val result = service.getQuerySecurity()
                            // Only code 200 counts as success. Any other code shows the server's
                            // message, and any thrown exception shows its own text in the catch
                            // below.
                            if (result.code == 200) {
                                // 请求成功，处理返回的数据
                                if (result.data != null) {
                                    // Saves the server's password first and then reads it back, so
                                    // the stored value decides the branch. A non-empty value opens
                                    // the passcode screen, and an empty one falls through to the
                                    // set-password dialog.
                                    SharedPreUtils.getInstance().setParam("pass", result.data!!.privacyPassword)
                                    if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getParam("pass", "").toString())) {
                                        val intent = Intent(activity!!, NumberPassActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        intent.putExtra("isCode", true)
                                        // isHand falls back to false when it was never saved.
                                        intent.putExtra("isHand", SharedPreUtils.getInstance().getParam("isHand", false) as Boolean)
                                        intent.putExtra("formMain", 1)
                                        startActivity(intent)
                                    } else {
                                        // Only the positive button has a callback, and that
                                        // callback opens PasswordActivity.
                                        DialogHelper.show(activity!!) {
                                            message("请先设置您的隐私箱密码，设置成功后浏览上锁备忘录需密码访问")
                                            positiveText("前往设置")
                                            negativeText("确认退出")
                                            positiveCallback {
                                                startActivity(Intent(activity!!, PasswordActivity::class.java))
                                            }
                                        }
                                    }
                                } else {
                                    // When the server returns no data, the dialog is shown and the
                                    // local password and isHand flag are both cleared. This keeps
                                    // a previously saved passcode from staying in storage.
                                    DialogHelper.show(activity!!) {
                                        message("请先设置您的隐私箱密码，设置成功后浏览上锁备忘录需密码访问")
                                        positiveText("前往设置")
                                        negativeText("确认退出")
                                        positiveCallback {
                                            startActivity(Intent(activity!!, PasswordActivity::class.java))
                                        }
                                    }
                                    SharedPreUtils.getInstance().setParam("pass", "")
                                    SharedPreUtils.getInstance().setParam("isHand", false)
                                }

                            } else {
                                ToastUtils.showLong(result.message)
                            }
                        } catch (e: Exception) {
                            ToastUtils.showLong(e.toString())
                        }
                    }
                } else {
                    ToastUtils.showLong("网络连接失败")
                }
            }
        })

        // The web entries pass a page key and a title to WebHelper.showWeb1.
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_sdk), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb1(activity, "sdk_list_agreement", "第三方SDK列表")
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_detailed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb1(activity, "detailed_list_agreement", "收集个人信息明示清单")
            }
        })
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        // Falls back to 1 when no loginDay has been stored, so a first run shows a count of 1.
        val day: Int = SPUtils.getInstance().getInt("loginDay", 1)
        requireView().findViewById<TextView>(R.id.tv_login_time).text = "已连续记录${day}天"
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the icon on every resume so it follows the stored flag even if that flag
        // changed while this screen was hidden. isNight false shows schema_night.
        if (!SPUtils.getInstance().getBoolean("isNight", false)) {
            requireView().findViewById<ImageView>(R.id.iv_schema).setImageResource(R.drawable.schema_night)

        } else {
            requireView().findViewById<ImageView>(R.id.iv_schema).setImageResource(R.drawable.schema_day)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending privacy-box coroutine, if there is one, so its callbacks do not run
        // after the fragment is destroyed.
        launch?.cancel()
    }

    override fun setLayoutResId(): Int = R.layout.fragment_mine
}
