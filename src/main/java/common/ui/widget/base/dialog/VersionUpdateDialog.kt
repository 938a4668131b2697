/*
 * Builds the update prompt in onCreate from the five constructor values. The single mustUpdate
 * flag controls both whether the dialog can be cancelled and whether the later button shows, so it
 * decides whether the prompt blocks the user.
 */
package common.ui.widget.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gm.step.shencai.R

/**
 * Offers a newer version: its name and what it brings. Updating opens downloadUrl in the browser; a must-update
 * cannot be put off or cancelled.
 */
class VersionUpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_version_update)
        // With mustUpdate set, the back key and touches outside the dialog no longer close it.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_version_title).text = "发现新版本 v$versionId"
        findViewById<TextView>(R.id.tv_version_body).text = versionBody
        val later = findViewById<TextView>(R.id.tv_version_later)
        later.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        later.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_version_update).setOnClickListener {
            // Tapping update does not dismiss, so the prompt is still showing when the user comes
            // back from the browser.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
    }
}
