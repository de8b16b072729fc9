/*
 * Supports the multi-indicator settings page. Fixed id lists sort indicators into special, tiered
 * (permission) and parameter-check-excluded ids, and three methods read them. Other members show a
 * one-button text dialog, collect the permission-filtered indicator list, compute one selected
 * flag per group, and decide whether an indicator has parameters. That parameter check may copy
 * the system default's child parameters into the given Tech, so callers see that change afterward.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechEditDTO
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog

/**
 * 多指标设置页 辅助类
 */
object MultipleTechSetHelper {

    private const val TAG = "MultipleTechSetHelper"

    /**
     * 特殊指标id
     */
    private val specialTechIds = mutableListOf<Int>().apply {
        add(7051)
    }

    /**
     * 梯队指标id
     */
    private val permissionTechIds = mutableListOf<Int>().apply {
        add(7039)
        add(7033)
        add(7034)
        add(7035)
        add(1001)
        add(7152)
        add(7128)
        add(7141)
    }


    /**
     * 不判断参数的指标id
     */
    private val excludedTechIds = mutableListOf<Int>().apply {
        add(7136)
        add(7137)
        add(7138)
        add(7139)
    }

    /**
     * 显示文本提示弹窗
     */
    fun showTextDialog(context: Context, displayText: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_text_content, null)
        val textView = view.findViewById<TextView>(R.id.dialog_prompt)
        textView.text = displayText
        textView.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232));
        val customDialog = DialogFactory.getNoTitleOneBtnDialog(
            context,
            view,
            context.getString(com.fennevex.R.string.i_know)
        )
        val okBtn = customDialog.findViewById<TextView>(com.fennevex.R.id.ok_btn)
        // The click listener only dismisses the dialog; nothing else happens on confirm.
        okBtn.setOnClickListener { dismissDialog(customDialog, it) }
        customDialog.show()
    }

    private fun dismissDialog(dialog: HexinDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * 是否属于特殊指标
     * @param techId
     */
    fun isSpecialTech(techId: Int) = techId in specialTechIds

    /***
     * 是否是梯队指标
     */
    fun isPermissionTech(tech: Tech) = tech.techId in permissionTechIds

    /**
     * 获取按权限过滤的动态指标列表
     */
    fun getDynamicPermissionTechList2(isFenshi: Boolean): List<Tech> {
        val permissionList = mutableListOf<Tech>()
        // buildTechList fills the list it is handed, so the size logged below is whatever it
        // added.
        TechFilterByPermission.buildTechList(isFenshi, permissionList)
        HXLog.multipleSubsLogger().i(TAG, "getDynamicPermissionTechList():permissionList size={}", permissionList.size)
        return permissionList
    }

    //查询指标的选中状态
    fun getTechSelectStatus2(techList: List<TechEditDTO>, tech: Tech): MutableList<String> {
        var findTech = false
        val techSelectedList = mutableListOf<String>()
        techList.forEachIndexed { index, techSubListDTO ->

            techSubListDTO.data?.let { techData ->
                findTech = techData.any { it.techId == tech.techId }
            }
            HXLog.multipleSubsLogger().i(TAG, "getTechSelectStatus():pos={}, findTech={}", index, findTech)

            techSelectedList.add(if (findTech) "1" else "0")
            // The reset is needed because a group with null data skips the assignment above.
            // Without it, a match from the previous group would carry over.
            findTech = false
        }
        return techSelectedList
    }

    //判断是否具有参数 (目前需要页面中的tech能跟 TechDataManager 的参数统一)
    fun hasTechParam2(tech: Tech): Boolean {

        if (excludedTechIds.contains(tech.techId)) {
            return false
        }

        var isOk = hasSystemTechParam(tech)

        if (isOk) {
            return true
        }
        val defaultTech = TechDataManager.getSystemTech(tech.techId)

        defaultTech?.let { defaultTechData ->
            isOk = hasSystemTechParam(defaultTechData)
            if (isOk) {
                // The default's childMap replaces the tech's own, so later reads of this Tech see
                // the default parameters.
                tech.systemTech?.let { mainTechParams ->
                    defaultTechData.systemTech?.childMap?.let {
                        mainTechParams.childMap = it
                    }
                }
                HXLog.multipleSubsLogger().w(TAG, "hasTechParam():default tech has param, tech={}, server data error,use default", tech)
                return true
            } else {
                return false
            }
        } ?: return false
    }


    /**
     * Parameters count only for a tech whose type is null or empty and whose systemTech childMap
     * holds at least one entry.
     */
    private fun hasSystemTechParam(tech: Tech): Boolean {
        if (tech.type.isNullOrEmpty()) {
            if (!tech.systemTech?.childMap.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }


    /**
     * Sub-indexes 1 to 4 map to Chinese numerals, and any other value, such as 0 or 5, gives an
     * empty string.
     */
    fun numberToChinese(subIndex: Int): String {
        return when (subIndex) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            else -> ""
        }
    }
}
