/*
 * Builds a panel with a close icon, a title and a RecyclerView grid of selectable strings, backed
 * by a ChooseAttributeAdapter that shares this view's dataList. updateDataList replaces the title,
 * the items and, when given a positive new value, the column count; setCurrentSelected and
 * setOnSelectedListener forward to the adapter, which exists once construction finishes. Setting
 * the selection does not redraw, so callers follow it with notifyUI.
 */
package com.evtanix.hexinuilib.component.attributechoose

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.attributechoose.model.AttributeDataModel
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class ChooseAttributePage : LinearLayout {
    private val columnCount = 4
    var recyclerView: RecyclerView? = null
    var adapter: ChooseAttributeAdapter? = null
    lateinit var tvTitle: TextView
    /**
     * Declared above the init block so it is already assigned when initView hands it to the
     * adapter; it is the same list the adapter renders.
     */
    var dataList: MutableList<String> = mutableListOf()
    var selected: String? = null
    var closeListener:OnCloseButtonClickedListener?= null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.page_choose_attribute, this, true)

        val containerView = findViewById<ViewGroup>(R.id.container);
        // rounded corner
        val radius = context.resources.getDimensionPixelSize(R.dimen.DP_10)
        val backColor = SkinManager.getInstance().getColor(R.color.common_content_bg)

        // Eight values form x/y radius pairs for four corners: the first two corners get the DP_10
        // radius and the last two stay square.
        val radiusArray = FloatArray(8)
        radiusArray[0] = radius.toFloat()
        radiusArray[1] = radius.toFloat()
        radiusArray[2] = radius.toFloat()
        radiusArray[3] = radius.toFloat()
        radiusArray[4] = 0.toFloat()
        radiusArray[5] = 0.toFloat()
        radiusArray[6] = 0.toFloat()
        radiusArray[7] = 0.toFloat()

        val drawable = HxDrawableUtil.newBuilder(0).solidColor(backColor).cornerRadii(radiusArray).build()
        containerView.background = drawable

        val v = findViewById<ImageView>(R.id.iv_close)
        v.setOnClickListener {
            closeListener?.onCloseButtonClicked()
        }

        tvTitle = findViewById<TextView>(R.id.title_choose_attribute)

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView_choose_attribute)

        adapter = ChooseAttributeAdapter(this.context, dataList)
        recyclerView?.adapter = adapter

        // Starts with four columns until updateDataList supplies another positive count.
        var layoutManager = GridLayoutManager(this.context, columnCount)
        recyclerView?.layoutManager = layoutManager

        adapter?.notifyDataSetChanged()
    }

    fun notifyUI() {
        adapter?.notifyDataSetChanged()
    }

    fun setCurrentSelected(key: String?) {
        adapter?.selectedItem = key
    }

    fun setOnSelectedListener(listener: OnChooseAttributeSelectedListener) {
        adapter?.listener = listener
    }

    fun updateDataList(model: AttributeDataModel) {
        // A columns value of zero or less, or one equal to the current span count, leaves the
        // current layout manager in place.
        if (model.columns != (recyclerView?.layoutManager as? GridLayoutManager)?.spanCount && model.columns>0) {
            // For example, spanCount 4 and columns 3 installs a new three-column manager, which
            // lays out the grid again.
            var layoutManager = GridLayoutManager(this.context, model.columns)
            recyclerView?.layoutManager = layoutManager
        }

        tvTitle.text = model.title

        // A null items list keeps the previous entries, while the title above is updated
        // regardless; the selection is not reset when entries change.
        model.items?.let {
            dataList.clear()
            dataList.addAll(model.items!! as List<String>)
            adapter?.notifyDataSetChanged()
        }
    }
}
