/*
 * Builds four android.resource addresses from the app's package name and the drawable names, and
 * shows them through the skin adapter nested in NoteFuncRecordFragment. The tapped address is
 * passed to onSkinSelectorListener, and while that listener is null taps do nothing.
 */
package com.gm.step.shencai.ui.input

import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseFragment

/**
 * The skin panel: a grid of wallpapers; the tapped one's address goes to onSkinSelectorListener.
 */
class NoteFuncSkinFragment : BaseFragment() {

    var onSkinSelectorListener: ((String) -> Unit)? = null

    companion object {
        fun newInstance(): NoteFuncSkinFragment = NoteFuncSkinFragment()
    }

    override fun setLayoutResId(): Int = R.layout.fragment_note_func_skin

    override fun initView() {
        val skins = listOf("skin_1", "skin_2", "skin_3", "skin_4")
            .map { "android.resource://${requireContext().packageName}/drawable/$it" }
        val adapter = NoteFuncRecordFragment.SkinAdapter(skins.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            onSkinSelectorListener?.invoke(adapter.getItem(position))
        }
        requireView().findViewById<RecyclerView>(R.id.rv_skin).adapter = adapter
    }

    override fun initData() {
    }
}
