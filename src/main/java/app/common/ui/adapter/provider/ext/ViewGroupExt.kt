package app.common.ui.adapter.provider.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a layout as a child of this parent, without attaching it. */
fun ViewGroup.inflate(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, this, false)
