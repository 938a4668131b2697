/*
 * Runs the main screen on NoteViewModel: initView wires the tabs and buttons and opens the chosen
 * tab, initData asks for the categories, and the observer rebuilds the note pager each time the
 * category list arrives. Tab 0 shows the note pager section, while tabs 1 and 2 swap fragments in
 * fl_page that are made on their first visit and afterwards only hidden and shown. categories
 * always starts with null for all notes, so a pager index maps directly to the category a new note
 * receives.
 */
package com.gm.step.shencai.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.ui.content.BaiduContentFragment
import com.gm.step.shencai.ui.home.CalendarActivity
import com.gm.step.shencai.ui.home.NoteListFragment
import com.gm.step.shencai.ui.home.SearchNoteActivity
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.ui.mine.MineFragment
import com.gm.step.shencai.util.StatusBarUtil
import com.gm.step.shencai.vm.NoteViewModel
import com.google.android.material.tabs.TabLayout
import com.jljz.ok.utils.SPUtils
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The main screen: the notes tab (all notes, then one tab per stored category), the content tab and the mine tab.
 * The "index" extra picks the tab it opens on. Each start counts the days in a row the app was used ("loginDay").
 */
class MainActivity : BaseVMActivity<NoteViewModel>() {
    /**
     * Slot 0 stays null because the notes tab is not a fragment here; slots 1 and 2 hold the
     * content and mine pages once they are made.
     */
    private val pages = arrayOfNulls<Fragment>(3)
    /**
     * Starts as just the all-notes entry, so iv_add works before the category list arrives.
     */
    private var categories: List<NoteCategoryBean?> = listOf(null)

    override fun setLayoutId() = R.layout.activity_main

    override fun initVM(): NoteViewModel = getViewModel(clazz = NoteViewModel::class)

    override fun initView(savedInstanceState: Bundle?) {
        countLoginDays()
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_main_top))
        listOf(R.id.tv_tab_note, R.id.tv_tab_content, R.id.tv_tab_mine).forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener { selectTab(index) }
        }
        findViewById<View>(R.id.iv_search).setOnClickListener { startActivity<SearchNoteActivity>() }
        findViewById<View>(R.id.iv_calendar).setOnClickListener { startActivity<CalendarActivity>() }
        findViewById<View>(R.id.iv_add).setOnClickListener {
            // The pager's current page indexes categories, so page 0 passes null and page k passes
            // the k-th stored category.
            startActivity<NewNoteActivity>("EXTRA_CATEGORY" to categories[findViewById<ViewPager>(R.id.vp_note).currentItem])
        }
        selectTab(intent.getIntExtra("index", 0))
    }

    override fun initData() {
        mViewModel.queryCategoryList()
    }

    override fun startObserve() {
        mViewModel.categoryList.observe(this) { list ->
            categories = listOf(null) + list
            val pager = findViewById<ViewPager>(R.id.vp_note)
            // Every note list stays alive: each one is registered on EventBus for the day and night looks.
            pager.offscreenPageLimit = categories.size
            // A new adapter is set on every list update, so the pages and tabs are rebuilt from
            // the new categories.
            pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = categories.size
                override fun getItem(position: Int): Fragment = NoteListFragment.newInstance(categories[position])
                override fun getPageTitle(position: Int) = categories[position]?.name ?: getString(R.string.main_all_notes)
            }
            findViewById<TabLayout>(R.id.tab_category).setupWithViewPager(pager)
        }
    }

    /** A start on the day after "lastLoginDay" adds one to "loginDay", a later one starts it again at 1, the same day keeps it. */
    private fun countLoginDays() {
        val sp = SPUtils.getInstance()
        val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val today = format.format(Date())
        // Example: if lastLoginDay is yesterday and loginDay is 4, it becomes 5, and with no
        // stored loginDay it becomes 2; a value that matches neither today nor yesterday resets it
        // to 1.
        when (sp.getString("lastLoginDay")) {
            today -> return
            format.format(Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time) -> sp.put("loginDay", sp.getInt("loginDay", 1) + 1)
            else -> sp.put("loginDay", 1)
        }
        sp.put("lastLoginDay", today)
    }

    private fun selectTab(index: Int) {
        listOf(R.id.tv_tab_note, R.id.tv_tab_content, R.id.tv_tab_mine).forEachIndexed { i, id ->
            findViewById<TextView>(id).isSelected = i == index
        }
        findViewById<View>(R.id.ll_note).visibility = if (index == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.fl_page).visibility = if (index == 0) View.GONE else View.VISIBLE
        // The notes tab needs no fragment transaction; only its section is made visible.
        if (index == 0) return
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every page made so far before showing the chosen one, so at most one of them is
        // visible.
        pages.forEach { it?.let(transaction::hide) }
        val page = pages[index] ?: (if (index == 1) BaiduContentFragment() else MineFragment()).also {
            pages[index] = it
            transaction.add(R.id.fl_page, it)
        }
        // commitNow runs the transaction at once instead of queuing it.
        transaction.show(page).commitNow()
    }
}
