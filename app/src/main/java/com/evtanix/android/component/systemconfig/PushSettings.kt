/*
 * Loads the user's push notification settings from the server, shows them as a list of section
 * titles and setting rows in a RecyclerView, and sends each change back to the server.
 * loadPushSettings builds the list: a locally made system-notification row first, then each
 * section name followed by its rows. While doing so it records the no-disturbing row, the
 * no-disturbing-time row and that row's begin and end times in page fields that the adapter also
 * reads and writes. A toggle passes through onCheckedChanged, an optional authorization check, an
 * optional close-confirmation dialog and applySwitchChange, which calls either
 * requestNoDisturbingSwitch or requestSetPushSwitch. On failure the switch is flipped back, and
 * ignoreCheckChange swallows the listener callback that this programmatic flip causes.
 */
package com.evtanix.android.component.systemconfig

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.firstpage.FirstpageJumpAuthImp
import com.evtanix.android.component.systemconfig.model.PushSettingModel
import com.evtanix.android.component.systemconfig.model.PushSettingModel.PushSwitchBean
import com.evtanix.android.component.systemconfig.model.SetPushSwitchModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.popup.DoubleColumnPopupPicker
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton
import com.evtanix.hexinuilib.util.SnackBarUtil
import com.evtanix.ifind.AbstractPage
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
import com.squareup.moshi.Types

/**
 * Page whose content view holds a CommonPage for the loading and failed states and a RecyclerView
 * for the settings; onForeground triggers the first load and later refreshes.
 */
class PushSettings : AbstractPage() {

    /**
     * Holds the views of one setting row; switch rows show pushSwitch and hide rightView, arrow
     * rows do the opposite (see setViewHolder). Each setter only stores the value.
     */
    class PushSettingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(com.evtanix.form.R.id.tvTitle)
            set(value) {
                field = value
            }
        var tvContent: TextView = itemView.findViewById(com.fennevex.R.id.tvContent)
            set(value) {
                field = value
            }
        var rightView: LinearLayout = itemView.findViewById(R.id.rightView)
            set(value) {
                field = value
            }
        var tvRight: TextView = itemView.findViewById(com.evtanix.form.R.id.tvRight)
            set(value) {
                field = value
            }
        var pushSwitch: SwitchButton = itemView.findViewById(R.id.push_setting_switch)
            set(value) {
                field = value
            }

