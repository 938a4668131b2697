/*
 * Supplies the action row layout and returns its title, subtitle, icon and action child views,
 * each found by id through the row's holder.
 */
package app.ui.list.item.action.provider

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9b1au98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8836u9c45u9f15.ItemViewProvider
import app.common.ui.adapter.provider.ext.inflate

class ActionItemViewProvider : ItemViewProvider() {

    /**
     * The four getters below look up ids from this layout, so renaming an id there means updating
     * them too.
     */
    override fun createView(parent: ViewGroup): View {
        return parent.inflate(R.layout.action_item)
    }

    override fun getTitleView(holder: BaseViewHolder): View = holder.getView(R.id.title)

    override fun getSubtitleView(holder: BaseViewHolder): View = holder.getView(R.id.subtitle)

    override fun getIconView(holder: BaseViewHolder): View = holder.getView(R.id.icon)

    override fun getActionView(holder: BaseViewHolder): View = holder.getView(R.id.action)
}
