/*
 * Open so that view models such as SplashViewModel can extend it; it adds nothing to ViewModel.
 */
package com.gm.step.shencai.vm.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
