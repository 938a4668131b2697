/*
 * Checks that each getter, given a BaseViewHolder over the row from createView, returns the very
 * view with the matching id in that row.
 */
package app.ui.list.item.action.provider

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionItemViewProviderTest {
    @Test
    fun rowHandsOutItsFourViews() {
        val provider = ActionItemViewProvider()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val row = provider.createView(parent)
        val holder = BaseViewHolder(row)
        // assertSame compares identity, so a getter that inflated a new view or copied one would
        // fail.
        assertSame(row.findViewById(R.id.title), provider.getTitleView(holder))
        assertSame(row.findViewById(R.id.subtitle), provider.getSubtitleView(holder))
        assertSame(row.findViewById(R.id.icon), provider.getIconView(holder))
        assertSame(row.findViewById(R.id.action), provider.getActionView(holder))
    }
}
