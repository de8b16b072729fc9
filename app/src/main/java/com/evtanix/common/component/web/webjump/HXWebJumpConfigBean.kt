/*
 * Holds one page-mode entry: its jump type and the title-bar function names to show.
 */
package com.evtanix.common.component.web.webjump

/**
 * 页面跳转配置类，从资源文件中读取，pageMode，跳对应pageMode的页面的配置
 * 默认loatType=1,当配置文件中识别到该类型是，调对应配置，识别不到跳default页面
 */

class HXWebJumpConfigBean {
    //需要展示的标题栏功能
    var functions: ArrayList<String> = ArrayList()
        set(value) {
            field = value
        }

    //跳转的页面类型
    var jumpType = 1

    fun addFunctions(tempFuns: ArrayList<String>) {
        // Appends to the existing list, so repeated calls keep earlier names and do not remove
        // duplicates.
        functions.addAll(tempFuns)
    }


}
