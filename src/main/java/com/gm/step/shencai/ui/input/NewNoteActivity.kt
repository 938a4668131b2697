package com.gm.step.shencai.ui.input

import android.Manifest
import android.content.ContentValues
import android.content.ContentUris
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.CalendarContract
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.AudioData
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.util.audio.AudioRecorder
import com.gm.step.shencai.view.RichTextEditor
import com.gm.step.shencai.vm.NoteViewModel
import com.jljz.ok.utils.SPUtils
import com.jljz.ok.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File
import java.util.Date
import java.util.Timer
import java.util.TimeZone

/**
 * Writes a new note or edits one. Extras: "EXTRA_NOTE" (the note to edit), "EXTRA_CATEGORY" (the category of a new
 * note), "calendarTime" (the date of a new note, from the calendar). The bar below the editor opens the skin, font,
 * record and remind panels, the paint screen and a recording popup.
 */
class NewNoteActivity : BaseVMActivity<NoteViewModel>() {

    companion object {
        const val REQ_PAINT = 10246
    }

    lateinit var noteBean: NoteDetailsBean

    /** Whether there are edits that are not saved yet. */
    var isEdit = false
    var currentLock = false
    val isNight = SPUtils.getInstance().getBoolean("isNight", false)

    // The recording popup: its recorder and its clock.
    var audioRecorder: AudioRecorder? = null
    var mHour = 0
    var mMin = 0
    var mSecond = 0
    private var mTimer: Timer? = null
    private var recordTime: TextView? = null

