/*
 * Defines one pager page that holds a context, a numeric type code and a title, all set by
 * newInstance. BaiduContentFragment reads title to label the page's tab. initView calls
 * showSelectedCpuWebPage, which only computes a local id.
 */
package com.gm.step.shencai.ui.content

import android.content.Context

import com.gm.step.shencai.ui.base.BaseFragment

import java.util.UUID

class NewsListFragment : BaseFragment() {

    private val TAG = "NewsListFragment"
    private var fragmentType: Int? = null
    /**
     * The setter is private, so newInstance is the only place in this class that assigns title.
     */
    var title: String? = null
        private set
    private var mContext: Context? = null

    companion object {
        fun newInstance(context: Context?, fragmentType: Int, title: String): NewsListFragment {
            return NewsListFragment().apply {
                mContext = context
                this.fragmentType = fragmentType
                this.title = title

            }
        }
    }

    override fun initView() {
        showSelectedCpuWebPage();
    }

    override fun initData() {

    }

    override fun setLayoutResId(): Int {
        return 2131492965;
    }

    // Builds a 16-character id from a random UUID; the value is not used further
    private fun showSelectedCpuWebPage(){
        val materialBatchId = UUID.randomUUID()
                .toString().replace("-", "").substring(0, 16)
    }

}
