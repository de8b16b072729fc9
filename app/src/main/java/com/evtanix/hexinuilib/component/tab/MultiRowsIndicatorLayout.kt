/*
 * Shows a grid of selectable text cells. setData copies models into dataList, and the inner
 * adapter renders one cell per model in a GridLayoutManager with columnCount columns;
 * currentSelectIndex marks the highlighted cell. Taps and setData both go through select, which
 * stores the index, tells onMultiRowsIndicatorListener unless isInit is true, and rebinds every
 * cell so each recomputes its look from currentSelectIndex. Each method first consults
 * PatchProxy.proxy and returns early, or returns the proxy's result, when isSupported is true. An
 * index of -1 means nothing is selected.
 */
package com.evtanix.hexinuilib.component.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MultiRowsIndicatorLayout : LinearLayout {
    var onMultiRowsIndicatorListener: OnMultiRowsIndicatorListener? = null
    private var spareCount = 0
    private val recyclerView: RecyclerView = RecyclerView(context)
    /**
     * Each change builds and installs a new GridLayoutManager, so the grid re-lays out with the
     * new span. With 3, for example, models 0–2 fill the first row and 3–5 the second.
     */
    var columnCount = DEFAULT_COLUMN_COUNT
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 55814, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            field = value
            val layoutManager = GridLayoutManager(context, value)
            recyclerView.setLayoutManager(layoutManager)
        }
    /**
     * The setter swaps the list reference without notifying the adapter, whereas setData mutates
     * the held list and then notifies.
     */
    var dataList: MutableList<MultiRowIndicatorModel> = ArrayList()
        set(dataList) {
            if (PatchProxy.proxy(arrayOf<Any>(dataList), this, changeQuickRedirect, false, 55813, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = dataList
        }
    /**
     * Holds -1 after clear, or when setData received an empty list; getSelectKey treats any
     * out-of-range value as no selection.
     */
    var currentSelectIndex = 0

    private lateinit var gridAdapter: MultiRowsIndicatorAdapter

    constructor(context: Context?) : super(context) {
        initLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    private fun initLayout() {
        val layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        recyclerView.setLayoutParams(layoutParams)
        // The property initializer for columnCount bypasses its setter, so this assignment is what
        // installs the first GridLayoutManager. Without it, the RecyclerView would have no layout
        // manager to lay out cells.
        columnCount = DEFAULT_COLUMN_COUNT
        gridAdapter = MultiRowsIndicatorAdapter()
        recyclerView.setAdapter(gridAdapter)
        addView(recyclerView)
    }



    /**
     * Rebinds every cell, since clear and setData change the highlight or the whole list rather
     * than single positions.
     */
    private fun notifyDataChanged() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<Any?>, this, changeQuickRedirect, false, 55816, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        gridAdapter!!.notifyDataSetChanged()
    }

    /**
     * This is the tap path: it selects with isInit false, so a changed selection reaches the
     * listener.
     */
    private fun selectFromItemClick(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(index), this, changeQuickRedirect, false, 55817, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        select(index, false)
    }

    fun clear() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<Any?>, this, changeQuickRedirect, false, 55820, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Deselects without touching dataList, so cells stay shown but none is highlighted, and a
        // later select of any index, including 0, counts as a change. scrollTo then resets this
        // layout's own scroll offset.
        currentSelectIndex = -1
        notifyDataChanged()
        scrollTo(0, 0)
    }

    fun getSelectKey(): String? {
        val patchRedirect = PatchProxy.proxy(
            arrayOfNulls<Any>(0) as Array<Any?>,
            this, changeQuickRedirect, false, 55819, arrayOf(), String::class.java
        )
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String?
        }
        // Returns null for -1 or an index past the end, such as after clear or with an empty list.
        return if (currentSelectIndex >= 0 && currentSelectIndex < dataList.size) dataList[currentSelectIndex].key else null
    }

    // isInit: select without notifying the listener
    fun select(selectIndex: Int, isInit: Boolean = false) {
        if (PatchProxy.proxy(arrayOf<Any>(selectIndex, if (isInit) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 55818, arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Negative indexes and a repeat of the current index are ignored, so the listener is not
        // told twice about the same item.
        if (selectIndex < 0 || currentSelectIndex == selectIndex) return

        // Indexes past the end are ignored too. With an empty list, every select returns here and
        // the selection is left as it was.
        if (selectIndex >= dataList.size) return

        currentSelectIndex = selectIndex
        // The listener runs before the cells are rebound, and currentSelectIndex already holds the
        // new index when it is called.
        if (!isInit) {
            onMultiRowsIndicatorListener?.onIndicatorChange(dataList[selectIndex])
        }
        gridAdapter!!.notifyDataSetChanged()
    }

    fun setData(dataList: List<MultiRowIndicatorModel>) {
        if (PatchProxy.proxy(arrayOf<Any>(dataList), this, changeQuickRedirect, false, 55815, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Copies the caller's elements into the held list rather than adopting the caller's list
        // object.
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataChanged()
        // Resets the selection, then selects the first item and notifies the listener.
        currentSelectIndex = -1
        // With an empty list, select(0) returns early, so currentSelectIndex stays -1 and the
        // listener is not called.
        selectFromItemClick(0)
    }

    /**
     * Reads dataList and currentSelectIndex from the enclosing layout directly, so it keeps no
     * copy of the data.
     */
    inner class MultiRowsIndicatorAdapter : RecyclerView.Adapter<MultiRowsIndicatorViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiRowsIndicatorViewHolder {
            val patchRedirect = PatchProxy.proxy(arrayOf(parent, viewType) as Array<Any>, this, Companion.changeQuickRedirect, false, 55821, arrayOf(ViewGroup::class.java, Integer.TYPE), MultiRowsIndicatorViewHolder::class.java)
            if (patchRedirect.isSupported) {
                return patchRedirect.result as MultiRowsIndicatorViewHolder
            }
            // The item layout must contain the tv_content view that the holder looks up.
            val view = LayoutInflater.from(context).inflate(R.layout.multi_rows_indicator_item, null)

            return MultiRowsIndicatorViewHolder(view)
        }

        override fun getItemCount(): Int {
            val patchRedirect = PatchProxy.proxy(
                arrayOfNulls<Any>(0) as Array<Any?>,
                this, changeQuickRedirect, false, 55822, arrayOf(), Int::class.java
            )
            return if (patchRedirect.isSupported) {
                patchRedirect.result as Int
            } else dataList.size
        }

        override fun onBindViewHolder(holder: MultiRowsIndicatorViewHolder, position: Int) {
            if (PatchProxy.proxy(arrayOf(holder, position) as Array<Any>, this, Companion.changeQuickRedirect, false, 55823, arrayOf(MultiRowsIndicatorViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            holder.bind(position)
        }
    }

    inner class MultiRowsIndicatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentView: AutoAdaptContentTextView = itemView.findViewById(R.id.tv_content)

        /**
         * Styling and text both depend on whether this position equals currentSelectIndex, which
         * is why a full rebind after select moves the highlight.
         */
        fun bind(position: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 55824, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            // Skips a bind for a position that is no longer in dataList.
            if (position >= dataList.size) return

            val model = dataList[position]
            applyItemBackground(currentSelectIndex == position)
            bindModel(model, currentSelectIndex == position)
            // The click listener captures the position from this bind, and each rebind replaces
            // it, which keeps taps in step with the current data.
            itemView.setOnClickListener { selectFromItemClick(position) }
        }

        private fun applyItemBackground(selectStatus: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>(if (selectStatus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 55825, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            val corner: Float = context.getResources().getDimension(R.dimen.DP_4)
            // Selected cells get common_rise_color at 10% alpha and other cells get solid
            // color_E1; both use DP_4 rounded corners.
            val background = if (selectStatus) HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.common_rise_color, 0.1f)).cornerRadius(corner).build() else HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(R.color.color_E1)).cornerRadius(corner).build()
            contentView.setBackground(background)
        }

        private fun bindModel(model: MultiRowIndicatorModel, selectStatus: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>(model, if (selectStatus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 55826, arrayOf(MultiRowIndicatorModel::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            contentView.setText(model.name)
            // Selected text is bold in color_P9, and unselected text is normal weight in color_T2.
            if (selectStatus) {
                contentView.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9))
                contentView.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                contentView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
                contentView.setTypeface(Typeface.DEFAULT)
            }
        }
    }

    companion object {
        /**
         * Column count the grid starts with until columnCount is changed.
         */
        const val DEFAULT_COLUMN_COUNT = 4

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
