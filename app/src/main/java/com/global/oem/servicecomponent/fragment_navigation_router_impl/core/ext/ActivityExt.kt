/*
 * Reads the RouterUri annotation on activity classes to get route paths, for one activity or for a
 * set.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core.ext

import android.app.Activity
import com.evtanix.router.annotation.RouterUri

/**
 * Activity 相关的拓展方法
 */

/**
 * 获取Activity的路由地址
 * @return 如果配置了路由地址返回路由地址信息，否则返回空字符串
 */
fun Activity.getRouterPath(): String{
    // With no annotation this returns an empty string; otherwise only the first declared path is
    // used.
    return (this::class.java.getAnnotation(RouterUri::class.java)?: return "").path[0]
}

/**
 * 获取路由地址List
 */
fun Set<Activity>.getRouterPaths(): List<String>{
    val paths = mutableListOf<String>()
    forEach { paths.add(it.getRouterPath()) }
    return paths
}
