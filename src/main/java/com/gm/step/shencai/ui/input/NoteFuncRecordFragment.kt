/*
 * Records a voice note with the shared AudioRecorder, or lets the user pick an existing audio
 * file, and hands either result to the host as an AudioData through onAudioSelectorListener. The
 * start button only asks for RECORD_AUDIO; once it is granted, checkAndRequestPermission switches
 * the layout to the stop panel, names a new recording after the current millis, starts recording
 * and starts the one-second timer. Pause toggles the recorder and the timer, stop ends the take,
 * confirm measures the wav file and emits it, and reset throws the take away. Elapsed time lives
 * in mHour, mMin and mSecond, which computeTime advances on each tick before startTimehandler
 * writes it to tv_time. Stop, reset and confirm return the counters or the display to zero, and
 * stopTimer must run before the next startTimer.
 */
package com.gm.step.shencai.ui.input

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.AudioData
import com.gm.step.shencai.ui.base.BaseFragment
import com.gm.step.shencai.util.PermissionUtil
import com.gm.step.shencai.util.RxUtils
import com.gm.step.shencai.util.audio.AudioRecorder
import com.gm.step.shencai.util.audio.RecordStreamListener
import com.jljz.ok.utils.ToastUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

import java.util.Timer
import java.util.TimerTask

import com.common.ui.base.dialog.PermissionDialog

/**
 *description:笔记-录音页面
 */
class NoteFuncRecordFragment : BaseFragment() {

    //录音
    var audioRecorder: AudioRecorder? = null
    /**
     * Elapsed recording time shown in tv_time; only computeTime advances these, and the stop and
     * reset handlers zero them.
     */
    var mHour = 0
    var mMin = 0
    var mSecond = 0
    /**
     * Non-null only between startTimer and stopTimer, so null means no tick is scheduled.
     */
    var mTimer: Timer? = null
    var mTimerTask: TimerTask? = null
    /**
     * Built on the first showPermissionDialog call and reused after that.
     */
    var permissionsDialog: PermissionDialog? = null
    /**
     * Filled from the recorder's wavPath on confirm; an empty value means no file was produced.
     */
    var audioPath: String = ""

    //录音数据回调
    var onAudioSelectorListener: ((data: AudioData) -> Unit)? = null

    //选择音频
    companion object {

        /**
         * Sent with the chooser launch and matched again in onActivityResult.
         */
        const val REQ_AUDIO = 58363

        /**
         * The arguments bundle is empty; the fragment takes no parameters.
         */
        fun newInstance(): NoteFuncRecordFragment {
            return NoteFuncRecordFragment()
                .apply {
                    arguments = Bundle().apply {

                    }
                }
        }
    }

