/*
 * Shows name/value rows for the stock held in SelfStockIndexChartVM. The set of rows comes from
 * SelfCodeIndexConfigManager's handicap beans for that stock's code. onViewCreated builds
 * placeholder rows. onResume reloads the beans and sends a realtime request, and receive hands
 * each table reply to GlobalHandler, which rebuilds the rows from it. onPause removes the request
 * and unregisters the client. The edit button opens another frame and passes in the child view
 * model's bk model.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexConfigManager
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeDefaultConfigModel.HandicapBean
import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockIndexChartVM
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.NumberUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.quotes.core.templatemodule.price.PriceHeadComponentHelper
import com.evtanix.util.HexinUtils
import com.landevex.res.DimensHelper

/**
 * 指数栏：图表-明细
 */
class SelfStockIndexChartDetailFragment : Fragment(R.layout.fragment_self_stock_index_chart_detail),
    NetWorkClinet {

    companion object {
        const val TAG = "SelfStockIndexChartDF"

        const val PLACEHOLDER = "--"
    }

    /**
     * Decides which fields get rows and in what order. It is refilled from the config manager in
     * initView and on every onResume.
     */
    private val handicapBeans = mutableListOf<HandicapBean>()

    /**
     * The adapter reads this list directly and holds no copy of its own. Any change here needs a
     * notify before the screen shows it.
     */
    private val detailItems = mutableListOf<DetailItem>()

    /**
     * The same id is used to add the request and to remove it. request() overwrites it with the
     * layout id for the stock's market type, so stopRequest removes whichever id was sent last.
     */
    private var requestId = 1253

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEdit: TextView

    private lateinit var adapter: Adapter

    /**
     * Returns an empty list, and logs, when the VM holds no stock info or the info has a null
     * code.
     */
    private fun loadHandicapBeans(): List<HandicapBean> {
        val result = mutableListOf<HandicapBean>()
        val stockInfo = SelfStockIndexChartVM.get(this).stockInfoLiveData.value
        if (stockInfo?.mHexinCode != null) {
            result.addAll(SelfCodeIndexConfigManager.getInstances().getHandicapBeans(stockInfo.mHexinCode ?: ""))
        } else {
            HXLog.selfcodeLogger().d(TAG, "getIdList() stockInfo == null")
        }
        return result
    }

    /**
     * Gives each bean a "--" row with no color, so the list has its shape before any data arrives.
     */
    private fun buildDetailItems() {
        detailItems.clear()
        for (handicapBean in handicapBeans) {
            detailItems.add(DetailItem().apply {
                name = handicapBean.name
                value = PLACEHOLDER
            })
        }
    }

    private fun reloadHandicapBeans() {
        handicapBeans.clear()
        this.handicapBeans.addAll(loadHandicapBeans())
    }

    /**
     * Returns without touching the rows when isStockCodeMismatch reports the table against the
     * VM's current stock info.
     */
    private fun applyTableData(tableStruct: StuffTableStruct) {
        val stockInfo = SelfStockIndexChartVM.get(this).stockInfoLiveData.value
        if (PriceHeadComponentHelper.isStockCodeMismatch(stockInfo, tableStruct)) return
        detailItems.clear()
        for (handicapBean in handicapBeans) {
            val idString = handicapBean.id
            // Beans with a null or non-numeric id get no row. For example, ids "10", "abc" and
            // "20" give three placeholder rows but only two data rows.
            if (idString != null && NumberUtils.isNumeric(idString)) {
                val id = idString.toInt()
                val fieldDatas = tableStruct.getData(id)
                val fieldColorIds = tableStruct.getDataColor(id)
                // Only the first entry of each field's data array and color array is used. Missing
                // or null data becomes "--", and a missing color becomes -1, which is passed to
                // toSkinColor.
                val fieldData = if (fieldDatas != null && fieldDatas.isNotEmpty() && fieldDatas[0] != null) fieldDatas[0] else PLACEHOLDER
                val fieldColorId = if (fieldColorIds != null && fieldColorIds.isNotEmpty()) fieldColorIds[0] else -1
                detailItems.add(DetailItem().apply {
                    name = handicapBean.name
                    value = fieldData
                    color = HexinUtils.toSkinColor(fieldColorId, context)
                })
            }
        }
        // Refreshes the whole list because the rows are rebuilt from scratch and their count can
        // change.
        adapter.notifyDataSetChanged()
    }

    private fun initView() {
        recyclerView = requireView().findViewById(R.id.rv_functions)
        tvEdit = requireView().findViewById(R.id.tv_edit)
        adapter = Adapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(ItemDecoration())
        tvEdit.background = GradientDrawable().apply {
            setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1))
            cornerRadius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0.0f
        }
        // If param.arguments is null, the action is still executed, but without index 2 or the
        // cloned bk model.
        tvEdit.setOnClickListener {
            val action: EQAction = EQGotoFrameAction(1, 2557)
            action.param = EQParam()
            val param = action.param
            param.arguments?.apply {
                putInt("index", 2)
                putSerializable("bankuaiModel", SelfStockChildViewModel.get(this@SelfStockIndexChartDetailFragment).bkModelLiveData.value?.clone())
            }
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
        }
        // Placeholder rows are built only here. onResume reloads the beans but does not rebuild
        // the rows, so a new bean set appears only once applyTableData runs.
        reloadHandicapBeans()
        buildDetailItems()
    }

    /**
     * Paired with request(): it removes the request under the current requestId and drops this
     * fragment's QueueManagement client.
     */
    private fun stopRequest() {
        RequestEmitter.getDefaultRequestManager().removeRequest(5203, requestId, QueueManagement.getInstanceId(this))
        QueueManagement.removeClient(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        stopRequest()
    }

    override fun onResume() {
        super.onResume()
        reloadHandicapBeans()
        request()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Replies that are not tables are ignored. A table is applied only if the fragment is still
     * visible when the posted block runs.
     */
    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        if (stuffBaseStruct is StuffTableStruct) {
            GlobalHandler.post {
                if (!isVisible) return@post
                applyTableData(stuffBaseStruct)
            }
        }
    }

    /**
     * Sends nothing when there is no stock info. The request text is two CRLF-separated key=value
     * lines: the stock code and the market id.
     */
    override fun request() {
        val stockInfo = SelfStockIndexChartVM.get(this).stockInfoLiveData.value
        if (stockInfo == null) {
            HXLog.selfcodeLogger().d(TAG, "request() stockInfo == null")
            return
        }
        val requestText = "stockcode=${stockInfo.mStockCode}\r\nmarketcode=${stockInfo.marketId}"
        HXLog.selfcodeLogger().d(TAG, "request() requestText is $requestText")
        // Set before both addRequest and the realtime send, so both use, and stopRequest later
        // removes, the same id.
        requestId = PriceHeadComponentHelper.getHqTypeLayoutId(UnitiveCurveUtils.getMarketType(stockInfo))
        RequestEmitter.getDefaultRequestManager().addRequest(5203, requestId, QueueManagement.getInstanceId(this), requestText)
        RequestEmitter.createRealtimeBuilder().setRequest(5203, requestId, this, requestText).send()
    }

    class DetailItem {
        var name: String? = null
        var value: String? = null
        /**
         * Null until a table reply arrives; bind then falls back to skin color T2.
         */
        var color: Int? = null
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated without a parent, so layout_ attributes on the item's root view are not
            // applied.
            return ViewHolder(LayoutInflater.from(requireContext()).inflate(R.layout.item_self_stock_index_chart_detail, null))
        }

        override fun getItemCount(): Int {
            return detailItems.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = detailItems[position]
            holder.bind(data)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_name)
        private val valueView: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_value)

        fun bind(detailItem: DetailItem) {
            nameView.text = detailItem.name
            valueView.text = detailItem.value
            valueView.setTextColor(detailItem.color ?: SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2))
        }
    }

    class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first row gets DP_5 of top spacing and every other row DP_3. A view with no
            // adapter position gets -1 and also takes the DP_3 branch.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.DP_5)
            } else {
                outRect.top = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.DP_3)
            }
        }
    }
}
