/*
 * Shows a grid menu driven by DSL props. updateProps converts the raw prop map into MenuProps,
 * then setupList builds a TextMenuAdapter over the valid items and attaches it with a grid layout
 * manager. The list only appears if createView has already inflated the layout and found the
 * RecyclerView, because setupList writes through the nullable recyclerView. Item taps come back
 * through the adapter's listener and are raised as an "itemClick" event. Lifecycle callbacks only
 * log, except onResume, which also refreshes the adapter.
 */
package com.zenvivo.android.b2c.dslrender.components.textMenu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.render.utility.GsonUtil
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle

@DSLComponent("TextMenu")
class TextMenu(context: DSLContext, viewID: String?)
    : DSLBase<LinearLayout>(context, viewID), ILifeCycle {

    companion object {
        const val TAG = "TextMenu"
        const val DEFAULT_COLUMN_COUNT = 3
    }

    private var menuProps: MenuProps? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: TextMenuAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun setupList(items: List<Item>) {
        // The non-null assertion holds because setupList is only reached from updateProps after
        // menuProps has been parsed as non-null.
        adapter = TextMenuAdapter(menuProps!!, context, items).apply {
            itemClickListener = object : TextMenuAdapter.ItemClickListener {
                override fun onItemClick(position: Int, item: Item) {
                    val eventCommit = mutableMapOf<String, String>()
                    eventCommit["position"] = position.toString()
                    // Position and text are joined directly: position 2 with text "Help" gives
                    // "2Help", and a null text gives "2null".
                    eventCommit["itemId"] = position.toString() + item.text
                    eventCommit["itemName"] = item.text ?: ""
                    eventCommit["cbasId"] = item.cbasId ?: ""
                    eventCommit["toFrameId"] = item.toPageId ?: ""
                    eventContext.triggerEvent("itemClick", eventCommit)
                }
            }
        }

        // A missing or non-numeric column falls back to 3, so "4" gives four columns and "four"
        // gives three.
        val layoutManager = GridLayoutManager(this.context, menuProps?.column?.toIntOrNull()
                ?: DEFAULT_COLUMN_COUNT)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = layoutManager
        adapter?.notifyDataSetChanged()
    }

    override fun createView(context: DSLContext?): LinearLayout? {
        val view = LayoutInflater.from(this.context).inflate(R.layout.text_menu_list, null, false) as LinearLayout
        recyclerView = view.findViewById<View>(R.id.recycler_view) as? RecyclerView
        return view
    }

    override fun onCreate() {
        Logger.d(TAG, "onCreate")
    }

    override fun onDestroy() {
        Logger.d(TAG, "onDestroy")
    }

    override fun onPause() {
        Logger.d(TAG, "onPause")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        Logger.d(TAG, "onResume")
        adapter?.notifyDataSetChanged()
    }

    override fun updateProps(props: MutableMap<String, Any>) {
        super.updateProps(props)
        // Serialising the untyped map to JSON and parsing it back maps the prop keys onto
        // MenuProps fields.
        menuProps = GsonUtil.fromJson(GsonUtil.toJson(props), MenuProps::class.java)
        menuProps?.let {
            it.validItems?.let { items ->
                setupList(items)
            }
        } ?: run {
            // The elvis sees the inner let's result, so this log runs both when parsing yields
            // null and when validItems is null.
            Logger.e(TAG, "wrong data,menuProps = $menuProps")
        }
    }
}
