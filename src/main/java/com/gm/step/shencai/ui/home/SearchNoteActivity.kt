/*
 * Searches notes by keyword and keeps a comma-separated, newest-first search history under the
 * "search_history" key in MmkvUtil. initView builds the history tag list, the result list and the
 * text watcher. initData then loads the stored history, so initView must run first because
 * getSearchHistory uses historyTagAdapter. Every typed search goes through toSearch, which updates
 * the history and asks NoteViewModel for matches; results arrive through searchNoteList in
 * startObserve. Row actions call the view model, and their starredNote, trashNote and lockedNote
 * results either re-run the search or patch the adapter in place.
 */
package com.gm.step.shencai.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.util.MmkvUtil
import com.gm.step.shencai.util.RxUtils
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.util.StatusBarUtil
import com.gm.step.shencai.view.FlowBoxLayoutMaxLines
import com.gm.step.shencai.vm.NoteViewModel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jljz.ok.utils.ToastUtils
import com.gm.step.shencai.ui.home.setting.PasswordActivity
import kotlinx.android.synthetic.main.activity_search_note.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.app.base.common.adapter.HistoryTagAdapter
import com.gm.step.shencai.adapter.NoteAdapter
import common.dialog.core.core.support.DialogHelper
import com.app.base.common.util.KeyboardUtil

/**
 * 搜索备忘录页面
 */

