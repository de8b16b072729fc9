/*
 * Shows a list of risk-monitor settings in a RecyclerView and turns taps into calls on an
 * OnItemClickListener. setData copies the rows into dataList, and onBindViewHolder reads each
 * row's setting strings, where "1" means on, to set the switch, the bottom panel and the push
 * text. Turning a switch on first compares getValidCount with maxCount. The new isvalid is then
 * written into the row and reported with an id. updateItemState finds rows by that same kind of
 * id, sets isvalid to the opposite of the given state and redraws every row.
 */
package com.evtanix.android.riskmonitor.setting.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permissionlibrary.JumpPermissionSettings

class RiskMonitorSettingAdapter(var mContext: Context) : RecyclerView.Adapter<RiskMonitorSettingAdapter.SettingViewHolder>() {
    companion object {
        // 功能 关闭 开启字段
        const val FUNCTION_IS_VALID = "isValid"

        // 推送相关 关闭 开启字段
        const val PUSH_NUM_KEY = "pushNum"


        /**
         * Default cap on how many rows may be on. setMaxCount replaces it, and the limit toast
         * shows whichever value is current.
         */
        const val MAX_COUNT = 10
    }

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * The adapter's own copy of the rows. setData refills it rather than keeping the caller's
     * list, and every lookup by position or id reads from here.
     */
    private var dataList = ArrayList<MyRiskMonitorSettingModel.Data>()

    private var maxCount = MAX_COUNT

    /**
     * Finds each child view once per inflated row. The bottom panel id comes from a different R
     * class than the other views.
     */
    inner class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView = itemView.findViewById<TextView>(R.id.title_tv)
        var componentContainer = itemView.findViewById<LinearLayout>(R.id.component_container)
        var monitorComponent = itemView.findViewById<TextView>(R.id.monitor_component)

        var checkButton = itemView.findViewById<SwitchButton>(R.id.item_check_button)

        var bottomContainer = itemView.findViewById<RelativeLayout>(com.evtanix.evmelin.R.id.bottom_container)

        var pushSwitchContainer = itemView.findViewById<LinearLayout>(R.id.push_switch_container)
        var pushSwitchStatus = itemView.findViewById<TextView>(R.id.push_switch_status)

