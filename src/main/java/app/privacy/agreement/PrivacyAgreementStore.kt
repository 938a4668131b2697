/*
 * Stores the privacy-agreement flag as a boolean in the "app_config" SPUtils store.
 */
package app.privacy.agreement

import com.jljz.ok.utils.SPUtils

object PrivacyAgreementStore {
    fun getAgreementStatus(): Boolean {
        // Yields false until a status has been stored.
        return SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
    }

    fun setAgreementStatus(status: Boolean) {
        SPUtils.getInstance("app_config").put("agreement_status", status)
    }
}
