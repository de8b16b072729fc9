/*
 * Builds a themed "special tools" block around a horizontal paging list whose RecyclerView adapter
 * comes from another module. updateAdapter passes the model's view ext through GsonUtil as a
 * LinkedTreeMap type and asks HxModuleManager for a result, which it installs as the adapter when
 * it is not null. initView must run first: it assigns the lateinit views that every other method
 * reads, and it registers this item with ThemeManager, which onRemove undoes. Configuration
 * changes repeat setUp and rebuild the adapter, while theme changes and foregrounding only re-bind
 * the adapter already installed.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.horizontalpaging.RecyclerHorizonScrollView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Types

/**
 * 类名称:SpecialToolsViewItem
 * 类描述:专业工具
 */
class SpecialToolsViewItem : BaseViewItem(), OnThemeChangeListener {

    /**
     * These are lateinit, so calling notifyThemeChanged, onForeground or onConfigurationChanged
     * before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var container: LinearLayout
    private lateinit var recycleViewPagingLayout: RecyclerHorizonScrollView


    override fun initView(): ViewGroup {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 80455, arrayOf<Class<*>>(), ViewGroup::class.java)
        if (result.isSupported) {
            return result.result as ViewGroup
        }
        container = View.inflate(mContext, R.layout.hq_center_special_tools_view, null) as LinearLayout
        recycleViewPagingLayout = container.findViewById(R.id.paging_layout)
        // The same arguments, 1, 5 and the DP_60 size, are repeated in both configuration paths,
        // so a change here must be mirrored there to keep the layout consistent.
        recycleViewPagingLayout.setUp(1, 5, mContext.resources.getDimensionPixelSize(R.dimen.DP_60))
        recycleViewPagingLayout.setOnConfigChange(object : RecyclerHorizonScrollView.OnConfigChange {
            override fun onConfigChanged() {
                // Inside this anonymous listener, this refers to the listener object, while
                // changeQuickRedirect resolves to the outer class's companion field.
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 80461, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                recycleViewPagingLayout.setUp(
                    1, 5, mContext.resources.getDimensionPixelSize(R.dimen.DP_60)
                )
                // setUp may rebuild the paging layout, so the adapter is fetched and installed
                // again afterwards.
                updateAdapter()
            }
        })
        container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        updateAdapter()
        // ThemeManager now holds a reference to this item until onRemove unregisters it.
        ThemeManager.addThemeChangeListener(this)
        return container
    }

    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 80459, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        recycleViewPagingLayout.refreshDefaultTheme()
        container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        // notifyDataSetChanged re-binds the existing rows so they pick up the new theme colours;
        // no new adapter is requested.
        recycleViewPagingLayout.recycleView.adapter?.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (PatchProxy.proxy(arrayOf<Any?>(newConfig), this, changeQuickRedirect, false, 80456, arrayOf<Class<*>>(Configuration::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onConfigurationChanged(newConfig)
        recycleViewPagingLayout.setUp(1, 5, mContext.resources.getDimensionPixelSize(R.dimen.DP_60))
        updateAdapter()
    }

    override fun onForeground(isInit: Boolean) {
        // The Boolean argument is handed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>((if (isInit) 1 else 0).toByte()), this, changeQuickRedirect, false, 80458, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onForeground(isInit)
        recycleViewPagingLayout.recycleView.adapter?.notifyDataSetChanged()
    }

    private fun updateAdapter() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 80457, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val ext = mModel.jsonModel.view.ext
        val type = Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java, Any::class.java)
        // A null result leaves whatever adapter was installed before; a non-null result that is
        // not a RecyclerView.Adapter fails with ClassCastException at the cast below.
        HxModuleManager.getInstance().getResult<Any>("ifind", ModuleEvent(4384, GsonUtil.toJsonType(ext, type)))
            ?.let {
                val adapter = it as RecyclerView.Adapter<*>
                recycleViewPagingLayout.setAdapter(adapter)
                adapter.notifyDataSetChanged()
            }
    }

    override fun onRemove() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 80460, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onRemove()
        // Unregistering here pairs with the registration in initView, so theme callbacks stop
        // reaching an item that has been removed.
        ThemeManager.removeThemeChangeListener(this)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
