/*
 * Debug tool panel, inflated from XML, that binds an edit field, a label and five check boxes,
 * then fills them from trade-module state. onFinishInflate looks up every child by id and then
 * calls initView. initView styles the views and seeds the text and three of the boxes from
 * WTModuleManager, TradeProxy and TradeLogManager. Callers read the live text through
 * getAddTextString and each switch through getCheckBoxStatus by a short string key.
 */
package com.evtanix.android.component

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.form.R
import com.evtanix.ifind.weituo.TradeProxy
import com.evtanix.ifind.weituo.log.TradeLogManager
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager

/**
 * Has only the two-argument constructor, so it is built by layout inflation.
 */
class WtmoduleToolView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    private lateinit var addWtEditText: EditText
    private lateinit var addWtTextView: TextView
    private lateinit var closeCheckBox: CheckBox
    private lateinit var debugCheckBox: CheckBox
    private lateinit var recoderCheckBox: CheckBox
    private lateinit var showLogCheckBox: CheckBox
    private lateinit var showRequestCheckBox: CheckBox
    /**
     * Snapshot of the comma-joined list that initView writes into the edit field; it does not
     * follow later typing.
     */
    var mAddTextString: String = ""

    /**
     * Returns what the field holds now, which can differ from mAddTextString after the user edits
     * it.
     */
    fun getAddTextString(): String {
        return addWtEditText.getText().toString()
    }

    /**
     * Keys must match exactly; any other key, including a case variant such as "Debug", returns
     * false.
     */
    fun getCheckBoxStatus(s: String): Boolean {
        when (s) {
            "debug" -> return this.debugCheckBox.isChecked()
            "log" -> return this.showLogCheckBox.isChecked()
            "request" -> return this.showRequestCheckBox.isChecked()
            "close" -> return this.closeCheckBox.isChecked()
            "recoder" -> return this.recoderCheckBox.isChecked()
        }
        return false
    }

    fun initView() {
        val color: Int = getResources().getColor(R.color.ifind_text_dark_color)
        addWtEditText.setBackgroundResource(com.evtanix.ifind.android.R.drawable.broker_search_edittext_shape)
        closeCheckBox.setBackgroundResource(com.evtanix.ifind.android.R.drawable.broker_search_edittext_shape)
        debugCheckBox.setBackgroundResource(com.evtanix.ifind.android.R.drawable.broker_search_edittext_shape)
        recoderCheckBox.setBackgroundResource(com.evtanix.ifind.android.R.drawable.broker_search_edittext_shape)
        showLogCheckBox.setBackgroundResource(com.evtanix.ifind.android.R.drawable.broker_search_edittext_shape)
        showRequestCheckBox.setBackgroundResource(com.evtanix.ifind.android.R.drawable.broker_search_edittext_shape)

        addWtEditText.setTextColor(color)
        closeCheckBox.setTextColor(color)
        debugCheckBox.setTextColor(color)
        recoderCheckBox.setTextColor(color)
        showLogCheckBox.setTextColor(color)
        showRequestCheckBox.setTextColor(color)
        addWtTextView.setTextColor(color)

        // A list of "a" and "b" gives "a,b", and a null list gives an empty string; the cursor is
        // then placed at the end of that text.
        this.mAddTextString =
            WTModuleManager.getInstance().qsList?.joinToString(",") ?: ""
        addWtEditText.setText(this.mAddTextString)
        addWtEditText.setSelection(this.mAddTextString.length)
        // Inverted: the box is checked when JNI requests are disabled. The log and request boxes
        // get no initial state here.
        closeCheckBox.setChecked(!TradeProxy.isJniRequestEnabled())
        debugCheckBox.setChecked(WTModuleManager.sReadyFlag)
        recoderCheckBox.setChecked(TradeLogManager.getInstance().isRecordLogToCache())
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        addWtEditText = findViewById(com.evtanix.ifind.android.R.id.add_wtmodule)
        addWtTextView = findViewById(com.evtanix.ifind.android.R.id.add_tv)
        closeCheckBox = findViewById(com.evtanix.ifind.android.R.id.close_wtmodule)
        debugCheckBox = findViewById(com.evtanix.ifind.android.R.id.debug_wtmodule)
        recoderCheckBox = findViewById(com.evtanix.ifind.android.R.id.recoder_wtmodule)
        showLogCheckBox = findViewById(com.evtanix.ifind.android.R.id.showlog_wtmodule)
        showRequestCheckBox = findViewById(com.evtanix.ifind.android.R.id.request_wtmodule)
        // Must come after the lookups above, because initView reads lateinit fields that would
        // throw if still unassigned.
        initView()
    }
}
