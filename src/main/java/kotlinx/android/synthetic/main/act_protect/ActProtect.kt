/*
 * Each property is an extension getter on any Activity that calls findViewById on every read.
 * Nothing is cached, so each read searches the content view again. The views are found only after
 * setContentView has installed a layout that holds these ids.
 */
package kotlinx.android.synthetic.main.act_protect

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gm.step.shencai.R

/*
 * The views of layout act_protect that ProtectActivity uses, one property per id.
 */

val Activity.iv_pro_back: ImageView get() = findViewById(R.id.iv_pro_back)
/**
 * findViewById takes its type argument from each property's declared type, so no cast is written.
 */
val Activity.rl_pro_top: RelativeLayout get() = findViewById(R.id.rl_pro_top)
val Activity.tv_num: TextView get() = findViewById(R.id.tv_num)
val Activity.tv_xf_hint: TextView get() = findViewById(R.id.tv_xf_hint)
/**
 * From here on the views come in pairs, a RelativeLayout followed by a TextView, with seven pairs
 * in all.
 */
val Activity.pro_safe_notifa: RelativeLayout get() = findViewById(R.id.pro_safe_notifa)
val Activity.tv_safe_nit: TextView get() = findViewById(R.id.tv_safe_nit)
val Activity.pro_xfc: RelativeLayout get() = findViewById(R.id.pro_xfc)
val Activity.tv_xfc: TextView get() = findViewById(R.id.tv_xfc)
val Activity.pro_nitifa: RelativeLayout get() = findViewById(R.id.pro_nitifa)
val Activity.tv_ht: TextView get() = findViewById(R.id.tv_ht)
val Activity.pro_sp: RelativeLayout get() = findViewById(R.id.pro_sp)
val Activity.tv_sp: TextView get() = findViewById(R.id.tv_sp)
val Activity.pro_battery: RelativeLayout get() = findViewById(R.id.pro_battery)
val Activity.tv_bat_whit: TextView get() = findViewById(R.id.tv_bat_whit)
val Activity.pro_bz: RelativeLayout get() = findViewById(R.id.pro_bz)
val Activity.tv_bz: TextView get() = findViewById(R.id.tv_bz)
val Activity.pro_usage: RelativeLayout get() = findViewById(R.id.pro_usage)
val Activity.tv_bat_usage: TextView get() = findViewById(R.id.tv_bat_usage)
