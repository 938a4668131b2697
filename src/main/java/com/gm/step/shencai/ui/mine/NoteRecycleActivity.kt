/*
 * Loads the recycled notes once in initData, then keeps the list current through two observers.
 * noteList replaces the adapter's rows, and trashNote triggers another query. The adapter is made
 * with recycle true, so each row shows its restore and delete buttons, and those are registered as
 * child clicks.
 */
package com.gm.step.shencai.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.vm.NoteViewModel
import common.dialog.core.core.support.DialogHelper
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The recycled notes: each can be restored to its list, or deleted for good after a confirm. */
class NoteRecycleActivity : BaseVMActivity<NoteViewModel>() {
    private val adapter = MineNoteAdapter(true)

    override fun setLayoutId(): Int = R.layout.activity_note_recycle

    override fun initVM(): NoteViewModel = getViewModel<NoteViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).setText(R.string.mine_recycle)
        val list = findViewById<RecyclerView>(R.id.rv_recycle)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Child clicks fire only for the ids registered here; other taps on a row do nothing.
        adapter.addChildClickViewIds(R.id.tv_revert, R.id.tv_delete)
        adapter.setOnItemChildClickListener { _, view, position ->
            val note = adapter.getItem(position)
            // Any registered child that is not the restore button is treated as delete, so a third
            // registered id would also delete unless this test is extended.
            if (view.id == R.id.tv_revert) {
                mViewModel.revertNote(note)
            } else {
                // The note was captured at the tap, so the dialog deletes the row that was tapped
                // even if the list changes before the user confirms.
                DialogHelper.show(this) {
                    message("彻底删除后将无法恢复，确定删除吗？")
                    positiveText("删除")
                    negativeText("取消")
                    positiveCallback { mViewModel.deleteNote(note) }
                }
            }
        }
        mViewModel.queryRecycleNoteList()
    }

    override fun startObserve() {
        mViewModel.noteList.observe(this) { adapter.setList(it) }
        // Restore and delete both publish here: the bin is read again.
        mViewModel.trashNote.observe(this) { mViewModel.queryRecycleNoteList() }
    }
}
