/*
 * Holds four scroll tuning integers that are read from shared preferences when the object is
 * built, with defaults for keys not yet stored, and offers a dialog for editing them. The dialog
 * shows the current values as hints, and its button writes each non-empty field back to
 * preferences before dismissing. Saving does not change this instance's fields, which are final,
 * so new values only apply to objects built afterwards.
 */
package com.evtanix.android.component.table_view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.landevex.HXCommonContext
import com.landevex.dialog.DialogFactory

class SelfCodeVerticalScrollSetting {
    private val threshold :Int
    private val offset :Int
    private val speedExceed :Int
    private val speedRequest :Int

    constructor() {
        threshold = SPUtils.getIntDefault(SP_NAME, KEY_SCROLL_THRESHOLD, DEFAULT_THRESHOLD)
        offset = SPUtils.getIntDefault(SP_NAME, KEY_SCROLL_OFFSET, DEFAULT_OFFSET)
        speedExceed = SPUtils.getIntDefault(SP_NAME, KEY_SPEED_EXCEED, DEFAULT_SPEED_EXCEED)
        speedRequest = SPUtils.getIntDefault(SP_NAME, KEY_SPEED_REQUEST, DEFAULT_SPEED_REQUEST)
    }

    public fun getThreshold() :Int {
        return threshold;
    }

    public fun getOffset() :Int {
        return offset
    }

    public fun getSpeedExceed() : Int {
        return speedExceed
    }

    public fun getSpeedRequest() : Int {
        return speedRequest
    }

    /**
     * Empty text leaves the stored value as it is; text.toInt() throws NumberFormatException for
     * text that is not a whole number.
     */
    private fun saveThreshold(text: String) {
        if (text.isNotEmpty()) {
            SPUtils.commitIntDefault(SP_NAME, KEY_SCROLL_THRESHOLD, text.toInt())
        }
    }

    private fun saveOffset(text: String) {
        if (text.isNotEmpty()) {
            SPUtils.commitIntDefault(SP_NAME, KEY_SCROLL_OFFSET, text.toInt())
        }
    }

    private fun saveSpeedExceed(text: String) {
        if (text.isNotEmpty()) {
            SPUtils.commitIntDefault(SP_NAME, KEY_SPEED_EXCEED, text.toInt())
        }
    }

    private fun saveSpeedRequest(text: String) {
        if (text.isNotEmpty()) {
            SPUtils.commitIntDefault(SP_NAME, KEY_SPEED_REQUEST, text.toInt())
        }
    }

    public fun showSettingDialog(context: Context) {
        // The inflater comes from HXCommonContext's context, while the context argument is only
        // used to build the dialog.
        val layoutInflater = HXCommonContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = layoutInflater.inflate(R.layout.layout_scroll_speed_edit, null) as LinearLayout
        // If the factory gives no dialog, the method returns without showing anything.
        val dialog = DialogFactory.getNoTitleDialog(context, dialogView) ?: return
        val editThreshold = dialogView.findViewById<EditText>(R.id.scroll_threshold)
        val editOffset = dialogView.findViewById<EditText>(R.id.scroll_offset)
        val editSpeedExceed = dialogView.findViewById<EditText>(R.id.speed_exceed)
        val editSpeedRequest = dialogView.findViewById<EditText>(R.id.speed_request)
        editThreshold.hint = "当前是" + threshold
        editOffset.hint = "当前是" + offset
        editSpeedExceed.hint = "当前是" + speedExceed
        editSpeedRequest.hint = "当前是" + speedRequest
        // The button id comes from a different R class, and the safe call means that if it is not
        // found the dialog shows but has no save action.
        val dialogButton = dialogView.findViewById<Button>(com.evtanix.form.R.id.button)
        // All four fields are saved in order and only then is the dialog dismissed; the click's
        // view argument is unused.
        dialogButton?.setOnClickListener(View.OnClickListener { view: View? ->
            saveThreshold(editThreshold.text.toString())
            saveOffset(editOffset.text.toString())
            saveSpeedExceed(editSpeedExceed.text.toString())
            saveSpeedRequest(editSpeedRequest.text.toString())
            dialog.dismiss()
        })
        dialog.show()
    }

    companion object {
        /**
         * All four values live in one preferences file under these keys, shared by every instance.
         */
        private const val SP_NAME = "sp_name_scroll"
        private const val KEY_SCROLL_THRESHOLD = "sp_key_scroll_threshold"
        private const val KEY_SCROLL_OFFSET = "sp_key_scroll_offset"
        private const val KEY_SPEED_EXCEED = "sp_key_speed_exceed"
        private const val KEY_SPEED_REQUEST = "sp_key_speed_request"

        /**
         * The scroll listener compares speedExceed and speedRequest with speeds in pixels per
         * millisecond, while threshold and offset count rows.
         */
        private const val DEFAULT_THRESHOLD = 4
        private const val DEFAULT_OFFSET = 10
        private const val DEFAULT_SPEED_EXCEED = 6
        private const val DEFAULT_SPEED_REQUEST = 2
    }
}
