/*
 * The rl_top and iv_back names are shared with the activity_password package and point at the same
 * R.id constants. Either import therefore finds the same views in whichever layout is set.
 */
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import com.gm.step.shencai.R

// The views of activity_setting that SettingAllActivity uses, as the Kotlin Android Extensions plugin gave them.

val Activity.rl_top: View get() = findViewById<View>(R.id.rl_top)
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)
val Activity.iv_night_model: ImageView get() = findViewById<ImageView>(R.id.iv_night_model)
/**
 * iv_switch is a Switch, not an ImageView like the two iv_ properties above it.
 */
val Activity.iv_switch: Switch get() = findViewById<Switch>(R.id.iv_switch)
val Activity.cl_version: View get() = findViewById<View>(R.id.cl_version)
val Activity.rl_about_us: View get() = findViewById<View>(R.id.rl_about_us)
val Activity.cl_pass: View get() = findViewById<View>(R.id.cl_pass)
val Activity.cl_user_agreement: View get() = findViewById<View>(R.id.cl_user_agreement)
val Activity.cl_privacy: View get() = findViewById<View>(R.id.cl_privacy)
val Activity.rl_account_unregist: View get() = findViewById<View>(R.id.rl_account_unregist)
