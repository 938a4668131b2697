package com.gm.step.shencai.ui.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/**
 * An activity with a view model: the model is made before the views, and observed after initData.
 * Written in Java because the screens read it both as mViewModel and as getMViewModel().
 */
public abstract class BaseVMActivity<VM extends ViewModel> extends BaseActivity {

    protected VM mViewModel;

    public VM getMViewModel() {
        return mViewModel;
    }

    public abstract VM initVM();

    public abstract void startObserve();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mViewModel = initVM();
        super.onCreate(savedInstanceState);
        startObserve();
    }
}
