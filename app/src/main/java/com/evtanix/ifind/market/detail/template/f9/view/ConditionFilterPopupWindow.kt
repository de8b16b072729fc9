/*
 * Shows a filter list built from a ConditionFilterModule inside a popup, as flex-wrapped rows in a
 * RecyclerView. Single-select modules hide the bottom bar, while multi-select modules show cancel
 * and OK buttons. Callers may build Params with createParams, then call bindContent to apply the
 * params, fill the adapter and record the starting keys, and finally call showPopup with an anchor
 * view. The OK button compares the adapter's current keys with that starting snapshot. Every
 * dismissal calls listener.onDismiss and undoes any background dimming, which needs the context to
 * be an Activity.
 */
package com.evtanix.ifind.market.detail.template.f9.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.filter_multi.ConditionFilterModule
import com.evtanix.hexinuilib.component.filter_multi.F9ConditionFilterAdapter
import com.evtanix.hexinuilib.component.filter_multi.FilterNode
import com.evtanix.hexinuilib.component.filter_multi.OnFilterSelectedListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class ConditionFilterPopupWindow(private val context: Context) {
    private lateinit var contentView: View

    private lateinit var recyclerView: MaxHeightRecyclerView
    private lateinit var bottomContainer: LinearLayout
    private lateinit var cancelTextView: TextView
    private lateinit var okTextView: TextView

    private var adapter: F9ConditionFilterAdapter? = null
    private val popupWindow: PopupWindow
    var listener: OnFilterSelectedListener? = null
    var filterModule: ConditionFilterModule? = null
    /**
     * Holds the keys from the last bindContent. OK treats the selection as unchanged when the
     * adapter's keys have the same size and contain all of these. For example, snapshot [a,b]
     * against adapter [b,a] passes third argument false, while adapter [a] differs in size and
     * passes true.
     */
    var selectedKeys: MutableList<String> = ArrayList()

    /**
     * The init block reads a default Params, so the popup starts non-focusable until applyParams
     * copies focusable from a bound Params.
     */
    var params: Params = Params()

    init {
        initContentView()
        popupWindow = PopupWindow()
        popupWindow.contentView = contentView
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = params.focusable
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A non-null background together with isOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // This runs for every dismissal path: cancel, mask tap, outside touch or dismiss(). The
        // alpha is restored only when dimBackground is set, matching the dimming in showPopup.
        popupWindow.setOnDismissListener {
            listener?.onDismiss()
            if (params.dimBackground) {
                restoreWindowAlpha(context as Activity)
            }
        }
        popupWindow.animationStyle = 0
        // With clipping disabled, the popup may extend past the screen edges, which the
        // full-height check layout relies on.
        popupWindow.isClippingEnabled = false
    }

    private fun initContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_f9_condition_filter_radio_popupwindow, null)
        recyclerView = contentView.findViewById(R.id.rv_condition_filter)
        bottomContainer = contentView.findViewById(R.id.ll_bottom_container)
        cancelTextView = contentView.findViewById(R.id.btn_cancel)
        okTextView = contentView.findViewById(R.id.btn_ok)
        // Both button backgrounds use skin colors with 4dp corners, and they are resolved once, at
        // inflation.
        val okBtnBg = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(R.color.common_main))
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()).build()
        val cancelBtnBg = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()).build()
        okTextView.background = okBtnBg
        cancelTextView.background = cancelBtnBg
        // 点击确定
        okTextView.setOnClickListener {
            // This handler reports the selection but does not itself dismiss the popup. The title
            // comes from filterModule, so it is null after resetFilterModule.
            if (adapter?.selectedKeys != null) {
                if (adapter?.selectedKeys!!.size == selectedKeys.size && adapter?.selectedKeys!!.containsAll(selectedKeys)) {
                    listener?.onSelected(adapter!!.selectedKeys, filterModule?.selectedTitle, false, false)
                } else {
                    listener?.onSelected(adapter!!.selectedKeys, filterModule?.selectedTitle, true, false)
                }
            }
        }
        // 点击取消
        cancelTextView.setOnClickListener { dismiss() }
        val viewBg = contentView.findViewById<View>(R.id.view_bg_layer)
        // The mask covers the content area at 10% opacity, and tapping it closes the popup.
        viewBg.alpha = 0.1f
        // 点击蒙版
        viewBg.setOnClickListener { dismiss() }
        // Vertical scrolling is forced on so the wrapped rows can scroll once they reach the
        // recycler's height limit.
        val flexLayoutManager = object : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        flexLayoutManager.alignItems = AlignItems.STRETCH
        flexLayoutManager.flexWrap = FlexWrap.WRAP
        adapter = F9ConditionFilterAdapter(context)
        recyclerView.layoutManager = flexLayoutManager
        recyclerView.adapter = adapter
    }

    /**
     * padding is always set, but weight and maxHeight change only when positive, so a zero keeps
     * what an earlier call set. The weight branch casts, so the recycler's layout params must be
     * LinearLayout.LayoutParams.
     */
    fun applyParams() {
        popupWindow.isFocusable = params.focusable
        recyclerView.setPadding(0, params.paddingTop, 0, 0)
        if (params.weight > 0) {
            val layoutParams = recyclerView.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = params.weight.toFloat()
        }

        if (params.maxHeight > 0) {
            recyclerView.setMMaxHeight(params.maxHeight)
        }
    }

    fun resetFilterModule() {
        filterModule = null
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * The defaults give a non-dimmed, non-focusable drop-down that keeps the popup's own
     * MATCH_PARENT width and WRAP_CONTENT height.
     */
    class Params {
        companion object {
            private const val TYPE_RADIO = 1
            private const val TYPE_CHECK = 2
            fun getTypeCheck(): Int {
                return TYPE_CHECK
            }

            fun getTypeRadio(): Int {
                return TYPE_RADIO
            }
        }

        var height = 0
        var width = 0
        var dimBackground = false
        var atLocation = false
        var gravity = Gravity.TOP or Gravity.RIGHT
        var offsetX = 0
        var offsetY = 0
        var focusable = false
        var paddingTop = 0
        var weight = 0
        var maxHeight = 0
    }

    /**
     * Any type other than radio or check returns the defaults unchanged.
     */
    fun createParams(type: Int, viewPagerHeight: Int?): Params {
        val params: Params = Params()
        if (type == Params.getTypeRadio()) {
            // Radio height is the pager height minus 44dp; a null pager height leaves it at 0,
            // which showPopup skips. For a 1000px pager
            // with 44dp = 132px, the height is 868px.
            params.height = viewPagerHeight?.let { it - context.resources.getDimensionPixelSize(R.dimen.DP_44) } ?: 0
            params.focusable = true
            params.maxHeight = context.resources.getDimensionPixelSize(R.dimen.DP_300)
        } else if (type == Params.getTypeCheck()) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = (ScreenUtils.getScreenWidthLegacy(ModuleProxy.getCurrentActivity()) * 0.78f).toInt()
            params.atLocation = true
            params.dimBackground = true
            params.focusable = true
            params.paddingTop = context.resources.getDimensionPixelSize(R.dimen.DP_35)
            params.weight = 1
        }
        return params
    }

    private fun restoreWindowAlpha(activity: Activity) {
        val lp = activity.window.attributes
        lp.alpha = 1.0f
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }

    private fun dimWindowAlpha(activity: Activity) {
        val lp = activity.window.attributes
        lp.alpha = 0.7f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }

    /**
     * Flattens the module into adapter rows. Single-select gives one type 1 node per item.
     * Multi-select gives a type 2 header per group followed by type 3 nodes for its items, so
     * groups A[x,y] and B[z] give A, x, y, B, z. A key matching neither type, or null item lists,
     * yields fewer rows or none.
     */
    private fun buildFilterNodes(filterModule: ConditionFilterModule): List<FilterNode> {
        val filterNodeList: MutableList<FilterNode> = ArrayList()
        if (filterModule.key == ConditionFilterModule.getSingleSelectType()) {
            filterModule.selectItems?.let {
                for (item in it) {
                    val filterNode = FilterNode()
                    filterNode.type = 1
                    filterNode.value = item
                    filterNodeList.add(filterNode)
                }
            }
        }
        if (filterModule.key == ConditionFilterModule.getMultiSelectType()) {
            filterModule.checkGroups?.let {
                for (item in it) {
                    val groupNode = FilterNode()
                    groupNode.type = 2
                    groupNode.value = item.title
                    filterNodeList.add(groupNode)
                    item.selectItems?.let {
                        for (multiItem in it) {
                            val filterNode = FilterNode()
                            filterNode.type = 3
                            filterNode.value = multiItem
                            filterNodeList.add(filterNode)
                        }
                    }
                }
            }
        }
        return filterNodeList
    }

    /**
     * A null p keeps the current params. Params are stored before applyParams, and listener is set
     * before it is handed to the adapter. A module key matching neither type leaves the bottom
     * bar's visibility as it was.
     */
    fun bindContent(p: Params?, filterModule: ConditionFilterModule, selectedKeys: List<String>, filterSelectedListener: OnFilterSelectedListener) {
        if (p != null) {
            params = p
        }
        this.filterModule = filterModule
        adapter?.setRequestKey(filterModule.selectedTitle)
        if (filterModule.key == ConditionFilterModule.getSingleSelectType()) {
            bottomContainer.visibility = View.GONE
        } else if (filterModule.key == ConditionFilterModule.getMultiSelectType()) {
            bottomContainer.visibility = View.VISIBLE
        }
        applyParams()
        listener = filterSelectedListener
        // The adapter's keys and the snapshot are both filled from the same list, so OK reports no
        // change until the user alters the adapter's selection.
        adapter?.selectedKeys?.clear()
        adapter?.selectedKeys?.addAll(selectedKeys)
        adapter?.listener = listener

        // The list is rebuilt and fully refreshed on every bind, so nodes from a previous module
        // do not remain.
        adapter?.setList(buildFilterNodes(filterModule).toMutableList())
        adapter?.notifyDataSetChanged()

        this.selectedKeys.clear()
        this.selectedKeys.addAll(selectedKeys)
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun showPopup(view: View) {
        // A zero height or width leaves the popup's previous size in place, which at first is
        // MATCH_PARENT wide and WRAP_CONTENT high.
        if (params.height != 0) {
            popupWindow.height = params.height
        }

        if (params.width != 0) {
            popupWindow.width = params.width
        }

        // Location mode places the popup relative to the window holding view, while drop-down mode
        // anchors it below view.
        if (params.atLocation) {
            popupWindow.showAtLocation(view, params.gravity, params.offsetX, params.offsetY)
        } else {
            popupWindow.showAsDropDown(view)
        }

        // Dimming lowers the host window's alpha to 0.7 and adds FLAG_DIM_BEHIND. The dismiss
        // listener reverses both.
        if (params.dimBackground) {
            dimWindowAlpha(context as Activity)
        }
    }
}
