/*
 * The adapter is made with recycle false, so the restore and delete row stays hidden. Data flows
 * one way: onResume asks the view model for the starred notes, collectNoteList publishes them, and
 * the observer replaces the adapter's list. A tap passes the note as EXTRA_NOTE to NewNoteActivity
 * through Anko's startActivity.
 */
package com.gm.step.shencai.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.vm.NoteViewModel
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The starred notes; each opens in the editor. */
class CollectActivity : BaseVMActivity<NoteViewModel>() {
    /**
     * Created along with the activity, before initView attaches it to the list.
     */
    private val adapter = MineNoteAdapter(false)

    override fun setLayoutId(): Int = R.layout.activity_collect

    override fun initVM(): NoteViewModel = getViewModel<NoteViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).setText(R.string.mine_collect)
        val list = findViewById<RecyclerView>(R.id.rv_collect)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity<NewNoteActivity>("EXTRA_NOTE" to adapter.getItem(position))
        }
    }

    override fun startObserve() {
        // setList replaces the whole list, so a note unstarred elsewhere disappears on the next
        // reload.
        mViewModel.collectNoteList.observe(this) { adapter.setList(it) }
    }

    /** Reloads on every return, so notes starred or unstarred in the editor show at once. */
    override fun onResume() {
        super.onResume()
        mViewModel.queryCollectNoteList()
    }
}
