/*
 * Shows a checklist of device permissions and settings and lets the user jump to the system screen
 * that grants each one. Each get* method asks a helper about one permission and flips its row
 * between a done state (label "已修复"/"已开启", label selected, row disabled) and an action state
 * (label "去修复"/"去开启", row clickable). onResume re-reads every row, picking checks by the
 * manufacturer string stored in initView. onActivityResult refreshes only the row whose settings
 * screen just returned. Most row clicks open a settings screen and, 500 ms later on the
 * main-thread handler, start UsageDialogActivity; onDestroy drops any launch still pending.
 */
package com.gm.step.shencai.ui.mine

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View

import com.gm.step.shencai.bean.WallMsg
import com.gm.step.shencai.ui.base.BaseActivity
import com.gm.step.shencai.util.AppRomutils
import com.gm.step.shencai.util.LockUtil
import com.gm.step.shencai.util.NotificationsUtils
import com.gm.step.shencai.util.RxUtils
import com.gm.step.shencai.util.StatusBarUtil
import com.jljz.ok.utils.DeviceUtils
import com.jljz.ok.utils.SpanUtils
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.act_protect.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import u9b1au8836u77e1u7cf4.u8836u9c45u9f15.u8c9cu9dd9u7cf4u9f98u8836u9f15u9b1au7c72u7ac8

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9b1au98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u9dd9u9f98_2

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8836u9c45u9f15

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u9b1au9b1au9dd9u8c9cu7c72

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2

class ProtectActivity : BaseActivity() {

    /**
     * Filled by initView and compared by exact, case-sensitive equality in onResume and the click
     * listeners, so a differently spelled manufacturer string falls into the default branches.
     */
    var manufacturer: String? = null
    /**
     * Cached by getStatu and read by getNotification; getStatu must run first (onResume calls it),
     * otherwise both stay false and a click always opens the notification settings.
     */
    private var notificationEnabled: Boolean = false
    private var channelNotificationEnabled: Boolean = false

    // 版本弹窗
    private var versionDialog: u9dd9u9f98_2? = null

    /**
     * Request codes that onActivityResult switches on; each selects the single get* method that
     * re-reads that row.
     */
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    private val REQUEST_CODE_SET_WALLPAPER = 3
    val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4
    private var launch1: u8c9cu9dd9u7cf4u9f98u8836u9f15u9b1au7c72u7ac8<Intent>? = null
    /**
     * Bound to the main looper so the delayed UsageDialogActivity launches run on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Overlay row: granted shows the done state, otherwise the action state.
     */
    private fun getFloat() {
        val hasFxPermission = AppRomutils.checkFloatPermission(this)
        if (hasFxPermission) {
            tv_xfc.text = "已修复"
            pro_xfc.isEnabled = false
            tv_xfc.isSelected = true
        } else {
            tv_xfc.text = "去修复"
            pro_xfc.isEnabled = true
            tv_xfc.isSelected = false
        }

    }

    private fun getMiSp() {
        val hasPermission = AppRomutils.canShowLockView(this)
        if (!hasPermission) {
            tv_sp.text = "去开启"
            pro_sp.isEnabled = true
            tv_sp.isSelected = false
        } else {
            tv_sp.text = "已开启"
            pro_sp.isEnabled = false
            tv_sp.isSelected = true
        }
    }

    /**
     * Background-start check for one manufacturer; it drives tv_ht, and pro_nitifa is both this
     * row's container and its click target.
     */
    private fun getMiStatu() {
        val hasPermission = AppRomutils.canBackgroundStart(this)
        if (!hasPermission) {
            tv_ht.text = "去开启"
            pro_nitifa.isEnabled = true
            tv_ht.isSelected = false
        } else {
            tv_ht.text = "已开启"
            pro_nitifa.isEnabled = false
            tv_ht.isSelected = true
        }
    }

