/*
 * Switches a bottom navigation item between three containers from a custom item layout: the
 * standard icon, a hosted action view, or a large skinned icon for the item titled "Aime". The
 * view caches its four containers and keeps the menu item given to initialize. It re-runs the same
 * visibility choice after initialize and after each icon tint change, so the shown branch follows
 * the latest item data.
 */
package com.google.android.material.bottomnavigation

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.view.menu.MenuItemImpl
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R

class CustomBottomNavigationItemView(context:Context):BottomNavigationItemView(context) {
    
    /**
     * These lookups run after the superclass constructor, so they read from the layout it inflated
     * through getItemLayoutResId.
     */
    private var flDefault:FrameLayout = findViewById(com.evtanix.ifind.android.R.id.fl_default)
    private var flCustom:FrameLayout = findViewById(com.evtanix.ifind.android.R.id.fl_custom)
    private var flLargeIcon:FrameLayout = findViewById(R.id.fl_large_icon)
    private var ivLargeIcon:ImageView = findViewById(R.id.iv_large_icon)
        
    
    private var itemData:MenuItemImpl? = null
    override fun initialize(itemData: MenuItemImpl, menuType: Int) {
        super.initialize(itemData, menuType)
        this.itemData = itemData
         refreshAime()
    }

    override  fun setIconTintList(tint:ColorStateList?) {
        super.setIconTintList(tint)
        refreshAime()
    }


    @LayoutRes
    override fun getItemLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.design_bottom_navigation_item_custom
    }


    private fun refreshAime(){
        // The title match is exact and case-sensitive and wins over an action view; a null
        // itemData falls through to the default branch.
        if("Aime" == itemData?.title){
            // INVISIBLE, not GONE, keeps the default icon area's space in the layout.
            flDefault.visibility = View.INVISIBLE
            flCustom.visibility = View.GONE
            flLargeIcon.visibility = View.VISIBLE
            ivLargeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.selector_navigation_bar_aime))
        }else if (itemData?.actionView != null) {
            flDefault.visibility = View.INVISIBLE
            flCustom.visibility = View.VISIBLE
            flLargeIcon.visibility = View.GONE
            // Clearing first keeps only the current action view in flCustom when this runs
            // repeatedly.
            flCustom.removeAllViews()
            // detach the action view from any previous parent before adding it here
            (itemData?.actionView?.parent as? ViewGroup)?.removeView(itemData?.actionView)
            flCustom.addView(itemData?.actionView)
        }  else {
            flDefault.visibility = View.VISIBLE
            flCustom.visibility = View.GONE
            flLargeIcon.visibility = View.GONE
        }
    }
}
