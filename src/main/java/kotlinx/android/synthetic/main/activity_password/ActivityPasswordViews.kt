/*
 * The rl_top and iv_back names also appear in the activity_setting package. Which getter a caller
 * gets depends on which package it imports.
 */
package kotlinx.android.synthetic.main.activity_password

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.gm.step.shencai.R

// The views of activity_password that PasswordActivity uses, as the Kotlin Android Extensions plugin gave them.

val Activity.rl_top: View get() = findViewById<View>(R.id.rl_top)
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)
val Activity.tv_phone: TextView get() = findViewById<TextView>(R.id.tv_phone)
/**
 * Both switches are typed Switch, so callers can read isChecked and set listeners without casting.
 */
val Activity.sw_privacy: Switch get() = findViewById<Switch>(R.id.sw_privacy)
val Activity.sw_hand: Switch get() = findViewById<Switch>(R.id.sw_hand)
val Activity.cl_phone: View get() = findViewById<View>(R.id.cl_phone)
val Activity.cl_unbind: View get() = findViewById<View>(R.id.cl_unbind)
