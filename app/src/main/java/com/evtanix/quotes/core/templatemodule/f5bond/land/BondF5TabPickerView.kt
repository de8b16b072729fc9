/*
 * Shows one landscape tab as an expandable popup picker with an indicator bar under it, and
 * reports which option the user picked. refreshState loads an Item's children into pickerView, and
 * currentItem keeps that Item. A pick in the popup comes back through onResult, which updates
 * currentItem.selectIndex and then forwards currentItem to onResultListener through notifyResult.
 * changeSelected switches between the selected look (bold title, visible indicator) and the
 * unselected look. In the unselected state, taps run onItemClick, which either selects the tab or,
 * for an Item marked noPermission, opens a cached permission dialog chosen by AuthProvider's tip
 * status.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.land

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.dialog.CustomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BondF5TabPickerView : RelativeLayout, ExpandPopupWindowPickerView.OnResultListener {
    /**
     * Declared before the init block so it already exists when init adds it to the layout. Like
     * every guarded method here, the setter first asks PatchProxy, and when the proxy reports the
     * call as supported it returns without assigning the field.
     */
    var pickerView: ExpandPopupWindowPickerView = ExpandPopupWindowPickerView(context)
        set(pickerView) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(pickerView),
                    this,
                    changeQuickRedirect,
                    false,
                    108571,
                    arrayOf<Class<*>?>(ExpandPopupWindowPickerView::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = pickerView
        }
    /**
     * Small bar pinned to the bottom centre; it is visible only while the tab is selected.
     */
    private val indicator: ImageView = ImageView(context)
    /**
     * Both dialogs are built on first use and reused, so each view creates at most one of each.
     */
    private var trialDialog: CustomDialog? = null
    private var expiredDialog: CustomDialog? = null
    /**
     * Set only by refreshState; until then it is null and notifyResult passes a null value.
     */
    private var currentItem: Item? = null
    var onResultListener: ExpandPopupWindowPickerView.OnResultListener? = null
    var backListener: LandscapeBackToPortraitListener? = null
    val PICK_MAX_LINE = 5
    /**
     * Kept as one instance so changeSelected(false) reinstalls the same listener each time.
     */
    private val clickListener = View.OnClickListener { view -> onItemClick(this, view) }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs after the super call of whichever constructor is used, and after the property
     * initialisers above, so context, pickerView and indicator are all ready.
     */
    init {
        indicator.background =
            SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator)
        indicator.visibility = GONE
        addView(
            pickerView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(CENTER_VERTICAL)
            }
        )
        addView(
            indicator,
            LayoutParams(
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12),
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_3)
            ).apply {
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(CENTER_HORIZONTAL)
            }
        )
        // Only the flag is set here; superClickListener stays unset until changeSelected is
        // called.
        isSelected = false
        pickerView.onResultListener = this
        pickerView.setMaxLine(PICK_MAX_LINE)
        // A tap anywhere in this layout is forwarded to the picker's expand title (see
        // onPickerClicked).
        setOnClickListener { view -> onPickerClicked(this, view) }
    }

    private fun onPickerClicked(view: BondF5TabPickerView, view1: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, view1),
                null,
                changeQuickRedirect,
                true,
                108577,
                arrayOf<Class<*>?>(
                    BondF5TabPickerView::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Calling onClick with tvExpand makes the tap behave as if the title itself were tapped.
        view.pickerView.onClick(view.pickerView.tvExpand)
    }

    private fun notifyResult() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                108576,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The result carries an empty name, and its value is the whole currentItem, not the picked
        // child, so listeners read the choice from currentItem.selectIndex.
        onResultListener?.onResult(ExpandPopupWindowPickerView.Item("", currentItem))
    }

    fun changeSelected(selected: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (selected) (1).toByte() else (0).toByte()),
                this,
                changeQuickRedirect,
                false,
                108574,
                arrayOf<Class<*>?>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Selected: bold title, indicator shown, superClickListener cleared. Unselected: normal
        // title, indicator hidden, clickListener installed so taps go to onItemClick.
        isSelected = selected
        if (selected) {
            indicator.visibility = VISIBLE
            pickerView.setTitleTextStyle(Typeface.BOLD)
            pickerView.superClickListener = null
        } else {
            indicator.visibility = GONE
            pickerView.setTitleTextStyle(Typeface.NORMAL)
            pickerView.superClickListener = clickListener
        }
    }

    override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(item),
                this,
                changeQuickRedirect,
                false,
                108575,
                arrayOf<Class<*>?>(ExpandPopupWindowPickerView.Item::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Matches the returned value against the children with ==; Item does not override equals,
        // so this is reference equality with the child that refreshState wrapped. The loop does
        // not stop early, so if one child appears twice the last matching index wins.
        currentItem?.let { current ->
            current.children.forEachIndexed { index, s ->
                if (item?.value == s) {
                    current.selectIndex = index
                }
            }
        }
        // Notifies even when no child matched or currentItem is null.
        notifyResult()
    }

    fun refreshState(item: Item) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(item),
                this,
                changeQuickRedirect,
                false,
                108573,
                arrayOf<Class<*>?>(Item::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        currentItem = item
        // Arrow icons are reset on every refresh before the noPermission override, so a later
        // refresh with permission restores them.
        pickerView.setPopDirection(1)
        pickerView.setTitleTextSize(context.resources.getDimension(com.fennevex.R.dimen.DP_14))
        pickerView.setExpandIconId(R.drawable.picker_arrow_down)
        pickerView.setUnExpandIconId(R.drawable.picker_arrow_up)
        if (item.noPermission) {
            pickerView.setTitleTextColorId(R.color.color_T3)
            pickerView.setExpandIconId(R.drawable.ifind_icon_auth_no_permission)
            pickerView.setUnExpandIconId(R.drawable.ifind_icon_auth_no_permission)
        }
        pickerView.notifyThemeChanged()
        // Each child is wrapped with its name as the label and itself as the value; onResult
        // relies on this to find the index.
        val items = ArrayList<ExpandPopupWindowPickerView.Item>()
        item.children.forEach {
            items.add(ExpandPopupWindowPickerView.Item(it.name, it))
        }
        // selectIndex is passed unchecked; getSelectedItem2 is the method that clamps it.
        pickerView.setData(items, item.selectIndex)
    }

    /**
     * Takes the view as a parameter and acts on it rather than on this; clickListener passes this.
     */
    private fun onItemClick(view: BondF5TabPickerView, view1: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, view1),
                null,
                changeQuickRedirect,
                true,
                108578,
                arrayOf<Class<*>?>(
                    BondF5TabPickerView::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A tab without permission never becomes selected; it only shows the dialog.
        if (view.currentItem?.noPermission == true) {
            view.showAuthDialog()
            return
        }
        // Notifies even when the tab was already selected, so listeners get a result on every tap.
        if (!view.isSelected) {
            view.changeSelected(true)
        }
        view.notifyResult()
    }

    private fun showAuthDialog() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                108572,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Status 1 shows the trial dialog (open-guide and cancel buttons), status 2 the expired
        // dialog (a single acknowledge button), and any other status shows nothing.
        if (AuthProvider.getVipTipStatus() == 1) {
            if (trialDialog == null) {
                trialDialog = CustomDialog.Builder(context).setTitleText(
                    context!!.resources.getString(com.fennevex.R.string.tip_title)
                ).setMessage(
                    context.resources.getString(com.fennevex.R.string.guide_trial_message)
                ).setCancelable(false).setOutsideCancelable(false)
                    .setPositiveButton(
                        context.resources.getString(com.fennevex.R.string.open_guide)
                    ) { di, which -> onOpenGuideClick(this, di, which) }
                    .setNegativeButton(
                        context.resources.getString(com.fennevex.R.string.button_cancel)
                    ) { di, which -> onCancelClick(di, which) }
                    .create()
            }
            val dialog = trialDialog
            // The isShowing check keeps repeated taps from stacking shows; the dialog cannot be
            // cancelled by back or an outside tap, so only its buttons close it.
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        } else if (AuthProvider.getVipTipStatus() == 2) {
            if (expiredDialog == null) {
                expiredDialog = CustomDialog.Builder(context).setTitleText(
                    context!!.resources.getString(com.fennevex.R.string.tip_title)
                ).setMessage(
                    context.resources.getString(com.fennevex.R.string.guide_expired_message)
                ).setCancelable(false).setOutsideCancelable(false)
                    .setNegativeButton(
                        context.resources.getString(com.fennevex.R.string.know_tip)
                    ) { di, which -> onKnowClick(di, which) }
                    .create()
            }
            val dialog = expiredDialog
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        }
    }

    private fun onOpenGuideClick(view: BondF5TabPickerView, di: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(
                arrayOf(view, di, which),
                null,
                changeQuickRedirect,
                true,
                108580,
                arrayOf<Class<*>?>(
                    BondF5TabPickerView::class.java,
                    DialogInterface::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Dismisses first, then calls backListener, then posts the navigation to GlobalHandler so
        // it runs later instead of inside this click callback.
        di?.dismiss()
        view.backListener?.onBack()
        GlobalHandler.post(Runnable { openAuthDialog(view) })
    }

    private fun openAuthDialog(view: BondF5TabPickerView) {
        if (PatchProxy.proxy(
                arrayOf(view),
                null,
                changeQuickRedirect,
                true,
                108579,
                arrayOf<Class<*>?>(BondF5TabPickerView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Uses the view's context, since the dialog callback gives no context of its own.
        HxAuthDialogManager.getInstance().gotoIFindFrame(view.context)
    }

    private fun onCancelClick(di: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(
                arrayOf(di, which),
                null,
                changeQuickRedirect,
                true,
                108581,
                arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only closes the dialog; nothing else changes.
        di?.dismiss()
    }

    private fun onKnowClick(di: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(
                arrayOf(di, which),
                null,
                changeQuickRedirect,
                true,
                108582,
                arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only closes the dialog; there is no navigation.
        di?.dismiss()
    }

    /**
     * A tree node: a tab Item holds its options in children and the chosen one in selectIndex;
     * noPermission switches the picker to the locked look and routes taps to the dialogs.
     */
    class Item(
        name: String = "",
        key: Int = -1,
        value: Int = -1,
        tabKey: String = "",
        tabIndex: Int = -1
    ) {
        var name = name
            set(name) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(name),
                        this,
                        changeQuickRedirect,
                        false,
                        108583,
                        arrayOf<Class<*>?>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = name
            }
        var key = key
        var value = value
        var tabKey = tabKey
            set(tabKey) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(tabKey),
                        this,
                        changeQuickRedirect,
                        false,
                        108584,
                        arrayOf<Class<*>?>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = tabKey
            }
        var tabIndex = tabIndex
        /**
         * Order matters, because selectIndex and onResult's search both index into this list.
         */
        var children: MutableList<Item> = ArrayList()
            set(children) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(children),
                        this,
                        changeQuickRedirect,
                        false,
                        108585,
                        arrayOf<Class<*>?>(List::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = children
            }
        var extras: MutableMap<String, Any> = LinkedHashMap()
            set(extras) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(extras),
                        this,
                        changeQuickRedirect,
                        false,
                        108586,
                        arrayOf<Class<*>?>(Map::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = extras
            }
        /**
         * Not kept in range by its setters; an out-of-range value is corrected only in
         * getSelectedItem2.
         */
        var selectIndex = 0
        var noPermission = false
        fun getSelectedItem2(): Item {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                108587,
                arrayOfNulls<Class<*>>(0),
                Item::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Item
            }
            // Example: with three children and selectIndex 5, the first branch fails, children[0]
            // is returned and selectIndex is reset to 0.
            if (selectIndex in children.indices) {
                return children[selectIndex]
            } else if (children.isNotEmpty()) {
                val item = children[0]
                selectIndex = 0
                return item
            }
            // With no children, a warning is logged and a new default Item (name "", key -1) is
            // returned; selectIndex is left unchanged.
            HXLog.logLogger().w(TAG, "getSelectedItem()\titems is empty\tselectIndex=$selectIndex")
            return Item()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Log tag used by Item.getSelectedItem2.
         */
        private const val TAG = "BondF5TabPickerView"
    }
}
