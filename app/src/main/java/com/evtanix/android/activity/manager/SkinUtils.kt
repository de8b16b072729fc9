/*
 * Static helpers that send skin work for a page instance to the hosting BaseActivity's
 * LayoutThemeSkinPairsManager. applySkin instead recolours views through the activity's theme
 * inflater factory. releaseCurrentSkinInstance makes the same call as releaseSkinInstance on the
 * activity that AppProvider reports as current.
 */
package com.evtanix.android.activity.manager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.evtanix.android.activity.BaseActivity
import com.evtanix.android.theme.BaseThemeInflaterFactory
import com.evtanix.android.theme.LayoutThemeSkinPairsManager
import com.evtanix.commonservice.provider.AppProvider

/**
 * Every helper but applySkin is a no-op unless the context is a BaseActivity with a skin pairs
 * manager.
 */
internal object SkinUtils {

    /**
     * 释放资源
     */
    @JvmStatic
    fun applySkinInstance(context: Context?, instanceId: String?) {
        // Asks the skin pairs manager to clean the entries recorded under this layout instance id.
        if (context is BaseActivity) {
            val manager = context.skinPairsManager
            if (manager != null) {
                manager.cleanByLayoutInstanceId(instanceId)
            }
        }
    }

    @JvmStatic
    fun getSkinPairsManager(context: Context): LayoutThemeSkinPairsManager? {
        if (context is BaseActivity) {
            return context.skinPairsManager
        }
        return null
    }

    @JvmStatic
    fun releaseSkinInstance(context: Context?, instanceId: String?) {
        // Makes the given instance id the manager's current page layout id.
        if (context is BaseActivity) {
            val activity = context
            val manager = activity.skinPairsManager
            if (manager != null) {
                manager.setCurPageLayoutId(instanceId)
            }
        }
    }

    /**
     * 页面视图加入界面前刷新皮肤：主题工厂记录的控件按当前皮肤重新着色，页面离开期间切换的主题随之生效
     */
    @JvmStatic
    fun applySkin(root: ViewGroup?) {
        // Does nothing when root is null or when its context is not itself an Activity.
        val activity = root?.context as? Activity ?: return
        val factory = activity.layoutInflater.factory
        if (factory is BaseThemeInflaterFactory) {
            factory.refreshItems()
        }
    }

    @JvmStatic
    fun releaseCurrentSkinInstance(instanceId: String?) {
        val activity = AppProvider.getActivity()
        releaseSkinInstance(activity, instanceId)
    }
}
