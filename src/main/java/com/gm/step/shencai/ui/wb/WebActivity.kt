/*
 * When the view is built, pads the top bar and sets the header from the "title" extra. Then loads
 * the "url" extra in the WebView.
 */
package com.gm.step.shencai.ui.wb

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseActivity
import com.gm.step.shencai.util.StatusBarUtil

/** A web page under a title: the "title" and "url" extras. */
class WebActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra("title")
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        // loadUrl takes a non-null String, so a missing extra is replaced before the call.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
