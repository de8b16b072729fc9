/*
 * Provides the TCP mock settings screen: two switches and a list of TCPMockConfigItemView rows,
 * with buttons to save, add an empty row or clear all rows. setLastConfigModelData copies state
 * from TCPMockManager.instance into the switches and adds one row per stored model. saveConfig
 * does the reverse, grouping valid rows by frame id, handing the map to the manager and persisting
 * it. closeDialog also calls saveConfig, so edits are stored on close too.
 */
package com.evtanix.android.component.tools.tcpmock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtanix.android.view.HXToast
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew
import com.evtanix.ifind.android.R
import com.evtanix.tcpmock.TCPMockConfigItemModel
import com.evtanix.tcpmock.TCPMockManager

/**
 * tcp mock配置页
 */
class TCPMockConfigureView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private lateinit var switchButton: HXSwitchButtonNew
    private lateinit var switchButton2: HXSwitchButtonNew
    private lateinit var configLayout:LinearLayout
    private lateinit var saveButton:Button
    private lateinit var addNewItemButton:Button
    private lateinit var clearButton:Button

    override fun onFinishInflate() {
        super.onFinishInflate()
        switchButton = findViewById(R.id.tcp_switch_switchbtn)
        switchButton2 = findViewById(R.id.tcp_switch_switchbtn2)
        configLayout = findViewById(R.id.tcp_config_value_ly)
        saveButton = findViewById(R.id.tcp_mock_save_btn)
        addNewItemButton = findViewById(R.id.tcp_mock_add_newitem_btn)
        clearButton = findViewById(R.id.tcp_mock_clear_btn)
        // 设置监听事件
        saveButton.setOnClickListener{
            saveConfig()
        }
        addNewItemButton.setOnClickListener {
            // 添加一项
            val inflater = LayoutInflater.from(context)
            // setLastConfigModelData casts this same layout's root to TCPMockConfigItemView, so
            // rows added here are picked up by saveConfig.
            val view: View = inflater.inflate(R.layout.view_tcp_mock_config_item, null)
            configLayout.addView(view)
        }
        clearButton.setOnClickListener {
            // Only the screen is cleared; the manager keeps its map until saveConfig runs.
            configLayout.removeAllViews()
        }
    }

    /***
     * 设置之前的配置数据
     */
    fun setLastConfigModelData(){
        // Rows are appended without clearing configLayout, so calling this twice shows each stored
        // model twice.
        TCPMockManager.instance.also {
            switchButton.setCheckStatus(it.isOpen())
            switchButton2.setCheckStatus(it.isRemoteUrl())
            it.getConfigModelMap().forEach {
                it.value.forEach {
                    // 添加一项
                    val inflater = LayoutInflater.from(context)
                    val v: View = inflater.inflate(R.layout.view_tcp_mock_config_item, null)
                    val view = v as TCPMockConfigItemView
                    configLayout.addView(view)
                    // The row's fields are already bound, because its onFinishInflate ran during
                    // inflate.
                    view.setConfigData(it)
                }
            }
        }
    }

    /***
     * 关闭窗口
     */
    fun closeDialog(){
        saveConfig()
    }

    private fun saveConfig(){
        with(TCPMockManager.instance){
            setOpen(switchButton.isChecked)
            setRemoteUrl(switchButton2.isChecked)
            // The map is built only from the rows now on screen.
            val listTemp = HashMap<Int, ArrayList<TCPMockConfigItemModel>>()
            for(i in 0 until configLayout.childCount){
                val configView = configLayout.getChildAt(i)
                if(configView is TCPMockConfigItemView){
                    // 如果项是没有填写完整的则不保存
                    if(configView.isValidate()){
                        val configItemModel = configView.getConfigData()
                        if(configItemModel != null){
                            val frameId = configItemModel.frameId
                            // Rows with frame ids 3, 3 and 7 give key 3 with two models and key 7
                            // with one, in on-screen order.
                            if(listTemp.containsKey(frameId)){
                                listTemp[frameId]?.add(configItemModel)
                            }else{
                                listTemp[frameId] = arrayListOf(configItemModel)
                            }
                        }
                    }
                }
            }
            setConfigModelMap(listTemp)
            saveConfigToLocal(context)
        }
        // Shown after every save, including closeDialog, even when rows were skipped.
        HXToast.makeToast(context, "保存成功！", 2000, 3).showUnlessBusy()
    }
}
