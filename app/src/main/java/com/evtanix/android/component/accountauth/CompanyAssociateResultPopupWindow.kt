/*
 * Dropdown popup that lists suggestion strings in a card under an anchor view and reports a tapped
 * item to resultListener. The constructor builds the card and its RecyclerView, then sets up a
 * full-width, non-focusable window. Callers narrow it with setContentWidth and show it through
 * showAtAnchor, which sizes the height for at most five rows before showing or dismissing. The
 * inner adapter reads the outer sidePadding and resultListener directly.
 */
package com.evtanix.android.component.accountauth

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.fennevex.R

import kotlin.math.min

class CompanyAssociateResultPopupWindow(context: Context) : PopupWindow() {
    private val context: Context
    private lateinit var cardView: CardView
    private lateinit var recyclerView: RecyclerView
    private var sidePadding = 0
    private lateinit var adapter: FilterGroupAdapter
    var resultListener: OnResultListener? = null

    interface OnResultListener {
        fun onItemSelected(code: String?)
    }

    /**
     * initViews runs before sidePadding is assigned, but rows are only built later in
     * onCreateViewHolder, so they see the final padding value.
     */
    init {
        this.context = context
        initViews()
        sidePadding = context.resources.getDimensionPixelOffset(R.dimen.DP_27)
        width = ViewGroup.LayoutParams.MATCH_PARENT //先占满整屏再重新设置大小
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        inputMethodMode = INPUT_METHOD_NEEDED
        isOutsideTouchable = true
        // Not focusable, so key input stays with the anchor's field, while INPUT_METHOD_NEEDED
        // keeps the soft keyboard usable alongside the popup.
        isFocusable = false
        // A non-null background is set so that touches outside the window can dismiss it.
        setBackgroundDrawable(BitmapDrawable())
    }

    private fun initViews() {
        cardView = CardView(context)
        cardView.cardElevation = context.resources.getDimension(R.dimen.DP_5)
        cardView.radius = context.resources.getDimension(R.dimen.DP_4)
        cardView.setCardBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_332F2C))

        recyclerView = RecyclerView(context)
        recyclerView.isVerticalScrollBarEnabled = true
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The DP_4 top and bottom padding together account for the extra DP_8 that updateList adds
        // to the height.
        recyclerView.setPadding(
            0,
            context.resources.getDimensionPixelOffset(R.dimen.DP_4),
            0,
            context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        )
        adapter = FilterGroupAdapter(context)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        cardView.addView(recyclerView)
        contentView = cardView
    }

    fun setContentWidth(contentWidth: Int) {
        // Adds sidePadding to the caller's width; a content width of 300px with a sidePadding of
        // 40px gives a 340px window.
        width = contentWidth + sidePadding
    }

    /**
     *  更新联想结果列表，高度最多按5条计算
     */
    fun updateList(list: List<String>) {
        // With 7 items the height is 5 rows of DP_36 plus DP_8, and the other two are reached by
        // scrolling. With 2 items it is 2 rows plus DP_8, and with none it is only DP_8.
        val visibleNum = min(5, list.size)
        height = visibleNum * context.resources.getDimensionPixelOffset(R.dimen.DP_36) +
                context.resources.getDimensionPixelOffset(R.dimen.DP_8)
        adapter.setList(list)
        adapter.notifyDataSetChanged()
    }

    fun showAtAnchor(list: List<String>, anchor: View, x: Int, y: Int, gravity: Int) {
        updateList(list)
        // An empty list dismisses the popup instead of showing a padding-only window; the height
        // and adapter data are updated either way.
        if (list.isNotEmpty())
            showAsDropDown(anchor, x, y, gravity)
        else
            dismiss()
    }

    /**
     *  联想结果的适配器
     */
    inner class FilterGroupAdapter(private val context: Context) : RecyclerView.Adapter<FilterGroupAdapter.ItemViewHolder>() {
        private var items: List<String> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val tvContent = TextView(context)
            tvContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_B48F76))
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
            tvContent.setPadding(
                sidePadding,
                0,
                sidePadding,
                0
            )
            tvContent.gravity = Gravity.CENTER_VERTICAL
            tvContent.setMaxLines(1)
            tvContent.ellipsize = TextUtils.TruncateAt.END
            tvContent.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.DP_36)
            )
            return ItemViewHolder(tvContent)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.tvContent.text = items[position]
            // The listener is optional; with none set, tapping a row does nothing.
            holder.tvContent.setOnClickListener(View.OnClickListener {
                resultListener?.onItemSelected(items[position])
            })
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setList(list: List<String>) {
            this.items = list
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView as TextView
        }
    }
}
