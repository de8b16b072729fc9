/*
 * Shows a server-driven list of push notification settings, led by a locally built row that
 * reflects the system notification permission, and lets the user flip each switch or pick a
 * no-disturbing time range. requestPushSettings fills the adapter with section title strings and
 * PushSwitchBean rows. Binding a row attaches click and checked-change listeners that go through
 * an optional auth check and a one-time close confirmation before dispatchSwitchChange posts
 * either an order request or a no-disturbing request. Server answers update the shared beans on
 * success or flip the switch back on failure. The shared ignoreSwitchChange flag marks each
 * programmatic flip so the checked-change listener skips exactly that event instead of sending a
 * new request.
 */
package com.evtanix.android.component.systemconfig

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.firstpage.FirstpageJumpAuthImp
import com.evtanix.android.component.systemconfig.model.PushSettingModel
import com.evtanix.android.component.systemconfig.model.SetPushSwitchModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.popup.DoubleColumnPopupPicker
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton
import com.evtanix.hexinuilib.util.SnackBarUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permissionlibrary.JumpPermissionSettings
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.evtanix.router.annotation.RouterUri
import com.squareup.moshi.Types

@FragmentInfo(title = "推送设置", cbasId = "tuisongshezhi")
@RouterUri(path = ["ifind.id/11104"])
class PushSettingsFragment : AbstractPageFragment() {

    /**
     * Must be set by onContentViewCreated before onForeground runs, because onForeground reads
     * adapter.items to choose between refreshing the list and loading it.
     */
    private lateinit var adapter: SettingAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var commonPage: CommonPage
    private lateinit var contentView: View
    /**
     * Each of the three request fields is created lazily on first use and reused afterwards.
     * Starting a new request stops the one still running on the same field, so only the latest
     * list load, order change or no-disturbing change can report back.
     */
    private var switchRequest: GsonBaseRequestImp? = null
    private var orderRequest: GsonBaseRequestImp? = null
    private var disturbRequest: GsonBaseRequestImp? = null
    private var timePicker: DoubleColumnPopupPicker? = null
    /**
     * Current no-disturbing range as hour strings such as "22:00". It is taken from the
     * no-disturbing time row when the list loads and replaced after a successful time change. Both
     * times must be non-null before the no-disturbing switch can send a request.
     */
    private var begTime: String? = null
    private var endTime: String? = null
    /**
     * Points at the same bean objects that sit in adapter.items, so state written through these
     * fields is what the next bind shows.
     */
    private var noDisturbingSwitch: PushSettingModel.PushSwitchBean? = null
    private var noDisturbingTimeSwitch: PushSettingModel.PushSwitchBean? = null
    /**
     * Set right before the code flips a switch itself. The next checked-change callback clears it
     * and returns, so a reverted or cancelled switch does not send a second request.
     */
    private var ignoreSwitchChange: Boolean = false
    /**
     * Cache for buildTimeOptions, filled on the first call and returned as is afterwards.
     */
    private var timeOptions: MutableList<String> = ArrayList()
    /**
     * Starts true and turns false the first time the close confirmation is shown, so only the
     * first close of a push switch in this fragment instance asks for confirmation.
     */
    private var closeDialogEnabled: Boolean = true
    /**
     * Mirrors the permission check from onForeground. It decides whether switches are enabled and
     * whether they get a checked-change listener at all, and it stays true until onForeground
     * first runs.
     */
    private var notificationEnabled: Boolean = true

    /**
     * 初始化系统通知权限状态并刷新列表
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        val appContext = MiddlewareProxy.getAppContext()
        val isOpAllowed = CommonUtils.isOpAllowed(appContext, 11)
        notificationEnabled = isOpAllowed
        // When the list is already loaded, only the system notification row texts and the
        // permission flag are refreshed, so local switch changes are kept. An empty list means the
        // first load or a failed one, so the whole list is requested, without the loading state
        // that retry shows.
        if (adapter.items.isNotEmpty()) {
            applySystemNotificationState(isOpAllowed)
        } else {
            requestPushSettings()
        }
    }

    override fun onContentViewCreated(view: View) {
        contentView = view
        init(view)
        initAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.push_settings
    }

    /**
     * Initializes recycler view and common page widgets.
     */
    private fun init(mContentView: View) {
        recyclerView = mContentView.findViewById(com.fennevex.R.id.recyclerView) as RecyclerView
        commonPage = mContentView.findViewById(R.id.commonpage) as CommonPage
        commonPage.setRetryListener(PushSettingsFragmentRetryListener(this))
    }

