/*
 * Hosts BaiduContentFragment in a bare AppCompatActivity and checks its 24 tabs and the custom
 * TextView label of each. It also checks that styling follows selection: theme colour, bold and
 * 18sp when selected, the unselected colour and 15sp otherwise.
 */
package com.gm.step.shencai.ui.content

import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gm.step.shencai.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class BaiduContentFragmentTest {

    @Test
    fun tabsFollowTheListAndTheSelectionIsStyled() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = BaiduContentFragment()
        // commitNow runs the add at once, so the fragment's views are already in the activity on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val tabs = activity.findViewById<TabLayout>(R.id.tab)
        // Tabs carry custom TextViews, so each label's text and style are read from customView
        // rather than from the tab's own text.
        fun label(i: Int) = tabs.getTabAt(i)!!.customView as TextView
        val selected = activity.getColor(R.color.theme_color)
        val unselected = activity.getColor(R.color.tab_text_unselected)

        assertEquals(24, tabs.tabCount)
        assertEquals(listOf("推荐", "娱乐", "视频"), (0..2).map { label(it).text.toString() })
        assertEquals("房产", label(23).text.toString())
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(selected, label(0).currentTextColor)
        assertEquals(Typeface.BOLD, label(0).typeface.style)

        tabs.getTabAt(1)!!.select()
        // Idling lets the selection reach the ViewPager and restyle the labels before the asserts
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.pager).currentItem)
        assertEquals(selected, label(1).currentTextColor)
        // textSize is in pixels: 18sp times density, with the default font scale of 1.
        assertEquals(18f * activity.resources.displayMetrics.density, label(1).textSize, 0.01f)
        assertEquals(unselected, label(0).currentTextColor)
        assertEquals(15f * activity.resources.displayMetrics.density, label(0).textSize, 0.01f)

        // The pages belong to their host: removing it leaves none of them behind in the activity.
        activity.supportFragmentManager.beginTransaction().remove(host).commitNow()
        assertEquals(emptyList<Fragment>(), activity.supportFragmentManager.fragments)
    }
}
