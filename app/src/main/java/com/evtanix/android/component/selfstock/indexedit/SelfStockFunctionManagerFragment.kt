/*
 * Shows the function list held by the SelfCodeIndexRequestManager singleton as a drag-sortable
 * list and writes every change back to that singleton. onViewCreated finds the RecyclerView and
 * runs initRecyclerView to attach the adapter and drag helper. Because the lifecycle runs
 * onViewCreated before onResume, the adapter exists when onResume loads the list into it. Dragging
 * reorders the adapter's own data list in place. onSortFinished and onFunctionChanged then hand
 * that list back to the manager, and onSortFinished also sends a tracking event.
 */
package com.evtanix.android.component.selfstock.indexedit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.selfstock.indexedit.adapter.FunctionAdapter
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.log.Log
import com.zenvivo.android.b2c.libandroid.dragandswape.HXItemTouchHelper
import java.util.Collections

class SelfStockFunctionManagerFragment : Fragment(R.layout.fragment_self_stock_index_edit_index_function_manager),
    FunctionAdapter.FunctionItemClickListener {
    private lateinit var functionRecyclerView: RecyclerView
    private var functionAdapter: FunctionAdapter? = null

    private fun initRecyclerView() {
        functionRecyclerView.layoutManager = LinearLayoutManager(context)
        functionRecyclerView.itemAnimator = null
        functionAdapter = FunctionAdapter(context)
        functionRecyclerView.adapter = functionAdapter
        functionAdapter?.setFunctionItemClickListener(this)
        // Drags start only from the view with id sort_container inside each row.
        HXItemTouchHelper(functionRecyclerView).enableSortingWithDragHandle(object : HXItemTouchHelper.OnSortListener {
            override fun onItemMoved(fromPosition: Int, endPosition: Int) {
                Log.i("SelfStockIndexManagerDetailFragment", "-------------->>$fromPosition---$endPosition")
                // Bubble the dragged item step by step to its new position
                when {
                    // Example: moving from 1 to 3 swaps (1,2) then (2,3), so the dragged item
                    // lands at 3 and the items at 2 and 3 each shift up one.
                    fromPosition < endPosition -> {
                        for (i in fromPosition until endPosition) {
                            functionAdapter?.getData()?.let { Collections.swap(it, i, i + 1) }
                        }
                    }
                    fromPosition > endPosition -> {
                        // Example: moving from 3 to 1 swaps (3,2) then (2,1), so the items at 1
                        // and 2 each shift down one.
                        for (i in fromPosition downTo endPosition + 1) {
                            functionAdapter?.getData()?.let { Collections.swap(it, i, i - 1) }
                        }
                    }
                }
                // The data is reordered before this call so that adapter positions match the list.
                // When both positions are equal, nothing is swapped, but the move is still
                // reported.
                functionAdapter?.notifyItemMoved(fromPosition, endPosition)
            }

            override fun onSortFinished(fromPosition: Int, endPosition: Int) {
                // The whole reordered list is stored once per drag, not on every intermediate
                // move.
                SelfCodeIndexRequestManager.getInstance().setFunctionList(functionAdapter?.getData())
                // After the reorder, endPosition holds the dragged item, so its name is the one
                // reported.
                NewCBASBuilder().addParam("position", endPosition)
                    .addParam("itemName", functionAdapter?.getItem(endPosition)?.function)
                    .send("ziXuanSheZhi_bianJiZhiShuLan_tiaoZhengShunXu")
            }
        }, R.id.sort_container, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so changes made to the manager's list while this
        // screen was away are shown.
        functionAdapter?.setData(SelfCodeIndexRequestManager.getInstance().getFunctionList())
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        functionRecyclerView = view.findViewById(R.id.function_list)
        initRecyclerView()
    }

    /**
     * Called by the adapter when an item changes; it stores the adapter's current list just as a
     * finished drag does.
     */
    override fun onFunctionChanged() {
        SelfCodeIndexRequestManager.getInstance().setFunctionList(functionAdapter?.getData())
    }
}
