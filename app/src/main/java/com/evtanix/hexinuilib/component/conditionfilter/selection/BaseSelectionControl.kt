/*
 * Gives selection controls a shared base: it keeps the Context passed to getContentView, holds the
 * listener from setSelectionListener, and paints the reset and commit buttons with themed rounded
 * backgrounds. Most interface methods here do nothing or return fixed defaults such as null, an
 * empty list or a blank View. Subclasses such as BaseMultiSelectionControl override these.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.view.View
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

open class BaseSelectionControl: ISelectionControl {
    /**
     * Assigned in getContentView; updateButtonBackgrounds before that throws because the lateinit is
     * uninitialized.
     */
    lateinit var context: Context
    /**
     * Both buttons are lateinit and must be assigned by a subclass before updateButtonBackgrounds
     * runs.
     */
    lateinit var tvReset: TextView
    lateinit var tvCommit: TextView
    /**
     * Only stored by setSelectionListener; nothing in this class calls it, and null means no
     * listener.
     */
    var selectionChangeListener: OnSelectionChangeListener? = null

    //设置重置和确认按钮的背景
    open fun updateButtonBackgrounds() {
        val resetView = tvReset
        // Colour is fetched from SkinManager on each call rather than cached.
        val resetColor = SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color)
        val resources = context.resources
        // Resource id only; each button converts it to pixels with getDimensionPixelSize.
        val radiusRes = R.dimen.DP_4
        // Same radius on both buttons so they look alike; the trailing zeros pass through
        // unchanged to createShapeDrawable as stroke colour and width.
        resetView.background = HxDrawableUtil.createShapeDrawable(resetColor, resources.getDimensionPixelSize(radiusRes), 0, 0)
        // Commit uses common_theme_color, distinct from the reset colour.
        tvCommit.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_theme_color),
            context.resources.getDimensionPixelSize(radiusRes), 0, 0
        )
    }

    override fun refresh(model: FilterConfigModel?) {

    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
    }
    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
    }


    override fun getCurrentSelectionControl(): ISelectionControl {
        return this
    }

    override fun setJudgeSupportMultiSelect(flag: Boolean) {

    }

    /**
     * Always null here; this base class keeps no config model.
     */
    override fun getFilterConfigModel(): FilterConfigModel? {
        return null
    }

    override fun setSelectionListener(listener: OnSelectionChangeListener?) {
        selectionChangeListener = listener
    }

    //获取界面
    override fun getContentView(context: Context): View {
        this.context = context

        // A bare View with no children, so the base control displays nothing.
        return View(context)
    }

    //获取未确认的选择列表
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        // A fresh list each call, so a caller adding to it touches no shared state.
        val result: MutableList<FilterSelectionItemModel> = ArrayList()
        return result
    }

    /**
     * Ignores the default-selection click; the base control has no items to select.
     */
    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {

    }

    //刷新数据
    override fun refreshView() {

    }

    override fun refreshCommitText(text: String) {

    }
}
