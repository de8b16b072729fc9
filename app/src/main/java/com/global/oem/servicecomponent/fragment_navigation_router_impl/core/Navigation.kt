/*
 * Holds one activity's navigation record: the attached host fragment, its resume state and router
 * path, the named stacks, and a flat list of every page in jump order. currentElement reads the
 * last entry of that flat list. isAvailable checks only that a host is attached.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement

/**
 * 描述: 单个Activity的导航记录：流容器、各堆栈及当前堆栈名
 */
class Navigation {

    //挂载在该Activity上的流容器
    var hostFragment: NavigationHostFragment? = null

    //resume状态
    var resumed: Boolean = false

    //resume状态下的Activity，pause后为空
    var currentActivity: Activity? = null

    //resume状态下Activity的路由地址，未记录时为空字符串
    var routerPath: String = ""

    //全部堆栈，按堆栈名存放
    val stackMap: MutableMap<String, MutableList<NavigationBackStackElement>> = LinkedHashMap()

    //当前堆栈名，初始为未命名的堆栈""
    val currentStackName: MutableLiveData<String> = MutableLiveData("")

    //默认展示的堆栈名，第一次建立的堆栈
    var defaultStackName: String = ""

    //按跳转顺序记录的全部页面
    val backStack: MutableList<NavigationBackStackElement> = ArrayList()

    //最后跳转的页面
    val currentElement: NavigationBackStackElement?
        get() = backStack.lastOrNull()

    /**
     * 流容器已挂载时才能在该Activity内跳转
     */
    fun isAvailable(): Boolean = hostFragment != null

    /**
     * Appends to the flat backStack only, leaving stackMap untouched; the new element becomes
     * currentElement.
     */
    fun addBackStackElement(element: NavigationBackStackElement) {
        backStack.add(element)
    }
}
