package com.gm.step.shencai.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows setLayoutId() as the content, then runs initView and initData, in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    /** No progress dialog is shown by the screens, so there is none to dismiss. */
    fun dismissProgressDialog() {}
}
