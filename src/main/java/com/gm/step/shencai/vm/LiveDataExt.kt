package com.gm.step.shencai.vm

import androidx.lifecycle.MutableLiveData

/** Publishes a result to the observers; the view model calls it on the main thread. */
fun <T> MutableLiveData<T>.鬚颱(value: T) {
    this.value = value
}
