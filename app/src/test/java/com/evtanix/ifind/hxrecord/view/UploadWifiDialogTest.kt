/*
 * Shows UploadWifiDialog.showWifiDialog on a Robolectric activity, clicks one button of the latest
 * AlertDialog, and runs the main looper. It then checks which listener ran and the static
 * upload-allowed flag. The flag is shared by the whole process, so tearDown turns it off after
 * each test.
 */
package com.evtanix.ifind.hxrecord.view

import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UploadWifiDialogTest {

    @After
    fun tearDown() {
        UploadWifiDialog.setUploadAllowed(false)
    }

    @Test
    fun confirmAllowsMobileUploadThenRunsTheAction() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Read inside the confirm listener, so it shows whether upload was already allowed when
        // the action ran; null would mean the listener never ran.
        var allowedWhenConfirmed: Boolean? = null
        UploadWifiDialog.showWifiDialog(activity, android.R.string.ok,
            DialogInterface.OnClickListener { _, _ -> allowedWhenConfirmed = UploadWifiDialog.isUploadAllowed() },
            null)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs anything the click posted before the assertions.
        ShadowLooper.idleMainLooper()

        assertEquals(true, allowedWhenConfirmed)
        assertTrue(UploadWifiDialog.isUploadAllowed())
    }

    @Test
    fun cancelRunsTheCancelActionAndKeepsMobileUploadOff() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var canceled = false
        UploadWifiDialog.showWifiDialog(activity, android.R.string.ok,
            DialogInterface.OnClickListener { _, _ -> },
            DialogInterface.OnCancelListener { canceled = true })

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button must reach the cancel listener, not just close the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(canceled)
        // Cancelling leaves mobile upload off.
        assertFalse(UploadWifiDialog.isUploadAllowed())
    }
}
