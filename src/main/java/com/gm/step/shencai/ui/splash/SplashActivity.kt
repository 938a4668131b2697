/*
 * Shows the splash screen: it applies the saved day or night skin and waits for the privacy
 * agreement, then hands off to MainActivity after a delay. Once the agreement is accepted, whether
 * earlier or in the dialog, checkAndRequestPermission stores the device id and calls next. next
 * posts mGoMainTask on mHandler, and that task runs goMain and toHome, which start MainActivity
 * and finish this screen. The flags isGetLASwitch and isLoaSplash let next and getAllConfigFinish
 * cut the wait from five seconds to two, whichever of them runs second. createShortcut can
 * separately register up to four dynamic launcher shortcuts, and it does this only once per
 * install.
 */
package com.gm.step.shencai.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.common.ui.base.dialog.PermissionDialog
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.MainActivity
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.util.MmkvUtil
import com.gm.step.shencai.view.skin.SkinManager
import com.gm.step.shencai.vm.SplashViewModel
import com.jljz.ok.utils.DeviceUtils
import com.jljz.ok.utils.LogUtils
import com.jljz.ok.utils.SPUtils
import com.umeng.analytics.MobclickAgent
import app.privacy.agreement.PrivacyAgreementStore
import common.core.app.config.theme.ThemeHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivity : BaseVMActivity<SplashViewModel>() {
    private var premissDia: PermissionDialog? = null
    private val mHandler = Handler()
    /**
     * A single shared Runnable instance, so removeCallbacks(mGoMainTask) can cancel a pending
     * launch before it is posted again with a new delay.
     */
    private val mGoMainTask = Runnable {
        LogUtils.eTag("splash", "goMain")
        goMain()
    }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set to true once the configuration has finished. It is compared with "== true", so null
     * counts the same as false.
     */
    private var isGetLASwitch: Boolean? = false
    /**
     * Set by next when it ran before the configuration finished. getAllConfigFinish reads it to
     * know that a five second launch is pending and should be shortened.
     */
    private var isLoaSplash = false
    override fun initVM(): SplashViewModel {
        return getViewModel(clazz = SplashViewModel::class)
    }

    override fun setLayoutId(): Int {
        return 2131492914
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // The id is lowercased and saved under "reqimei" before next runs, so it is already stored
        // when the main screen opens.
        var imei = DeviceUtils.getUniqueDeviceId()

        //给用户设置默认imei
        imei = imei.toLowerCase()
        SPUtils.getInstance().put("reqimei", imei)

        getAllConfig1()
        next()
    }

    /**
     * 申请权限
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        // The explanation dialog appears only on the first request. The MMKV flag is set at once,
        // so later calls skip it even if the dialog never showed. The 500 ms delay lets the
        // activity finish laying out first.
        if (!MmkvUtil.getBoolean("permissdialog_isShow1")) {
            premissDia = PermissionDialog(this, "1")
            Handler(Looper.getMainLooper()).postDelayed({ premissDia?.show() }, 500)
            MmkvUtil.set("permissdialog_isShow1", true)
        }

        val rxPermissions = RxPermissions(this)
        // requestEach emits one result per permission, so next runs once for each of the two
        // storage permissions, whether the permission was granted or denied.
        rxPermissions.requestEach(*storagePermissions)
                .subscribe { permission ->
                    premissDia?.dismiss()
                    if (permission.granted) {
                        next()
                    } else {
                        next()
                    }
                }
    }

    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val phonePermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )


    override fun initData() {}

    private fun createIntent(intentString: String): Intent {
        val intent = Intent(this, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        // NEW_TASK is needed because a shortcut starts this intent from the launcher. CLEAR_TOP
        // reuses an existing MainActivity, and the "intent" extra tells it which shortcut was
        // chosen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("intent", intentString)
        return intent
    }

    private fun createShortcut() {
        // The ShortcutManager API exists only from API 25 (N_MR1). On older devices nothing is
        // created and the flag stays unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                // The SharedPreferences flag keeps this to one run per install. Any exception is
                // only printed, and the flag is then left false, so the next call tries again.
                if (!SPUtils.getInstance().getBoolean("isShortcutCreated", false)) {
                    val shortcutManager: ShortcutManager? = getSystemService(ShortcutManager::class.java)

                    // 创建快捷方式列表
                    val shortcuts = mutableListOf<ShortcutInfo>()
                    // 创建快捷方式Info
                    createShortcutInfo(
                            resources.getString(R.string.clear),
                            resources.getString(R.string.clear),
                            0,
                            2131230904,
                            "clear"
                    )?.let {
                        shortcuts.add(it)
                    }

                    createShortcutInfo(
                            resources.getString(R.string.bdcs),
                            resources.getString(R.string.bdcs),
                            1,
                            2131230903,
                            "antivirus"
                    )?.let {
                        shortcuts.add(it)
                    }

                    createShortcutInfo(
                            resources.getString(R.string.cqsd),
                            resources.getString(R.string.cqsd),
                            2,
                            2131230902,
                            "charge"
                    )?.let {
                        shortcuts.add(it)
                    }
                    createShortcutInfo(
                            resources.getString(R.string.sjjs),
                            resources.getString(R.string.sjjs),
                            3,
                            2131230905,
                            "speed"
                    )?.let {
                        shortcuts.add(it)
                    }

                    // 设置动态快捷方式
                    shortcutManager?.dynamicShortcuts = shortcuts
                    // This is written only after dynamicShortcuts was assigned without throwing.
                    SPUtils.getInstance().put("isShortcutCreated", true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 创建快捷方式Info
    private fun createShortcutInfo(name: String, shortLabel: String, rank: Int, iconRes: Int, intentString: String): ShortcutInfo? {
        // The result stays null below API 25, and callers skip null results. The name is used as
        // both the shortcut id and its label source.
        var shortcutInfo: ShortcutInfo? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val intent = createIntent(intentString)
            shortcutInfo = ShortcutInfo.Builder(this, name)
                    .setShortLabel(shortLabel)
                    .setLongLabel(shortLabel)
                    .setRank(rank) // 设置快捷方式的排序权重
                    .setIcon(Icon.createWithResource(this, iconRes))
                    .setIntent(intent)
                    .build()
        }
        return shortcutInfo
    }

    private fun getAgreementList() {
        // The agreement addresses are written to MMKV on every launch, before the agreement dialog
        // that may read them.
        MmkvUtil.set(
                "privacy_agreement",
                "https://h5.protocol.example/protocol-config/scjb/ee4cf4d341574edbb17c771ec3f2bb9c.html"
        )
        MmkvUtil.set(
                "user_agreement",
                "https://h5.protocol.example/protocol-config/scjb/75123cf1a05c452d9949047641d7a2c1.html"
        )

    }

    override fun startObserve() {
        mViewModel
    }

    fun getAllConfig() {}
    fun getAllConfig1() {}

    /**
     * 获取所有配置回来
     */
    private fun getAllConfigFinish() {
        // If next already ran (isLoaSplash), its five second launch is replaced by one two seconds
        // from now. For example, next at t=0 and this call at t=1 gives a launch at t=3.
        isGetLASwitch = true
        if (isLoaSplash == true) {
            mHandler.removeCallbacks(mGoMainTask)
            mHandler.postDelayed(mGoMainTask, 2000)
        }
    }

    private fun loadSplash() {
        // Removing the task first means only one launch stays pending.
        mHandler.removeCallbacks(mGoMainTask)
        mHandler.postDelayed(mGoMainTask, 2000)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The theme is applied before the agreement dialog is built, so the dialog uses the chosen
        // theme.
        setTheme(ThemeHelper.getThemeId())
        SkinManager.getInstance().register(this)
        // This runs before anything is scheduled. When the launcher brings an existing task to the
        // front, the splash closes and does not start MainActivity a second time.
        finishIfBroughtToFront()
        getAgreementList()

        if (PrivacyAgreementStore.getAgreementStatus()) {
            checkAndRequestPermission()
        } else {
            AgreementDialog.showAgreementDialog(this,
                    object : AgreementDialog.AgreementCallBack {
                        override fun onAgree() {
                            // The status is saved before continuing, so on the next launch the
                            // first branch is taken and the dialog is skipped.
                            PrivacyAgreementStore.setAgreementStatus(true)
                            checkAndRequestPermission()
                            initUM()
                        }

                        override fun onDelay() {
                            // Declining only closes the splash. No permission, timer or navigation
                            // work has started yet.
                            finish()
                        }
                    })
        }
        // The analytics event is sent on every launch, whether or not the agreement was already
        // accepted.
        MobclickAgent.onEvent(this, "splash")
    }

    fun finishIfBroughtToFront() {
        // 页面被带到前台时直接结束
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            handler.removeCallbacks(mGoMainTask)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private var index = 0
    fun next() {
        premissDia?.dismiss()
        setReportAndBj()
        // The incoming "index" extra, 0 by default, is kept so toHome can pass it on to
        // MainActivity.
        index = intent.getIntExtra("index", 0)

        // This fallback launches MainActivity after five seconds if the configuration never
        // reports back.
        mHandler.postDelayed(mGoMainTask, 5000)
        // If the configuration already finished, the fallback is replaced by a two second launch.
        // Otherwise isLoaSplash marks the wait for getAllConfigFinish to shorten.
        if (isGetLASwitch == true) {
            isLoaSplash = false
            mHandler.removeCallbacks(mGoMainTask)
            mHandler.postDelayed(mGoMainTask, 2000)
        } else {
            isLoaSplash = true
        }


    }

    private var isGoMain = false

    fun goMain() {
        toHome()
    }


    private fun initUM() {}
    private fun setReportAndBj() {}

    private fun loaSplash() {}

    fun toHome() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        intent.putExtra("type", 1)
        // CLEAR_TOP reuses an existing MainActivity instead of stacking a new one, and finish()
        // removes the splash so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    @SuppressLint("LogNotTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The skin depends only on the stored "isNight" flag: "black" when it is true, and "white"
        // when it is unset or false.
        val isNight: Boolean = SPUtils.getInstance().getBoolean("isNight", false)
        if (isNight) {
            SkinManager.getInstance().changeSkin("black")
        } else {
            SkinManager.getInstance().changeSkin("white")
        }
    }

    private val TAG = "Splash"

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both handlers keeps a pending mGoMainTask from starting MainActivity after the
        // splash has been destroyed.
        handler.removeCallbacksAndMessages(null) // 取消所有的 Runnable
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }
}
