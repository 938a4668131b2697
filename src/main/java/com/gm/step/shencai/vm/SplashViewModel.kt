/*
 * Adds nothing to BaseViewModel; it is a view model type of its own.
 */
package com.gm.step.shencai.vm

import com.gm.step.shencai.vm.base.BaseViewModel

class SplashViewModel : BaseViewModel()
