package com.gm.step.shencai.ui.home.setting

import android.content.DialogInterface
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gm.step.shencai.R
import com.gm.step.shencai.api.RetrofitClient
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.vm.NoteViewModel
import com.gm.step.shencai.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import stub.server.AppServer

@RunWith(RobolectricTestRunner::class)
class PasswordActivityTest {
    private lateinit var server: AppServer
    private val controllers = mutableListOf<ActivityController<*>>()
    private val api get() = RetrofitClient(2).service
    private val pass get() = SharedPreUtils.getInstance().getParam("pass", "").toString()

    @Before
    fun setUp() {
        server = AppServer().start()
    }

    @After
    fun tearDown() {
        controllers.forEach { it.destroy() }
        server.stop()
    }

    private fun security() = runBlocking { api.getQuerySecurity().data }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toast(): String? = idle().let { ShadowToast.getTextOfLatestToast()?.toString() }

    private fun password(): PasswordActivity {
        val controller = Robolectric.buildActivity(PasswordActivity::class.java).setup()
        controllers += controller
        return controller.get().also { a -> waitFor { a.findViewById<TextView>(R.id.tv_phone).text.isNotEmpty() } }
    }

    private fun numberPass(intent: Intent): NumberPassActivity =
        Robolectric.buildActivity(NumberPassActivity::class.java, intent).also { controllers += it }.setup().get()

    private fun NumberPassActivity.enter(digits: String) {
        findViewById<EditText>(R.id.et_pass).setText(digits)
        findViewById<TextView>(R.id.tv_pass_sure).performClick()
    }

    private fun PasswordActivity.phone() = findViewById<TextView>(R.id.tv_phone).text.toString()

    private fun save(note: NoteDetailsBean) {
        val vm: NoteViewModel = GlobalContext.get().get()
        vm.saveResult.value = null
        vm.saveNote(note)
        waitFor { vm.saveResult.value == true }
    }

    private fun lockedNotes(): List<NoteDetailsBean> {
        val vm: NoteViewModel = GlobalContext.get().get()
        vm.allLockNoteList.value = null
        vm.queryAllLock()
        waitFor { vm.allLockNoteList.value != null }
        return vm.allLockNoteList.value!!
    }

    @Test
    fun phoneUnsetThenEnteredShowsAfterRefresh() {
        val activity = password()
        assertEquals("未设置", activity.phone())
        assertEquals(null, toast())
        activity.findViewById<View>(R.id.cl_phone).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        dialog.findViewById<TextView>(R.id.tv_phone_sure).performClick()
        waitFor { activity.phone() == "13800000000" }
        assertEquals("13800000000", security()!!.secureMobile)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun privacyOnSetsPinEnteredTwice() {
        runBlocking { api.setSecureMobile(mapOf("mobile" to "13800000000", "type" to "1")) }
        val activity = password()
        activity.findViewById<Switch>(R.id.sw_privacy).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NumberPassActivity::class.java.name, intent.component!!.className)
        val pin = numberPass(intent)
        pin.enter("1234")
        assertEquals("请再次输入隐私密码", pin.findViewById<TextView>(R.id.tv_pass_title).text)
        pin.enter("1234")
        waitFor { pin.isFinishing }
        assertEquals("1234", security()!!.privacyPassword)
        // A saved "pass" is what lets the lists and the editor lock a note.
        assertEquals("1234", pass)
        waitFor { activity.findViewById<Switch>(R.id.sw_privacy).isChecked }
    }

    @Test
    fun pinsThatDifferStartOver() {
        val pin = numberPass(Intent().putExtra("isChecked", false))
        pin.enter("1234")
        pin.enter("4321")
        assertEquals("两次输入的密码不一致，请重新设置", toast())
        assertEquals("请设置隐私密码", pin.findViewById<TextView>(R.id.tv_pass_title).text)
        assertFalse(pin.isFinishing)
    }

    @Test
    fun privacyOffClearsPinAfterTheRightOne() {
        runBlocking { api.setPrivacyPassword(mapOf("password" to "1234")) }
        SharedPreUtils.getInstance().setParam("pass", "1234")
        val pin = numberPass(Intent().putExtra("isChecked", true))
        pin.enter("1111")
        assertEquals("密码错误，请重新输入", toast())
        pin.enter("1234")
        waitFor { pin.isFinishing }
        assertEquals("", security()!!.privacyPassword)
        assertEquals("", pass)
    }

    @Test
    fun privacyBoxRefusesWrongPinAndListsLockedNotesForTheRightOne() {
        save(NoteDetailsBean(title = "secret", isLock = true))
        save(NoteDetailsBean(title = "open"))
        SharedPreUtils.getInstance().setParam("pass", "1234")
        val box = numberPass(Intent().putExtra("isCode", true).putExtra("isHand", false).putExtra("formMain", 1))
        val list = box.findViewById<ListView>(R.id.lv_lock_note)
        box.enter("9999")
        assertEquals("密码错误，请重新输入", toast())
        assertEquals(null, list.adapter)
        box.enter("1234")
        waitFor { list.adapter != null }
        assertEquals(listOf("secret"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        list.performItemClick(null, 0, 0)
        val open = shadowOf(box).nextStartedActivity
        assertEquals(NewNoteActivity::class.java.name, open.component!!.className)
        assertEquals("secret", open.getParcelableExtra<NoteDetailsBean>("EXTRA_NOTE")!!.title)
    }

    @Test
    fun unbindingClearsPhoneAndPinAndUnlocksNotes() {
        runBlocking {
            api.setSecureMobile(mapOf("mobile" to "13800000000", "type" to "1"))
            api.setPrivacyPassword(mapOf("password" to "1234"))
        }
        save(NoteDetailsBean(title = "a", isLock = true))
        save(NoteDetailsBean(title = "b", isLock = true))
        val activity = password()
        activity.findViewById<View>(R.id.cl_unbind).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_phone_sure).performClick()
        waitFor { activity.phone() == "未设置" && lockedNotes().isEmpty() }
        assertEquals("", security()!!.secureMobile)
        assertEquals("", pass)
        assertFalse(activity.findViewById<Switch>(R.id.sw_privacy).isChecked)
    }

    @Test
    fun fingerprintSwitchRefusesWithoutHardwareFingerOrPrivacy() {
        val fingerprints: ShadowFingerprintManager =
            Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager::class.java))
        val activity = password()
        val hand = activity.findViewById<Switch>(R.id.sw_hand)
        fun refusal(): String? {
            hand.performClick()
            return toast().also { assertFalse(hand.isChecked) }
        }
        fingerprints.setIsHardwareDetected(false)
        assertEquals("该设备暂不支持指纹功能", refusal())
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(0)
        assertEquals("请先给此设备添加指纹", refusal())
        fingerprints.setDefaultFingerprints(1)
        assertEquals("请先开启隐私密码，以便指纹验证失败可用隐私密码验证", refusal())
        assertFalse(SharedPreUtils.getInstance().getParam("isHand", false) as Boolean)
    }
}
