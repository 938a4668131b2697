/*
 * Trims the text and refuses an empty one with a toast. Otherwise it sends the text as a "content"
 * field in a coroutine on the main dispatcher. A 200 code thanks the user and finishes, another
 * code shows the server's message, and any exception shows a network error.
 */
package com.gm.step.shencai.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.api.RetrofitClient
import com.gm.step.shencai.ui.base.BaseActivity
import com.jljz.ok.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Sends what the user writes to the server, then closes. */
class FeedbackActivity : BaseActivity() {
    /**
     * Holds the job of the latest send; it is cancelled in onDestroy so that a late reply does not
     * toast or finish a closed screen.
     */
    private var launch: Job? = null

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).setText(R.string.mine_feedback)
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showLong("请输入反馈内容")
                return@setOnClickListener
            }
            // Each tap starts a new job and overwrites this field.
            launch = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val result = RetrofitClient(2).service.feedback(mapOf("content" to text))
                    if (result.code == 200) {
                        ToastUtils.showLong("感谢您的反馈")
                        finish()
                    } else {
                        ToastUtils.showLong(result.message)
                    }
                } catch (e: Exception) {
                    ToastUtils.showLong("网络连接失败")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a job that has already finished does nothing, and null means nothing was
        // sent.
        launch?.cancel()
    }
}