    val startTimehandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            recordTime?.text = msg.obj as String
        }
    }

    /** The function button whose panel is open, or 0. */
    private var openFunc = 0

    private val editor get() = findViewById<RichTextEditor>(R.id.editor)

    override fun setLayoutId(): Int = R.layout.activity_new_note

    override fun initVM(): NoteViewModel = getViewModel<NoteViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        val note = intent.getParcelableExtra<NoteDetailsBean>("EXTRA_NOTE")
        if (note != null) {
            noteBean = note
            editor.title = note.title
            editor.content = note.content ?: emptyList()
            note.wallpaper?.let { Glide.with(this).load(it).centerCrop().into(findViewById(R.id.iv_skin)) }
            findViewById<TextView>(R.id.tv_save).text = "编辑"
        } else {
            val category = intent.getParcelableExtra<NoteCategoryBean>("EXTRA_CATEGORY")
            noteBean = NoteDetailsBean(categoryId = category?.id ?: 0)
            intent.getLongExtra("calendarTime", 0).takeIf { it > 0 }?.let { noteBean.createTime = it }
        }
        currentLock = noteBean.isLock
        findViewById<ImageView>(R.id.iv_lock).setImageResource(
            when {
                currentLock && isNight -> R.drawable.ic_lock_night
                currentLock -> R.drawable.ic_lock_day
                isNight -> R.drawable.ic_unlock_night
                else -> R.drawable.ic_unlock_day
            }
        )
        editor.onChange = { markEdited() }

        findViewById<View>(R.id.tv_back).setOnClickListener(CloseClickListener(this))
        findViewById<View>(R.id.iv_lock).setOnClickListener(LockClickListener(this))
        findViewById<View>(R.id.tv_save).setOnClickListener { saveNote() }
        listOf(
            R.id.tv_func_skin to SkinFragmentFactory(this),
            R.id.tv_func_font to FontFragmentFactory(this),
            R.id.tv_func_record to RecordFragmentFactory(this),
            R.id.tv_func_remind to RemindFragmentFactory(this)
        ).forEach { (button, factory) ->
            findViewById<View>(button).setOnClickListener { if (openFunc == button) hideFunc() else showFunc(button, factory) }
        }
        findViewById<View>(R.id.tv_func_paint).setOnClickListener {
            startActivityForResult(Intent(this, PaintActivity::class.java), REQ_PAINT)
        }
        findViewById<View>(R.id.tv_func_voice).setOnClickListener { showRecordPopup() }
    }

    override fun initData() {
    }

    override fun startObserve() {
        // The DAO does not hand back the id of an inserted note: find it again by its createTime (the newest id among
        // the rows of that time, as ids grow with each insert), so that the next save updates it instead of inserting a second one.
        mViewModel.saveResult.observe(this) {
            if (noteBean.id == 0L) {
                if (noteBean.isLock) mViewModel.queryAllLock()
                else mViewModel.queryMonthCalender(noteBean.createTime, noteBean.createTime)
            }
        }
        val takeId = Observer<List<NoteDetailsBean>> { list ->
            list.filter { it.createTime == noteBean.createTime }.maxByOrNull { it.id }?.let { noteBean.id = it.id }
        }
        mViewModel.monthNoteList.observe(this, takeId)
        mViewModel.allLockNoteList.observe(this, takeId)
    }

    private fun markEdited() {
        isEdit = true
        findViewById<TextView>(R.id.tv_save).text = "保存"
    }

    /** Stores the editor's title and content (and their plain text, for search) and shows "编辑". */
    fun saveNote() {
        noteBean.title = editor.title
        noteBean.content = editor.content
        noteBean.contentText = editor.content.mapNotNull { it.inputStr }.joinToString("\n")
        noteBean.isLock = currentLock
        noteBean.updateTime = System.currentTimeMillis()
        mViewModel.saveNote(noteBean)
        isEdit = false
        findViewById<TextView>(R.id.tv_save).text = "编辑"
    }

    private fun showFunc(button: Int, factory: () -> Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_func, factory()).commitNow()
        findViewById<View>(R.id.fl_func).visibility = View.VISIBLE
        openFunc = button
    }

    /** Closes the open panel. */
    fun hideFunc() {
        supportFragmentManager.findFragmentById(R.id.fl_func)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        findViewById<View>(R.id.fl_func).visibility = View.GONE
        openFunc = 0
    }

    /** Adds a calendar event, with an alert, at date; its id and time are kept on the note. */
    fun addRemind(date: Date) {
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, 1L)
            put(CalendarContract.Events.TITLE, editor.title.ifEmpty { "备忘提醒" })
            put(CalendarContract.Events.DTSTART, date.time)
            put(CalendarContract.Events.DTEND, date.time)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val eventId = ContentUris.parseId(contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)!!)
        contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
        noteBean.remindTime = date.time
        noteBean.remindEventId = eventId
        markEdited()
    }

    /** Deletes the note's calendar event, if it has one. */
    fun deleteRemind() {
        noteBean.remindEventId?.let {
            contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, it), null, null)
        }
        noteBean.remindEventId = null
        noteBean.remindTime = null
    }

    /** Records at once in a popup; closing it stops the recording and puts the sound into the note. */
    private fun showRecordPopup() {
        RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe { granted ->
            if (!granted) {
                ToastUtils.showLong("请在权限设置中打开录音权限")
                return@subscribe
            }
            val view = layoutInflater.inflate(R.layout.popup_record, null)
            recordTime = view.findViewById(R.id.tv_record_time)
            val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val llClose = view.findViewById<LinearLayout>(R.id.ll_close)
            llClose.setOnClickListener(AudioCloseListener(this, llClose, popupWindow))
            popupWindow.setOnDismissListener { insertRecording() }
            popupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            audioRecorder = AudioRecorder.getInstance()
            audioRecorder!!.createDefaultAudio(System.currentTimeMillis().toString())
            audioRecorder!!.startRecord(SilentRecordStreamListener())
            mTimer = Timer().apply { schedule(StartTimerTask(this@NewNoteActivity), 0, 1000) }
        }
    }

    private fun insertRecording() {
        val path = audioRecorder!!.wavPath
        if (path.isEmpty()) return
        val player = MediaPlayer().apply { setDataSource(path); prepare() }
        editor.insertAudio(AudioData(path, player.duration, File(path).nameWithoutExtension))
        player.release()
    }

    /** Advances the popup's clock one second and formats it as HH:mm:ss. */
    fun computeTime(): String {
        mSecond++
        if (mSecond > 59) {
            mMin++
            mSecond = 0
        }
        if (mMin > 59) {
            mHour++
            mMin = 0
        }
        return String.format("%02d:%02d:%02d", mHour, mMin, mSecond)
    }

    fun stopTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_PAINT && resultCode == RESULT_OK) {
            data?.getStringExtra(PaintActivity.RESULT_FILE)?.let { editor.insertImage(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }
}
