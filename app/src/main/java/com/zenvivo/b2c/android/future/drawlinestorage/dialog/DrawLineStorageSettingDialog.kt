/*
 * Shows a centered, full-width dialog for editing a batch count and a timeout in milliseconds held
 * in BussinessUtil. onCreateView inflates the layout. onViewCreated binds two text fields and two
 * buttons and pre-fills the fields from getBatchSize and getTimeoutMs. onStart sizes the window.
 * Confirm writes the parsed fields to the override properties, reset writes -1 to both, and either
 * one then dismisses the dialog.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.zenvivo.b2c.android.future.drawlinestorage.R
import com.zenvivo.b2c.android.future.drawlinestorage.util.BussinessUtil

class DrawLineStorageSettingDialog : DialogFragment() {

    /**
     * These four views are bound in onViewCreated; because they are lateinit, reading them before
     * that throws.
     */
    private lateinit var mEtCount: EditText
    private lateinit var mEtTime: EditText
    private lateinit var mBtnReset: Button
    private lateinit var mBtnConfirm: Button

    private fun rstBtnOnClickListener(dialog: DrawLineStorageSettingDialog, v: View){
        // Confirm also stores -1 for a blank or non-numeric field, so resetting and confirming
        // empty input leave the same state.
        BussinessUtil.batchSizeOverride = -1
        BussinessUtil.timeoutMsOverride = -1L
        dialog.dismissAllowingStateLoss()
    }

    private fun commitBtnOnClickListener(dialog: DrawLineStorageSettingDialog, v: View){
        // Trimmed text that does not parse falls back to -1. That includes an empty field and a
        // number beyond Int range, such as 3000000000.
        val count = dialog.mEtCount.text.toString().trim().toIntOrNull()?: -1
        val time = dialog.mEtTime.text.toString().trim().toLongOrNull()?: -1L
        BussinessUtil.batchSizeOverride = count
        BussinessUtil.timeoutMsOverride = time
        dialog.dismissAllowingStateLoss()
    }

    fun adjustWindowLayout() {
        // This runs from onStart, after the dialog exists; with no dialog or window, nothing is
        // changed.
        val window = dialog?.window ?: return
        // 设置窗口大小和居中
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_draw_line_storage_request_setting, container, false)
    }

    override fun onStart() {
        super.onStart()
        adjustWindowLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mEtCount = view.findViewById(R.id.etCount)
        mEtTime = view.findViewById(R.id.etTime)
        mBtnReset = view.findViewById(R.id.btnReset)
        mBtnConfirm = view.findViewById(R.id.btnConfirm)

        mEtCount.setText(BussinessUtil.getBatchSize().toString())
        mEtTime.setText(BussinessUtil.getTimeoutMs().toString())

        mBtnReset.setOnClickListener { rstBtnOnClickListener(this, it) }
        mBtnConfirm.setOnClickListener { commitBtnOnClickListener(this, it) }
    }

}
