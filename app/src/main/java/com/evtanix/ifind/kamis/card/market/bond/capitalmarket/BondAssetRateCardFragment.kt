/*
 * Shows a two-row, four-column grid of market rates, with cells that open a detail page when
 * tapped. On resume it requests eight rows for the frame id held by the shared
 * BondCapitalMarketViewModel, and registers itself as that model's more-action and as an auth
 * listener; onPause undoes all three. Table responses are parsed with `fieldIds` and posted to the
 * main thread. They are bound only while the fragment is resumed, into cell holders that are built
 * on the first bind and reused afterwards. A successful auth triggers a fresh request.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.uiframe.page.listener.DealArgumentListener
import com.evtanix.android.uiframe.provider.PageProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.AuthProcessListener

class BondAssetRateCardFragment : Fragment(R.layout.fragment_bond_asset_rate_card), NetWorkClinet,
    IBondCapitalMarketMoreAction, AuthProcessListener {
    private lateinit var llContainer: LinearLayout
    /**
     * Read on every access from the shared view model, so an ancestor must already hold a
     * BondCapitalMarketViewModel or the lookup throws.
     */
    private val marketType: Int
        get() {
            return BondCapitalMarketViewModel.sharedOf(this).getFrameId()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.llContainer = view.findViewById(com.evtanix.form.R.id.ll_container)
    }

    override fun onResume() {
        super.onResume()
        this.request()
        BondCapitalMarketViewModel.sharedOf(this).moreAction.value = this
        MiddlewareProxy.addAuthListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Removing the client stops responses for this instance id from reaching `receive` while
        // paused.
        QueueManagement.removeClient(this)
        // Clearing the action stops the shared model from keeping a reference to a paused
        // fragment.
        BondCapitalMarketViewModel.sharedOf(this).moreAction.value = null
        MiddlewareProxy.removeAuthProcessListener(this)
    }

    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        // Responses that are not tables are ignored.
        if (stuffBaseStruct is StuffTableStruct) {
            val model = HQDataModel.parseStuffTableStruct(stuffBaseStruct, fieldIds)
            // Views are never touched here; binding is posted to GlobalHandler and checked against
            // the resumed state there.
            GlobalHandler.post(Runnable { bindOnMainThread(this, model) })
        }
    }

    override fun request() {
        val sb = StringBuilder()
        sb.append("startrow=").append("0").append("\r\n")
        // Eight rows are requested, one per cell (2 × 4).
        sb.append("rowcount=").append(ROW_COUNT * COLUMN_COUNT).append("\r\n")
        sb.append("sortid=").append("0").append("\r\n")
        sb.append("sortorder=").append("1").append("\r\n")
        sb.append("reqlistid=").append("ZJSC_LILV").append("\r\n")

        val en = marketType
        val functionId = 1998
        val content = sb.toString()
        MiddlewareProxy.sendRequest(en, functionId, instanceId, content)
        // Sends the same request content again, this time with two extra boolean flags.
        MiddlewareProxy.sendRequest(marketType, functionId, instanceId, content, true, false)
    }

    private val instanceId: Int
        get() {
            // This per-fragment id is also what `removeClient` uses to stop delivery.
            return QueueManagement.getInstanceId(this)
        }

    override fun performMoreAction() {
        val fragment = PageProvider.getFragment()
        // Does nothing unless the current page fragment accepts arguments; otherwise it passes the
        // bond path and the tab path.
        if (fragment is DealArgumentListener) {
            val bundle = Bundle()
            bundle.putString("childPath", "bond")
            bundle.putString("childTabPath", "zjll")
            fragment.dealArguments(bundle)
        }
    }

    override fun getName(): String {
        // Returns an empty string while the fragment has no context.
        return context?.resources?.getString(R.string.ifind_string_capital_interest_rate_market) ?: ""
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // Posted rather than called directly, so the request is sent from GlobalHandler; the
        // refresh flag is not used.
        GlobalHandler.post(Runnable { requestOnMainThread(this) })
    }

    private fun bindData(model: HQDataModel) {
        // The cell holders are built once and then kept in the container's tag.
        val containerTag = llContainer.tag
        val holders: MutableList<CellViewHolder>
        // The first call finds no list in the tag and builds the rows in row-major order, so a
        // cell's index is row × 4 + column: row 1, column 2 gives holder 6.
        if (containerTag !is MutableList<*>) {
            holders = ArrayList()

            for (row in 0 until ROW_COUNT) {
                val rowView = LinearLayout(llContainer.context)
                rowView.orientation = LinearLayout.HORIZONTAL
                for (column in 0 until COLUMN_COUNT) {
                    val holder = createCell(llContainer, column)
                    rowView.addView(holder.itemView)
                    holders.add(holder)
                }

                llContainer.addView(rowView)
            }

            llContainer.tag = holders
        } else {
            @Suppress("UNCHECKED_CAST")
            holders = containerTag as MutableList<CellViewHolder>
        }

        // Data row i goes to holder i, so the row order of the response sets the cell order.
        holders.forEachIndexed { index, holder ->
            holder.bind(model, index)
        }
    }

    private fun createCell(rowView: ViewGroup, column: Int): CellViewHolder {
        // The view is inflated with no parent, so the layout params must be set below before it is
        // added to the row.
        val itemView = LayoutInflater.from(rowView.context).inflate(R.layout.hq_table_item, null, false)
        val holder = CellViewHolder(itemView)
        val height = rowView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_88)
        // A width of zero with weight 1 splits each row into four equal columns.
        val params = LinearLayout.LayoutParams(0, height)
        params.weight = 1.0f
        params.gravity = Gravity.CENTER
        // Only columns after the first get a left margin, so gaps appear between cells and not at
        // the row's left edge.
        if (column > 0) {
            params.leftMargin = rowView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8)
        }

        holder.itemView.layoutParams = params
        holder.itemView.isClickable = false
        return holder
    }

    class CellViewHolder(var itemView: View) {
        var indexName: TextView
        var indexPrice: TextView
        var indexRisePrice: TextView
        var indexRisePercent: TextView

        fun bind(model: HQDataModel, i: Int) {
            val context = itemView.context
            // Cells past the data are made invisible but keep their space, so the grid does not
            // reflow. With five rows, cells 5–7 are hidden and cannot be clicked.
            if (i < model.totalSize) {
                this.indexName.text = model.getValueById(i, 55)
                val color = SkinManager.getInstance().getColor(R.color.text_name_color)
                this.indexName.setTextColor(color)
                this.indexPrice.text = model.getValueById(i, 10)
                this.indexPrice.setTextColor(
                    HxThemeManager.getNormalThemeColor(
                        model.getColorById(i, 10),
                        context
                    )
                )
                this.indexRisePrice.text = StringUtils.formatWithSign(
                    model.getValueById(i, 3006),
                    StringBuffer()
                )
                this.indexRisePrice.setTextColor(
                    HxThemeManager.getNormalThemeColor(
                        model.getColorById(i, 3006),
                        context
                    )
                )
                this.indexRisePercent.visibility = View.GONE
                this.indexRisePrice.gravity = Gravity.CENTER
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from the
                // dimension.
                this.indexRisePrice.setTextSize(
                    0,
                    context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.gridview_itemcontent_thirdfont_single)
                        .toFloat()
                )
                this.itemView.isClickable = true
                // The listener captures this bind's model and index, so a tap opens the data from
                // the latest bind.
                this.itemView.setOnClickListener(View.OnClickListener {
                    this.jumpToDetail(i, model)
                })
                this.itemView.visibility = View.VISIBLE
            } else {
                this.itemView.isClickable = false
                this.itemView.setOnClickListener(null as View.OnClickListener?)
                this.itemView.visibility = View.INVISIBLE
            }
        }

        private fun jumpToDetail(position: Int, hqDataModel: HQDataModel) {
            // Builds a forced jump whose parameter comes from the tapped row; the position is the
            // cell index, which equals the data row.
            val gotoFrameAction: EQAction = EQGotoFrameAction(1, 5233, false)
            gotoFrameAction.setForceJump(true)
            gotoFrameAction.setParam(MarketUtil.buildGotoParam(hqDataModel, position, 0))
            MiddlewareProxy.executeAction(ActivityUtil.findActivity(this.itemView.context), gotoFrameAction)
        }

        /**
         * Runs after the property declarations, so the four text views are looked up once per
         * holder.
         */
        init {
            this.indexName = this.itemView.findViewById<View>(R.id.index_name) as TextView
            this.indexPrice = this.itemView.findViewById<View>(R.id.index_price) as TextView
            this.indexRisePrice = this.itemView.findViewById<View>(R.id.index_rise_price) as TextView
            this.indexRisePercent = this.itemView.findViewById<View>(R.id.index_rise_percent) as TextView
        }
    }

    companion object {
        /**
         * Every field listed is parsed, but the cells show only fields 55, 10 and 3006.
         */
        private val fieldIds: IntArray = intArrayOf(55, 10, 4, 36103, 36018, 3006, 35036, 35037)
        const val COLUMN_COUNT = 4
        const val ROW_COUNT = 2

        private fun requestOnMainThread(fragment: BondAssetRateCardFragment) {
            fragment.request()
        }

        private fun bindOnMainThread(fragment: BondAssetRateCardFragment, model: HQDataModel) {
            // A response that arrives after onPause is dropped instead of being bound to views
            // that are not resumed.
            if (fragment.isResumed) {
                fragment.bindData(model)
            }
        }

        /**
         * Returns the same array that `receive` uses for parsing.
         */
        val fieldsIds: IntArray
            get() {
                return fieldIds
            }
    }
}
