/*
 * Binds each search-history keyword string into tv_history_tag of one item_history_tag row; the
 * adapter holds no other state.
 */
package com.app.base.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.step.shencai.R

/** The search history as tags, one keyword each. */
class HistoryTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_history_tag) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_history_tag, item)
    }
}
