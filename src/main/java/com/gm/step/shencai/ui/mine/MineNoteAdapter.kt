package com.gm.step.shencai.ui.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteDetailsBean

/** The notes of the collection and the recycle bin; the bin's rows also show restore and delete. */
class MineNoteAdapter(private val recycle: Boolean) :
    BaseQuickAdapter<NoteDetailsBean, BaseViewHolder>(R.layout.item_mine_note) {

    override fun convert(holder: BaseViewHolder, item: NoteDetailsBean) {
        holder.setText(R.id.tv_note_title, item.title)
            .setText(R.id.tv_note_text, item.contentText)
            .setGone(R.id.ll_recycle_actions, !recycle)
    }
}
