/*
 * Builds a tabbed pager of news-list pages. initView creates twenty-four NewsListFragment
 * instances, each with a numeric type code and a title, hands them to MyAapter, and binds the
 * pager to the TabLayout. Each tab then gets a TextView from loaTabView. The first tab is styled
 * by hand as selected, and a selection listener swaps tabs between the larger bold selected look
 * and the smaller normal look. The fragment list is shared by reference with the adapter, so page
 * order and tab order are the same.
 */
package com.gm.step.shencai.ui.content

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseFragment
import com.gm.step.shencai.util.StatusBarUtil
import com.google.android.material.tabs.TabLayout

class BaiduContentFragment : BaseFragment(){

    /**
     * Holds the pages in tab order; the adapter receives this same list, so its size sets the
     * number of pages and tabs.
     */
    private var fragments: MutableList<NewsListFragment> = arrayListOf()
    private var aapter : MyAapter? = null

    /**
     * Maps each pager position straight to the pre-built fragment at that index in the list.
     */
    class MyAapter(var mContext: Context, fm: FragmentManager, var fragments: List<NewsListFragment>) : FragmentStatePagerAdapter(fm){

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size;
        }


        /**
         * setupWithViewPager reads this to label each tab, so a page's tab text is its fragment's
         * title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return fragments.get(position).title
        }

        /**
         * Builds a tab view in the unselected look: grey, centred, 15sp, default bold face created
         * with NORMAL style.
         */
        fun loaTabView(position: Int, viewGroup: ViewGroup): TextView {
            var view: TextView = TextView(mContext)
            view.gravity = Gravity.CENTER
            view.text = getPageTitle(position)
            view.setTextColor(Color.GRAY)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP,15F)
            view.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));

            return view
        }


    }

    override fun initView() {
        // activity!! throws if the fragment is not attached, so initView must run while the
        // fragment has an activity.
        StatusBarUtil.setPaddingSmart(activity!!,requireView().findViewById(R.id.tab));

        // Each call pairs a numeric type code with its tab title; the order of these calls is the
        // left-to-right tab order.
        fragments.add(NewsListFragment.newInstance(activity!!,1022,"推荐"))
        fragments.add(NewsListFragment.newInstance(activity!!,1001,"娱乐"))
        fragments.add(NewsListFragment.newInstance(activity!!,1057,"视频"))
        fragments.add(NewsListFragment.newInstance(activity!!,1081,"热讯"))
        fragments.add(NewsListFragment.newInstance(activity!!,1043,"健康"))
        fragments.add(NewsListFragment.newInstance(activity!!,1012,"军事"))
        fragments.add(NewsListFragment.newInstance(activity!!,1042,"母婴"))
        fragments.add(NewsListFragment.newInstance(activity!!,1035,"生活"))
        fragments.add(NewsListFragment.newInstance(activity!!,1040,"游戏"))
        fragments.add(NewsListFragment.newInstance(activity!!,1007,"汽车"))
        fragments.add(NewsListFragment.newInstance(activity!!,1006,"财经"))
        fragments.add(NewsListFragment.newInstance(activity!!,1013,"科技"))
        fragments.add(NewsListFragment.newInstance(activity!!,1021,"热点"))
        fragments.add(NewsListFragment.newInstance(activity!!,1068,"图集"))
        fragments.add(NewsListFragment.newInstance(activity!!,1025,"搞笑"))
        fragments.add(NewsListFragment.newInstance(activity!!,1002,"体育"))
        fragments.add(NewsListFragment.newInstance(activity!!,1009,"时尚"))
        fragments.add(NewsListFragment.newInstance(activity!!,1034,"女人"))
        fragments.add(NewsListFragment.newInstance(activity!!,1047,"看点"))
        fragments.add(NewsListFragment.newInstance(activity!!,1055,"动漫"))
        fragments.add(NewsListFragment.newInstance(activity!!,1062,"小品"))
        fragments.add(NewsListFragment.newInstance(activity!!,1036,"文化"))
        fragments.add(NewsListFragment.newInstance(activity!!,1005,"手机"))
        fragments.add(NewsListFragment.newInstance(activity!!,1008,"房产"))

        // childFragmentManager nests the pages under this fragment rather than under the activity.
        aapter = MyAapter(activity!!, childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.pager).adapter = aapter
        // setupWithViewPager creates one tab per adapter page, so it must run after the adapter is
        // set, or the loop below finds no tabs.
        requireView().findViewById<TabLayout>(R.id.tab).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))

        // Replaces each tab's default view with a TextView, which the restyling code below relies
        // on when it checks and casts customView.
        for (pos :Int in  0 until requireView().findViewById<TabLayout>(R.id.tab).tabCount) {
                var tab: TabLayout.Tab? = requireView().findViewById<TabLayout>(R.id.tab).getTabAt(pos)
                tab?.customView = aapter!!.loaTabView(pos,requireView().findViewById<TabLayout>(R.id.tab))
        }

        // The listener is added only afterwards, and the pager starts on page 0, so tab 0 is given
        // the selected look here by hand: 18 units, bold, with the selected color resource.
        var tab: TabLayout.Tab? = requireView().findViewById<TabLayout>(R.id.tab).getTabAt(0)
        if (tab != null) {
            if(tab.customView is TextView){
                (tab.customView as TextView).apply {
                    setTextColor(this@BaiduContentFragment.resources.getColor(2131099698))
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP,18F)
                    setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD))
                }
            }

        }

        requireView().findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // Returns a tab to the unselected look: the unselected color resource, 15 units and
            // NORMAL style; tabs whose customView is not a TextView are left alone.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if(tab.customView is TextView){
                        (tab.customView as TextView).apply {
                            setTextColor(this@BaiduContentFragment.resources.getColor(2131099809))
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F)
                            setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL))
                        }
                    }
                }
            }

            // Applies the same selected look that tab 0 received above, so whichever tab is
            // selected is larger and bold.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if(tab.customView is TextView){
                        (tab.customView as TextView).apply {
                            setTextColor(this@BaiduContentFragment.resources.getColor(2131099698))
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP,18F)
                            setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD))
                        }
                    }


                }


            }
        })


    }

    override fun initData() {

    }

    /**
     * initView looks up R.id.tab and R.id.pager with requireView, so the layout behind this id
     * must contain both views.
     */
    override fun setLayoutResId(): Int {
        return 2131492961;
    }

}
