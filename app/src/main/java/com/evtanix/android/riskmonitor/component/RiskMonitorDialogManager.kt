/*
 * Builds and caches the dialogs and popups for a risk-monitor screen: a component list popup, a
 * save confirmation, a message alert, a delete confirmation, a push-notification tip and an
 * open/close push switch. The two popups inflate their content once, on first show, and keep the
 * inflated child views in fields. Later show calls then only toggle visibility, refresh data and
 * rewire listeners on those stored views. The save and message dialogs are cached across calls,
 * while the delete and push-tip dialogs are built fresh on every call. Callers learn of user
 * choices through the two listener interfaces at the bottom.
 */
package com.evtanix.android.riskmonitor.component

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.riskmonitor.model.RiskMonitorComponentAdapter
import com.evtanix.android.riskmonitor.model.RiskMonitorComponentModel
import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * mContext is used for layout inflation, resource lookups and every dialog builder, so it must be
 * a context that can host dialogs.
 */
class RiskMonitorDialogManager(private var mContext: Context) {

    private var componentPopup: PopupDialogManager? = null
    private var saveDialog: CustomDialog? = null
    private var messageDialog: CustomDialog? = null
    /**
     * Remembers which message resource the cached messageDialog was created with; it stays null
     * until the first showMessageDialog call.
     */
    private var messageDialogMsgId: Int? = null
    private var addView: View? = null
    private var cancelButton: Button? = null
    private var listView: RecyclerView? = null
    private var adapter: RiskMonitorComponentAdapter? = null
    private var jumpContainer: LinearLayout? = null
    private var noDataContainer: LinearLayout? = null
    private var pushPopup: PopupDialogManager? = null
    private var pushView: View? = null
    private var openContainer: LinearLayout? = null
    private var closeContainer: LinearLayout? = null
    private var openChecked: ImageView? = null
    private var closeChecked: ImageView? = null
    /**
     * Opaque label a caller may attach and read back through getTag and setTag; nothing in this
     * class reads it.
     */
    private var tag: String? = null

    /**
     * 弹窗宽度
     */
    private var dialogWidth = (ScreenUtils.getDefaultScreenHeight().toDouble() / 3 * 2).toInt()

