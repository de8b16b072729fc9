/*
 * Shows a horizontal, scrollable strip of function entries for a stock list screen. The entries
 * are the enabled functions reported by SelfCodeIndexRequestManager, followed by a trailing
 * settings entry. onCreateView inflates the view once, and initView wires the adapter, layout
 * manager, spacing decoration and scroll listener before the first load. onResume re-syncs the
 * spacing and the list each time the fragment returns. functionList is the shared state read by
 * FunctionAdapter and rebuilt only by reloadFunctions2. A tap sends an analytics event and then
 * hands the function the current model from SelfStockChildViewModel.
 */
package com.evtanix.android.component.selfstock.functionbar

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.landevex.res.DimensHelper

class SelfStockIndexFunctionsFragment : Fragment(R.layout.fragment_self_stock_index_functions) {

    companion object {
        const val TAG = "SelfStockIndexFF"
    }

    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var ivIndicatorArrow: ImageView
    private lateinit var adapter: FunctionAdapter
    /**
     * Starts as the multi-type spacing; updateItemDecoration swaps in a new instance only when the
     * mode no longer matches the current type.
     */
    private var itemDecoration: RecyclerView.ItemDecoration = ItemDecorationMulti()


    private val functionList: MutableList<SelfStockFunctionBase> = mutableListOf()

    /**
     * The current instance is removed before being added back, so exactly one spacing decoration
     * stays attached even though this runs from both initView and every onResume.
     */
    private fun updateItemDecoration() {
        recyclerView.removeItemDecoration(itemDecoration)
        if (SelfStockViewModel.get(this).isMultiType()) {
            if (itemDecoration !is ItemDecorationMulti) {
                itemDecoration = ItemDecorationMulti()
            }
        } else {
            if (itemDecoration !is ItemDecoration) {
                itemDecoration = ItemDecoration()
            }
        }
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Rebuilds functionList only when the enabled types differ in count or order. For example,
     * enabled [a, b] against a list of [a, b, settings] gives size 3 == 2 + 1 and matching types,
     * so nothing happens. Enabled [a, c] differs at index 1 and triggers a rebuild. A type the
     * factory cannot create is skipped, so the list ends up shorter and the size check reports a
     * change on every later call.
     */
    private fun reloadFunctions2() {
        val newFunctions = mutableListOf<String>()
        // Null or empty function names are dropped before comparing.
        SelfCodeIndexRequestManager.getInstance().enabledFunctions.forEach {
            if (!it.function.isNullOrEmpty()) {
                newFunctions.add(it.function!!)
            }
        }
        // The settings entry is always appended after the configured functions
        var changed = functionList.size != newFunctions.size + 1
        // Because the sizes matched, every index of newFunctions is valid in functionList. The
        // trailing settings entry is never compared.
        if (!changed) {
            newFunctions.forEachIndexed { index, s ->
                if (s != functionList[index].type) {
                    changed = true
                }
            }
        }
        if (changed) {
            HXLog.selfcodeLogger().i(TAG, "reloadFunctions()\tchanged")

            functionList.clear()
            newFunctions.forEach {
                val function = SelfStockFunctionFactory.create(it) ?: return@forEach
                functionList.add(function)
            }
            // The settings entry must always be creatable; the !! throws if the factory returns
            // null for it.
            functionList.add(SelfStockFunctionFactory.create(
                "settings"
            )!!)
            // Rebinds every row, which also refreshes the positions captured by the click
            // listeners.
            adapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        recyclerView = rootView.findViewById(R.id.rv_functions)
        ivIndicatorArrow = rootView.findViewById(R.id.iv_indicator_arrow)
        adapter = FunctionAdapter()
        recyclerView.adapter = adapter
        // The custom manager gives each item wrap-content width and full strip height.
        val layoutManager = FunctionsLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        updateItemDecoration()

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A true result means more content lies to the right, so the arrow stays visible.
                // At the right end it becomes invisible but still keeps its space. This runs only
                // on scroll state changes, not on the first layout.
                val isOnStart = recyclerView.canScrollHorizontally(1)
                if (isOnStart) {
                    ivIndicatorArrow.isVisible = true
                } else {
                    ivIndicatorArrow.isInvisible = true
                }
            }
        })

        reloadFunctions2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept across view recreation, so initView runs only once per
        // fragment instance. The layout passed to the Fragment constructor makes
        // super.onCreateView return non-null.
        if (!this::rootView.isInitialized) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)!!
            initView()
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Picks up any mode or enabled-function changes made while the fragment was away.
        updateItemDecoration()
        reloadFunctions2()
    }

    /**
     * Single-type spacing: the first item has no left offset. Between neighbours the gap is two
     * DP_7 offsets, one from each side.
     */
    class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == 0) {
                outRect.left = 0
                outRect.right = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.DP_7)
            } else {
                outRect.left = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.DP_7)
                outRect.right = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.DP_7)
            }
        }
    }

    /**
     * Multi-type spacing: both branches give every item DP_2 on each side.
     */
    class ItemDecorationMulti : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == 0) {
                outRect.left = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
                outRect.right = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
            } else {
                outRect.left = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
                outRect.right = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
            }
        }
    }

    class FunctionsLayoutManager(
        context: Context?, orientation: Int, reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
            return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    inner class FunctionAdapter : RecyclerView.Adapter<FunctionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
            // Inflating with a null parent drops the item root's layout params. RecyclerView then
            // falls back to FunctionsLayoutManager.generateDefaultLayoutParams.
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_self_stock_index_function, null)
            return FunctionViewHolder(view)
        }

        override fun getItemCount(): Int {
            return functionList.size
        }

        override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
            // The bind-time position is what the click handler later reports.
            holder.bindData(functionList[position], position)
        }

    }

    inner class FunctionViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val ivIcon: ImageView = itemView.findViewById(com.fennevex.R.id.iv_icon)
        private val tvName: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_name)

        /**
         * The analytics event is sent before the model check, so a tap is logged even when no
         * model is available and the click goes no further.
         */
        private fun onFunctionClick(
            function: SelfStockFunctionBase,
            position: Int,
            fragment: SelfStockIndexFunctionsFragment,
            view: View
        ) {
            NewCBASBuilder()
                .addParam("itemName", function.title)
                .addParam("position", position)
                .send("ziXuan_toolbar_selectfunc")
            val model = SelfStockChildViewModel.get(fragment).getBkModelLiveData().value ?: return
            function.onClick(view.context, model)
        }

        fun bindData(function: SelfStockFunctionBase, position: Int) {
            ivIcon.setImageDrawable(SkinManager.getInstance().getDrawable(function.icon))
            // Registers the icon with the skin manager under the "src" attribute, so it is
            // reloaded when the skin changes.
            SkinManager.getInstance().addSkinAttr(activity, ivIcon, "src", function.icon)
            tvName.text = function.title
            itemView.setOnClickListener {
                onFunctionClick(
                    function,
                    position,
                    this@SelfStockIndexFunctionsFragment,
                    it
                )
            }
        }
    }
}
