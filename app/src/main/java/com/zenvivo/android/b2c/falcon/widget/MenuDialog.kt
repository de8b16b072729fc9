/*
 * Builds a bottom-anchored dialog with an app header and two horizontal rows of menu items, and
 * passes item taps to an optional listener. The constructor inflates and sets up all views once,
 * so updateMenus can fill the rows at any later time, and show and dismissDialog check isShowing
 * before acting. updateMenus merges items from the passed config, the app-context config and
 * Falcon.appConfig, then filters them through hide and show lists. Any row left empty is hidden.
 */
package com.zenvivo.android.b2c.falcon.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.zenvivo.android.b2c.falcon.adapter.TrackEvent
import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.util.ImageUtil

/**
 * Each ItemAdapter it creates calls back into this object; with a null listener, taps do nothing.
 */
class MenuDialog(context: Context, private val listener: FunctionClickListener?) : ItemAdapter.ItemClickListener {
    private val dialog: Dialog = Dialog(context, R.style.falcon_BottomDialog)
    private lateinit var contentView: View
    private lateinit var rvShare: RecyclerView
    private lateinit var rvCustom: RecyclerView
    var context: Context = context

    companion object {
        @JvmStatic
        fun create(context: Context, clickListener: FunctionClickListener?): MenuDialog {
            return MenuDialog(context, clickListener)
        }
    }

    init {
        // Running this in init sets the lateinit rows before any call to updateMenus, which would
        // otherwise throw.
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.falcon_dialog_content_circle, null)

        // The header is filled only when a config exists; otherwise the title and icon keep their
        // layout defaults.
        FalconAppContext.sharedInstance.config?.let { config ->
            contentView.findViewById<TextView>(R.id.app_title).text = config.appName

            val appIcon = contentView.findViewById<ImageView>(R.id.app_icon)
            ImageUtil.loadImageView(appIcon, config.iconUrl)
        }

        rvShare = contentView.findViewById<RecyclerView>(R.id.rv_menu_custom).apply {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            this.layoutManager = layoutManager
        }

        rvCustom = contentView.findViewById<RecyclerView>(R.id.rv_menu_system).apply {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            this.layoutManager = layoutManager
        }

        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
            // The cancel tap is tracked after the dismiss.
            TrackEvent.ON_CLICK_CANCEL.track()
        }

        dialog.setContentView(contentView)
        // This relies on setContentView having attached layout params, because a view inflated
        // with a null root has none.
        val layoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
        // In landscape the height is used instead of the width as the dialog
        // width.
        layoutParams.width =
            if (ScreenUtils.isLandscape()) context.resources.displayMetrics.heightPixels else context.resources.displayMetrics.widthPixels
        // For a 1080x2340 screen, portrait gives widthPixels 1080, and landscape (2340x1080) gives
        // heightPixels 1080, so the width stays 1080.
        contentView.layoutParams = layoutParams
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.falcon_BottomDialog_Animation)
    }

    override fun onItemClick(data: MenuItem) {
        listener?.onFunctionClick(data)
    }

    fun dismissDialog() {
        // The guard makes repeated calls harmless.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Each call replaces both adapters, so it can be called again to refresh the rows; a null
     * config only drops the dialog-level items and lists.
     */
    fun updateMenus(config: MenuConfig?) {
        val menuFromDialog = config
        val menuFromPlan = FalconAppContext.sharedInstance.config?.menuConfig

        // Share menu items
        val shareMenuItems = ArrayList<MenuItem>().apply {
            // The share row draws only on extraMenuItems, but the dialog and plan lists still
            // filter it.
            Falcon.appConfig?.menuConfig?.extraMenuItems?.let { addAll(it) }
        }
        val filteredShareMenuItems = filterItems(shareMenuItems, menuFromDialog, menuFromPlan)
        if (filteredShareMenuItems.isEmpty()) {
            rvShare.visibility = View.GONE
        } else {
            rvShare.adapter = ItemAdapter(rvShare.context, filteredShareMenuItems, this)
            rvShare.visibility = View.VISIBLE
        }

        // Custom menu items
        val customMenuItems = ArrayList<MenuItem>().apply {
            // Items are concatenated in this order without removing duplicate ids, so an id
            // present in two sources shows twice.
            menuFromDialog?.items?.let { addAll(it) }
            menuFromPlan?.items?.let { addAll(it) }
            Falcon.appConfig?.menuConfig?.customMenuItems?.let { addAll(it) }
        }

        // Filter and update adapter
        val filteredCustomMenuItems = filterItems(customMenuItems, menuFromDialog, menuFromPlan)
        // System items are appended after filtering, so no hide list can remove them.
        Falcon.appConfig?.menuConfig?.createSystemMenuItems()?.let { filteredCustomMenuItems.addAll(it) }

        if (filteredCustomMenuItems.isEmpty()) {
            rvCustom.visibility = View.GONE
        } else {
            rvCustom.adapter = ItemAdapter(rvCustom.context, filteredCustomMenuItems, this)
            rvCustom.visibility = View.VISIBLE
        }
    }

    // Items shown by default stay unless listed in a hide list; items hidden by default appear only when listed in a show list.
    private fun filterItems(
        menuItems: ArrayList<MenuItem>,
        config: MenuConfig?,
        menuFromPlan: MenuConfig?
    ): ArrayList<MenuItem> {
        val filteredItems: ArrayList<MenuItem> = ArrayList()
        menuItems.forEach { item ->
            var shouldAdd = true

            // A null hideDefault counts as false, so the item is shown unless hidden. Example:
            // hideDefault null, id "a", dialog hide ["a"] gives excluded.
            if (true != item.hideDefault) {
                config?.hide?.let {
                    shouldAdd = shouldAdd && !it.contains(item.id)
                }

                menuFromPlan?.hide?.let {
                    shouldAdd = shouldAdd && !it.contains(item.id)
                }
            } else {
                shouldAdd = false
            }

            // Hide lists never affect these items, and show lists never affect default-shown ones.
            // Example: hideDefault true, plan show ["b"] with id "b" gives included.
            if (true == item.hideDefault) {
                var shouldShow = false

                config?.show?.let {
                    shouldShow = shouldShow || it.contains(item.id)
                }

                menuFromPlan?.show?.let {
                    shouldShow = shouldShow || it.contains(item.id)
                }
                // shouldAdd is always false on this path, so the result equals shouldShow.
                shouldAdd = shouldAdd || shouldShow
            }

            if (shouldAdd) {
                filteredItems.add(item)
            }
        }
        return filteredItems
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Callers implement this to react to the tapped item.
     */
    interface FunctionClickListener {
        fun onFunctionClick(menuItem: MenuItem)
    }
}