class SearchNoteActivity : BaseVMActivity<NoteViewModel>() {
    /**
     * Created in initView; every later use force-unwraps it, so it must not be touched before
     * initView.
     */
    var noteAdapter: NoteAdapter? = null
    var noteDetails: MutableList<NoteDetailsBean> = mutableListOf()
    /**
     * Last keyword sent to querySearchKeyNoteList, set by toSearch or a history tag click; the
     * starredNote observer repeats the query with it.
     */
    var searchName: String? = null
    var historyTagAdapter: HistoryTagAdapter? = null
    /**
     * Parsed from the stored history string, newest first; toSearch reads it to skip keywords
     * already saved.
     */
    var keyWordHistoryList: MutableList<String>? = null
    var layoutManager: FlowBoxLayoutMaxLines? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_search_note
    }

    override fun initVM(): NoteViewModel {
        return getViewModel<NoteViewModel>()
    }

    /**
     * The button label doubles as state: "取消" (cancel) when the box is blank closes the page, and
     * "搜索" (search) runs a search with the trimmed text.
     */
    override fun initData() {
        getSearchHistory()
        RxUtils.doubleClick(tv_cancel, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (tv_cancel.text.toString() == "取消") {
                    this@SearchNoteActivity.finish()
                } else {
                    toSearch(et_search.text.toString().trim())
                }
            }
        })
        //删除历史记录
        RxUtils.doubleClick(iv_delete_history, object : RxUtils.OnEvent {
            // Clearing the text also fires the watcher, which empties the result list; the stored
            // history is blanked and its area hidden.
            override fun onEventClick() {
                et_search.setText("")
                MmkvUtil.set("search_history", "")
                ly_history.visibility = View.GONE
            }
        })

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returns true for every action, so the editor consumes them all, but only the search
            // action starts a search.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch(et_search.text.toString().trim())
                }
                return true
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, layout_search)
        layoutManager = FlowBoxLayoutMaxLines(this)
        layoutManager!!.flexWrap = FlexWrap.WRAP
        layoutManager!!.flexDirection = FlexDirection.ROW
        layoutManager!!.alignItems = AlignItems.STRETCH
        layoutManager!!.justifyContent = JustifyContent.FLEX_START
        layoutManager!!.maxLine = 5
        ry_history.layoutManager = layoutManager
        historyTagAdapter = HistoryTagAdapter()
        ry_history.adapter = historyTagAdapter
        // This local shadows the layoutManager field, which keeps the flex manager used by the
        // history tags; the local is for the result list.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        ry_note.layoutManager = layoutManager
        noteAdapter = NoteAdapter()
        // Only these child views reach the item-child listener below, which branches on their ids.
        noteAdapter!!.addChildClickViewIds(
            R.id.cl_note,
            R.id.iv_delete_note,
            R.id.iv_cancel_lock_note,
            R.id.iv_lock_note,
            R.id.iv_star_note,
            R.id.iv_done_note
        )
        ry_note.adapter = noteAdapter

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Blank or whitespace-only text switches the button back to cancel and clears the
            // shown results at once, without a query.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().trim().isNotEmpty()) {
                    tv_cancel.text = "搜索"
                } else {
                    tv_cancel.text = "取消"
                    noteAdapter!!.setNewInstance(mutableListOf())
                    noteAdapter!!.notifyDataSetChanged()

                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })



        noteAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = noteAdapter!!.getItem(position)
                when (view.id) {
                    R.id.iv_done_note -> {
                        doneNoteClick(bean)
                    }

                    R.id.cl_note -> {
                        // Resets the adapter's expanded position to -1 before opening the note.
                        // Request code 100 makes onActivityResult re-run the search on return.
                        noteAdapter!!.setExpandedPosition(-1)
                        val intent = Intent(this@SearchNoteActivity, NewNoteActivity::class.java)
                        intent.putExtra("EXTRA_NOTE", bean)
                        startActivityForResult(intent, 100)
                    }
                    R.id.iv_cancel_lock_note -> {
                        noteAdapter!!.setExpandedPosition(-1)
                    }
                    R.id.iv_delete_note -> {
                        deleteNoteClick(bean)
                    }
                    R.id.iv_star_note -> {
                        starNoteClick(bean)

                    }
                    R.id.iv_lock_note -> {
                        // Notes with categoryId 3 get a toast instead of a lock. In both cases the
                        // expanded position is reset afterwards.
                        if (bean.categoryId != 3L) {
                            lockNoteClick(bean)
                        } else {
                            ToastUtils.showLong("待办备忘录无法设置隐私")
                        }
                        noteAdapter!!.setExpandedPosition(-1)
                    }
                }
            }

        })

        historyTagAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            // Queries directly instead of through toSearch, so the history order stays as it is
            // and the keyboard is not hidden. Setting the text then makes the watcher relabel the
            // button to search, and setSelection puts the cursor at the end.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (keyWordHistoryList != null && keyWordHistoryList!!.size > 0) {
                    searchName = keyWordHistoryList!![position]
                    getMViewModel().querySearchKeyNoteList(keyWordHistoryList!![position])
                    et_search.setText(keyWordHistoryList!![position])
                    et_search.setSelection(et_search.text.toString().length)
                }

            }

        })

        et_search.requestFocus()

    }

    /**
     * 获取历史搜索记录
     */
    private fun getSearchHistory() {
        // The history is split on commas, so "rice,tea" becomes the tags rice and tea. A blank
        // stored value hides the history area.
        if (!TextUtils.isEmpty(MmkvUtil.getString("search_history"))) {
            val string: String = MmkvUtil.getString("search_history")
            keyWordHistoryList = string.trim().split(",") as MutableList<String>
            if (keyWordHistoryList != null && keyWordHistoryList!!.size > 0) {
                historyTagAdapter!!.setNewInstance(keyWordHistoryList)
                ly_history.visibility = View.VISIBLE
            } else {
                ly_history.visibility = View.GONE
            }
        } else {
            ly_history.visibility = View.GONE
        }
    }

    /**
     * 去搜索
     */
    fun toSearch(keyWord: String) {
        if (keyWord.isEmpty()) return
        // Rule: an empty store takes the keyword alone; otherwise an unseen keyword is prepended.
        // For example, stored "tea,milk" plus "rice" gives "rice,tea,milk", while "tea" leaves it
        // unchanged. Nothing is prepended while keyWordHistoryList is null or empty.
        if (MmkvUtil.getString("search_history") == null || MmkvUtil.getString("search_history").length == 0) {
            MmkvUtil.set("search_history", keyWord)
        } else {
            if (keyWordHistoryList != null && keyWordHistoryList!!.size > 0 && !keyWordHistoryList!!.contains(keyWord)) {
                MmkvUtil.set(
                    "search_history",
                    "$keyWord,${MmkvUtil.getString("search_history")}"
                )
            }
        }
        // Reloads so the tags and keyWordHistoryList match what was just stored before the next
        // duplicate check.
        getSearchHistory()

        KeyboardUtil.hideKeyboard(this, et_search)
        searchName = keyWord
        getMViewModel().querySearchKeyNoteList(keyWord)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-runs the search with the current text whatever the result code, so edits made in
        // NewNoteActivity show in the results.
        if (requestCode == 100) {
            toSearch(et_search.text.toString().trim())
        }
    }

    /**
     * 完成备忘录点击
     */
    private fun doneNoteClick(bean: NoteDetailsBean) {
        getMViewModel().doneNote(bean)
    }

    /**
     * 收藏备忘录点击
     */
    private fun starNoteClick(bean: NoteDetailsBean) {
        getMViewModel().starNote(bean)
    }

    /**
     * 上锁管理点击
     */
    private fun lockNoteClick(bean: NoteDetailsBean) {
        // Locking needs a non-empty "pass" value in SharedPreUtils; without one, a dialog offers
        // to open PasswordActivity and the note is not locked.
        if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getParam("pass", "").toString())) {
            getMViewModel().lockNote(bean)
            noteAdapter!!.notifyDataSetChanged()
        } else {
            DialogHelper.show(this) {
                message("请先设置您的隐私箱密码，设置成功后浏览上锁备忘录需密码访问")
                positiveText("前往设置")
                negativeText("确认退出")
                positiveCallback {
                    startActivity(Intent(this@SearchNoteActivity, PasswordActivity::class.java))
                }
            }
        }
    }

    /**
     * 删除备忘录点击
     */
    private fun deleteNoteClick(bean: NoteDetailsBean) {
        // The view model is only called after the positive button is pressed; removing the row is
        // left to the trashNote observer.
        DialogHelper.show(this) {
            title("确认删除")
            message("是否删除，删除后可在回收站找回")
            positiveText("删除")
            positiveCallback {
                getMViewModel().recycleNote(bean)
            }
        }
    }

    override fun startObserve() {
        getMViewModel().searchNoteList.observe(this) {
            // Kept in noteDetails and handed to the adapter as its new data, replacing any earlier
            // results.
            noteDetails = it as MutableList<NoteDetailsBean>
            noteAdapter!!.setNewInstance(it)
            noteAdapter!!.notifyDataSetChanged()
        }
        getMViewModel().starredNote.observe(this) {
            // Re-queries with the last keyword so the starred change shows in the results.
            getMViewModel().querySearchKeyNoteList(searchName!!)
        }
        getMViewModel().trashNote.observe(this) {
            // Removes the returned note from the adapter directly, without a new query.
            noteAdapter!!.remove(it)
        }
        getMViewModel().lockedNote.observe(this) {
            // Redraws the changed row if the adapter still holds it (-1 means absent), then
            // searches again with the current text. That search re-saves history only for an
            // unseen keyword.
            val itemPosition = noteAdapter!!.getItemPosition(it)
            if (itemPosition != -1) noteAdapter!!.notifyItemChanged(itemPosition)

            toSearch(et_search.text.toString().trim())
        }
    }


}
