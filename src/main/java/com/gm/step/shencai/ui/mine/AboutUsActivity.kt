/*
 * When the view is built, pads the top bar under the status bar and wires the back button to
 * finish. Then fills the version line from AppUtils.
 */
package com.gm.step.shencai.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseActivity
import com.gm.step.shencai.util.StatusBarUtil
import com.jljz.ok.utils.AppUtils

/** The app's name and version. */
class AboutUsActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_about_us

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // With version name 1.2.0 the line reads 版本 v1.2.0.
        findViewById<TextView>(R.id.tv_about_version).text = "版本 v${AppUtils.getAppVersionName()}"
    }
}