    /**
     * Only opens settings while something is still off: on API 26+ either the app-wide flag or the
     * channel flag, below that only the app-wide flag. API 26+ passes the package under the
     * platform extra key, older versions use the "app_package"/"app_uid" pair. The screen returns
     * with REQUEST_NOTIFA, which re-runs getStatu.
     */
    private fun getNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!notificationEnabled || !channelNotificationEnabled) {
                val localIntent = Intent()
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", this.packageName)
                startActivityForResult(localIntent, REQUEST_NOTIFA)
                // Posted 500 ms later, so UsageDialogActivity starts after the settings activity
                // instead of in the same call.
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val intent: Intent = Intent(this@ProtectActivity, UsageDialogActivity::class.java)
                        startActivity(intent)
                    }
                }, 500)
            }
        } else {
            if (!notificationEnabled) {
                val localIntent = Intent()
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("app_package", this.packageName)
                localIntent.putExtra("app_uid", this.applicationInfo.uid)
                this.startActivityForResult(localIntent, REQUEST_NOTIFA)

                mHandler.postDelayed(object : Runnable {

                    override fun run() {
                        val intent: Intent = Intent(this@ProtectActivity, UsageDialogActivity::class.java)
                        startActivity(intent)
                    }
                }, 500)
            }
        }
    }

    /**
     * On API 26+ the row counts as fixed only when notifications are enabled for the app and the
     * "Notifa" channel is enabled too; for example app on and channel off still shows "去修复".
     */
    private fun getStatu() {
        notificationEnabled = NotificationsUtils.areNotificationsEnabled(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelNotificationEnabled =
                NotificationsUtils.checkNotificationsChannelEnabled(this, "Notifa");
            if (!channelNotificationEnabled || !notificationEnabled) {
                tv_safe_nit.setText("去修复")
                pro_safe_notifa.isEnabled = true
                tv_safe_nit.isSelected = false
            } else {
                tv_safe_nit.text = "已修复"
                pro_safe_notifa.isEnabled = false
                tv_safe_nit.isSelected = true
            }

        } else {
            // Any exception thrown while updating the views is swallowed, leaving the row as it
            // was.
            try {
                if (!notificationEnabled) {
                    tv_safe_nit.setText("去修复")
                    pro_safe_notifa.isEnabled = true
                    tv_safe_nit.isSelected = false
                } else {
                    tv_safe_nit.text = "已修复"
                    pro_safe_notifa.isEnabled = false
                    tv_safe_nit.isSelected = true
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Both LockUtil checks must pass; if either is false the row stays clickable.
     */
    private fun getUsage() {
        val hasPermission =
            LockUtil.isNoOption(this) && LockUtil.isStatAccessPermissionSet(this)
        if (hasPermission) {
            tv_bat_usage.text = "已开启"
            tv_bat_usage.isSelected = true
            pro_usage.isEnabled = false
        } else {
            tv_bat_usage.setText("去开启")
            tv_bat_usage.isSelected = false
            pro_usage.isEnabled = true
        }
    }

    /**
     * Status 1 shows the action state and 0 the done state; any other value leaves the row as it
     * was. The helper is called a second time for the 0 test.
     */
    private fun getVivo() {
        if (AppRomutils.getFloatPermissionStatus(this) == 1) {
            tv_xfc.text = "去修复"
            pro_xfc.isEnabled = true
            tv_xfc.isSelected = false
        } else if (AppRomutils.getFloatPermissionStatus(this) == 0) {
            tv_xfc.text = "已修复"
            pro_xfc.isEnabled = false
            tv_xfc.isSelected = true
        }
    }

    /**
     * Unlike getVivo, only status 1 counts as missing here, so every other value, unknown ones
     * included, shows "已开启".
     */
    private fun getVivoHt() {
        if (AppRomutils.getvivoBgStartActivityPermissionStatus(this) == 1) {
            tv_ht.setText("去开启")
            pro_nitifa.isEnabled = true
            tv_ht.isSelected = false
        } else {
            tv_ht.text = "已开启"
            pro_nitifa.isEnabled = false
            tv_ht.isSelected = true
        }
    }

    /**
     * Lock-screen row for the same manufacturer, using the same rule: only status 1 is treated as
     * not granted.
     */
    private fun getVivoSp() {
        if (AppRomutils.getVivoLockStatus(this) == 1) {
            tv_sp.setText("去开启")
            pro_sp.isEnabled = true
            tv_sp.isSelected = false
        } else {
            tv_sp.text = "已开启"
            pro_sp.isEnabled = false
            tv_sp.isSelected = true
        }
    }

    /**
     * Battery row: enabled when the app is exempt from battery optimizations.
     */
    private fun getWhite() {
        if (!AppRomutils.isIgnoringBatteryOptimizations(this)) {
            tv_bat_whit.setText("去开启")
            pro_battery.isEnabled = true
            tv_bat_whit.isSelected = false
        } else {
            tv_bat_whit.setText("已开启")
            pro_battery.isEnabled = false
            tv_bat_whit.isSelected = true
        }
    }


    /**
     * Storage row, also refreshed from onEvent and after REQUEST_CODE_SET_WALLPAPER results.
     */
    private fun getbz() {
        val bz = AppRomutils.checkBzPermission(this)
        if (bz) {
            tv_bz.setText("已开启")
            pro_bz.isEnabled = false
            tv_bz.isSelected = true
        } else {
            tv_bz.setText("去开启")
            pro_bz.isEnabled = true
            tv_bz.isSelected = false
        }
    }

    /**
     * Wires every row's click handler. It ends with getUsage because onResume never refreshes the
     * usage row; after that, only the usage-access result refreshes it.
     */
    override fun initData() {
        iv_pro_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Requests READ_EXTERNAL_STORAGE through a helper. On denial it builds a dialog from this
        // activity and 1 and shows it. The grant callback is empty, so the row changes only at the
        // next getbz call, for example in onResume.
        pro_bz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2.鬚蠶矡糴().籲蠶鱅矡(
                    u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(Manifest.permission.READ_EXTERNAL_STORAGE),
                    object : u8836u9c45u9f15 {
                        override fun onPermissionDenied(perms: Array<out u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15>) {
                            u9f98u9c45u7c72u7cf4u8c9cu9c45.u9b1au98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15(
                                this@ProtectActivity,
                                1
                            ).show()
                        }

                        override fun onAllPermissionOk(allPerms: Array<out u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15>) {
                        }

                    })
            }

        })

        pro_safe_notifa.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getNotification()
            }

        })

        // For the first manufacturer string a vendor manager screen opens, and models whose name
        // starts with "vivo Y55" return before any guide is scheduled. Every other device goes
        // through requestFloatPermission.
        pro_xfc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this@ProtectActivity)
                    if (Build.MODEL.startsWith("vivo Y55")) {
                        return
                    }
                } else {
                    AppRomutils.requestFloatPermission(this@ProtectActivity)
                }
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val intent: Intent =
                            Intent(this@ProtectActivity, UsageDialogActivity::class.java)
                        startActivity(intent)
                    }
                }, 500)
            }
        })

        // For manufacturers matching neither string, nothing opens except the delayed
        // UsageDialogActivity, though onResume hides this row for them.
        pro_nitifa.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ("Xiaomi" == manufacturer) {
                    AppRomutils.goMiMainager(this@ProtectActivity)
                }
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this@ProtectActivity)
                    if (Build.MODEL.startsWith("vivo Y55")) {
                        return
                    }
                }
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val intent: Intent =
                            Intent(this@ProtectActivity, UsageDialogActivity::class.java)
                        startActivity(intent)
                    }
                }, 500)
            }
        })



        // Same flow as the background-start row: the vendor manager screen, the same model early
        // return, then the delayed guide.
        pro_sp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ("Xiaomi" == manufacturer) {
                    AppRomutils.goMiMainager(this@ProtectActivity)
                }
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this@ProtectActivity)
                    if (Build.MODEL.startsWith("vivo Y55")) {
                        return
                    }
                }
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val intent: Intent =
                            Intent(this@ProtectActivity, UsageDialogActivity::class.java)
                        startActivity(intent)
                    }
                }, 500)
            }
        })
        pro_battery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestIgnoreBatteryOptimizations()
            }
        })

        // Registered through RxUtils.doubleClick instead of setOnClickListener. It opens the
        // usage-access settings with RESULT_ACTION_USAGE_ACCESS_SETTINGS so that getUsage runs
        // when the screen returns.
        RxUtils.doubleClick(pro_usage, object : RxUtils.OnEvent {
            override fun onEventClick() {
                var intent =
                    Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS)
                startActivityForResult(
                    intent,
                    RESULT_ACTION_USAGE_ACCESS_SETTINGS
                )
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val intent: Intent =
                            Intent(this@ProtectActivity, UsageDialogActivity::class.java)
                        startActivity(intent)
                    }
                }, 500)
            }
        })
        getUsage()
    }

    /**
     * Stores the manufacturer for the later checks. It then builds the hint from three spans, with
     * "20%" in red between two pieces coloured from a resource, and pads the top bar for the
     * status bar.
     */
    override fun initView(savedInstanceState: Bundle?) {
        manufacturer = DeviceUtils.getManufacturer()
        SpanUtils.with(tv_xf_hint)
            .append("修复后预计提升").setForegroundColor(resources.getColor(2131099716))
            .append("20%").setForegroundColor(Color.parseColor("#F4422E"))
            .append("不卡慢").setForegroundColor(resources.getColor(2131099716))
            .create()
        StatusBarUtil.setPaddingSmart(this, rl_pro_top)
    }

    /**
     * Exceptions from super or from a refresh are caught and ignored; an unknown request code
     * refreshes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)

            if (requestCode == REQUEST_NOTIFA) {
                getStatu()
            } else if (requestCode == REQUEST_BACKRUN) {
                getWhite()
            } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
                getbz()
            } else if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
                getUsage()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Removes every pending runnable, so no UsageDialogActivity is launched after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on the main thread when EventBus delivers a WallMsg. Only msg 111 is handled: if the
     * permission now passes, the storage row switches to done and one analytics event is logged,
     * otherwise a different event is logged and the row is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: WallMsg) {
        if (wallMsg.msg == 111) {
            if (AppRomutils.checkBzPermission(this)) {
                tv_bz.setText("已开启")
                pro_bz.isEnabled = false
                tv_bz.isSelected = true
                MobclickAgent.onEvent(this@ProtectActivity, "yy")
            } else {
                MobclickAgent.onEvent(this@ProtectActivity, "fh")
            }
        }
    }

    /**
     * The two manufacturers with extra rows show a count of "6" and both rows. The OPPO branch and
     * the default branch are identical: count "4" with both rows hidden. Refreshing follows, and
     * every visible row is re-read on each resume except usage.
     */
    override fun onResume() {
        super.onResume()
        if ("Xiaomi" == manufacturer || "vivo" == manufacturer) {
            tv_num.text = "6"
            pro_sp.visibility = View.VISIBLE
            pro_nitifa.visibility = View.VISIBLE
        } else if ("OPPO" == manufacturer) {
            tv_num.text = "4"
            pro_nitifa.visibility = View.GONE
            pro_sp.visibility = View.GONE
        } else {
            tv_num.text = "4"
            pro_sp.visibility = View.GONE
            pro_nitifa.visibility = View.GONE
        }
        getStatu()
        // The float check is chosen by manufacturer, and the background-start and lock-screen
        // checks run only for the manufacturers that show those rows.
        if ("vivo" == manufacturer) {
            getVivo()
        } else {
            getFloat()
        }
        if ("Xiaomi" == manufacturer) {
            getMiStatu()
            getMiSp()
        }
        if ("vivo" == manufacturer) {
            getVivoHt()
            getVivoSp()
        }

        getWhite()
        getbz()
    }

    /**
     * Asks the system to exempt this package through a "package:" URI. The result returns with
     * REQUEST_BACKRUN and re-runs getWhite. If no activity can handle the intent, the exception is
     * printed and nothing else happens.
     */
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.setData(Uri.parse("package:" + getPackageName()))
            startActivityForResult(intent, REQUEST_BACKRUN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout given as a raw resource integer; the synthetic view properties used throughout come
     * from act_protect, so this value has to inflate that layout.
     */
    override fun setLayoutId(): Int {
        return 2131492911
    }
}