    /**
     * Creates and binds the adapter for the recycler view.
     */
    private fun initAdapter() {
        adapter = SettingAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Shows the loading state and fetches push settings data.
     */
    private fun showLoadingAndFetch() {
        // Used by the retry path in the companion; unlike the first load from onForeground, it
        // shows the loading state before fetching.
        commonPage.loading()
        requestPushSettings()
    }

    /**
     * Holds a mixed list in which String items render as section titles and PushSwitchBean items
     * render as setting rows. Any other element falls to the base view type and is bound as
     * nothing.
     */
    inner class SettingAdapter(private var context: Context) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        /**
         * Adapter-side copy of the permission check, refreshed only by refreshNotificationEnabled
         * after a load or a return to foreground. Until then it is false, so switches show off and
         * clicks on rows other than the system notification row only show the tip.
         */
        private var notificationPermitted: Boolean? = false
        val items: MutableList<Any> = ArrayList()

        /**
         * A null list is ignored and leaves the current items; otherwise the items are replaced
         * wholesale, and the caller must call notifyDataSetChanged itself.
         */
        fun setLists(models: List<Any>?) {
            if (models != null) {
                items.clear()
                items.addAll(models)
            }
        }

        /**
         * 刷新推送通知开关是否可用
         */
        fun refreshNotificationEnabled() {
            val appContext = MiddlewareProxy.getAppContext()
            notificationPermitted = CommonUtils.isOpAllowed(appContext, 11)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only the title type gets its own layout. typeSwitchItem, typeItem and any other type
            // share the item layout, and setViewHolder then chooses between the switch and the
            // right text area from showswitch.
            return if (viewType == typeTitle) {
                val view = View.inflate(context, R.layout.item_push_setting_title, null)
                PushSettingTitleViewHolder(view)
            } else {
                val view = View.inflate(context, R.layout.item_push_settings, null)
                PushSettingItemViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            setViewHolder(holder, position, items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Maps item view type to title or switch item row.
         */
        override fun getItemViewType(position: Int): Int {
            // Example: a bean with showswitch "1" gives typeSwitchItem, "0" or null gives
            // typeItem, and a title string gives typeTitle.
            return when {
                items[position] is String -> typeTitle
                items[position] is PushSettingModel.PushSwitchBean -> {
                    val switchBean = items[position] as PushSettingModel.PushSwitchBean
                    if (switchBean.showswitch == "1") {
                        typeSwitchItem
                    } else {
                        typeItem
                    }
                }
                else -> super.getItemViewType(position)
            }
        }

        /**
         * Binds title or item data into the view holder.
         */
        private fun setViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any) {
            // Binding needs both the holder and the item to have the matching type; a mismatch
            // binds nothing.
            if (holder is PushSettingTitleViewHolder && item is String) {
                holder.titleView.text = item
            } else if (holder is PushSettingItemViewHolder && item is PushSettingModel.PushSwitchBean) {
                holder.tvTitle.text = item.title

                if (TextUtils.isEmpty(item.content)) {
                    holder.tvContent.visibility = View.GONE
                } else {
                    holder.tvContent.text = item.content
                    holder.tvContent.visibility = View.VISIBLE
                }
                if (item.showBottomLine) {
                    holder.bottomLine.visibility = View.VISIBLE
                } else {
                    holder.bottomLine.visibility = View.GONE
                }
                // The content color is reset on every bind because a recycled holder may still
                // carry the warning color set for the system notification row.
                holder.tvContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))

                // Clears any listener left from a previous bind before isChecked is set below.
                // Otherwise restoring the checked state of a recycled holder could fire a request
                // for another row.
                holder.switchButton.setOnCheckedChangeListener(null)

                if (item.showswitch == "1") {
                    holder.rightView.visibility = View.GONE
                    holder.switchButton.visibility = View.VISIBLE
                    // Without permission every switch is shown off, whatever the saved state. With
                    // permission, or when the flag is null, the bean's state decides, so "1" shows
                    // checked.
                    if (notificationPermitted != null) {
                        if (!notificationPermitted!!) {
                            holder.switchButton.isChecked = false
                        } else {
                            holder.switchButton.isChecked = item.state == stateOn
                        }
                    } else {
                        holder.switchButton.isChecked = item.state == stateOn
                    }
                } else {
                    holder.rightView.visibility = View.VISIBLE
                    holder.switchButton.visibility = View.GONE
                    // The system notification row shows the permission text chosen by
                    // applySwitchTexts. Its content turns to the warning color unless permission
                    // is known to be granted.
                    if (item.messageType == systemNotificationType) {
                        holder.tvRight.setText(item.rightText)
                        if (notificationPermitted != null) {
                            if (notificationPermitted!!) {
                                holder.tvContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
                            } else {
                                holder.tvContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column5))
                            }
                        } else {
                            holder.tvContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column5))
                        }
                    } else if (item.messageType == noDisturbingTimeType) {
                        // Example: 22:00 to 07:00 is overnight and takes the first form with the
                        // next-day marker; 09:00 to 18:00 takes the plain form.
                        val begTime = this@PushSettingsFragment.begTime
                        val endTime = this@PushSettingsFragment.endTime
                        val displayText = if (isOvernight(begTime, endTime)) {
                            begTime + "～次日" + endTime
                        } else {
                            begTime + "～" + endTime
                        }
                        holder.tvRight.setText(displayText)
                    }
                }

                // position is captured at bind time, so each listener first checks with isItemAt
                // that the same bean still sits there. After a reload that replaced the list, the
                // click is dropped until the row is bound again.
                holder.itemView.setOnClickListener {
                    if (!isItemAt(position, item)) {
                        return@setOnClickListener
                    }
                    val switchItem = item as PushSettingModel.PushSwitchBean
                    // The system notification row is always clickable. It logs an event carrying
                    // the current permission state and opens the permission settings screen.
                    if (switchItem.messageType == systemNotificationType) {
                        val eventId = if (notificationPermitted != null && notificationPermitted!!) {
                            "wode.shezhi.tuisong.tongzhiquanxian.on"
                        } else {
                            "wode.shezhi.tuisong.tongzhiquanxian.off"
                        }
                        MiddlewareProxy.sendCbasJump(eventId, -1)
                        if (MiddlewareProxy.getCurrentActivity2() != null) {
                            JumpPermissionSettings.open(MiddlewareProxy.getCurrentActivity2())
                        }
                        return@setOnClickListener
                    }
                    // Every other row needs permission. With permission, only rows without a
                    // switch react here, and of those only the no-disturbing time row does
                    // anything.
                    if (notificationPermitted == null || !notificationPermitted!!) {
                        SnackBarUtil.showSnackBar(
                            context,
                            contentView,
                            context.getString(R.string.please_open_notification_permission),
                            -1
                        )
                        return@setOnClickListener
                    }
                    if (switchItem.showswitch == "0") {
                        showNoDisturbingTip(position, switchItem)
                    }
                }
                // Switches are enabled and listened to only when the last foreground check allowed
                // notifications; a disabled switch keeps the listener cleared above.
                holder.switchButton.isEnabled = notificationEnabled
                if (notificationEnabled) {
                    holder.switchButton.setOnCheckedChangeListener { _, isChecked ->
                        if (ignoreSwitchChange) {
                            ignoreSwitchChange = false
                            return@setOnCheckedChangeListener
                        }

                        if (!isItemAt(position, item)) {
                            return@setOnCheckedChangeListener
                        }
                        // The event name joins the prefix, the row's message type and the new
                        // state; a row of type "x" turned off appends "x.off".
                        val state = if (isChecked) "on" else "off"
                        val switchItem = item as PushSettingModel.PushSwitchBean
                        MiddlewareProxy.sendCbasJump("wode.shezhi.tuisong." + switchItem.messageType + "." + state, -1)
                        // Rows with checkifind "1" go through the auth check first. The others go
                        // straight to confirmation, and only when permission is granted.
                        if (switchItem.checkifind == "1") {
                            requestAuthAndSwitch(isChecked, switchItem.messageType!!, holder.switchButton)
                            return@setOnCheckedChangeListener
                        }
                        if (notificationPermitted != null && notificationPermitted!!) {
                            confirmSwitchChange(isChecked, switchItem.messageType!!, holder.switchButton)
                        }
                    }
                }
            }
        }

        /**
         * Checks auth state before applying switch change.
         */
        private fun requestAuthAndSwitch(isChecked: Boolean, messageType: String, switchButton: SwitchButton) {
            // The result is handled on the main thread because it touches the switch and the
            // shared flags. With a grant, the change continues as for rows without the check;
            // without one, the switch is flipped back under ignoreSwitchChange and the auth dialog
            // is shown.
            MiddlewareProxy.getAuthInfo("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    GlobalHandler.runOnMain {
                        if (bRet) {
                            val isGrant = ret["isHasGrant"] as? Boolean ?: false
                            val isGrantAll = if ("sessionid_all" == "sessionid") {
                                ret["isHasGrantSessionIdAll"] as? Boolean ?: false
                            } else {
                                false
                            }
                            if (isGrant || isGrantAll) {
                                if (notificationPermitted != null && notificationPermitted!!) {
                                    confirmSwitchChange(isChecked, messageType, switchButton)
                                }
                            } else {
                                ignoreSwitchChange = true
                                switchButton.isChecked = !switchButton.isChecked
                                FirstpageJumpAuthImp.getInstance().showAuthDialog()
                            }
                        }
                    }
                }
            })
        }

        /**
         * Checks that the item at the position is still the expected one.
         */
        private fun isItemAt(position: Int, expected: Any?): Boolean {
            // Compares with equals, so the row must still be at that index and equal the captured
            // bean. An out-of-range index, such as position 5 in a 3-item list after a reload,
            // returns false.
            return position in 0 until adapter.items.size && expected != null && adapter.items[position] == expected
        }

        /**
         * Opens the time picker for the no disturbing time row, or shows a tip when the no disturbing switch is off.
         */
        private fun showNoDisturbingTip(position: Int, item: PushSettingModel.PushSwitchBean) {
            // Only the no-disturbing time row reacts. The picker opens only while the stored
            // no-disturbing switch bean is on; otherwise a tip asks to turn that switch on first.
            if (item.messageType == noDisturbingTimeType) {
                if (noDisturbingSwitch?.state == stateOn) {
                    showTimePicker()
                } else {
                    SnackBarUtil.showSnackBar(
                        context,
                        contentView,
                        context.getString(R.string.ifind_string_please_open_no_disturbing_switch),
                        -1
                    )
                }
            }
        }

        /**
         * Asks for confirmation before closing a push switch, then dispatches the change.
         */
        private fun confirmSwitchChange(isChecked: Boolean, messageType: String, switchButton: SwitchButton) {
            // Only turning a switch off asks for confirmation, never the no-disturbing switch, and
            // only while closeDialogEnabled is still true. Keeping it open flips the switch back
            // under ignoreSwitchChange with no request, and confirming dispatches the close.
            // Touching outside does not dismiss the dialog.
            if (closeDialogEnabled && !isChecked && messageType != noDisturbingType) {
                closeDialogEnabled = false
                val title = context.resources.getString(R.string.close_push_title)
                val content = context.resources.getString(R.string.close_push_content)
                val keepText = context.resources.getString(R.string.keep_open)
                val closeText = context.resources.getString(com.fennevex.R.string.button_close)
                val colorBorder = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
                val colorText = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                val dialog = CustomDialog.createCustomViewDialog(
                    context, title, content, keepText, closeText, colorBorder, colorText,
                    { dialog, _ ->
                        dialog.dismiss()
                        ignoreSwitchChange = true
                        switchButton.isChecked = !switchButton.isChecked
                    },
                    { dialog, _ ->
                        dialog.dismiss()
                        dispatchSwitchChange(isChecked, messageType, switchButton)
                    },
                    false,
                    null
                )
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                return
            }
            dispatchSwitchChange(isChecked, messageType, switchButton)
        }

        /**
         * Builds and sends either no disturbing or order switch request.
         */
        private fun dispatchSwitchChange(isChecked: Boolean, messageType: String, switchButton: SwitchButton) {
            // Example: an unchecked switch sends stateOff, "0".
            val state = if (isChecked) stateOn else stateOff
            if (messageType == noDisturbingType) {
                // The no-disturbing switch resends the current time range with the new state.
                // Without both times loaded it returns without a request, and the switch keeps its
                // new position.
                val begTime = this@PushSettingsFragment.begTime ?: return
                val endTime = this@PushSettingsFragment.endTime ?: return
                requestNoDisturbing(state, messageType, begTime, endTime, switchButton)
                return
            }
            // Other types send actionType "1" with a one-element list holding the message type and
            // the new state, such as state "1" when turned on.
            val requestModel = SetPushSwitchModel()
            requestModel.actionType = "1"
            val switchListBean = SetPushSwitchModel.PushSwitchListBean()
            switchListBean.messageType = messageType
            switchListBean.state = state
            val list = ArrayList<SetPushSwitchModel.PushSwitchListBean>()
            list.add(switchListBean)
            requestModel.actionData = list
            requestPushOrder(messageType, requestModel, switchButton)
        }

        /**
         * Shows or creates the double column time picker for no disturbing.
         */
        private fun showTimePicker() {
            // The picker is built once and reused, with the same 24 hour options in both columns.
            // Later calls only preselect the current range and apply the theme.
            if (timePicker == null) {
                timePicker = DoubleColumnPopupPicker(context)
                timePicker!!.resultListener = object : DoubleColumnPopupPicker.OnResultListener {
                    override fun onResult(leftStr: String?, rightStr: String?) {
                        // Picking the same hour on both sides is rejected with a tip. A valid
                        // range is sent with the no-disturbing switch's current state and no
                        // switch button, so a failure can only show a tip and nothing is flipped
                        // back.
                        if (leftStr == null || rightStr == null) {
                            return
                        }
                        if (leftStr == rightStr) {
                            SnackBarUtil.showSnackBar(
                                context,
                                contentView,
                                context.getString(R.string.ifind_string_please_select_different_time),
                                -1
                            )
                            return
                        }
                        // Both beans are set only when the server's list contained those rows;
                        // otherwise the chosen range is dropped.
                        if (noDisturbingSwitch != null && noDisturbingTimeSwitch != null) {
                            val state = noDisturbingSwitch!!.state
                            if (state != null) {
                                requestNoDisturbing(state, noDisturbingTimeType, leftStr, rightStr, null)
                            }
                        }
                    }
                }
                timePicker!!.setCenterNotice(context.resources.getString(R.string.ifind_string_to))
                timePicker!!.setData(buildTimeOptions().toMutableList(), buildTimeOptions().toMutableList())
            }
            timePicker?.setSelected(begTime, endTime)
            timePicker?.initTheme()
        }
    }

    /**
     * Holder for title rows in the push settings list.
     */
    class PushSettingTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.tvTypeTitle) as TextView

    }

    /**
     * Holder for the normal push setting item row.
     */
    class PushSettingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(com.evtanix.form.R.id.tvTitle) as TextView

        var tvContent: TextView = itemView.findViewById(com.fennevex.R.id.tvContent) as TextView

        var rightView: LinearLayout = itemView.findViewById(R.id.rightView) as LinearLayout

        var tvRight: TextView = itemView.findViewById(com.evtanix.form.R.id.tvRight) as TextView
        var switchButton: SwitchButton = itemView.findViewById(R.id.push_setting_switch) as SwitchButton

        var bottomLine: View = itemView.findViewById(com.evtanix.form.R.id.bottomLine)

    }

    /**
     * Applies failure state and optionally shows a toast prompt.
     */
    private fun showSwitchFailedTip(messageType: String, switchButton: SwitchButton?, canToast: Boolean = true) {
        // Only the no-disturbing switch is flipped back here, which also shows the failure tip
        // through revertSwitch. The time row has no switch and gets the tip only when canToast
        // allows; any other message type gets nothing.
        if (messageType == noDisturbingType) {
            if (switchButton != null) {
                revertSwitch(switchButton)
            }
        } else if (messageType == noDisturbingTimeType && canToast) {
            SnackBarUtil.showSnackBar(
                context,
                contentView,
                context.getString(R.string.push_switch_failed_tip),
                -1
            )
        }
    }

    /**
     * Sends order request to update message type state.
     */
    private fun requestPushOrder(messageType: String, requestParams: SetPushSwitchModel, switchButton: SwitchButton) {
        // Without a network the switch is flipped back at once and no request is made.
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            revertSwitch(switchButton)
            return
        }
        val httpRequestModel = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_msg_order")
        val postParams = HashMap<String, String>()
        // actionData is sent as a JSON array string built with the List<PushSwitchListBean> type,
        // so the element type is known when serializing. A null actionType is sent as an empty
        // string.
        val actionDataType = Types.newParameterizedType(List::class.java, SetPushSwitchModel.PushSwitchListBean::class.java)
        postParams["actionData"] = GsonUtil.toJsonType(requestParams.actionData, actionDataType)
        postParams["actionType"] = requestParams.actionType ?: ""
        httpRequestModel.postParams = postParams
        httpRequestModel.setUrlStr(url)
        httpRequestModel.setTimeout(3000)
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())
        // orderRequest is used only for switch orders, so it always parses the base response; a
        // later call reuses that instance and stops its in-flight request.
        if (orderRequest == null) {
            orderRequest = GsonBaseRequestImp(pageTag, Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java))
        } else {
            orderRequest!!.stopRequest()
        }
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        orderRequest!!.startRequest(
            httpRequestModel,
            object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String?>?> {
                override fun onParseFinish(data: NewBaseResponseModel<String?>?) {
                    // Failure covers a missing body and an unsuccessful answer. On success, the
                    // beans of that message type take the switch's current checked state, so a
                    // later rebind shows the confirmed value.
                    if (data == null || !data.requestSuccess()) {
                        revertSwitch(switchButton)
                        return
                    }
                    if (data.requestSuccess()) {
                        applyMessageTypeState(messageType, switchButton)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    // The switch is always flipped back; the tip shows only when canToast is true.
                    revertSwitch(switchButton, canToast)
                }
            },
            config
        )
    }

    /**
     * Reverts the switch UI and optionally shows an error toast.
     */
    private fun revertSwitch(switchButton: SwitchButton, canToast: Boolean = true) {
        // The flag is set before the flip. If the switch has a listener, it sees the flag, clears
        // it and returns, so the reversion posts no new request.
        ignoreSwitchChange = true
        switchButton.isChecked = !switchButton.isChecked
        if (canToast) {
            SnackBarUtil.showSnackBar(
                context,
                contentView,
                context.getString(R.string.push_switch_failed_tip),
                -1
            )
        }
    }

    /**
     * Requests push settings list from server.
     */
    private fun requestPushSettings() {
        // Every failure path here ends in showLoadFailed: no network, no body, an unsuccessful
        // answer, null data or a request failure.
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            showLoadFailed()
            return
        }
        val httpRequestModel = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("get_msg_switch")
        httpRequestModel.setUrlStr(url)
        httpRequestModel.setTimeout(5000)
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())

        // Used only for the settings list, so it always parses the list model.
        if (switchRequest == null) {
            switchRequest = GsonBaseRequestImp(pageTag, PushSettingModel::class.java)
        } else {
            switchRequest!!.stopRequest()
        }
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        switchRequest!!.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<PushSettingModel?> {
            override fun onParseFinish(data: PushSettingModel?) {
                if (data == null) {
                    showLoadFailed()
                    return
                }
                if (!data.requestSuccess()) {
                    showLoadFailed()
                    return
                }
                if (data.data == null) {
                    showLoadFailed()
                    return
                }
                // Example: a section "A" with rows r1 and r2 plus a section with an empty name
                // holding r3 give [system row, "A", r1, r2, r3]. r2 and r3 are drawn without a
                // bottom line because each is last in its section.
                val lists = ArrayList<Any>()
                lists.add(buildSystemNotificationBean())
                for (pushSettingBean in data.data!!) {
                    if (!TextUtils.isEmpty(pushSettingBean.sectionName)) {
                        lists.add(pushSettingBean.sectionName!!)
                    }
                    if (pushSettingBean.rows != null && pushSettingBean.rows!!.isNotEmpty()) {
                        for (switchBean in pushSettingBean.rows!!) {
                            if (pushSettingBean.rows!!.indexOf(switchBean) == pushSettingBean.rows!!.size - 1) {
                                switchBean.showBottomLine = false
                            }
                            // The no-disturbing beans are kept by reference, so later switch and
                            // time changes update the same objects the list shows; begTime and
                            // endTime start from the time row.
                            if (switchBean.messageType == noDisturbingType) {
                                noDisturbingSwitch = switchBean
                            }
                            if (switchBean.messageType == noDisturbingTimeType) {
                                noDisturbingTimeSwitch = switchBean
                                begTime = switchBean.begTime
                                endTime = switchBean.endTime
                            }
                            lists.add(switchBean)
                        }
                    }
                }
                commonPage.complete()
                recyclerView.visibility = View.VISIBLE
                adapter.setLists(lists)
                // The permission flag is refreshed before notifying, so the first bind uses the
                // current permission state.
                adapter.refreshNotificationEnabled()
                adapter.notifyDataSetChanged()
            }

            override fun onFailed(canToast: Boolean) {
                showLoadFailed()
            }
        }, config)
    }

    /**
     * Generates a 24-hour time choice list.
     */
    private fun buildTimeOptions(): List<String> {
        // Example: the list runs "00:00", "01:00" up to "23:00", with a leading zero below 10 so
        // every entry has five characters. showTimePicker calls this twice; the second call
        // returns the cached list, and toMutableList gives each column its own copy.
        if (timeOptions.isNotEmpty()) return timeOptions

        var i = 0
        while (i < 24) {
            val sb = StringBuilder()
            if (i < 10) sb.append("0")
            sb.append(i.toString()).append(":00")
            timeOptions.add(sb.toString())
            i++
        }
        return timeOptions
    }

    /**
     * Applies selected no disturbing time range to state and UI.
     */
    private fun applyNoDisturbingTime(newBegTime: String?, newEndTime: String?) {
        // Nothing changes unless the time row was loaded. The new range goes into the time bean
        // and the fragment fields, and the overnight flag goes into the no-disturbing switch bean.
        // The list then redraws so the time row shows the new text.
        val noDisturbingTimeSwitch = this.noDisturbingTimeSwitch ?: return
        noDisturbingTimeSwitch.begTime = newBegTime
        noDisturbingTimeSwitch.endTime = newEndTime
        begTime = newBegTime
        endTime = newEndTime

        if (noDisturbingSwitch != null) {
            noDisturbingSwitch!!.isNextDay = if (isOvernight(newBegTime, newEndTime)) "1" else "0"
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Marks overnight range when start time is after end time.
     */
    private fun isOvernight(newBegTime: String?, newEndTime: String?): Boolean {
        if (newBegTime == null || newEndTime == null) {
            return false
        }
        // Removes the ":00" suffix to compare hours as numbers: "22:00" and "07:00" become 22 and
        // 7, and 22 > 7 marks the range overnight. Equal hours, or strings that are not all digits
        // after removal, give false.
        val beginTime = newBegTime.replace(":00", "")
        val endTime = newEndTime.replace(":00", "")
        return if (TextUtils.isDigitsOnly(beginTime) && TextUtils.isDigitsOnly(endTime)) {
            beginTime.toInt() > endTime.toInt()
        } else {
            false
        }
    }

    /**
     * Sends request to update no disturbing switch or time range.
     */
    private fun requestNoDisturbing(
        state: String,
        messageType: String,
        begTime: String,
        endTime: String,
        switchButton: SwitchButton?
    ) {
        // Without a network, the failure handling for this message type runs at once and no
        // request is made.
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            showSwitchFailedTip(messageType, switchButton)
            return
        }
        val httpRequestModel = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_msg_not_disturb")
        val postParams = HashMap<String, String>()
        postParams["begTime"] = begTime
        postParams["endTime"] = endTime
        // isNextDay is derived from the times; 23:00 to 06:00 sends "1".
        postParams["isNextDay"] = if (isOvernight(begTime, endTime)) "1" else "0"
        postParams["state"] = state
        httpRequestModel.postParams = postParams
        httpRequestModel.setUrlStr(url)
        httpRequestModel.setTimeout(3000)
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())
        if (disturbRequest == null) {
            disturbRequest = GsonBaseRequestImp(pageTag, Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java))
        } else {
            disturbRequest!!.stopRequest()
        }
        val config = RequestConfig()
        config.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        disturbRequest!!.startRequest(
            httpRequestModel,
            object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String?>?> {
                override fun onParseFinish(data: NewBaseResponseModel<String?>?) {
                    if (data == null || !data.requestSuccess()) {
                        showSwitchFailedTip(messageType, switchButton)
                        return
                    }
                    if (data.requestSuccess()) {
                        // On success, the time row applies the new range, while the no-disturbing
                        // switch stores its checked state. The time row has no switch button,
                        // which is why the message type is checked first.
                        if (messageType == noDisturbingTimeType) {
                            applyNoDisturbingTime(begTime, endTime)
                        } else if (messageType == noDisturbingType && switchButton != null) {
                            applyNoDisturbingState(switchButton)
                        }
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    // canToast from the request is not passed on, so showSwitchFailedTip runs with
                    // its default of true.
                    showSwitchFailedTip(messageType, switchButton)
                }
            },
            config
        )
    }

    /**
     * Applies response state to no disturbing switch.
     */
    private fun applyNoDisturbingState(switchButton: SwitchButton) {
        if (noDisturbingSwitch != null) {
            // Reads the switch after the server confirmed, so the stored state equals the position
            // the user left it in.
            noDisturbingSwitch!!.state = if (switchButton.isChecked) stateOn else stateOff
        }
    }

    /**
     * Applies response state for regular push switch items.
     */
    private fun applyMessageTypeState(messageType: String, switchButton: SwitchButton) {
        // Every bean with that message type is updated, not only the row that was tapped.
        for (item in adapter.items) {
            if (item is PushSettingModel.PushSwitchBean && item.messageType == messageType) {
                item.state = if (switchButton.isChecked) stateOn else stateOff
            }
        }
    }

    /**
     * Built on each list load and placed first. showswitch "0" makes it a row with right text
     * instead of a switch, and checkifind "0" keeps it out of the auth path. Its texts follow the
     * permission check made at build time.
     */
    private fun buildSystemNotificationBean(): PushSettingModel.PushSwitchBean {
        val appContext = MiddlewareProxy.getAppContext()
        val isOpAllowed = CommonUtils.isOpAllowed(appContext, 11)
        val bean = PushSettingModel.PushSwitchBean()
        bean.title = resources.getString(R.string.system_notification_switch)
        applySwitchTexts(bean, isOpAllowed)
        bean.showswitch = "0"
        bean.checkifind = "0"
        bean.messageType = systemNotificationType
        bean.showBottomLine = false
        return bean
    }

    /**
     * Picks the matching pair of tip and right text for the granted or denied case.
     */
    private fun applySwitchTexts(bean: PushSettingModel.PushSwitchBean, isOpAllowed: Boolean) {
        if (isOpAllowed) {
            bean.content = resources.getString(R.string.system_notification_open_tip)
            bean.rightText = resources.getString(R.string.system_notification_opened)
        } else {
            bean.content = resources.getString(R.string.system_notification_close_tip)
            bean.rightText = resources.getString(R.string.to_open_system_notification)
        }
    }

    /**
     * Called when the list already exists. Only the system row texts change while other beans keep
     * their state, and the redraw applies the refreshed permission to all switches.
     */
    private fun applySystemNotificationState(isOpAllowed: Boolean) {
        for (item in adapter.items) {
            if (item is PushSettingModel.PushSwitchBean && item.messageType == systemNotificationType) {
                applySwitchTexts(item, isOpAllowed)
            }
        }
        adapter.refreshNotificationEnabled()
        adapter.notifyDataSetChanged()
    }

    private fun showLoadFailed() {
        // Adapter items are left as they are; only the view switches to the failure page.
        commonPage.failed()
        recyclerView.visibility = View.GONE
    }

    companion object {
        /**
         * Passed to every request object created in this fragment.
         */
        const val pageTag = "PushSettingsPage"

        /** The common page's retry (PushSettingsFragmentRetryListener). */
        @JvmStatic
        fun retryLoad(fragment: PushSettingsFragment) {
            fragment.showLoadingAndFetch()
        }
        /**
         * View type ids returned by getItemViewType; only typeTitle changes the inflated layout.
         */
        const val typeTitle = 1
        const val typeSwitchItem = 2
        const val typeItem = 3
        /**
         * Server state strings: "1" means on and "0" off, both in the loaded beans and in the
         * requests sent.
         */
        const val stateOn = "1"
        const val stateOff = "0"
        const val flagOn = "1"
        /**
         * Matched against PushSwitchBean.messageType. systemNotificationType is set on the locally
         * built first row; the other two pick out the no-disturbing switch and the time-range row.
         */
        const val systemNotificationType = "system_notification_message_type"
        const val noDisturbingTimeType = "noDisturbingTime"
        const val noDisturbingType = "noDisturbing"
        const val hoursPerDay = 24
    }
}
