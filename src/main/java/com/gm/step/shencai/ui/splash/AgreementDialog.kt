/*
 * Shows a modal AlertDialog that neither back nor an outside tap can dismiss. The user must press
 * agree, which calls onAgree, or decline, which calls onDelay. The dialog that was shown is
 * returned.
 */
package com.gm.step.shencai.ui.splash

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.gm.step.shencai.R

/**
 * Asks a first-time user to agree to the user agreement and the privacy policy.
 */
object AgreementDialog {

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(R.string.agreement_title)
            .setMessage(R.string.agreement_message)
            .setCancelable(false)
            .setPositiveButton(R.string.agreement_agree) { _, _ -> callBack.onAgree() }
            .setNegativeButton(R.string.agreement_decline) { _, _ -> callBack.onDelay() }
            .show()
}
