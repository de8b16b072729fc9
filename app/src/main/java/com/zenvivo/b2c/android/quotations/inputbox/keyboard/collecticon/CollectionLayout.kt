/*
 * A layout holding a four-column grid of collection tiles. onFinishInflate creates the
 * CollectionAdapter and attaches it to the recycler_view child. Before that, adapter is null. A
 * setData call made earlier survives through dataList, which setupRecycler hands to the adapter.
 * Listener and type set earlier are dropped.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.collecticon

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.FuncConfig

class CollectionLayout : LinearLayout {
    private var recyclerView: RecyclerView? = null
    private var adapter: CollectionAdapter? = null
    private var dataList: List<FuncConfig> = ArrayList()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupRecycler()
    }

    private fun setupRecycler() {
        adapter = CollectionAdapter(dataList, context)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView?.run {
            // Fixes the grid at four tiles per row.
            layoutManager = GridLayoutManager( this.context, 4)
            // Inside run, a bare adapter would be the RecyclerView's own property, so the
            // qualified name picks the layout's field.
            adapter = this@CollectionLayout.adapter
        }
    }

    fun setData(dataList: List<FuncConfig>) {
        this.dataList=dataList
        adapter?.apply {
            // Replaces the adapter's list and redraws every row, because the adapter does not
            // notify itself.
            this.dataList = this@CollectionLayout.dataList
            notifyDataSetChanged()
        }
    }

    fun setFuncClickListener(clickListener: CollectionClickListener?) {
        adapter?.let {
            it.clickListener = clickListener
        }
    }

    fun setType(type: Int) {
        adapter?.type = type
    }
}
