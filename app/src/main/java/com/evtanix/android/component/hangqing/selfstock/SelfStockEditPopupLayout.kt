/*
 * Builds the edit popup's menu. After inflation it gives the item container a rounded,
 * skin-colored background, and init then fills it with one inflated item for each Function, in
 * list order. Each FunctionViewHolder binds the icon and label chosen in createFunctionViewHolder
 * and forwards clicks to the outer layout's onActionListener. init must run after onFinishInflate,
 * because llContainer is only assigned there.
 */
package com.evtanix.android.component.hangqing.selfstock

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 自选股表格编辑弹窗的布局。
 *
 * @property onActionListener 事件回调。
 * @property llContainer 菜单的父容器
 */
internal class SelfStockEditPopupLayout : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This is assigned in onFinishInflate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llContainer: LinearLayout
    /**
     * The listener is read at click time, so one set after init still gets clicks; while it is
     * null, clicks do nothing.
     */
    var onActionListener: OnActionListener? = null

    public override fun onFinishInflate() {
        super.onFinishInflate()
        llContainer = findViewById(com.evtanix.form.R.id.ll_container)
        val color = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_V4)
        val radius = resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6)
        // The container background uses the skin's color_V4 and the DP_6 dimension as its radius.
        llContainer.background = HxDrawableUtil.createShapeDrawable(color, radius, 0, 0)
    }

    /**
     * 初始化编辑菜单
     * @param functions 功能集合。
     */
    fun init(functions: List<Function>) {
        // Earlier items are cleared so a repeated call replaces the menu instead of appending to
        // it; a duplicated Function gives a duplicated row.
        llContainer.removeAllViews()
        functions.forEach { name ->
            val viewHolder = createFunctionViewHolder(name)
            llContainer.addView(viewHolder.view)
        }
    }

    private fun createFunctionViewHolder(function: Function): FunctionViewHolder {
        // The item is inflated with no parent, and init adds it to llContainer afterwards.
        val view = inflate(context, R.layout.layout_self_stock_edit_popup_item, null)

        val viewHolder = FunctionViewHolder(view)
        // Each Function value has its own icon and label here, so a new value needs its own
        // branch.
        when (function) {
            Function.TO_TOP -> viewHolder.bind(function, R.drawable.ifind_drawable_self_stock_edit_popup_pin_top, com.fennevex.R.string.contentdes_selfsetting_totop)
            Function.TO_BOTTOM -> viewHolder.bind(
                function,
                R.drawable.ifind_drawable_self_stock_edit_popup_pin_bottom,
                com.fennevex.R.string.contentdes_selfsetting_tobottom
            )
            Function.STICKY_TOP -> viewHolder.bind(
                function,
                R.drawable.ifind_drawable_self_stock_edit_popup_sticky_white,
                R.string.contentdes_selfsetting_sticky_top
            )
            Function.REMOVE_STICKY_TOP -> viewHolder.bind(
                function,
                R.drawable.ifind_drawable_self_stock_edit_popup_sticky_orange,
                R.string.contentdes_selfsetting_cancel_sticky_top
            )
            Function.EDIT_GROUP -> viewHolder.bind(function, R.drawable.ifind_drawable_self_stock_edit_popup_edit_group, R.string.contentdes_selfsetting_edit_group)
            Function.DELETE -> viewHolder.bind(function, R.drawable.ifind_drawable_self_stock_edit_popup_delete, com.fennevex.R.string.button_text_delete)
        }
        return viewHolder
    }

    /**
     * 弹窗中菜单的事件回调。
     */
    interface OnActionListener {
        fun onAction(function: Function)
    }

    /**
     * [Function]菜单的ViewHolder。
     */
    inner class FunctionViewHolder(itemView: View) {
        var view: View = itemView

        private val icon: ImageView = itemView.findViewById(com.fennevex.R.id.iv_icon)
        private val nameText: TextView = view.findViewById(com.evtanix.form.R.id.tv_name)

        private fun onItemClick(layout: SelfStockEditPopupLayout, function: Function, view: View) {
            layout.onActionListener?.onAction(function)
        }

        fun bind(function: Function, iconId: Int, nameId: Int) {
            icon.setImageDrawable(SkinManager.getInstance().getDrawable(iconId))
            nameText.text = view.resources.getString(nameId)
            // Each click passes the outer layout, whose current onActionListener receives the
            // bound Function.
            view.setOnClickListener { onItemClick(this@SelfStockEditPopupLayout, function, it) }
        }
    }
}