        var pushContentContainer = itemView.findViewById<LinearLayout>(R.id.push_content_container)
        var pushContent = itemView.findViewById<TextView>(R.id.push_content)
    }

    /**
     * 设置 风险监控 项点击事件监听
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Null clears the list. Every row is redrawn because no per-row change tracking is done.
     */
    fun setData(data: List<MyRiskMonitorSettingModel.Data>?) {
        dataList.clear()
        if (data != null) {
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        if (position !in 0 until itemCount) {
            return
        }
        val data = dataList[position] ?: return
        // 设置风险监控 名称
        holder.titleView.text = data.templateName

        // 设置 监控标的
        holder.monitorComponent.text = String.format(mContext.resources.getString(R.string.ifind_risk_monitor_component_count), data.count
                ?: 0)
        // 监控标的 item 点击
        holder.componentContainer.setOnClickListener {
            //跳转设置
            onItemViewClick(data, it)
        }

        // 最近一次自选股推送比较特殊
        val isSelfStockSetting = data.isSelfStock

        // Self-stock rows count as always on. The switch is locked and shown checked in faded
        // colours, and the bottom panel stays visible.
        if (isSelfStockSetting == true) {
            holder.checkButton.isClickable = false

            // 不可操作，固定为开启状态
            holder.checkButton.setTintColor(SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_P9, 0.3f))
            holder.checkButton.setThumbColor(ColorStateList.valueOf(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_disable_switch_circle)))
            holder.checkButton.setCheckedImmediatelyNoEvent(true)
            // Holders are reused, so a holder that last showed a normal row would otherwise keep
            // that row's toggle handler and report changes against the wrong data.
            holder.checkButton?.setOnCheckedChangeListener(null)
            holder.bottomContainer.visibility = View.VISIBLE
        } else {
            holder.checkButton.isClickable = true
            // 可点击
            holder.checkButton.setTintColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
            holder.checkButton.setThumbColor(ColorStateList.valueOf(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T5)))
            // 设置已打开
            if (data?.setting?.isvalid == "1") {
                // Only the exact string "1" counts as enabled. A null setting or any other value
                // shows the switch off and hides the bottom panel.
                holder.checkButton.setCheckedImmediatelyNoEvent(true)
                holder.bottomContainer.visibility = View.VISIBLE
            } else {
                holder.checkButton.setCheckedImmediatelyNoEvent(false)
                holder.bottomContainer.visibility = View.GONE
            }

            // item check框点击
            holder.checkButton.setOnCheckedChangeListener { buttonView, isCheck ->
                onValidCheckChanged(data, buttonView, isCheck)
            }
        }

        // The push-switch click lambda captures this value, so a later tap uses the permission
        // state seen at bind time. It changes only when the row is bound again.
        var pushOpenStatus = false

        // push_switch_status，11 为通知权限的 op 值
        if (!CommonUtils.isOpAllowed(MiddlewareProxy.getAppContext(), 11)) {
            //  //显示 未开启 跳转 页面
            pushOpenStatus = false
            // 提示文案展示
            holder.pushSwitchStatus.text = mContext.resources.getString(R.string.ifind_no_notice_permission_tips)
        } else {
            // 系统 可推送
            pushOpenStatus = true
            // 获取文案是否展示
            if (data?.setting?.pushNum == "1") {
                // With permission granted, a pushNum of "1" shows the opened text. Any other
                // value, including null, shows the not-enabled text.
                holder.pushSwitchStatus.text = mContext.resources.getString(R.string.system_notification_opened)
            } else {
                holder.pushSwitchStatus.text = mContext.resources.getString(R.string.ifind_permission_no)
            }
        }

        // push_switch_status 文字点击
        holder.pushSwitchContainer.setOnClickListener {
            onPushSwitchClick(pushOpenStatus, data, it)
        }

        // 设置 推送内容
        holder.pushContent.text = data?.setting?.pushContentShow ?: ""
        // 推送详情
        holder.pushContentContainer.setOnClickListener {
            onDetailClick(data, it)
        }


        // 底部 布局背景 色
        holder.bottomContainer.background = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E4)).cornerRadius(mContext.resources.getDimension(com.fennevex.R.dimen.DP_8)).build()

        //item 背景色
        holder.itemView.background = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg)).cornerRadius(mContext.resources.getDimension(com.fennevex.R.dimen.DP_6)).build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        // Inflated with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.risk_monitor_whole_setting_item_view, parent, false)

        return SettingViewHolder(itemView)
    }

    /**
     * Each callback gets the row object held in dataList, so a listener that changes it changes
     * what the adapter will bind next.
     */
    interface OnItemClickListener {
        fun onSettingClick(settingData: MyRiskMonitorSettingModel.Data)
        /**
         * The id is the row's templateId when a switch is turned on, and its seq as text when it
         * is turned off. updateItemState matches rows by the same rule.
         */
        fun onCheckChanged(isCheck: Boolean, id: String?)
        fun onPushStatusChange(status: Boolean, settingData: MyRiskMonitorSettingModel.Data)
        fun onDetailClick(settingData: MyRiskMonitorSettingModel.Data)
    }

    /**
     * item 点击
     */
    private fun onItemViewClick(data: MyRiskMonitorSettingModel.Data, view: View) {
        onItemClickListener?.onSettingClick(data)
    }

    // check 框点击 回调
    private fun onValidCheckChanged(data: MyRiskMonitorSettingModel.Data, buttonView: CompoundButton, isCheck: Boolean) {
        // The count is taken before this row's isvalid is written, so this row is not yet counted.
        // For example, with maxCount 10 and ten rows already on, an eleventh is refused.
        if (isCheck) {
            // 判断已经打开个数
            if (getValidCount() >= maxCount) {
                ToastUtil.showTextToastOnMain(mContext, String.format(mContext.resources.getString(R.string.string_risk_monitor_setting_add_max_tip), maxCount), 2000)
                // Puts the switch back to its earlier position. The return skips writing isvalid
                // and skips the listener call.
                buttonView.isChecked = !buttonView.isChecked
                return
            }
        }

        // 修改 当前状态
        data.setting?.isvalid = if (isCheck) "1" else "0"
        onItemClickListener?.onCheckChanged(isCheck, if (isCheck) {
            data.templateId
        } else {
            data.seq?.toString()
        })
    }

    // 推送开关 点击
    private fun onPushSwitchClick(pushOpenStatus: Boolean, data: MyRiskMonitorSettingModel.Data, view: View) {
        // Without notification permission, a tap only offers to open the system settings. With
        // permission, the listener gets the row's current pushNum state (true when "1"), not a
        // requested new state.
        if (!pushOpenStatus) {
            //跳转设置
            showPermissionDialog()
        } else {
            // 开启收起 推送内容
            onItemClickListener?.onPushStatusChange(data.setting?.pushNum == "1", data)
        }
    }

    // 推送详情内容点击
    private fun onDetailClick(data: MyRiskMonitorSettingModel.Data, view: View) {
        onItemClickListener?.onDetailClick(data)
    }


    /**
     * 显示权限弹窗
     */
    private fun showPermissionDialog() {
        val dialog = CustomDialog.Builder(mContext)
                .setMessageRes(R.string.string_risk_monitor_check_permission_dialog_tip)
                .setPositiveButtonRes(R.string.string_risk_monitor_check_permission_open_tip) { _, _ ->
                    openPermissionSettings()
                }
                .setNegativeButtonRes(com.fennevex.R.string.button_cancel) { _, _ ->
                    onCancelClick()
                }.create()

        dialog.show()
    }

    private fun onCancelClick() {

    }

    /**
     * 打开权限设置界面
     */
    private fun openPermissionSettings() {
        // Opens the settings from the activity that MiddlewareProxy reports as current, not from
        // mContext.
        JumpPermissionSettings.open(MiddlewareProxy.getCurrentActivity2())
    }

    /**
     * 获取已打开的条数
     */
    fun getValidCount(): Int {
        // Counts self-stock rows plus rows whose isvalid is "1". A self-stock row counts even when
        // its own isvalid is not "1". For example, a self-stock row, a "1" row and a "0" row give
        // 2.
        var count = 0
        dataList.forEach { data ->
            if (data?.isSelfStock == true || data?.setting?.isvalid == "1") {
                count++
            }
        }
        return count
    }

    /**
     * Takes effect at the next switch-on check. Rows already on above a lowered cap are not turned
     * off.
     */
    fun setMaxCount(count: Int) {
        maxCount = count
    }


    // 刷新 修改设置 成功的 checkButton
    fun updateItemState(seq: String?, isCheck: Boolean, function: String) {
        // When isCheck is true, seq is compared with templateId. Otherwise it is compared with seq
        // as text, which mirrors the id sent from onValidCheckChanged. Every matching row is
        // updated, not just the first.
        dataList.forEach { data ->
            if (isCheck) {
                if (data?.templateId == seq) {
                    updateValidState(data, isCheck, function)
                }
            } else {
                if (data?.seq?.let { it.toString() } == seq) {
                    updateValidState(data, isCheck, function)
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * 根据接口请求的返回数据，
     * 修改监控项的开启状态
     * isvalid 修改为反向数据
     */
    private fun updateValidState(data: MyRiskMonitorSettingModel.Data?, isCheck: Boolean, function: String) {
        // 修改 关闭 开启 状态
        if (FUNCTION_IS_VALID == function) {
            // Runs only when function equals FUNCTION_IS_VALID. isCheck true writes "0" and false
            // writes "1", so the stored state ends up opposite to isCheck. PUSH_NUM_KEY or any
            // other value leaves the row unchanged.
            data?.setting?.isvalid = if (isCheck) {
                "0"
            } else {
                "1"
            }
        }
    }
}
