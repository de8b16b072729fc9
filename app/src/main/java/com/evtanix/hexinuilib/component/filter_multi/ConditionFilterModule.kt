/*
 * Plain holder for one filter condition. filterType says whether it is single or multiple choice,
 * selectItems or checkGroups hold the options, and selectedValue or checkedValues carry the
 * current choice. Only the filterType setter and the companion's two type getters consult
 * PatchProxy before running their own code.
 */
package com.evtanix.hexinuilib.component.filter_multi

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ConditionFilterModule {
    //selectItems 弹窗内部
    class SelectModule {
        //显示的值
        var title: String? = ""

        //后台关联的值
        var value: String? = null


    }

    /**
     * A titled set of options, each a SelectModule with a display title and a backend value.
     */
    class CheckGroupModule {
        var title: String?=null
        var selectItems: List<SelectModule>?=null
    }

    //是否是多选 singleSelect 单选
    var filterType:String =""
        set(value) {
            // When PatchProxy takes over the assignment, the backing field is left unchanged.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 53988, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //相应筛选条件的 key
    var key:String?=null

    var selectItems: List<SelectModule>?=null
    var checkGroups:List<CheckGroupModule>?=null
    //默认选中或者单选选中
    var selectedValue:String?=null
    //标题
    var selectedTitle:String?=null
    //多选选中
    var checkedValues:List<String>?=null


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * These are the exact strings that filterType is meant to hold, and they are exposed only
         * through the two getters below.
         */
        private val singleSelectType = "singleSelect"
        private val multiSelectType = "multiSelect"
        fun getSingleSelectType(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53989, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return singleSelectType
        }

        fun getMultiSelectType(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53990, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return multiSelectType
        }
    }
}
