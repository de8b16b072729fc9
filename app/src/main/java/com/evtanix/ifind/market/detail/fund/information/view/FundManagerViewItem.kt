/*
 * Shows a fund's list of managers inside a fund information page. initContainerView builds a
 * LinearLayout that holds a RecyclerView, and it must run before refreshView because it creates
 * the adapter that refreshView notifies. refreshView parses the HTTP result held in mModel into
 * managerModel and then shows the retry, empty or content state. The inner adapter keeps no list
 * of its own and reads managerModel directly for its count and rows, so the list changes only when
 * notifyDataSetChanged runs after a successful parse. Tapping a row, or the more entry, first
 * sends a CBAS event and then opens either one manager's page or a full manager list.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.information.FundInformationManager
import com.evtanix.ifind.market.detail.fund.information.model.FundManagerResponseModel
import com.evtanix.ifind.market.detail.manager.GGTabControl
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.nostra13.universalimageloader.core.ImageLoader

class FundManagerViewItem : FundInformationViewItemBase() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FundManagerAdapter
    /**
     * Stays null until the first parse, so getItemCount returns 0 until then; if parsing throws,
     * the previous value stays in place.
     */
    private var managerModel: FundManagerResponseModel? = null

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = FundManagerAdapter()
        recyclerView.adapter = adapter
        // Nested scrolling is turned off so that this list, sized with WRAP_CONTENT, leaves
        // scrolling to the enclosing page.
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun initContainerView(): View {
        setContentView(LinearLayout(mContext))
        getContentView()?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        recyclerView = RecyclerView(mContext)
        recyclerView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        (getContentView() as LinearLayout).addView(recyclerView)

        // This call must follow the RecyclerView creation above, because setupRecyclerView reads
        // the lateinit recyclerView.
        setupRecyclerView()
        return getContentView() as ViewGroup
    }

    override fun onClickMore() {
        val stockCode = getStockInfo()?.mHexinCode
        val cbas = extData["cbasStr"]
        CBASUtil.sendCbas(GGTabControl.getFundCbasPrefix(getStockInfo()) + cbas + "lirenjijinjingli")
        // A non-empty f9NodeId in extData selects the F9 page. A missing key becomes an empty
        // string, and the code then falls back to the native list.
        val f9NodeId = extData?.get("f9NodeId") ?: ""
        val nodeId = f9NodeId.toString()
        // 如果f9NodeId不为空，使用F9页面跳转
        if (!TextUtils.isEmpty(nodeId)) {
            F9JumpUtils.openF9Page(mContext, getStockInfo(), nodeId)
        } else {
            // 如果f9NodeId为空，使用Native页面跳转
            FundInformationManager.gotoLirenFundManager(mContext, stockCode)
        }
    }

    override fun refreshView() {
        super.refreshView()
        // The payload counts as usable only when it is a SimpleHttpDataModel whose result and
        // resultCode pass checkDataIsSuccess; any other payload shows the retry view.
        if (mModel.data is SimpleHttpDataModel && checkDataIsSuccess(
                (mModel.data as SimpleHttpDataModel).result,
                (mModel.data as SimpleHttpDataModel).resultCode
            )
        ) {
            try {
                managerModel = GsonUtil.fromJsonClass(
                    (mModel.data as SimpleHttpDataModel).result,
                    FundManagerResponseModel::class.java
                )
                // A null model also goes to retry here, because null != true. A successful
                // response whose data is null or empty shows the empty view, and any other
                // response shows content.
                if (managerModel?.requestSuccess() != true) {
                    showRetryView()
                } else if (managerModel?.data.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    showContentView()
                    // Because the adapter reads managerModel when it needs it, this call is what
                    // makes the new rows appear.
                    adapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                showRetryView()
                e.printStackTrace()
            }
        } else {
            showRetryView()
        }
    }

    inner class FundManagerAdapter : RecyclerView.Adapter<FundManagerAdapter.FundManagerViewHolder>() {

        @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
        override fun onBindViewHolder(holder: FundManagerViewHolder, position: Int) {
            // Returns without binding when the model or its data list is null.
            val item = managerModel?.data?.get(position) ?: return
            val imageUrl = item.avator
            val name = FundInformationManager.valueOrPlaceholder(item.name)
            // A null isTaurus counts as false, which hides the label below.
            val isTaurus = item.isTaurus ?: false
            val totalDays = FundInformationManager.valueOrPlaceholder(item.totalWorkDays)
            val workPeriod = FundInformationManager.valueOrPlaceholder(item.employmentDate)
            val workDays = FundInformationManager.valueOrPlaceholder(item.workDay)
            val termReplay = FundInformationManager.valueOrPlaceholder(item.workRepay)

            val managerId = item.managerId

            // Each bind replaces the holder's listener and captures the current managerId, so a
            // recycled row always opens the manager it now shows.
            holder.contentView.setOnClickListener {
                val cbas = extData["cbasStr"]
                CBASUtil.sendCbas(GGTabControl.getFundCbasPrefix(getStockInfo()) + cbas + "jijinjingli")
                FundInformationManager.gotoFundManager(mContext, managerId)
            }

            ImageLoader.getInstance().displayImage(
                imageUrl,
                holder.avatarView,
                HexinUtils.getDisplayImageOptions(
                    R.drawable.fund_tto_manager_avatar,
                    R.drawable.fund_tto_manager_avatar,
                    R.drawable.fund_tto_manager_avatar,
                    android.graphics.Bitmap.Config.ARGB_8888
                )
            )

            holder.nameView.text = name
            holder.nameView.typeface = Typeface.DEFAULT_BOLD
            if (isTaurus) {
                holder.taurusLabel.visibility = View.VISIBLE
            } else {
                holder.taurusLabel.visibility = View.GONE
            }

            holder.totalDaysView.text = totalDays

            holder.workPeriodView.text = workPeriod
            holder.workPeriodView.typeface =
                FontManager.getInstance().getMediumTypeface(mContext)

            holder.workDaysView.text = workDays
            holder.workDaysView.typeface =
                FontManager.getInstance().getMediumTypeface(mContext)

            holder.termReplayView.text = termReplay
            FundInformationManager.setChangeTextColor(holder.termReplayView)
            holder.termReplayView.typeface = FontManager.getInstance().getMediumTypeface(mContext)

            // Only the last row hides its divider. With 3 managers, position 2 hides it while
            // positions 0 and 1 show it. Both branches set the visibility because recycled holders
            // keep the previous value.
            if (position == (managerModel?.data?.size ?: 0) - 1) {
                holder.divideLine.visibility = View.GONE
            } else {
                holder.divideLine.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundManagerViewHolder {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_tto_fund_information_manager, parent, false)
            return FundManagerViewHolder(view)
        }

        /**
         * Returns zero when no parse has happened or when the data list is null.
         */
        override fun getItemCount(): Int = managerModel?.data?.size ?: 0

        /**
         * Looks up each row view once, when the holder is created, so binding only assigns values.
         */
        inner class FundManagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val contentView: View = itemView
            val avatarView: ImageView = itemView.findViewById(R.id.iv_avatar)
            val nameView: TextView = itemView.findViewById(R.id.tv_name)
            val taurusLabel: ImageView = itemView.findViewById(R.id.taurusLable)
            val totalDaysView: TextView = itemView.findViewById(R.id.tv_total_days)
            val workPeriodView: TextView = itemView.findViewById(R.id.tv_current_work_period)
            val workDaysView: TextView = itemView.findViewById(R.id.tv_current_work_days)
            val termReplayView: TextView = itemView.findViewById(R.id.tv_term_replay)
            val divideLine: View = itemView.findViewById(R.id.divide_line)
        }
    }
}
