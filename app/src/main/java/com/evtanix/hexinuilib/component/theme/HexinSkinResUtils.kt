/*
 * Colors and drawables are looked up from SkinManager only on the first request for a resource id,
 * then served from a map afterwards. Because the constructor registers each instance with
 * ThemeManager, notifyThemeChanged can overwrite every cached entry with the new skin's value.
 * Entries are never removed, only refreshed, so the maps hold every id requested so far. The
 * companion holds a shared instance, created lazily under a lock, and exposes resource ids as
 * static fields.
 */
package com.evtanix.hexinuilib.component.theme

import android.graphics.drawable.Drawable
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Caches skin colors and drawables by resource id and reloads them when the theme changes.
 */
class HexinSkinResUtils : OnThemeChangeListener {

    /**
     * These are declared as HashMap but built as LinkedHashMap, so entries keep first-request
     * order, which is also the reload order.
     */
    private var colorMap: HashMap<Int, Int> = LinkedHashMap()
    private var drawableMap: HashMap<Int, Drawable> = LinkedHashMap()

    /**
     * Registration happens in construction, so every instance gets theme callbacks, not only the
     * shared one.
     */
    init {
        ThemeManager.addThemeChangeListener(this)
    }

    fun getSkinColor(colorKey: Int): Int {
        val patch = PatchProxy.proxy(arrayOf(colorKey),this,changeQuickRedirect,false,56718, arrayOf<Class<*> >(Int::class.java),Int::class.java)
        if (patch.isSupported){
            return patch.result as Int
        }
        // For example, the first call with colorT1Id asks SkinManager and stores the int. Later
        // calls return that stored value until a theme change overwrites it.
        return if (colorMap.containsKey(colorKey)) {
            colorMap[colorKey]!!
        } else {
            colorMap[colorKey] = SkinManager.getInstance().getColor(colorKey)
            colorMap[colorKey]!!
        }
    }

    fun getSkinDrawable(drawableKey: Int): Drawable {
        val patch = PatchProxy.proxy(arrayOf(drawableKey),this,changeQuickRedirect,false,56719, arrayOf<Class<*> >(Int::class.java),Drawable::class.java)
        if (patch.isSupported){
            return patch.result as Drawable
        }
        return if (drawableMap.containsKey(drawableKey)) {
            drawableMap[drawableKey]!!
        } else {
            // This follows the same miss-then-store path as getSkinColor, so one drawable object
            // is reused for a given id.
            val drawable = SkinManager.getInstance().getDrawable(drawableKey)
            drawableMap[drawableKey] = drawable
            drawableMap[drawableKey]!!
        }
    }

    override fun notifyThemeChanged() {
        val patch = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,56720, arrayOf<Class<*> >(),Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Only ids already requested get reloaded. Assigning to existing keys replaces values
        // without adding or removing keys, so the key set and order stay fixed during iteration.
        colorMap.entries.forEach {
            colorMap[it.key] = SkinManager.getInstance().getColor(it.key)
        }
        drawableMap.entries.forEach {
            drawableMap[it.key] = SkinManager.getInstance().getDrawable(it.key)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * JvmField exposes these resource ids as static fields, to be passed to getSkinColor.
         */
        @JvmField
        val colorT1Id = R.color.color_T1
        @JvmField
        val colorP9Id = R.color.color_P9
        @JvmField
        val colorP3Id = R.color.color_P3
        @JvmField
        val newYellowId = R.color.new_yellow
        @JvmField
        val colorP6Id = R.color.color_P6
        @JvmField
        val ifindGreen009900Id = R.color.ifind_green_009900
        @JvmField
        val ifindRedE93030Id = R.color.ifind_red_E93030
        @JvmField
        val commonStockRiseColorId = R.color.common_stock_rise_color
        /**
         * Drawable ids for getSkinDrawable.
         */
        @JvmField
        val raiseGradientSelfstockDrawableId = R.drawable.ifind_bg_raise_gradient_selfstock
        @JvmField
        val dropGradientSelfstockDrawableId = R.drawable.ifind_bg_drop_gradient_selfstock

        /**
         * The lock guards only the creation step in getOrCreateInstance.
         */
        private val lock = Any()
        /**
         * Both accessors also go through PatchProxy, and the public setter lets callers replace or
         * clear the shared instance.
         */
        var instance: HexinSkinResUtils? = null
            set(value) {
                val patch = PatchProxy.proxy(arrayOf(value),this,changeQuickRedirect,false,56722, arrayOf<Class<*> >(HexinSkinResUtils::class.java),Void.TYPE)
                if (patch.isSupported){
                    return
                }
                field = value
            }
            get() {
                val patch = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,56721, arrayOf<Class<*> >(),HexinSkinResUtils::class.java)
                if (patch.isSupported){
                    return patch.result as HexinSkinResUtils?
                }
                return field
            }

        fun getOrCreateInstance(): HexinSkinResUtils {
            val patch = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,56723, arrayOf<Class<*> >(),HexinSkinResUtils::class.java)
            if (patch.isSupported){
                return patch.result as HexinSkinResUtils
            }
            // The outer check skips locking once an instance exists. The inner check stops two
            // threads that both saw null from each building and registering an instance.
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = HexinSkinResUtils()
                    }
                }
            }
            return instance!!
        }
    }
}
