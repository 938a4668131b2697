package com.gm.step.shencai.ui.mine

import android.os.Bundle
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseActivity

/**
 * The guide shown over a settings screen the protection screen opened: tells the user what to switch on,
 * and closes when they tap the button.
 */
class UsageDialogActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_usage_dialog

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_close).setOnClickListener { finish() }
    }
}
