/*
 * Binds a list of fund manager records to RecyclerView rows. setData stores the caller's list and
 * context and refreshes every row. onBindViewHolder turns each record into display text, showing
 * -- for missing fields, colours the return through FundInformationManager and opens the manager
 * page on tap. A context must arrive through setData before the first row is created.
 */
package com.evtanix.ifind.market.detail.fund.information

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.information.model.FundManagerResponseModel
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.util.HexinUtils
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * 基金经理 Adapter，用于RecyclerView
 */
class FundManagerAdapter : RecyclerView.Adapter<FundManagerAdapter.FundManagerViewHolder>() {
    
    /**
     * setData replaces this by reference, without a copy, so clearData empties the list the caller
     * passed.
     */
    private var dataList: MutableList<FundManagerResponseModel.FundManagerDataBean> = mutableListOf()
    
    /**
     * Reading this before setData has stored a context throws.
     */
    lateinit var mContext : Context
    /**
     * 设置数据
     */
    fun setData(data: MutableList<FundManagerResponseModel.FundManagerDataBean>?, context: Context?) {
        // A null list or a null context is ignored, and the current rows and context stay as they
        // were.
        if (data == null) return
        if (context == null) return
        this.mContext = context
        this.dataList = data
        notifyDataSetChanged()
    }
    
    /**
     * 清空数据
     */
    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundManagerViewHolder {
        // Inflates with the stored context and with attachToRoot false, because RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_tto_fund_information_manager, parent, false)
        return FundManagerViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: FundManagerViewHolder, position: Int) {
        val data = dataList[position]
        
        // 提取所有变量
        val avatar = data.avator
        val name = FundInformationManager.valueOrPlaceholder(data.name)
        // A missing flag counts as false, so the label is hidden.
        val isTaurus = data.isTaurus ?: false
        val totalWorkDays = FundInformationManager.valueOrPlaceholder(data.totalWorkDays)
        val employmentDate = FundInformationManager.valueOrPlaceholder(data.employmentDate)
        val workDay = FundInformationManager.valueOrPlaceholder(data.workDay)
        val workRepay = FundInformationManager.valueOrPlaceholder(data.workRepay)
        val managerId = data.managerId
        
        // 设置点击跳转事件
        holder.contentView.setOnClickListener {
            // The listener is set again on every bind because rows are recycled; it captures the
            // id from this position's record.
            FundInformationManager.gotoFundManager(mContext, managerId)
        }
        
        // 设置基金经理头像
        val options = HexinUtils.getDisplayImageOptions(
            R.drawable.fund_tto_manager_avatar,
            R.drawable.fund_tto_manager_avatar,
            R.drawable.fund_tto_manager_avatar,
            android.graphics.Bitmap.Config.ARGB_8888
        )
        // Loads the avatar address through the shared image loader, with the bundled avatar
        // drawable passed in all three drawable arguments.
        ImageLoader.getInstance().displayImage(avatar, holder.avatarView, options)
        
        // 设置基金经理姓名
        holder.nameView.text = name
        holder.nameView.typeface = android.graphics.Typeface.DEFAULT_BOLD
        
        // 根据是否金牛显示标签
        if (isTaurus) {
            // Both branches set visibility, so a recycled row never keeps the previous record's
            // label.
            holder.taurusLabelView.visibility = View.VISIBLE
        } else {
            holder.taurusLabelView.visibility = View.GONE
        }
        
        // 设置管理基金总天数
        holder.totalDaysView.text = totalWorkDays
        
        // 设置基金经理任职开始日期
        holder.currentWorkPeriodView.text = employmentDate
        holder.currentWorkPeriodView.typeface = FontManager.getInstance().getMediumTypeface(mContext)
        
        // 设置基金经理任职天数
        holder.currentWorkDaysView.text = workDay
        holder.currentWorkDaysView.typeface = FontManager.getInstance().getMediumTypeface(mContext)
        
        // 设置基金经理任职回报
        holder.termReplayView.text = workRepay
        // This must come after the text is set, since the colour is chosen from the text now in
        // the view.
        FundInformationManager.setChangeTextColor(holder.termReplayView)
        holder.termReplayView.typeface = FontManager.getInstance().getMediumTypeface(mContext)
        
        // 如果是最后一个item，隐藏分割线
        if (position == dataList.size - 1) {
            // With three managers, positions 0 and 1 show the divider and position 2 hides it.
            holder.divideLineView.visibility = View.GONE
        } else {
            holder.divideLineView.visibility = View.VISIBLE
        }
    }
    
    /**
     * 当前页面 ViewHolder
     */
    inner class FundManagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Child views are found once when the holder is created, so each bind only assigns values.
         */
        val contentView: View = itemView // 顶层内容View
        val avatarView: ImageView = itemView.findViewById(R.id.iv_avatar) // 基金经理头像
        val nameView: TextView = itemView.findViewById(R.id.tv_name) // 基金经理姓名
        val taurusLabelView: ImageView = itemView.findViewById(R.id.taurusLable) // 金牛标签
        val totalDaysView: TextView = itemView.findViewById(R.id.tv_total_days) // 管理基金总天数
        val currentWorkPeriodView: TextView = itemView.findViewById(R.id.tv_current_work_period) // 现任基金开始日期
        val currentWorkDaysView: TextView = itemView.findViewById(R.id.tv_current_work_days) // 任职天数
        val termReplayView: TextView = itemView.findViewById(R.id.tv_term_replay) // 任职回报
        val divideLineView: View = itemView.findViewById(R.id.divide_line) // 分割线
    }
    
    override fun getItemCount(): Int = dataList.size
}
