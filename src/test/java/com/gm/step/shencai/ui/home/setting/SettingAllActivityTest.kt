package com.gm.step.shencai.ui.home.setting

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.WallMsg
import com.gm.step.shencai.ui.mine.AboutUsActivity
import com.gm.step.shencai.ui.wb.WebActivity
import com.gm.step.shencai.util.AppSizeUtils
import com.gm.step.shencai.util.MmkvUtil
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.waitFor
import com.jljz.ok.utils.SPUtils
import common.ui.widget.base.dialog.UnregisterAccountDialog
import common.ui.widget.base.dialog.VersionUpdateDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.AppServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingAllActivityTest {
    private lateinit var server: AppServer
    private lateinit var activity: SettingAllActivity

    class WallRecorder {
        val msgs = mutableListOf<Int>()

        @Subscribe
        fun on(msg: WallMsg) {
            msgs += msg.msg
        }
    }

    @Before
    fun setUp() {
        server = AppServer().start()
        activity = Robolectric.buildActivity(SettingAllActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun toast() = idle().let { ShadowToast.getTextOfLatestToast()?.toString() }

    @Test
    fun pushSwitchIsStored() {
        assertTrue(activity.findViewById<Switch>(R.id.iv_switch).isChecked)
        click(R.id.iv_switch)
        assertFalse(SharedPreUtils.getInstance().getParam("isPush", true) as Boolean)
    }

    @Test
    fun nightModeFlipsIsNightAndPostsWallMsg() {
        val recorder = WallRecorder()
        EventBus.getDefault().register(recorder)
        val icon = activity.findViewById<ImageView>(R.id.iv_night_model)
        click(R.id.iv_night_model)
        assertTrue(SPUtils.getInstance().getBoolean("isNight", false))
        assertEquals(R.mipmap.switch_on, shadowOf(icon.drawable).createdFromResId)
        click(R.id.iv_night_model)
        assertFalse(SPUtils.getInstance().getBoolean("isNight", true))
        EventBus.getDefault().unregister(recorder)
        assertEquals(listOf(124, 123), recorder.msgs)
    }

    @Test
    fun newerVersionOffersUpdateAndOlderIsLatest() {
        fun config(version: String) = server.setConfig(
            "version_message_info",
            """{"versionId":"$version","versionBody":"修复问题","downloadUrl":"http://127.0.0.1/a.apk","mustUpdate":false}""",
            1
        )
        config("1.0.1")
        click(R.id.cl_version)
        waitFor { ShadowDialog.getLatestDialog() is VersionUpdateDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 v1.0.1", dialog.findViewById<TextView>(R.id.tv_version_title).text)
        dialog.dismiss()
        config("0.9.9")
        click(R.id.cl_version)
        waitFor { ShadowToast.getTextOfLatestToast()?.toString() == "您已是最新版本" }
    }

    @Test
    fun versionsCompareByNumber() {
        assertTrue(AppSizeUtils.isUpdata("1.0.9", "1.0.10"))
        assertFalse(AppSizeUtils.isUpdata("1.0.10", "1.0.9"))
        assertFalse(AppSizeUtils.isUpdata("1.0", "1.0.0"))
        assertTrue(AppSizeUtils.isUpdata("1.0", "1.0.1"))
    }

    @Test
    fun noNetworkSaysSo() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)
        shadowOf(connectivity as ConnectivityManager).setActiveNetworkInfo(null)
        click(R.id.cl_version)
        assertEquals("网络连接失败", toast())
    }

    @Test
    fun unregisterAsksTwiceThenFinishesEveryActivity() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        click(R.id.rl_account_unregist)
        repeat(2) {
            val dialog = ShadowDialog.getLatestDialog() as UnregisterAccountDialog
            dialog.findViewById<View>(R.id.tv_unregister_agree).performClick()
            idle()
        }
        assertEquals(2, ShadowDialog.getShownDialogs().filterIsInstance<UnregisterAccountDialog>().distinct().size)
        assertEquals("已注销，3s后将自动退出应用", toast())
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing && about.isFinishing)
    }

    @Test
    fun agreementsOpenTheWebScreenOnStoredUrls() {
        listOf(
            Triple(R.id.cl_user_agreement, "user_agreement", "用户协议"),
            Triple(R.id.cl_privacy, "privacy_agreement", "隐私政策")
        ).forEach { (id, key, title) ->
            MmkvUtil.set(key, "http://127.0.0.1/$key.html")
            click(id)
            val intent = shadowOf(activity).nextStartedActivity
            val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            assertEquals(title, web.findViewById<TextView>(R.id.tv_web_title).text)
            assertEquals("http://127.0.0.1/$key.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }
}
