package u9f98u9c45u7c72u7cf4u8c9cu9c45.u9b1au98b1.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8836u9c45u9f15

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Makes a list row and hands out its title, subtitle, icon and action views.
 */
abstract class ItemViewProvider {
    abstract fun createView(parent: ViewGroup): View

    abstract fun getTitleView(holder: BaseViewHolder): View

    abstract fun getSubtitleView(holder: BaseViewHolder): View

    abstract fun getIconView(holder: BaseViewHolder): View

    abstract fun getActionView(holder: BaseViewHolder): View
}