    /**
     * Inflates the push switch content and stores the open and close containers and check marks in
     * fields. showPushSwitch relies on those fields, so this must run through the popup builder
     * before they are touched. Because pushPopup is cached, it runs only once.
     */
    private fun createPushView(): View? {
        val inflater = LayoutInflater.from(mContext)
        pushView = inflater.inflate(R.layout.layout_risk_monitor_push_switch_change_view, null)
        val cancel = pushView?.findViewById<Button>(R.id.id_btn_cancel)
        openContainer = pushView?.findViewById(R.id.open_container)
        openChecked = pushView?.findViewById(R.id.open_template_checked)
        closeContainer = pushView?.findViewById(R.id.close_container)
        closeChecked = pushView?.findViewById(R.id.close_template_checked)
        // The cancel button gets a shape background built from the current skin color rather than
        // a static drawable.
        cancel?.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color),
                mContext.resources.getDimensionPixelSize(R.dimen.DP_4), 0, 0)
        cancel?.setOnClickListener { onPushCancelClick(it) }
        return pushView
    }

    private fun onPushCancelClick(view: View) {
        dismissPushPopup()
    }

    /**
     * Inflates the component list content once. The returned view becomes the popup content, and
     * its list, adapter, jump container and empty-state container stay in fields for
     * showComponents to update on each call. addListener is wired only to the empty-state add
     * text.
     */
    private fun createAddView(addListener: View.OnClickListener): View? {
        val inflater = LayoutInflater.from(mContext)
        addView = inflater.inflate(R.layout.layout_add_risk_monitor, null)
        cancelButton = addView?.findViewById(R.id.id_btn_cancel)
        listView = addView?.findViewById(R.id.id_common_list)
        jumpContainer = addView?.findViewById(R.id.id_jump_template_container)

        noDataContainer = addView?.findViewById(R.id.id_risk_monitor_no_data_container)
        val noDataAdd = addView?.findViewById<TextView>(R.id.id_risk_monitor_no_data_add)
        val tipText = addView?.findViewById<TextView>(R.id.id_risk_monitor_tip_text)
        val tipImg = addView?.findViewById<ImageView>(R.id.id_risk_monitor_tip_img)
        val tipText2 = addView?.findViewById<TextView>(R.id.id_risk_monitor_tip_text_2)
        // The tip image and the second tip text are always hidden; only the first tip text is
        // styled and filled.
        tipImg?.visibility = View.GONE
        tipText2?.visibility = View.GONE

        cancelButton?.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color),
                mContext.resources.getDimensionPixelSize(R.dimen.DP_4), 0, 0)
        cancelButton?.setOnClickListener { onAddCancelClick(it) }
        noDataAdd?.setOnClickListener(addListener)

        listView?.layoutManager = LinearLayoutManager(mContext)
        adapter = RiskMonitorComponentAdapter(this@RiskMonitorDialogManager.mContext)
        listView?.adapter = adapter
        // The size is given in pixels because getDimension already converts the DP_13 resource to
        // px.
        tipText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tipText?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3))
        tipText?.text = mContext.resources.getText(R.string.ifind_string_risk_monitor_component_tip)
        return addView
    }

    private fun onAddCancelClick(view: View?) {
        componentPopup?.dismiss()
    }

    /**
     * 显示模板弹窗
     * @param listener 编辑按钮点击监听器
     */
    fun showComponents(data: ArrayList<RiskMonitorComponentModel.Component>, listener: PopupDialogManager.OnFunctionClickListener,
                       addListener: View.OnClickListener, isSelfStock: Boolean) {
        if (componentPopup == null) {
            // The popup is built on the first call only, so the listener and addListener passed
            // then stay in effect for all later calls. Its width is dialogWidth, two-thirds of the
            // default screen height computed in double. For example, a height of 1000 gives 1000 /
            // 3 * 2 = 666.67, truncated to 666.
            componentPopup = PopupDialogManager.Builder(mContext)
                    .setMiddleTextId(R.string.string_risk_monitor_component_title)
                    .setLeftVisible(View.GONE)
                    .setRightTextId(R.string.bianji)
                    .setFunctionTextColor(R.color.color_P9)
                    .setWidth(dialogWidth)
                    .setContentView(createAddView(addListener))
                    .setOnFunctionClickListener(listener)
                    .build()
        }
        // The jump container is visible only when isSelfStock is true; it is reset on every call
        // because the popup is reused.
        if (isSelfStock) {
            jumpContainer?.visibility = View.VISIBLE
        } else {
            jumpContainer?.visibility = View.GONE
        }
        // 无数据时隐藏编辑按钮
        if (data.isEmpty()) {
            // Empty data swaps the list for the empty-state container and also hides the popup
            // view returned for type 2; non-empty data reverses all three.
            listView?.visibility = View.GONE
            noDataContainer?.visibility = View.VISIBLE
            componentPopup?.getViewOfType(2)?.visibility = View.GONE
        } else {
            listView?.visibility = View.VISIBLE
            noDataContainer?.visibility = View.GONE
            componentPopup?.getViewOfType(2)?.visibility = View.VISIBLE
        }
        // The data is refreshed and the list scrolled to the top on every show, so a reused popup
        // never keeps the previous scroll position.
        adapter?.updateData(data)
        listView?.scrollToPosition(0)
        componentPopup?.show()
    }

    /**
     * 显示保存确认弹窗
     * @param listener 监听器
     */
    fun showSaveDialog(listener: OnClickTwoBtnDialogListener?) {
        // The cached dialog captures the first listener passed in; later calls reuse that dialog,
        // and a different listener is not used.
        if (saveDialog == null) {
            saveDialog = CustomDialog.Builder(mContext)
                    .setMessageRes(R.string.string_risk_monitor_save_msg)
                    .setPositiveButtonRes(R.string.ifind_string_button_confirm) { _, _ ->
                        listener?.onConfirm()
                    }
                    .setNegativeButtonRes(R.string.button_cancel) { _, _ ->
                        listener?.onCancel()
                    }
                    .create()
        }
        saveDialog?.show()
    }

    /**
     * 显示弹窗消息提示
     * @param msgId 消息资源 id
     */
    fun showMessageDialog(msgId: Int) {
        // The dialog is cached and rebuilt only when msgId differs from the one it was built with.
        if (messageDialog == null || messageDialogMsgId != msgId) {
            messageDialogMsgId = msgId
            // The new dialog replaces the old reference. Its only button dismisses it without
            // notifying anyone.
            messageDialog = CustomDialog.Builder(mContext)
                    .setMessageRes(msgId)
                    .setPositiveButtonRes(R.string.button_ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
        }
        messageDialog?.show()
    }

    fun dismissComponentPopup() {
        // A popup that is null (never shown) or not showing is left alone.
        if (componentPopup?.isShowing == true) {
            componentPopup?.dismiss()
        }
    }

    fun dismissPushPopup() {
        if (pushPopup?.isShowing == true) {
            pushPopup?.dismiss()
        }
    }

    fun getTag(): String? {
        return tag
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    /**
     * 显示删除确认弹窗
     * @param listener 监听器
     */
    fun showDeleteDialog(listener: OnClickTwoBtnDialogListener?) {
        // A new dialog is built on each call, so each call's own listener receives the confirm or
        // cancel.
        CustomDialog.Builder(mContext)
                .setMessageRes(R.string.string_risk_monitor_del_msg)
                .setPositiveButtonRes(R.string.ifind_string_button_confirm) { _, _ ->
                    listener?.onConfirm()
                }
                .setNegativeButtonRes(R.string.button_cancel) { _, _ ->
                    listener?.onCancel()
                }
                .create()?.show()
    }


    /**
     * 显示未开启实时消息推送通知弹窗
     * @param listener 监听器
     */
    fun showPushTipDialog(listener: OnClickTwoBtnDialogListener?, tipStr: String?) {
        // A null or empty tipStr falls back to the default tip string resource; otherwise tipStr
        // is shown as given.
        CustomDialog.Builder(mContext)
                .setMessage(if (TextUtils.isEmpty(tipStr)) mContext.resources.getString(R.string.string_risk_monitor_need_open_push_tip) else tipStr)
                .setPositiveButtonRes(R.string.string_risk_monitor_jump_push_set) { _, _ ->
                    listener?.onConfirm()
                }
                .setNegativeButtonRes(R.string.button_cancel) { _, _ ->
                    listener?.onCancel()
                }
                .create().show()
    }


    /**
     * Acts only when push is currently off: it reports true with the setting data and then closes
     * the popup. Tapping the already-selected open option does nothing and leaves the popup open.
     */
    private fun onOpenContainerClick(currentStatus: Boolean, listener: OnPushChangeListener?, settingData: MyRiskMonitorSettingModel.Data, that: RiskMonitorDialogManager, view: View) {
        if (!currentStatus) {
            listener?.onPushChanged(true, settingData)
            that.dismissPushPopup()
        }
    }

    /**
     * Mirrors the open handler: it acts only when push is currently on, reports false, then closes
     * the popup.
     */
    private fun onCloseContainerClick(currentStatus: Boolean, listener: OnPushChangeListener?, settingData: MyRiskMonitorSettingModel.Data, that: RiskMonitorDialogManager, view: View) {
        if (currentStatus) {
            listener?.onPushChanged(false, settingData)
            that.dismissPushPopup()
        }
    }

    fun showPushSwitch(listener: OnPushChangeListener?, currentStatus: Boolean, settingData: MyRiskMonitorSettingModel.Data) {
        // Built once and with both title-side buttons hidden, so it closes through the content's
        // cancel button, a selection change or dismissPushPopup.
        if (pushPopup == null) {
            pushPopup = PopupDialogManager.Builder(mContext)
                    .setMiddleTextId(R.string.ifind_real_time_push)
                    .setLeftVisible(View.GONE)
                    .setRightVisible(View.GONE)
                    .setContentView(createPushView())
                    .build()
        }
        // The check marks follow currentStatus: true marks the open option, false marks the close
        // option.
        if (currentStatus) {
            openChecked?.visibility = View.VISIBLE
            closeChecked?.visibility = View.GONE
        } else {
            openChecked?.visibility = View.GONE
            closeChecked?.visibility = View.VISIBLE
        }
        // The click listeners are replaced on every call, so clicks use this call's status,
        // listener and settingData even though the popup view is reused.
        openContainer?.setOnClickListener { onOpenContainerClick(currentStatus, listener, settingData, this@RiskMonitorDialogManager, it) }
        closeContainer?.setOnClickListener { onCloseContainerClick(currentStatus, listener, settingData, this@RiskMonitorDialogManager, it) }
        pushPopup?.show()
    }

    /**
     * 确认取消弹窗
     */
    interface OnClickTwoBtnDialogListener {
        /**
         * Invoked from the positive button of the save, delete and push-tip dialogs.
         */
        fun onConfirm()
        /**
         * Invoked from the negative button of those same three dialogs.
         */
        fun onCancel()
    }

    /**
     * 风险监控推送状态变化
     */
    interface OnPushChangeListener {
        /**
         * 风险监控推送状态变化
         * @param status true 开启  false 关闭
         */
        fun onPushChanged(status: Boolean, settingData: MyRiskMonitorSettingModel.Data)
    }
}
