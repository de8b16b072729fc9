/*
 * Backs one editable row of a TCP mock configuration: five text fields and a close icon, looked up
 * once the layout finishes inflating. setConfigData fills the fields from a
 * TCPMockConfigItemModel. getConfigData reads them back into a model only when StringUtils.isInt
 * accepts both id texts. The close icon detaches the row from its parent.
 */
package com.evtanix.android.component.tools.tcpmock

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.tcpmock.TCPMockConfigItemModel

/**
 * tcp mock配置项
 */
class TCPMockConfigItemView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var frameIdEt:EditText
    private lateinit var pageIdEt:EditText
    private lateinit var requestTypeEt:EditText
    private lateinit var requestCtrlEt:EditText
    private lateinit var otherEt:EditText
    private lateinit var closeIv:ImageView

    /***
     * 获取此配置项数据
     */
    fun getConfigData():TCPMockConfigItemModel?{
        val frameIdStr = frameIdEt.text.toString()
        val pageIdStr = pageIdEt.text.toString()
        val requestType = requestTypeEt.text.toString()
        val requestCtrl = requestCtrlEt.text.toString()
        val other = otherEt.text.toString()
        // Only the two ids gate the result; the other three texts are copied as typed, even when
        // empty, and the page id text goes into packageId.
        if(StringUtils.isInt(frameIdStr) && StringUtils.isInt(pageIdStr)){
            return TCPMockConfigItemModel().apply {
                frameId = frameIdStr.toInt()
                packageId = pageIdStr.toInt()
                reqType = requestType
                reqCtrl = requestCtrl
                this.other = other
            }
        }
        return null
    }

    /***
     * 判断当前配置项是否合法的，即必须输入frameid和pageid
     */
    fun isValidate():Boolean{
        val frameIdStr = frameIdEt.text.toString()
        val pageIdStr = pageIdEt.text.toString()
        // Uses the same test as getConfigData, so true here means getConfigData returns a model
        // for the same field contents.
        if(StringUtils.isInt(frameIdStr) && StringUtils.isInt(pageIdStr)){
            return true
        }
        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        frameIdEt = findViewById(R.id.tcp_mock_item_frameid_et)
        pageIdEt = findViewById(R.id.tcp_mock_item_pageid_et)
        requestTypeEt = findViewById(R.id.tcp_mock_item_requesttype_et)
        requestCtrlEt = findViewById(R.id.tcp_mock_item_requestctrl_et)
        otherEt = findViewById(R.id.tcp_mock_item_other_et)
        closeIv = findViewById(R.id.tcp_mock_close_iv)
        closeIv.setOnClickListener {
            removeItem()
        }
    }

    /**
     * TCPMockConfigureView.saveConfig reads only the container's current children, so a removed
     * row is dropped from the next save.
     */
    fun removeItem(){
        (this.parent as ViewGroup).removeView(this)
    }

    fun setConfigData(tcpMockConfigItemModel: TCPMockConfigItemModel){
        // Ints are written back as their toString text, so frameId 12 shows as "12".
        frameIdEt.setText(tcpMockConfigItemModel.frameId.toString())
        pageIdEt.setText(tcpMockConfigItemModel.packageId.toString())
        requestTypeEt.setText(tcpMockConfigItemModel.reqType)
        requestCtrlEt.setText(tcpMockConfigItemModel.reqCtrl)
        otherEt.setText(tcpMockConfigItemModel.other)
    }

}
