/*
 * Shows a draggable grid of the indexes already added for one board entry, above a list of all
 * available indexes, both built from the BanKuaiModel passed in the arguments. onViewCreated binds
 * the views and builds both adapters. onResume fills them from SelfCodeIndexRequestManager,
 * registers the fragment for data refreshes and starts the quote request, and onStop unregisters
 * it. A drag in the grid writes the new order back to the manager under entryId, and edits from
 * either adapter come back through onEditChanged, which reloads the grid and its count title.
 */
package com.evtanix.android.component.selfstock.indexedit

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.selfstock.indexedit.adapter.AddedGridAdapter
import com.evtanix.android.component.selfstock.indexedit.adapter.AllIndexAdapter
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexConfigManager
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.common.component.HeXinDragGridView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.log.Log
import com.zenvivo.android.b2c.libandroid.tree.HXTreeItemEntity
import java.util.Collections

/*中间列表*/
class SelfStockIndexManagerDetailFragment : Fragment(R.layout.fragment_self_stock_index_edit_index_manager_detail),
    SelfCodeIndexRequestManager.DataRefreshListener, AllIndexAdapter.EditItemClickListener {

    private lateinit var addTitle: TextView
    private lateinit var adapter: AddedGridAdapter
    private lateinit var allIndexRecyclerView: RecyclerView
    private lateinit var gridView: HeXinDragGridView

    private var allIndexAdapter: AllIndexAdapter? = null
    private var banKuaiModel: BanKuaiModel? = null
    private val treeItems = ArrayList<HXTreeItemEntity>()


    private fun initAddedGridView() {
        context?.let {
            adapter = AddedGridAdapter(it, gridView, banKuaiModel)
        }
        adapter.editItemClickListener = this
        gridView.adapter = adapter
        gridView.setDragResponseMS(100L) //设置长按时间

        gridView.setmCommonFlag(false)

        gridView.setOnChangeListener(object : HeXinDragGridView.OnChanageListener {
            override fun onSelfChange(from: Int, toIndex: Int) {
                Log.i("SelfStockIndexManagerDetailFragment", "initAddedGridView-------------->>${from}---${toIndex}")
                val indexList = adapter.getIndexList()
                // Moves the dragged item from `from` to toIndex by adjacent swaps, so each item in
                // between shifts one place. For example, from=1 and toIndex=3 on [A,B,C,D] swap
                // (1,2) and then (2,3), giving [A,C,D,B]. A `from` outside the list is ignored.
                if (from in indexList.indices) {
                    val draggingItem = indexList[from]
                    if (from < toIndex) {
                        for (i in from until toIndex) {
                            Collections.swap(indexList, i, i + 1)
                        }
                    } else if (from > toIndex) {
                        for (i in from downTo toIndex + 1) {
                            Collections.swap(indexList, i, i - 1)
                        }
                    }
                    indexList[toIndex] = draggingItem

                    adapter.notifyDataSetChanged()
                    // Saves the new order under the current entryId, so the next getIndexBeans
                    // call in refreshViews returns it.
                    SelfCodeIndexRequestManager.getInstance().setGroupIndexes(entryId, indexList)
                }
            }

            override fun onOtherChange(
                to: Int,
                otherFrom: Int
            ) {
            }

            override fun cancelSwap(toIndex: Int): Boolean {
                return false
            }
        })

        // Records the pressed position and adapter index 1 in the grid adapter, then redraws so
        // the adapter can render the long-pressed state.
        gridView.setOnLongClickListener { position, _ ->
            adapter.setLongClickPosition(position)
            adapter.setLongClickAdapterIndex(1)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initAllIndexList() {
        allIndexRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A null item animator disables RecyclerView item animations, so the frequent
        // notifyDataSetChanged calls redraw without animated transitions.
        allIndexRecyclerView.itemAnimator = null

        // The fragment is set as the edit listener here as well as on the grid adapter, so edits
        // from either view reach onEditChanged.
        allIndexAdapter = AllIndexAdapter(requireContext(), treeItems, banKuaiModel).apply {
            editItemClickListener = this@SelfStockIndexManagerDetailFragment
        }

        allIndexAdapter?.setOnTreeChangedListener { parent, groupPosition, childPosition ->
        }

        allIndexRecyclerView.adapter = allIndexAdapter
    }

    private fun refreshViews() {
        // Asks for the ZDY variant only when a model exists and its isEntryZDY flag is set; with
        // no model it passes false.
        adapter.updateDataList(
            SelfCodeIndexRequestManager.getInstance()
                .getIndexBeans(entryId, banKuaiModel != null && banKuaiModel!!.isEntryZDY)
        )
        // The title count comes from the grid adapter after its update, so it matches what the
        // grid shows.
        val countInfo = String.format(
            resources.getString(R.string.ifind_string_added_index_num),
            adapter.count
        )
        addTitle.text = countInfo

        //已有数据时只刷新，否则加载全部指标
        if (!allIndexAdapter?.data.isNullOrEmpty()) {
            allIndexAdapter?.notifyDataSetChanged()
        } else {
            allIndexAdapter?.setData(SelfCodeIndexConfigManager.getInstance().buildTitleItems())
        }
    }

    /**
     * Falls back to an empty string when there is no model or its entryId is null, so manager
     * calls always get a non-null key.
     */
    private val entryId: String
        private get() = if (banKuaiModel != null && banKuaiModel!!.entryId != null) {
            banKuaiModel!!.entryId
        } else ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        refreshViews()
        // Registration comes after refreshViews, so the views are filled before any refresh
        // callback arrives; onStop removes the listener again.
        SelfCodeIndexRequestManager.getInstance().addDataRefreshListener(this)
        SelfCodeIndexRequestManager.getInstance().startQuoteRequest()
    }

    override fun onStop() {
        super.onStop()
        SelfCodeIndexRequestManager.getInstance().removeDataRefreshListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is read before the init calls because both adapters receive it when they are
        // constructed.
        banKuaiModel = arguments?.getSerializable("bankuaiModel") as BanKuaiModel?
        addTitle = view.findViewById(R.id.added_title) //上面的标题
        gridView = view.findViewById(R.id.dragGridView)
        allIndexRecyclerView = view.findViewById(R.id.detail_all_index_list)

        initAddedGridView()
        initAllIndexList()
    }


    override fun onDataRefreshed() {
        // Both adapters are notified inside GlobalHandler.runOnMain, which is used here to bring
        // the redraw onto the main thread.
        GlobalHandler.runOnMain {
            adapter.notifyDataSetChanged()
            allIndexAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reached through editItemClickListener from either adapter; refreshViews reloads the added
     * indexes and recomputes the count title.
     */
    override fun onEditChanged() {
        refreshViews()
    }

}