    /**
     * When the user confirms, type 1 runs the runtime permission request again and any other value
     * opens the app settings page. The listener is set again on every call, so the reused dialog
     * always acts on the latest type.
     */
    private fun showPermissionDialog(type: Int) {
        if (permissionsDialog == null) {
            permissionsDialog = PermissionDialog("", activity!!)
        }
        permissionsDialog!!.setOnSureListener(object : PermissionDialog.OnSureListener {
            override fun sure() {
                if (type == 1) {
                    checkAndRequestPermission()
                } else {
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        permissionsDialog!!.show()
    }

    /**
     * Wires every button. view!! is dereferenced directly, so this must run only after the
     * fragment's view exists.
     */
    override fun initView() {
        //录音
        audioRecorder = AudioRecorder.getInstance()

        //选择音频文件
        view!!.findViewById<TextView>(R.id.tv_import_record).setOnClickListener {
            // The chosen file does not come back here; it arrives in onActivityResult under
            // REQ_AUDIO.
            startActivityForResult(
                u8c9cu9b1au9dd9.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.蠶鱅鼕(
                    requireActivity(),
                    ChooseAudioActivity::class.java,
                    arrayOf<Pair<String, Any?>>()
                ),
                REQ_AUDIO
            )
        }

        // Starting does not record at once: recording begins only in the granted branch of
        // checkAndRequestPermission.
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_start_record),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    checkAndRequestPermission() //权限
                }
            })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_pause),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // The button's own label holds the pause state, "暂停" while recording and "开始"
                    // while paused. Pausing stops the timer but keeps the counters, so resuming
                    // continues from the same elapsed time.
                    if (view!!.findViewById<TextView>(R.id.tv_pause).text == "暂停") {
                        audioRecorder!!.pauseRecord()
                        stopTimer()
                        view!!.findViewById<LinearLayout>(R.id.ll_start_audio).visibility =
                            View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.ll_stop_audio).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_stop_audio).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_sure_audio).visibility =
                            View.GONE
                        view!!.findViewById<TextView>(R.id.tv_reset).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pause).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pause).text = "开始"
                    } else {//开始
                        // Resumes without a stream listener, unlike the first start, which passes
                        // an empty one.
                        audioRecorder!!.startRecord(null)
                        startTimer()
                        view!!.findViewById<LinearLayout>(R.id.ll_start_audio).visibility =
                            View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.ll_stop_audio).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_stop_audio).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_sure_audio).visibility =
                            View.GONE
                        view!!.findViewById<TextView>(R.id.tv_reset).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pause).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pause).text = "暂停"
                    }
                }
            })

        // Pauses first if the recorder is still running, then calls stopRecord only when the
        // status has left NO_READY and READY, that is, once a take exists. The counters are
        // zeroed, but tv_time keeps its last value until confirm or reset.
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_stop_audio),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    stopTimer()
                    if (audioRecorder!!.status == AudioRecorder.Status.STATUS_START) {
                        audioRecorder!!.pauseRecord()
                    }
                    if (audioRecorder!!.status != AudioRecorder.Status.STATUS_NO_READY && audioRecorder!!.status != AudioRecorder.Status.STATUS_READY) {
                        audioRecorder!!.stopRecord()
                    }
                    view!!.findViewById<TextView>(R.id.tv_stop_audio).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_sure_audio).visibility =
                        View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_pause).visibility = View.GONE
                    mHour = 0
                    mMin = 0
                    mSecond = 0
                }
            })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_sure_audio),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // wavPath is read only after canel() has been called on the recorder.
                    audioRecorder!!.canel()
                    //输出文件地址
                    audioPath = audioRecorder!!.wavPath
                    var audioData: AudioData?
                    if (audioPath.isNotEmpty()) {
                        // The name is the text of the last path segment up to its first dot, e.g.
                        // "/data/rec/abc.wav" gives "abc" and "a.b.wav" gives "a".
                        val split = audioPath.split("/")
                        val list = split[split.size - 1].split(".")
                        // The player is prepared synchronously only to read the duration in
                        // milliseconds, then released. Nothing here catches an exception that
                        // setDataSource or prepare raise on an unreadable file.
                        val mediaPlayer = MediaPlayer()
                        mediaPlayer.setDataSource(audioPath)
                        mediaPlayer.prepare()
                        val time = mediaPlayer.duration
                        mediaPlayer.release()
                        audioData = AudioData(audioPath, time, list[0]) //文件路径,文件时长,文件名称
                        onAudioSelectorListener?.invoke(audioData)
                    } else {
                        // With an empty path nothing is emitted, yet the panel below is still
                        // reset to the start state.
                        ToastUtils.showLong("音频合成失败")
                    }
                    view!!.findViewById<RelativeLayout>(R.id.ll_stop_audio).visibility =
                        View.GONE
                    view!!.findViewById<LinearLayout>(R.id.ll_start_audio).visibility =
                        View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_reset).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_pause).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_time).text = "00:00:00"
                }
            })
        // Ends the take with the same pause-then-stop sequence as the stop button, cancels it, and
        // then restores the start panel, the timer and the display.
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_reset),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (audioRecorder!!.status == AudioRecorder.Status.STATUS_START) {
                        audioRecorder!!.pauseRecord()
                    }
                    if (audioRecorder!!.status != AudioRecorder.Status.STATUS_NO_READY && audioRecorder!!.status != AudioRecorder.Status.STATUS_READY) {
                        audioRecorder!!.stopRecord()
                    }
                    audioRecorder!!.canel()
                    view!!.findViewById<LinearLayout>(R.id.ll_start_audio).visibility =
                        View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id.ll_stop_audio).visibility =
                        View.GONE
                    view!!.findViewById<TextView>(R.id.tv_reset).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_pause).visibility = View.GONE
                    stopTimer()
                    mHour = 0
                    mMin = 0
                    mSecond = 0
                    view!!.findViewById<TextView>(R.id.tv_time).text = "00:00:00"
                }
            })
    }

    /**
     * Only a REQ_AUDIO result with RESULT_OK and a non-null intent counts; a missing
     * "RESULT_DATA_AUDIO" extra is ignored. A picked file goes to the same listener as a recorded
     * one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_AUDIO -> if (resultCode == Activity.RESULT_OK && data != null) {
                data.getParcelableExtra<AudioData>("RESULT_DATA_AUDIO")
                    ?.let { onAudioSelectorListener?.invoke(it) }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        //录音权限
        RxPermissions(this)
            .requestEach(*permissions)
            .subscribe(object : Consumer<Permission> {
                // requestEach emits one Permission for each requested permission, so with the
                // single RECORD_AUDIO entry this runs once per request. A denial shows only a
                // toast and leaves the start panel visible.
                override fun accept(permission: Permission?) {
                    if (permission!!.granted) {
                        view!!.findViewById<LinearLayout>(R.id.ll_start_audio).visibility =
                            View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.ll_stop_audio).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_stop_audio).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_sure_audio).visibility =
                            View.GONE
                        view!!.findViewById<TextView>(R.id.tv_reset).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pause).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_pause).text = "暂停"
                        // The output is named from the current time in milliseconds, so takes
                        // started in different milliseconds get different names.
                        audioRecorder!!.createDefaultAudio(System.currentTimeMillis().toString())
                        audioRecorder!!.startRecord(object : RecordStreamListener {
                            override fun recordOfByte(data: ByteArray, begin: Int, end: Int) {
                            }
                        })
                        startTimer()
                    } else {
                        ToastUtils.showLong("请在权限设置中打开录音权限")
                    }
                }
            })
    }

    /**
     * Increments before formatting, so each tick adds one second: from 00:00:59, mSecond becomes
     * 60, rolls to 0 and bumps mMin, giving "00:01:00". Padding checks the digit count, and hours
     * have no cap, so 100 hours print as "100".
     */
    fun computeTime(): String {
        var timer = ""
        mSecond++
        if (mSecond > 59) {
            mMin++
            mSecond = 0
        }
        if (mMin > 59) {
            mHour++
            mMin = 0
        }
        timer = if (mHour.toString().length == 1) {
            "0$mHour"
        } else {
            "$mHour"
        }
        timer += if (mMin.toString().length == 1) {
            ":0$mMin"
        } else {
            ":$mMin"
        }
        timer += if (mSecond.toString().length == 1) {
            ":0$mSecond"
        } else {
            ":$mSecond"
        }
        return timer
    }

    /**
     * The recorder is cancelled and the timer stopped here, so no tick keeps calling
     * requireActivity after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        audioRecorder!!.canel()
        //停止录音计时
        stopTimer()
    }


    override fun setLayoutResId(): Int = R.layout.fragment_note_func_record
    override fun initData() {
    }

    /**
     * Runs on the Timer thread, hops to the UI thread to compute the text, then posts it to
     * startTimehandler. The zero delay makes the first tick fire at once, so the display reads
     * 00:00:01 as soon as recording starts.
     */
    fun startTimer() {
        if (mTimer == null) {
            mTimer = Timer()
        }
        if (mTimerTask == null) {
            mTimerTask = object : TimerTask() {
                override fun run() {
                    requireActivity().runOnUiThread(Runnable {
                        val time: String = computeTime()
                        val msg = Message()
                        msg.obj = time
                        startTimehandler.sendMessage(msg) //像handler传递数据
                    })
                }
            }
        }
        // A cancelled java.util.Timer or an already scheduled TimerTask cannot be scheduled again,
        // which is why stopTimer nulls both fields.
        if (mTimer != null && mTimerTask != null) mTimer!!.schedule(mTimerTask, 0, 1000)
    }

    /**
     * Cancels and drops both objects so the next startTimer creates a fresh pair.
     */
    fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
    }

    /**
     * Spread into requestEach; each entry here yields one emission there.
     */
    val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates it. The view?.
     * lookup turns a late message into a no-op once the view is gone.
     */
    var startTimehandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            view?.findViewById<TextView>(R.id.tv_time)?.text = msg.obj as String//更新界面
        }
    }


    /**
     * Each item is loaded by Glide into iv_cover, fetched by the holder's adapter position rather
     * than from the item argument.
     */
    class SkinAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_skin, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.iv_cover).let { iv ->
                Glide.with(iv)
                    .load(getItem(holder.adapterPosition)).into(iv)
            }
        }
    }
}
