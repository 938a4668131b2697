package com.gm.step.shencai.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteDetailsBean
import com.jljz.ok.utils.SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row per note: title, text, creation time and its star/done/lock state, in the day or night look of SPUtils
 * "isNight". Where the caller handles cl_note's clicks (note list, search), a long press on a row shows its action icons
 * (lock, delete, collapse); only one row is expanded at a time. Elsewhere (the calendar) a tap on the row reaches its item click.
 */
class NoteAdapter : BaseQuickAdapter<NoteDetailsBean, BaseViewHolder>(R.layout.item_note) {

    private var expandedPosition = -1

    /** Shows the action icons on the row at [position]; -1 collapses every row. */
    fun setExpandedPosition(position: Int) {
        expandedPosition = position
        notifyDataSetChanged()
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        if (R.id.cl_note !in getChildClickViewIds()) return
        viewHolder.getView<View>(R.id.cl_note).setOnLongClickListener {
            setExpandedPosition(viewHolder.bindingAdapterPosition - headerLayoutCount)
            true
        }
    }

    override fun convert(holder: BaseViewHolder, item: NoteDetailsBean) {
        val isNight = SPUtils.getInstance().getBoolean("isNight", false)
        holder.itemView.setBackgroundColor(color(if (isNight) R.color.note_row_night else R.color.note_row_day))
        holder.setText(R.id.tv_note_title, item.title)
            .setTextColor(R.id.tv_note_title, color(if (isNight) R.color.note_title_night else R.color.note_title_day))
            .setText(R.id.tv_note_content, item.contentText)
            .setTextColor(R.id.tv_note_content, color(if (isNight) R.color.note_text_night else R.color.note_text_day))
            .setText(R.id.tv_note_time, SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(item.createTime)))
            .setImageResource(R.id.iv_star_note, if (item.isStar) R.drawable.ic_star_on else R.drawable.ic_star_off)
            .setImageResource(R.id.iv_done_note, if (item.isDone) R.drawable.ic_done_on else R.drawable.ic_done_off)
            .setImageResource(
                R.id.iv_lock_note,
                when {
                    item.isLock && isNight -> R.drawable.ic_lock_night
                    item.isLock -> R.drawable.ic_lock_day
                    isNight -> R.drawable.ic_unlock_night
                    else -> R.drawable.ic_unlock_day
                }
            )
            .setGone(R.id.ll_note_action, getItemPosition(item) != expandedPosition)
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)
}
