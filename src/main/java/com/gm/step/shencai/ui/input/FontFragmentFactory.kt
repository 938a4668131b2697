/*
 * Builds the font panel fragment on demand. The fragment is seeded with the focused edit data's
 * text color and size, and its color and size callbacks are wired back to the editor.
 */
package com.gm.step.shencai.ui.input

import androidx.fragment.app.Fragment

import com.gm.step.shencai.R
import com.gm.step.shencai.view.RichTextEditor

internal class FontFragmentFactory(private val activity: NewNoteActivity) : () -> Fragment {

    override fun invoke(): Fragment {
        val editDataBean = activity.findViewById<RichTextEditor>(R.id.editor).focusEditData

        val fragment = NoteFuncFontFragment.newInstance(editDataBean.textColor, editDataBean.textSize)
        // Each callback looks up the editor by id again when it fires, then sets the chosen value
        // on it.
        fragment.onColorSelectedListener = { color ->
            activity.findViewById<RichTextEditor>(R.id.editor)
                .textColor = color
        }
        fragment.onTextSizeListener = { size->
            activity.findViewById<RichTextEditor>(R.id.editor)
                .textSize = size
        }
        return fragment
    }
}
