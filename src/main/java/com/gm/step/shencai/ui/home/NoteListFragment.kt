/*
 * Shows the notes of one category in a RecyclerView and lets the user edit, star, complete, lock
 * or delete them through NoteViewModel. The category comes from the fragment arguments.
 * refreshData picks the query: the category named "待办" gets a done/not-done toggle bar and
 * queryBackLogNoteList filtered by isDone, and any other category gets queryNoteList. Results come
 * back through the LiveData observers in startObserve, which fill the adapter and end the
 * pull-to-refresh. Day or night backgrounds follow the stored "isNight" flag on resume, and
 * WallMsg events 123 (sets isNight false) and 124 (sets it true) delivered by EventBus.
 */
package com.gm.step.shencai.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.bean.WallMsg
import com.gm.step.shencai.ui.base.BaseVMFragment
import com.gm.step.shencai.ui.home.setting.PasswordActivity
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.vm.NoteViewModel
import com.jljz.ok.utils.SPUtils
import com.jljz.ok.utils.ToastUtils
import com.gm.step.shencai.adapter.NoteAdapter
import common.dialog.core.core.support.DialogHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NoteListFragment : BaseVMFragment<NoteViewModel>() {

    /**
     * One adapter instance for the fragment's lifetime, shared by initView, the observers and the
     * click handlers.
     */
    private val adapter: NoteAdapter by lazy { NoteAdapter() }
    /**
     * Container inside the inflated empty view, assigned in initView and repainted together with
     * cl_layout whenever the theme is applied.
     */
    var rl: RelativeLayout? = null
    /**
     * Read from the "isNight" preference in initView and changed by WallMsg events; the tab click
     * handlers use it to pick the other tab's background.
     */
    private var isNight:Boolean = false
    /**
     * Selects which half of the backlog is queried: false means the not-finished tab. The tab
     * clicks flip it, and the theme code also uses it to choose tab backgrounds.
     */
    private var isDone = false

    companion object {
        const val ARG_CATEGORY = "ARG_CATEGORY"
        /**
         * The bean may be null, and then getCategory returns null, refreshData calls
         * queryNoteList(null) and the toggle bar stays hidden.
         */
        fun newInstance(bean: NoteCategoryBean?) = NoteListFragment().apply {
            val bundle = Bundle().apply { putParcelable(ARG_CATEGORY, bean) }
            arguments = bundle
        }
    }

    override fun initData() {
        refreshData()
        //未办完
        requireView().findViewById<TextView>(R.id.tv_no_finish).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231040)
            if(isNight){
                requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231044)
            }else{
                requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231045)
            }
            requireView().findViewById<TextView>(R.id.tv_no_finish).setTextColor(resources.getColor(2131099733))
            requireView().findViewById<TextView>(R.id.tv_finish).setTextColor(resources.getColor(2131099712))
            isDone = false
            refreshData()
        }
        //办完
        requireView().findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            if(isNight){
                requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231041)
            }else{
                requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231042)
            }
            requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231043)
            requireView().findViewById<TextView>(R.id.tv_no_finish).setTextColor(resources.getColor(2131099712))
            requireView().findViewById<TextView>(R.id.tv_finish).setTextColor(resources.getColor(2131099725))
            isDone = true
            refreshData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).鬚竈齇竈矡糴(1.0f)
        // Pull-to-refresh reruns the current query; the observers in startObserve end the refresh
        // animation when data arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { refreshData() }
    }

    private fun refreshData() {
        // The !! below only runs after this ?. chain matched a non-null category. The toggle bar
        // is shown or hidden on every reload to match the branch.
        if (getCategory()?.name == "待办") {
            mViewModel.queryBackLogNoteList(isDone, getCategory()!!.id)
            requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility = View.VISIBLE
        }else{
            mViewModel.queryNoteList(getCategory())
            requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility = View.GONE
        }
    }

    override fun initView() {


        // The subscriber is sticky, so the most recent posted WallMsg is delivered right after
        // registering and applies the theme immediately.
        EventBus.getDefault().register(this)

        isNight = SPUtils.getInstance().getBoolean("isNight",false)

        // Only these six child view ids reach the listener below; a branch whose id is not
        // registered here would never fire.
        adapter.addChildClickViewIds(
            2131296638, 2131297070, 2131297063, 2131297051,
            2131296616, 2131296620
        )
        // Most branches collapse the expanded row with setExpandedPosition(-1). The star branch
        // leaves it open, and the done branch collapses inside doneNoteClick.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                2131297063 -> adapter.setExpandedPosition(-1)

                2131296616 -> starNoteClick(item)
                2131296620 -> doneNoteClick(item)
                2131297051 -> {
                    // Notes whose categoryId is 3 are refused locking with a toast, and the row is
                    // still collapsed.
                    if(item.categoryId!=3L){
                        lockNoteClick(item)
                    }else{
                        ToastUtils.showLong("待办备忘录无法设置隐私")
                    }
                    adapter.setExpandedPosition(-1)
                }
                2131297070 -> {
                    deleteNoteClick(item)
                    adapter.setExpandedPosition(-1)
                }
                2131296638 -> {
                    adapter.setExpandedPosition(-1)
                    // 点击事件
                    requireActivity().startActivity<NewNoteActivity>(
                        "EXTRA_NOTE" to item,
                        "EXTRA_CATEGORY" to getCategory()
                    )
                }
            }
        }
        // Inflated without a parent so the adapter can attach it as its empty view; rl must be set
        // here before any theme code runs.
        val emptyView = LayoutInflater.from(activity).inflate(2131493037, null)
        rl = emptyView.findViewById(R.id.rl)
        adapter.setEmptyView(emptyView)
        requireView().findViewById<RecyclerView>(R.id.rv_note).adapter = adapter
        // Mirrors the visibility logic of refreshData, which is called next anyway.
        if (getCategory()?.name == "待办") {
            requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility = View.GONE
        }
        refreshData()
    }

    /**
     * Both branches rebind all rows, repaint cl_layout and rl, update isNight and, for the backlog
     * category with its bar visible, repaint both tabs by isDone. For example, event 124 with
     * isDone false gives tv_no_finish 2131231040 and tv_finish 2131231044, the same pair a
     * not-finished click sets at night.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onEvent(wallMsg: WallMsg){
        if(wallMsg.msg == 123){
            adapter.notifyDataSetChanged()
            requireView().findViewById<LinearLayout>(R.id.cl_layout).setBackgroundResource(2131230857)
            rl!!.setBackgroundResource(2131230857)
            isNight = false
            if(requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility == View.VISIBLE
                && getCategory() != null && getCategory()?.name == "待办"){
                if (isDone) {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231042)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231043)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231040)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231045)
                }
            }
        }else if(wallMsg.msg == 124){
            adapter.notifyDataSetChanged()
            requireView().findViewById<LinearLayout>(R.id.cl_layout).setBackgroundResource(2131230856)
            rl!!.setBackgroundResource(2131230856)
            isNight = true
            if(requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility == View.VISIBLE
                && getCategory() != null && getCategory()?.name == "待办"){
                if (isDone) {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231041)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231043)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231040)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231044)
                }
            }
        }
    }

    /**
     * Reloads on every resume and repaints from the preference directly rather than from the
     * isNight field. The field itself is left unchanged here, so the next tab click may still use
     * the older value.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        if(!SPUtils.getInstance().getBoolean("isNight",false)){
            requireView().findViewById<LinearLayout>(R.id.cl_layout).setBackgroundResource(2131230857)
            rl!!.setBackgroundResource(2131230857)
            if(requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility == View.VISIBLE
                && getCategory() != null && getCategory()?.name == "待办"){
                if (isDone) {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231042)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231043)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231040)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231045)
                }
            }
        }else{
            requireView().findViewById<LinearLayout>(R.id.cl_layout).setBackgroundResource(2131230856)
            rl!!.setBackgroundResource(2131230856)
            if(requireView().findViewById<LinearLayout>(R.id.ll_backlog).visibility == View.VISIBLE
                && getCategory() != null && getCategory()?.name == "待办"){
                if (isDone) {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231041)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231043)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_no_finish).setBackgroundResource(2131231040)
                    requireView().findViewById<TextView>(R.id.tv_finish).setBackgroundResource(2131231044)
                }
            }
        }
    }

    /**
     * Read from the arguments on each call, so a later setCategory takes effect on the next
     * reload.
     */
    private fun getCategory() = arguments?.getParcelable<NoteCategoryBean>(ARG_CATEGORY)

    /**
     * Replaces the whole arguments bundle. It does not reload by itself; the new category is used
     * at the next refreshData or resume.
     */
    fun setCategory(category: NoteCategoryBean) {
        val bundle = Bundle().apply { putParcelable(ARG_CATEGORY, category) }
        arguments = bundle
    }

    override fun setLayoutResId() = 2131492968

    /**
     * Resolves NoteViewModel through Koin's getViewModel.
     */
    override fun initVM() = getViewModel(clazz = NoteViewModel::class)

    override fun startObserve() {
        mViewModel.noteList.observe(viewLifecycleOwner) {
            // The general list is shown newest first by createTime, while backLogNoteList further
            // down is shown in the order the ViewModel delivers it.
            adapter.setList(it.sortedByDescending { x -> x.createTime })

            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).鷙蠶龘籲龘矡鼕齇()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).鼕蠶鱅爩鬚蠶鬚()
        }
        mViewModel.trashNote.observe(viewLifecycleOwner) {
            // Removes the trashed note's row directly instead of reloading.
            adapter.remove(it)
        }
        mViewModel.starredNote.observe(viewLifecycleOwner) {
            // getItemPosition returns -1 when the note is not in the current list. refreshData
            // then reloads the list anyway, so the single-row update is only immediate feedback.
            val position = adapter.getItemPosition(it)
            if (position != -1) adapter.notifyItemChanged(position)
            refreshData()
        }
        mViewModel.lockedNote.observe(viewLifecycleOwner) {
            val pos = adapter.getItemPosition(it)
            if (pos != -1) adapter.notifyItemChanged(pos)
            refreshData()
        }
        mViewModel.backLogNoteList.observe(viewLifecycleOwner) {
            adapter.setList(it)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).鷙蠶龘籲龘矡鼕齇()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).鼕蠶鱅爩鬚蠶鬚()
        }
    }

    private fun starNoteClick(bean: NoteDetailsBean) {
        mViewModel.starNote(bean)
    }

    private fun doneNoteClick(bean: NoteDetailsBean) {
        // The congratulation toast appears only when a note goes from not done to done; doneNote
        // is called in both directions.
        if (!bean.isDone) {
            ToastUtils.showLong("恭喜你完成了一项待办!")
        }
        mViewModel.doneNote(bean)
        adapter.setExpandedPosition(-1)
    }

    private fun lockNoteClick(bean: NoteDetailsBean) {
        // A non-empty "pass" preference means a privacy password exists. Without one, the note is
        // not locked, and the dialog can open PasswordActivity instead.
        if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getParam("pass", "").toString())) {
            mViewModel.lockNote(bean)
            // Rebinds all rows at once; the lockedNote observer later updates the row and reloads
            // the list.
            adapter.notifyDataSetChanged()
        } else {
            DialogHelper.show(activity!!) {
                message("请先设置您的隐私箱密码，设置成功后浏览上锁备忘录需密码访问")
                negativeText("确认退出")
                positiveText("前往设置")
                positiveCallback {
                    startActivity(Intent(activity!!, PasswordActivity::class.java))
                }
            }
        }
    }

    private fun deleteNoteClick(bean: NoteDetailsBean) {
        // Nothing happens when the fragment has no activity. On confirmation the note goes to
        // recycleNote, and the trashNote observer removes its row.
        activity?.let {
            DialogHelper.show(it) {
                title("确认删除")
                message("是否删除，删除后可在回收站找回")
                positiveText("删除")
                positiveCallback {
                    mViewModel.recycleNote(bean)
                }
            }
        }
    }
}
