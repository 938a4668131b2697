// The view accessors of layout activity_search_note, as the Kotlin Android Extensions plugin generated them.
package kotlinx.android.synthetic.main.activity_search_note

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R

/**
 * Each getter looks up its view again on every read, and the property's type chooses
 * findViewById's type argument.
 */
val Activity.layout_search: View get() = findViewById(R.id.layout_search)
/**
 * Typed EditText, so the search text can be reached without a cast.
 */
val Activity.et_search: EditText get() = findViewById(R.id.et_search)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.ly_history: LinearLayout get() = findViewById(R.id.ly_history)
val Activity.iv_delete_history: ImageView get() = findViewById(R.id.iv_delete_history)
/**
 * There are two separate lists, ry_history and ry_note, and each needs its own adapter and layout
 * manager before it shows anything.
 */
val Activity.ry_history: RecyclerView get() = findViewById(R.id.ry_history)
val Activity.ry_note: RecyclerView get() = findViewById(R.id.ry_note)
