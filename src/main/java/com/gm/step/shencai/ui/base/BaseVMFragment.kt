package com.gm.step.shencai.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

/**
 * A fragment with a view model: the model is made before initView, and observed after initData.
 */
abstract class BaseVMFragment<VM : ViewModel> : BaseFragment() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onViewCreated(view, savedInstanceState)
        startObserve()
    }
}