        var bottomLine: View = itemView.findViewById(com.evtanix.form.R.id.bottomLine)
            set(value) {
                field = value
            }
    }

    /**
     * Holds the single text view used for a section-name row (a String entry in the adapter's
     * items).
     */
    class PushSettingTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.tvTypeTitle)
            set(value) {
                field = value
            }
    }

    /**
     * These lateinit views and the adapter are assigned in onContentViewCreated; onForeground
     * reads adapter.items, so it relies on onContentViewCreated having run first.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var commonPage: CommonPage

    private lateinit var contentView: View

    private lateinit var adapter: SettingAdapter

    /**
     * 推送配置
     */
    private var switchRequest: GsonBaseRequestImp? = null

    /**
     * 推送开关
     */
    private var orderRequest: GsonBaseRequestImp? = null

    /**
     * 免打扰
     */
    private var noDisturbRequest: GsonBaseRequestImp? = null

    /**
     * Created on the first showTimePicker call and reused afterwards, keeping its result listener
     * and data.
     */
    private var timePicker: DoubleColumnPopupPicker? = null


    /**
     * Current no-disturbing window start as an "HH:00" string, taken from the server row and
     * replaced only after a successful save in applyBegEndTime; toggling the no-disturbing switch
     * sends nothing while this or endTime is null.
     */
    private var begTime: String? = null

    /**
     * Window end in the same "HH:00" form; when it is an earlier hour than begTime the window runs
     * into the next day (see isCrossDay).
     */
    private var endTime: String? = null

    /**
     * Both fields point at the same bean objects that sit in adapter.items, so changing their
     * state or times here changes what the next bind shows.
     */
    private var noDisturbingSwitch: PushSettingModel.PushSwitchBean? = null
    private var noDisturbingTimeSwitch: PushSettingModel.PushSwitchBean? = null


    /**
     * One-shot flag set just before code flips a switch itself; the first onCheckedChanged call
     * that follows resets it and returns without sending anything.
     */
    private var ignoreCheckChange = false//在显示关闭开关确认弹框时防止开关状态回调

    /**
     * 是否显示关闭开关提示
     */
    private var showCloseDialog = true

    /**
     * 系统通知是否有权限
     */
    private var systemNotificationEnabled = true

    /**
     * Cache of the 24 hour labels, filled once by buildTimeOptions and reused for both picker
     * columns.
     */
    private var timeOptions: MutableList<String> = mutableListOf()

    companion object {
        // Tag passed to all three request objects.
        const val pageTag = "PushSettingsPage"

        // A String item maps to VIEW_TYPE_TITLE. A bean with showswitch "1" maps to
        // VIEW_TYPE_ITEM_SWITCH, and any other bean maps to VIEW_TYPE_ITEM_ARROW.
        // onCreateViewHolder only tells title apart from the rest, so switch and arrow rows share
        // one layout.
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_ITEM_SWITCH = 2
        const val VIEW_TYPE_ITEM_ARROW = 3

        // State strings compared with bean.state and sent to the server as the new state.
        const val STATE_ON = "1"
        const val STATE_OFF = "0"

        // Compared with a bean's checkifind; a row with this value needs the auth check in
        // checkAuthThenSwitch before its switch change is applied.
        const val FLAG_YES = "1"

        // messageType of the system-notification row that createSystemSwitchBean builds locally;
        // it opens the system permission settings instead of sending a request.
        const val SYSTEM_NOTIFICATION_TYPE = "system_notification_message_type"

        // Row whose click opens the time picker; its bean carries begTime and endTime.
        const val NO_DISTURBING_TIME_TYPE = "noDisturbingTime"

        // Row for the no-disturbing switch; its changes go to the no-disturb endpoint with the
        // current times and skip the close-confirmation dialog.
        const val NO_DISTURBING_TYPE = "noDisturbing"

        // Gives 24 picker options, "00:00" through "23:00".
        const val HOURS_PER_DAY = 24

        /** The common page's retry (PushSettingsRetryListener): loading state, then the settings again. */
        @JvmStatic
        fun retry(settings: PushSettings) {
            settings.commonPage.loading()
            settings.loadPushSettings()
        }
    }

    /**
     * The retry listener wraps this page, and the companion retry shows the loading state and then
     * calls loadPushSettings again.
     */
    private fun init(view: View) {
        recyclerView = view.findViewById(com.fennevex.R.id.recyclerView)
        commonPage = view.findViewById(R.id.commonpage)
        commonPage.setRetryListener(PushSettingsRetryListener(this))
    }

    override fun getLayoutResId(): Int {
        return R.layout.push_settings
    }

    /**
     * contentView is stored before anything else because snackbars and the failure handlers use it
     * as their anchor view.
     */
    override fun onContentViewCreated(view: View) {
        contentView = view
        init(contentView)
        initRecyclerView()
    }

    /**
     * A vertical LinearLayoutManager shows the titles and rows as one list, all backed by the
     * adapter's single items list.
     */
    private fun initRecyclerView() {
        adapter = SettingAdapter(context)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Removes ":00" and compares the hours as integers. "22:00" to "07:00" gives 22 > 7, which
     * counts as crossing midnight. "08:00" to "20:00" does not cross, and neither do equal hours,
     * a null value or non-digit text.
     */
    private fun isCrossDay(begTime: String?, endTime: String?): Boolean {
        if (begTime != null && endTime != null) {
            val beg = begTime.replace(":00", "")
            val end = endTime.replace(":00", "")
            if (TextUtils.isDigitsOnly(beg) && TextUtils.isDigitsOnly(end) && beg.toInt() > end.toInt()) {
                return true
            }
        }
        return false
    }

    /**
     * Inner class, so it reads and writes the page's begTime, endTime, noDisturbing beans,
     * ignoreCheckChange and showCloseDialog directly.
     */
    inner class SettingAdapter(private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Mixed list of String section titles and PushSwitchBean rows. setLists replaces its
         * contents, and the page changes the beans inside it in place.
         */
        val items: MutableList<Any> = mutableListOf()

        /**
         * 系统通知权限是否开启
         */
        private var systemEnabled: Boolean? = false

        /**
         * Row views are inflated with a null parent; any type other than VIEW_TYPE_TITLE gets the
         * item layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_TITLE) {
                PushSettingTitleViewHolder(
                        View.inflate(
                                context,
                                R.layout.item_push_setting_title,
                                null
                        )
                )
            } else {
                PushSettingItemViewHolder(
                        View.inflate(
                                context,
                                R.layout.item_push_settings,
                                null
                        )
                )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * For anything that is neither a String nor a bean, the base implementation returns 0,
         * which onCreateViewHolder treats as an item row.
         */
        override fun getItemViewType(position: Int): Int {
            when (items[position]) {
                is String -> return VIEW_TYPE_TITLE
                is PushSettingModel.PushSwitchBean -> {
                    return if ((items[position] as PushSettingModel.PushSwitchBean).showswitch == "1") {
                        VIEW_TYPE_ITEM_SWITCH
                    } else {
                        VIEW_TYPE_ITEM_ARROW
                    }
                }
                else -> return super.getItemViewType(position)
            }
        }

        /**
         * Binds from items[position]; the click and switch listeners capture this position and
         * bean for a later check in isValidPosition.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            setViewHolder(holder, position, items[position])
        }

        /**
         * Holders are recycled, so each bind resets text, visibility, colour, listeners and
         * enabled state for the row instead of relying on what the holder showed before.
         */
        private fun setViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {
            if (viewHolder is PushSettingTitleViewHolder) {
                if (bean is String) {
                    viewHolder.titleView.text = bean
                }
            } else if (viewHolder is PushSettingItemViewHolder) {
                if (bean is PushSwitchBean) {
                    viewHolder.tvTitle.text = bean.title

                    // An empty or null content hides the second line entirely.
                    if (TextUtils.isEmpty(bean.content)) {
                        viewHolder.tvContent.visibility = View.GONE
                    } else {
                        viewHolder.tvContent.text = bean.content
                        viewHolder.tvContent.visibility = View.VISIBLE
                    }


                    if (bean.showBottomLine) {
                        viewHolder.bottomLine.visibility = View.VISIBLE
                    } else {
                        viewHolder.bottomLine.visibility = View.GONE
                    }

                    // The content colour is reset to the normal assist colour on every bind
                    // because the system row may have painted it in the warning colour on a
                    // recycled holder.
                    viewHolder.tvContent.setTextColor(
                            SkinManager.getInstance().getColor(
                                    com.evtanix.evmelin.R.color.common_assist_text_color
                            )
                    )


                    // The old listener is removed before isChecked is set, so the programmatic set
                    // below does not fire onCheckedChanged for whatever bean this holder showed
                    // before.
                    viewHolder.pushSwitch.setOnCheckedChangeListener(null)

                    // On switch rows, a systemEnabled of false always shows the switch as off
                    // whatever the bean says. When it is true or null, the switch shows the bean's
                    // state.
                    if (bean.showswitch == "1") {
                        viewHolder.rightView.visibility = View.GONE
                        viewHolder.pushSwitch.visibility = View.VISIBLE
                        if (systemEnabled != null) {
                            when (systemEnabled) {
                                false -> {
                                    viewHolder.pushSwitch.isChecked = false
                                }
                                else -> {
                                    viewHolder.pushSwitch.isChecked = STATE_ON == bean.state
                                }
                            }
                        } else {
                            viewHolder.pushSwitch.isChecked = STATE_ON == bean.state
                        }
                    } else {
                        viewHolder.rightView.visibility = View.VISIBLE
                        viewHolder.pushSwitch.visibility = View.GONE

                        // The system row shows its rightText. Its content turns the assist colour
                        // when systemEnabled is true, and the warning colour when it is false or
                        // null.
                        if (bean.messageType == SYSTEM_NOTIFICATION_TYPE) {
                            viewHolder.tvRight.text = bean.rightText
                            when (systemEnabled) {
                                false -> viewHolder.tvContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column5))
                                true -> viewHolder.tvContent.setTextColor(
                                        SkinManager.getInstance().getColor(
                                                com.evtanix.evmelin.R.color.common_assist_text_color
                                        )
                                )
                                else -> viewHolder.tvContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column5))
                            }
                        } else if (bean.messageType == NO_DISTURBING_TIME_TYPE) {
                            // begTime "22:00" and endTime "07:00" cross midnight and show
                            // "22:00～次日07:00"; "08:00" and "20:00" show "08:00～20:00".
                            viewHolder.tvRight.text = if (isCrossDay(
                                            begTime,
                                            endTime
                                    )
                            ) "$begTime～次日$endTime" else "$begTime～$endTime"
                        }
                    }

                    // The whole row is clickable, including switch rows; onItemClick decides what
                    // a click does based on the row type.
                    viewHolder.itemView.setOnClickListener { v ->
                        onItemClick(this, position, bean, this@PushSettings, v)
                    }

                    // Uses the page-level permission flag that onForeground refreshes, not the
                    // adapter's systemEnabled, which changes only in refreshSystemEnabled.
                    viewHolder.pushSwitch.isEnabled = systemNotificationEnabled

                    // Without permission no listener is attached (it was cleared above), so a
                    // disabled switch cannot send requests.
                    if (systemNotificationEnabled) {
                        viewHolder.pushSwitch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                            onCheckedChanged(
                                    this@PushSettings,
                                    this,
                                    position,
                                    bean,
                                    viewHolder,
                                    buttonView,
                                    isChecked
                            )
                        }
                    }
                }
            }
        }

        /**
         * Stores the same isOpAllowed check that onForeground and createSystemSwitchBean use; a
         * notifyDataSetChanged call must follow for rows to show it.
         */
        fun refreshSystemEnabled() {
            systemEnabled = CommonUtils.isOpAllowed(MiddlewareProxy.getAppContext(), 11)
        }

        /**
         * A null list leaves the current items untouched; this method does not notify, so the
         * caller must call notifyDataSetChanged.
         */
        fun setLists(lists: List<Any>?) {
            if (lists != null) {
                items.clear()
                items.addAll(lists)
            }
        }

        /**
         * The system row logs an analytics jump named after the current permission state and opens
         * the permission settings when there is a current activity. With permission granted, other
         * rows go to handleTimeItemClick only if they have no switch. Without permission they show
         * a snackbar asking the user to open notifications.
         */
        private fun onItemClick(
                adapter: SettingAdapter,
                position: Int,
                bean: Any,
                outerClass: PushSettings,
                view: View
        ) {
            // Drops clicks whose captured position no longer holds the same bean, for example
            // after the list was replaced by a reload.
            if (!adapter.isValidPosition(position, bean)) return

            val item = bean as PushSwitchBean
            if (item.messageType == SYSTEM_NOTIFICATION_TYPE) {
                if (adapter.systemEnabled == true) {
                    MiddlewareProxy.sendCbasJump(
                            "wode.shezhi.tuisong.tongzhiquanxian.on",
                            -1
                    )
                } else {
                    MiddlewareProxy.sendCbasJump(
                            "wode.shezhi.tuisong.tongzhiquanxian.off",
                            -1
                    )
                }

                if (MiddlewareProxy.getCurrentActivity2() != null) {
                    JumpPermissionSettings.open(MiddlewareProxy.getCurrentActivity2())
                }

            } else {
                if (adapter.systemEnabled == true) {
                    if (item.showswitch == "0") {
                        //点击无开关按钮时响应
                        adapter.handleTimeItemClick(position, item)
                    }
                } else {
                    SnackBarUtil.showSnackBar(
                            adapter.context, outerClass.contentView,
                            adapter.context.getString(R.string.please_open_notification_permission),
                            -1
                    )
                    return
                }
            }
        }

        /**
         * True only when position is inside items and items[position] equals the bean captured at
         * bind time, compared with ==.
         */
        private fun isValidPosition(position: Int, bean: Any?): Boolean {
            val outerClass = this@PushSettings

            return position >= 0
                    && position < outerClass.adapter.items.size
                    && bean != null
                    && outerClass.adapter.items[position] == bean
        }

        /**
         * Only the no-disturbing-time row responds. The picker opens only while the no-disturbing
         * switch bean has state "1"; if the bean is missing or off, a snackbar asks the user to
         * turn that switch on first.
         */
        private fun handleTimeItemClick(position: Int, bean: PushSwitchBean) {
            val outerClass = this@PushSettings
            if (bean.messageType == NO_DISTURBING_TIME_TYPE) {
                val noDisturb = outerClass.noDisturbingSwitch

                if (noDisturb?.state == STATE_ON) {
                    showTimePicker()
                } else {
                    SnackBarUtil.showSnackBar(
                            context,
                            outerClass.contentView,
                            context.getString(R.string.ifind_string_please_open_no_disturbing_switch),
                            -1
                    )
                }
            }
        }

        /**
         * The first call builds the picker, its result listener, its centre label and both column
         * lists. Every call then selects the current begTime and endTime and calls initTheme.
         */
        private fun showTimePicker() {
            val context = context
            if (timePicker == null) {
                timePicker = DoubleColumnPopupPicker(context)

                timePicker!!.resultListener = object : DoubleColumnPopupPicker.OnResultListener {
                    override fun onResult(
                            leftStr: String?,
                            rightStr: String?
                    ) {
                        // Either column without a value ends the callback without doing anything.
                        if (leftStr == null || rightStr == null) return

                        // Choosing the same hour for both ends is rejected with a snackbar and
                        // nothing is sent.
                        if (leftStr == rightStr) {
                            SnackBarUtil.showSnackBar(
                                    context,
                                    this@PushSettings.contentView,
                                    context.getString(R.string.ifind_string_please_select_different_time),
                                    -1
                            )
                        } else {
                            val owner = this@PushSettings
                            val noDisturbingSwitch = owner.noDisturbingSwitch
                            val noDisturbingTimeSwitch =
                                    owner.noDisturbingTimeSwitch
                            // Both the no-disturbing row and the time row must have been found
                            // during loading; otherwise the chosen times are dropped.
                            if (noDisturbingSwitch == null
                                    || noDisturbingTimeSwitch == null
                            ) {
                                return
                            }
                            // Sends the current no-disturbing state with the new times. With a
                            // null switchButton, a failure only shows a snackbar, and begTime and
                            // endTime change only on success through applyBegEndTime.
                            val state = noDisturbingSwitch.state
                            if (state != null) {
                                // request 已处理开关快速点击情况
                                requestNoDisturbingSwitch(
                                        state,
                                        NO_DISTURBING_TIME_TYPE,
                                        leftStr,
                                        rightStr,
                                        null
                                )
                            }
                        }
                    }
                }

                timePicker!!.setCenterNotice(context.resources.getString(R.string.ifind_string_to))
                // toMutableList gives each column its own copy of the cached options.
                timePicker!!.setData(buildTimeOptions().toMutableList(), buildTimeOptions().toMutableList())
            }
            if (timePicker != null) {
                timePicker!!.setSelected(begTime, endTime)
            }

            if (timePicker != null) {
                timePicker!!.initTheme()
            }
        }

        /**
         * Pads single-digit hours: i = 7 becomes "07:00" and i = 13 becomes "13:00". The list is
         * built only while the cache is empty.
         */
        private fun buildTimeOptions(): List<String> {
            if (timeOptions.isEmpty()) {
                for (i in 0 until HOURS_PER_DAY) {
                    var hour = i.toString()
                    if (i < 10) {
                        hour = "0$hour"
                    }
                    hour = "$hour:00"
                    timeOptions.add(hour)
                }
            }
            return timeOptions
        }


        /**
         * Runs for each user toggle of an enabled switch. It consumes the ignore flag, checks the
         * captured position, logs an analytics jump and then routes to the auth check or straight
         * to handleSwitchChange.
         */
        private fun onCheckedChanged(
                outerClass: PushSettings,
                adapter: SettingAdapter,
                position: Int,
                bean: Any,
                viewHolder: RecyclerView.ViewHolder,
                buttonView: CompoundButton,
                isChecked: Boolean
        ) {
            // This callback came from a programmatic flip (revert or "keep open"), so the flag is
            // cleared and nothing is sent.
            if (outerClass.ignoreCheckChange) {
                outerClass.ignoreCheckChange = false
                return
            }

            if (!adapter.isValidPosition(position, bean)) return

            // Turning off the no-disturbing row, for example, logs
            // "wode.shezhi.tuisong.noDisturbing.off".
            val status = if (isChecked) "on" else "off"
            val item = bean as PushSwitchBean
            MiddlewareProxy.sendCbasJump(
                    "wode.shezhi.tuisong." + item.messageType + "." + status,
                    -1
            )
            // Rows with checkifind "1" are applied only after the auth check. Other rows are
            // applied only while systemEnabled is true; otherwise no request is made. messageType
            // must be non-null here.
            if (item.checkifind == FLAG_YES) {
                adapter.checkAuthThenSwitch(
                        isChecked,
                        item.messageType!!,
                        (viewHolder as PushSettingItemViewHolder).pushSwitch
                )
            } else {
                if (adapter.systemEnabled == true) {
                    adapter.handleSwitchChange(
                            isChecked, item.messageType!!,
                            (viewHolder as PushSettingItemViewHolder).pushSwitch
                    )
                }
            }
        }

        /**
         * Asks for "sessionid" auth info asynchronously and handles the answer on the main thread.
         * When bRet is false, nothing happens and the switch keeps its new position.
         */
        private fun checkAuthThenSwitch(
                isChecked: Boolean,
                messageType: String,
                switchButton: SwitchButton
        ) {
            val adapterRef = this
            val outerClass = this@PushSettings
            MiddlewareProxy.getAuthInfo("sessionid", object : AuthListener() {
                override fun authRet(
                        bRet: Boolean,
                        map: Map<String, Any>
                ) {
                    GlobalHandler.runOnMain {
                        if (bRet) {
                            val isHasGrant = map["isHasGrant"]
                            val isHasGrantSessionIdAll = map["isHasGrantSessionIdAll"]
                            // The map values count only when they are Booleans; anything else is
                            // treated as no grant.
                            val gotAccess =
                                    isHasGrant is Boolean && isHasGrant || isHasGrantSessionIdAll is Boolean && "sessionid_all" == "sessionid" && isHasGrantSessionIdAll
                            if (gotAccess) {
                                if (adapterRef.systemEnabled != null) {
                                    if (adapterRef.systemEnabled == true) {
                                        adapterRef.handleSwitchChange(
                                                isChecked,
                                                messageType,
                                                switchButton
                                        )
                                    }
                                }
                            } else {
                                // Without access, the switch is flipped back with the ignore flag
                                // set so the flip sends nothing, and then the authorization dialog
                                // is shown.
                                outerClass.ignoreCheckChange = true
                                switchButton.isChecked = !switchButton.isChecked
                                FirstpageJumpAuthImp.getInstance().showAuthDialog()
                            }
                        }
                    }
                }
            })
        }

        /**
         * The first time per page instance that a switch other than no-disturbing is turned off, a
         * confirmation dialog appears. showCloseDialog is cleared before the dialog shows, so
         * later turn-offs apply at once. Turning a switch on always applies at once.
         */
        private fun handleSwitchChange(
                isChecked: Boolean,
                messageType: String,
                switchButton: SwitchButton
        ) {

            val outerClass = this@PushSettings
            val adapterRef = this
            // 从开到关且未显示确认弹窗：显示关闭确认弹窗后再处理切换
            if (outerClass.showCloseDialog
                    && !isChecked
                    && messageType != NO_DISTURBING_TYPE
            ) {
                outerClass.showCloseDialog = false

                val title = adapterRef.context.resources.getString(R.string.close_push_title)
                val content = adapterRef.context.resources.getString(R.string.close_push_content)
                val left = adapterRef.context.resources.getString(R.string.keep_open)
                val right = adapterRef.context.resources.getString(com.fennevex.R.string.button_close)
                val fontColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
                val btnColor = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                val dialog = CustomDialog.createCustomViewDialog(
                        adapterRef.context,
                        title,
                        content,
                        left,
                        right,
                        fontColor,
                        btnColor,
                        { dialog: DialogInterface?, which: Int ->
                            dialog!!.dismiss()
                            // "Keep open" flips the switch back to on, and the ignore flag stops
                            // that flip from sending a request.
                            outerClass.ignoreCheckChange = true
                            switchButton.isChecked = !switchButton.isChecked
                        },
                        { dialog: DialogInterface?, which: Int ->
                            dialog!!.dismiss()
                            // The close button applies the turn-off as originally requested.
                            adapterRef.applySwitchChange(
                                    isChecked,
                                    messageType,
                                    switchButton
                            )
                        },
                        false,
                        null
                )
                // Touching outside cannot dismiss the dialog, so one of the two buttons always
                // decides the switch's state.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } else {
                adapterRef.applySwitchChange(isChecked, messageType, switchButton)
            }
        }

        /**
         * Maps isChecked to "1" or "0". The no-disturbing switch goes to the no-disturb endpoint
         * with the stored times, and is not sent while either time is null. Any other type goes
         * out as a one-entry order list with actionType "1".
         */
        private fun applySwitchChange(
                isChecked: Boolean,
                messageType: String,
                switchButton: SwitchButton
        ) {
            val state = if (isChecked) STATE_ON else STATE_OFF

            val outerClass = this@PushSettings
            if (messageType == NO_DISTURBING_TYPE) {
                val begTime = outerClass.begTime
                val endTime = outerClass.endTime
                if (begTime != null && endTime != null) {
                    requestNoDisturbingSwitch(state, messageType, begTime, endTime, switchButton)
                }
            } else {
                val switchRequestParams = SetPushSwitchModel()
                switchRequestParams.actionType = "1"
                val listItem = SetPushSwitchModel.PushSwitchListBean()
                listItem.messageType = messageType
                listItem.state = state
                val list = mutableListOf<SetPushSwitchModel.PushSwitchListBean>()
                list.add(listItem)
                switchRequestParams.actionData = list
                outerClass.requestSetPushSwitch(messageType, switchRequestParams, switchButton)
            }
        }

    }

    /**
     * Fetches the settings without cache and rebuilds the whole list. A missing network, a null
     * model, a failed response or null data all show the failed view, from which the user can
     * retry.
     */
    private fun loadPushSettings() {
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            showFailedView()
            return
        }

        val requestModel = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("get_msg_switch")
        requestModel.urlStr = url
        // Reads use a 5000 ms timeout, while the two write requests below use 3000 ms.
        requestModel.timeout = 5000
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        // One request object is kept per page; a repeated load calls stopRequest on it before
        // starting again.
        if (switchRequest == null) {
            switchRequest = GsonBaseRequestImp(
                    pageTag, PushSettingModel::class.java
            )
        } else {
            switchRequest!!.stopRequest()
        }

        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        switchRequest!!.startRequest(requestModel,
                object : BaseRequest.IOnParseFinishListener<PushSettingModel> {
                    override fun onParseFinish(model: PushSettingModel?) {
                        if (model == null) {
                            showFailedView()
                            return
                        }

                        if (model.requestSuccess()) {
                            val data = model.data
                            if (data == null) {
                                showFailedView()
                                return
                            }
                            val list: MutableList<Any> = ArrayList()

                            // The locally built system-notification row is always the first item,
                            // ahead of any section title.
                            list.add(createSystemSwitchBean())

                            data.forEach { section ->
                                if (!TextUtils.isEmpty(section.sectionName)) {
                                    list.add(section.sectionName!!)
                                }

                                if (section.rows != null && section.rows!!.isNotEmpty()) {
                                    // The last row of each section, found by indexOf, has its
                                    // divider hidden.
                                    section.rows!!.forEach { row ->
                                        if (section.rows!!.indexOf(row) == section.rows!!.size - 1) {
                                            //最后一个rows隐藏分割线
                                            row.showBottomLine = false
                                        }

                                        //免打扰项
                                        if (row.messageType == NO_DISTURBING_TYPE) {
                                            // If several rows share this type, the last one seen
                                            // is the one kept.
                                            noDisturbingSwitch = row
                                        }

                                        //免打扰时间项
                                        if (row.messageType == NO_DISTURBING_TIME_TYPE) {
                                            noDisturbingTimeSwitch = row
                                            // The page's window is taken from the server's time
                                            // row; these values feed the picker, the row text and
                                            // no-disturbing toggles.
                                            begTime = row.begTime
                                            endTime = row.endTime
                                        }

                                        list.add(row)
                                    }
                                }
                            }

                            // The items are set and systemEnabled is refreshed before
                            // notifyDataSetChanged, so the first bind already uses the current
                            // permission state.
                            commonPage.complete()
                            recyclerView.visibility = View.VISIBLE
                            adapter.setLists(list)
                            // 设置开关状态
                            adapter.refreshSystemEnabled()
                            adapter.notifyDataSetChanged()
                        } else {
                            showFailedView()
                        }
                    }

                    override fun onFailed(canToast: Boolean) {
                        showFailedView()
                    }
                },
                requestConfig)
    }

    /**
     * 系统通知设置
     */
    private fun createSystemSwitchBean(): PushSwitchBean {
        // The row's texts depend on the current notification permission; onForeground updates them
        // later through updateSwitchTexts.
        val allowNotify = CommonUtils.isOpAllowed(MiddlewareProxy.getAppContext(), 11)

        val systemNotification =
                PushSwitchBean()
        systemNotification.title = resources.getString(R.string.system_notification_switch)
        updateSwitchTexts(systemNotification, allowNotify)
        // 系统通知设为不显示开关，需要显示跳转
        systemNotification.showswitch = "0"
        // 系统通知不勾选ifind权限
        systemNotification.checkifind = "0"
        // The type marks this row for the special handling in setViewHolder, onItemClick and
        // updateSystemSwitchState.
        systemNotification.messageType = SYSTEM_NOTIFICATION_TYPE
        // 系统通知设为无分割线
        systemNotification.showBottomLine = false
        return systemNotification
    }

    /**
     * Shows the CommonPage failed state, whose retry calls loadPushSettings, and hides the list.
     */
    private fun showFailedView() {
        commonPage.failed()
        recyclerView.visibility = View.GONE
    }

    /**
     * Runs each time the page returns to the foreground, for example after the user visits the
     * system permission settings. The permission is read again; an empty list (first visit or an
     * earlier failed load) triggers a load, otherwise only the system row and the switches are
     * refreshed.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        systemNotificationEnabled = CommonUtils.isOpAllowed(MiddlewareProxy.getAppContext(), 11)
        val hasNotificationPermission = systemNotificationEnabled
        if (adapter.items.isNotEmpty()) {
            updateSystemSwitchState(hasNotificationPermission)
        } else {
            loadPushSettings()
        }
    }

    /**
     * Picks the tip and the right-side text for the system row according to whether notifications
     * are permitted.
     */
    private fun updateSwitchTexts(bean: PushSwitchBean, permitted: Boolean) {
        if (permitted) {
            val tip = resources.getString(R.string.system_notification_open_tip)
            bean.content = tip
            bean.rightText = resources.getString(R.string.system_notification_opened)
        } else {
            val tip = resources.getString(R.string.system_notification_close_tip)
            bean.content = tip
            bean.rightText = resources.getString(R.string.to_open_system_notification)
        }
    }

    /**
     * Rewrites the system row's texts, refreshes the adapter's flag and rebinds every row, so
     * switch checked and enabled states follow the new permission.
     */
    private fun updateSystemSwitchState(granted: Boolean) {
        for (i in adapter.items.indices) {
            val item = adapter.items[i]
            if (item is PushSwitchBean
                    && item.messageType == SYSTEM_NOTIFICATION_TYPE
            ) {
                updateSwitchTexts(item, granted)
            }
        }
        // 设置开关状态
        adapter.refreshSystemEnabled()
        adapter.notifyDataSetChanged()
    }

    /**
     * Posts the no-disturb window and state. For 22:00 to 07:00, isNextDay is "1"; for 08:00 to
     * 20:00, it is "0". Offline, failure and unsuccessful responses all go to handleSwitchFailure.
     */
    private fun requestNoDisturbingSwitch(
            checkState: String,
            messageType: String,
            begTime: String,
            endTime: String,
            switchButton: SwitchButton?
    ) {
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            handleSwitchFailure(messageType, switchButton, true)
            return
        }

        val requestModel = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_msg_not_disturb")
        val params: MutableMap<String, String> = HashMap()
        params["begTime"] = begTime
        params["endTime"] = endTime
        params["isNextDay"] = if (isCrossDay(begTime, endTime)) "1" else "0"
        params["state"] = checkState
        requestModel.postParams = params
        requestModel.urlStr = url
        requestModel.timeout = 3000
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        // The response type NewBaseResponseModel<String> is built with Moshi Types, and the
        // request object is reused, with stopRequest called before each new start.
        if (noDisturbRequest == null) {
            val type = Types.newParameterizedType(
                    NewBaseResponseModel::class.java,
                    String::class.java
            )
            noDisturbRequest = GsonBaseRequestImp(pageTag, type)
        } else {
            noDisturbRequest!!.stopRequest()
        }


        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE
        noDisturbRequest!!.startRequest(requestModel,
                object :
                        BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
                    override fun onFailed(canToast: Boolean) {
                        handleSwitchFailure(messageType, switchButton, true)
                    }

                    override fun onParseFinish(model: NewBaseResponseModel<String>?) {
                        if (model == null || !model.requestSuccess()) {
                            handleSwitchFailure(messageType, switchButton, true)
                            return
                        }

                        if (model.requestSuccess()) {
                            // On success a time change updates the stored window, and a switch
                            // change records the switch's current checked state on the
                            // no-disturbing bean.
                            if (messageType == NO_DISTURBING_TIME_TYPE) {
                                applyBegEndTime(begTime, endTime)
                            } else if (messageType == NO_DISTURBING_TYPE && switchButton != null) {
                                updateNoDisturbingSwitchState(switchButton)
                            }
                        }
                    }
                },
                requestConfig)
    }

    /**
     * Copies the switch's checked state into the no-disturbing bean, which handleTimeItemClick and
     * the time picker read to decide whether times can be edited.
     */
    private fun updateNoDisturbingSwitchState(switchButton: SwitchButton) {
        if (noDisturbingSwitch != null) {
            noDisturbingSwitch!!.state = if (switchButton.isChecked) STATE_ON else STATE_OFF
        }
    }

    /**
     * Stores the confirmed times on the time row bean and in the page fields, marks isNextDay on
     * the no-disturbing bean, and rebinds so the range text shows the new window.
     */
    private fun applyBegEndTime(
            leftStr: String,
            rightStr: String
    ) {
        if (noDisturbingTimeSwitch == null) {
            return
        }
        noDisturbingTimeSwitch!!.begTime = leftStr
        noDisturbingTimeSwitch!!.endTime = rightStr

        begTime = leftStr
        endTime = rightStr

        if (noDisturbingSwitch != null) {
            noDisturbingSwitch!!.isNextDay =
                    if (isCrossDay(
                                    leftStr,
                                    rightStr
                            )
                    ) "1" else "0"
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A no-disturbing switch is flipped back with a snackbar. A time change shows only the
     * snackbar when canToast is true. Other types are left as they are.
     */
    private fun handleSwitchFailure(
            messageType: String,
            switchButton: SwitchButton?,
            canToast: Boolean
    ) {
        val isNoDisturbing = messageType == NO_DISTURBING_TYPE
        if (isNoDisturbing && switchButton != null) {
            revertSwitchState(switchButton, true)
        } else if (messageType == NO_DISTURBING_TIME_TYPE && canToast) {
            SnackBarUtil.showSnackBar(
                    context, contentView,
                    context.getString(R.string.push_switch_failed_tip), -1
            )
        }
    }

    /**
     * Sets the ignore flag first so the flip back does not start a new request, then shows the
     * failure snackbar if canToast is true.
     */
    private fun revertSwitchState(switchButton: SwitchButton, canToast: Boolean) {
        ignoreCheckChange = true
        switchButton.isChecked = !switchButton.isChecked
        if (canToast) {
            SnackBarUtil.showSnackBar(
                    context, contentView,
                    context.getString(R.string.push_switch_failed_tip), -1
            )
        }
    }

    /**
     * Sends a push-switch order. actionData is serialized to JSON as a List of PushSwitchListBean,
     * and a null actionType is sent as an empty string. Offline, failed or unsuccessful requests
     * flip the switch back.
     */
    private fun requestSetPushSwitch(
            messageType: String, requestParams: SetPushSwitchModel,
            switchButton: SwitchButton
    ) {
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            revertSwitchState(switchButton, true)
            return
        }

        val requestModel = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("set_msg_order")
        val params: MutableMap<String, String> = HashMap()
        val type = Types.newParameterizedType(
                MutableList::class.java,
                SetPushSwitchModel.PushSwitchListBean::class.java
        )
        val actionData = GsonUtil.toJsonType(
                requestParams.actionData, type
        )
        params["actionData"] = actionData
        params["actionType"] = requestParams.actionType ?: ""
        requestModel.postParams = params
        requestModel.urlStr = url
        requestModel.timeout = 3000
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        // orderRequest is used only for switch orders, so it always parses the base response; a
        // toggle stops only an earlier toggle still running.
        if (orderRequest == null) {
            val type1 = Types.newParameterizedType(
                    NewBaseResponseModel::class.java,
                    String::class.java
            )
            orderRequest = GsonBaseRequestImp(pageTag, type1)
        } else {
            orderRequest!!.stopRequest()
        }

        val requestConfig = RequestConfig()
        requestConfig.cacheMode = RequestConfig.CacheMode.NONE_CACHE

        orderRequest!!.startRequest(requestModel,
                object :
                        BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
                    // canToast from the request layer decides whether the revert also shows a
                    // snackbar.
                    override fun onFailed(canToast: Boolean) {
                        revertSwitchState(switchButton, canToast)
                    }

                    override fun onParseFinish(model: NewBaseResponseModel<String>?) {
                        if (model == null || !model.requestSuccess()) {
                            revertSwitchState(switchButton, true)
                            return
                        }

                        if (model.requestSuccess()) {
                            updateMessageTypeItems(messageType, switchButton)
                        }
                    }
                },
                requestConfig)
    }

    /**
     * Sets state on every bean of this messageType from the switch's current checked state,
     * without notifying, because the switch already shows the new state.
     */
    private fun updateMessageTypeItems(
            messageType: String,
            switchButton: SwitchButton
    ) {
        for (i in adapter.items.indices) {
            val item = adapter.items[i]
            if (item is PushSwitchBean
                    && item.messageType == messageType
            ) {
                item.state = if (switchButton.isChecked) STATE_ON else STATE_OFF
            }
        }
    }

}
