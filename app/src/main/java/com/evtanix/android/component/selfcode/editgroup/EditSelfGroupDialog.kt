/*
 * Lets the user choose which custom groups one or several stocks belong to, and sends the chosen
 * group ids with the stocks' codes to SelfCodeCustomGroupManager.moveSelfCodes. Each constructor
 * fills stockInfos, copies the group list from the manager singleton and builds the dialog and its
 * views, but does not show it; callers then call showIfAllowed. In single-stock mode the manager
 * is also asked which groups the stock is already in, and dataReceive marks those groups in
 * selectedGroups and pushes them to the adapter. selectedGroups is shared with
 * EditSelfGroupAdapter: item clicks write into it and submit reads it. Creating a new group hides
 * this dialog, and when the create dialog closes, onGroupChanged reloads the groups, rebuilds the
 * dialog and shows it again.
 */
package com.evtanix.android.component.selfcode.editgroup

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.dialog.dialogplus.DialogPlus
import com.evtanix.ifind.dialog.dialogplus.OnDismissListener
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinCBASUtil
import com.landevex.res.DimensHelper
import com.landevex.utils.CommonUtils
import com.fennevex.R

/**
 * 编辑自选分组弹窗
 */
class EditSelfGroupDialog : SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener, OnDismissListener {

    /**
     * Used to inflate layouts, read resources and build the toast shown on network failure.
     */
    private var context: Context

    /** CBAS埋点前缀 */
    private var cbasPrefix: String?

    private var customDialog: CustomDialog? = null
    /**
     * Filled only by the constructors; a null argument leaves it empty, and in single mode it
     * holds at most one stock.
     */
    private val stockInfos: MutableList<EQBasicStockInfo> = mutableListOf()

    /** 外部指定的固定分组ID，提交时一并加入 */
    private var fixedGroupId: String? = null
    /**
     * Used only by showIfAllowed, to move showDialog onto the main thread when it is called from
     * another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Called only from onDismiss(DialogPlus); this class's own dismiss() does not invoke it.
     */
    private var dismissListener: OnDismissListener? = null

    // 视图控件
    private lateinit var tvComplete: TextView
    private lateinit var ivCreateGroup: ImageView
    private lateinit var tvCreateGroup: TextView
    /**
     * Assigned in initRecyclerView through initDialog, so it exists once a constructor returns;
     * onGroupChanged replaces it with a new instance.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRvAdapter: EditSelfGroupAdapter

    /** Key: 分组id, Value: 是否选中 */
    private val selectedGroups: MutableMap<String, Boolean> = LinkedHashMap()

    /** 分组列表 */
    private val groupList: MutableList<SelfCodeGroupBean> = mutableListOf()

    /**
     * True for the first build; onGroupChanged sets it to false, so a dialog rebuilt after
     * creating a group uses the medium animation style.
     */
    private var useShortAnim: Boolean = true

    /** 单只或多只股票模式 */
    private var mode: Int

    // ==================== 构造函数 ====================

    /** 单只股票模式 */
    constructor(
        context: Context,
        cbasPrefix: String?,
        stockInfo: EQBasicStockInfo?
    ) {
        // Mode must be set before loadGroupData, which reads it to decide whether to query the
        // stock's current groups.
        mode = MODE_SINGLE
        this.context = context
        this.cbasPrefix = cbasPrefix
        stockInfo?.let { stockInfos.add(it) }
        // Groups are loaded before initDialog so that groupList is already filled when the adapter
        // is created from it.
        loadGroupData()
        initDialog()
    }

    /** 多只股票模式 */
    constructor(
        context: Context,
        cbasPrefix: String?,
        stockInfoList: List<EQBasicStockInfo>?,
        fixedGroupId: String? = null
    ) {
        // In this mode no membership query is made, so no group starts out selected by this class.
        mode = MODE_MULTI
        this.context = context
        this.cbasPrefix = cbasPrefix
        stockInfoList?.let { stockInfos.addAll(it) }
        this.fixedGroupId = fixedGroupId
        loadGroupData()
        initDialog()
    }

    // ==================== 私有方法 ====================

    private fun reportNewGroupClick() {
        // No event is sent when the prefix is null or empty; the same check guards every other
        // event in this class.
        if (TextUtils.isEmpty(cbasPrefix)) return
        HexinCBASUtil.sendBehaviorCbas("${cbasPrefix}_dialog.fzbianji.fzxinjian", false)
    }

    private fun refreshGroupList() {
        // The listener fires on any dismissal of the create-group dialog, so onGroupChanged
        // rebuilds this dialog whether or not a group was actually created.
        SelfCodeAddGroupManager.getInstance().showCreateGroupDialog(
            SelfCodeTabbarConstants.grouplistAddgroup, false, DialogInterface.OnDismissListener {
                onGroupChanged()
            }
        )
    }

    private fun showDialog() {
        // Does nothing when dismiss or hideDialog has already set customDialog to null.
        customDialog?.show()
    }

    private fun submit() {
        // Removes the listener first so repeated taps cannot send a second move; it is never
        // restored, because every path below ends in dismiss.
        tvComplete.setOnClickListener(null)

        // 上报提交点击
        if (!TextUtils.isEmpty(cbasPrefix)) {
            HexinCBASUtil.sendBehaviorCbas("$cbasPrefix" + "_" + "dialog" + "." + "fzbianji" + "." + "ok", false)
        }

        // 无网络处理
        if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
            // With no network the dialog shows toast type 8 and closes without moving anything.
            StockGroupToastDialog(context, 8).showToast()
            dismiss()
            return
        }

        // 构建选中的分组ID字符串
        val groupIds = StringBuilder()
        // Ids follow the map's insertion order, and entries set to false by deselecting are
        // skipped. Example: {a=true, b=false, c=true} with fixedGroupId "f" gives "a,c,f,", with a
        // trailing comma. A fixed id that was also selected appears twice.
        for ((groupId, isSelected) in selectedGroups) {
            if (isSelected) {
                groupIds.append(groupId).append(",")
            }
        }
        // 固定分组ID也要加入
        if (!TextUtils.isEmpty(fixedGroupId)) {
            groupIds.append(fixedGroupId).append(",")
        }

        // 没有选中任何分组，直接关闭
        if (groupIds.isEmpty()) {
            dismiss()
            return
        }

        // 构建stock参数字符串
        val sbStock = StringBuilder()
        val sbSecCode = StringBuilder()
        val sbMarketId = StringBuilder()
        val sbItemName = StringBuilder()

        // Empty fields are skipped one by one, so the four strings can hold different counts.
        // Example: two stocks, the second with no market, give sbStock "A,B," but sbMarketId "M,".
        for (stockInfo in stockInfos) {
            if (!TextUtils.isEmpty(stockInfo.mHexinCode)) {
                sbSecCode.append(stockInfo.mHexinCode).append(",")
            }
            if (!TextUtils.isEmpty(stockInfo.mStockCode)) {
                sbStock.append(stockInfo.mStockCode).append(",")
            }
            if (!TextUtils.isEmpty(stockInfo.mMarket)) {
                sbMarketId.append(stockInfo.mMarket).append(",")
            }
            if (!TextUtils.isEmpty(stockInfo.mStockName)) {
                sbItemName.append(stockInfo.mStockName).append(",")
            }
        }

        // 移动股票到指定分组
        SelfCodeCustomGroupManager.getInstance().moveSelfCodes(
            groupIds.toString(),
            sbSecCode.toString(),
            this
        )

        // 上报CBAS数据
        if (!TextUtils.isEmpty(cbasPrefix)) {
            // Only stocks and group ids go into the event, and it is sent only when a prefix is
            // set.
            val builder = NewCBASBuilder()
                .addParam("stock", sbStock)
                .addParam("marketId", sbMarketId)
                .addParam("secCode", sbSecCode)
                .addParam("itemName", sbItemName)
                .addParam("targetName", groupIds)
            builder.send(cbasPrefix!!)
        }

        // Closes as soon as the move request is sent, without waiting for its reply.
        dismiss()
    }

    private fun openCreateGroup() {
        // Reports the click, opens the create-group dialog, then hides this one. The create
        // dialog's dismissal later brings this dialog back through onGroupChanged.
        reportNewGroupClick()
        refreshGroupList()
        hideDialog()
    }

    private fun clearGroupList() {
        groupList.clear()
    }

    private fun hideDialog() {
        // Same as dismiss except that selectedGroups is kept, so in multi mode the user's choices
        // survive the rebuild done by onGroupChanged.
        customDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            customDialog = null
        }
        clearGroupList()
    }

    private fun loadGroupData() {
        // groupList is refilled only when the manager has group beans or a group version;
        // otherwise it keeps its contents, which are empty after a dismiss or hide.
        if (!SelfCodeCustomGroupManager.getInstance().groupBeans.isNullOrEmpty()
            || SelfCodeCustomGroupManager.getInstance().hasGroupVersion()
        ) {
            groupList.clear()

            // 自选分组
            groupList.add(SelfCodeCustomGroupManager.getInstance().getSelfGroup())

            // 自定义分组
            groupList.addAll(SelfCodeCustomGroupManager.getInstance().getCustomGroups())
        }

        // 单只股票模式需要查询该股票已在哪些分组中
        if (mode == MODE_SINGLE && stockInfos.size > 0) {
            // The reply arrives in dataReceive as QUERY_CUSTOM_GROUP, a comma-separated string of
            // the group ids.
            SelfCodeCustomGroupManager.getInstance().queryGroupsOfCodes(
                stockInfos[0].mHexinCode, this
            )
        }
    }

    private fun initDialog() {
        // Each call creates a fresh CustomDialog and new views, replacing any earlier instance.
        customDialog = CustomDialog(context, R.style.fullScreenDialog)
        val window = customDialog?.window
        val contentView: View
        if (isLandscape()) {
            // 横屏布局
            contentView = LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.layout_stockgroup_edit_self_group_land, null).apply {
                    // In landscape the content spans the screen's default height and the window is
                    // anchored to the right.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getDefaultScreenHeight()
                    )
                }
            window?.setGravity(Gravity.RIGHT)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            // 竖屏布局
            contentView = LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.layout_stockgroup_edit_self_group, null).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(R.dimen.DP_382)
                    )
                    // 设置圆角背景 - 只有顶部两个角是圆角
                    val radius = context.resources.getDimension(R.dimen.DP_8)
                    // GradientDrawable takes an x and a y radius for each corner, clockwise from
                    // top-left, so only the two top corners are rounded.
                    val cornerRadius = floatArrayOf(
                        radius, radius,  // 左上角
                        radius, radius,  // 右上角
                        0f, 0f,          // 右下角
                        0f, 0f           // 左下角
                    )
                    val shape = GradientDrawable().apply {
                        setCornerRadii(cornerRadius)
                        setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg))
                    }
                    background = shape
                }
            window?.setGravity(Gravity.BOTTOM)
            // The window height is the same DP_382 as the content view, so the sheet sits at the
            // bottom with that exact height.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.DP_382)
            )
        }

        // 设置动画
        window?.setWindowAnimations(
            if (useShortAnim)
                com.evtanix.ifind.android.R.style.edit_self_bottom_popup_short_anim_style
            else
                com.evtanix.ifind.android.R.style.edit_self_bottom_popup_medium_anim_style
        )

        customDialog?.setContentView(contentView)
        // The dialog is not cancelable, so it closes only through the close button, the complete
        // button or the create-group path.
        customDialog?.setCancelable(false)

        // initViews runs first, because it assigns the buttons that submit and openCreateGroup
        // later use.
        initViews(contentView)
        initRecyclerView(contentView)
    }

    private fun initRecyclerView(contentView: View) {
        mRecyclerView = contentView.findViewById(com.evtanix.ifind.android.R.id.content_rv)

        // 变更动画时长设为 0
        mRecyclerView.itemAnimator?.changeDuration = 0

        mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        mRecyclerView.addItemDecoration(EditItemDecoration())

        // The adapter is given the same list and map instances this class keeps, together with
        // fixedGroupId.
        mRvAdapter = EditSelfGroupAdapter(groupList, selectedGroups, fixedGroupId)
        mRecyclerView.adapter = mRvAdapter

        mRvAdapter.setItemClickListener(object : EditSelfGroupAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, groupBean: SelfCodeGroupBean, isSelected: Boolean) {
                //  点击时用 SelfCodeGroupBean.getId()
                selectedGroups[groupBean.id] = isSelected
            }
        })
    }

    private fun initViews(contentView: View) {
        // 设置标题
        val tvNameCode = contentView.findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_stock_name_code)
        if (mode == MODE_SINGLE) {
            // In single mode the title shows the stock's mHexinCode, or an empty string when no
            // stock was given.
            tvNameCode.text = if (stockInfos.size > 0) stockInfos[0].mHexinCode else ""
        } else {
            val title = context.resources.getString(
                com.evtanix.ifind.android.R.string.ifind_selfStock_edit_several_stocks_have_been_selected
            )
            // The format string is filled with the stock count, for example 3 when three stocks
            // were passed.
            tvNameCode.text = String.format(title, stockInfos.size)
        }

        // 关闭按钮
        contentView.findViewById<ImageView>(com.evtanix.form.R.id.iv_close).setOnClickListener {
            if (!TextUtils.isEmpty(cbasPrefix)) {
                HexinCBASUtil.sendBehaviorCbas("$cbasPrefix" + "_" + "dialog" + "." + "fzbianji" + "." + "close", false)
            }
            dismiss()
        }

        // 完成按钮
        tvComplete = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_complete)
        val completeDrawable = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(R.dimen.DP_4)
            setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
        }
        tvComplete.background = completeDrawable
        tvComplete.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T5))
        tvComplete.setOnClickListener { submit() }

        // 新建分组按钮
        ivCreateGroup = contentView.findViewById(com.evtanix.ifind.android.R.id.iv_create_group)
        tvCreateGroup = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_create_group)

        // Creating a group is offered only in portrait, so onGroupChanged is reached only from
        // portrait.
        if (isLandscape()) {
            ivCreateGroup.visibility = View.GONE
            tvCreateGroup.visibility = View.GONE
        } else {
            ivCreateGroup.visibility = View.VISIBLE
            tvCreateGroup.visibility = View.VISIBLE
        }

        ivCreateGroup.setOnClickListener { openCreateGroup() }
        tvCreateGroup.setOnClickListener { openCreateGroup() }
    }

    private fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

    private fun isLandscape(): Boolean = ScreenUtils.isLandscape(context)

    private fun onGroupChanged() {
        // A full rebuild is needed because hideDialog set customDialog to null and cleared
        // groupList.
        useShortAnim = false
        loadGroupData()
        initDialog()
        showIfAllowed()
    }

    // ==================== 公共方法 ====================

    fun setDismissListener(listener: OnDismissListener?) {
        this.dismissListener = listener
    }

    fun showIfAllowed() {
        // 当前Activity已结束时不显示
        if (!CommonUtils.isActivityFinished(MiddlewareProxy.getCurrentActivity())) {
            // Shows only an existing dialog that is not already showing. After dismiss,
            // customDialog is null, so this does nothing until onGroupChanged rebuilds it.
            customDialog?.takeIf { !it.isShowing }?.let {
                if (isMainThread()) {
                    showDialog()
                } else {
                    mainHandler.post { showDialog() }
                }
            }
        }
    }

    fun dismiss() {
        // A dialog that exists but is not showing is kept; only a showing dialog is dismissed and
        // dropped. The list and selections are cleared in both cases.
        customDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            customDialog = null
        }
        clearGroupList()
        selectedGroups.clear()
    }

    // ==================== 接口回调 ====================

    override fun dataReceive(
        toast: String?,
        obj: Any?,
        customGroupChanged: Boolean,
        dataType: SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE?
    ) {
        when (dataType) {
            SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT -> {
                // After a move completes, the tabs are told that group contents changed.
                SelfCodeCustomGroupManager.getInstance().notifyTabChanged(SelfCodeTabbarConstants.NOTIFY_TYPE_GROUP_CONTENT_CHANGED)
            }
            SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.QUERY_CUSTOM_GROUP -> {
                // Previous selections are cleared and ids missing from groupList are ignored.
                // Example: "a,x" against groups a and b gives {a=true}.
                if (obj is String) {
                    selectedGroups.clear()
                    val groupIds = obj.split(",")
                    var hasChanged = false
                    for (groupId in groupIds) {
                        for (groupBean in groupList) {
                            //  比较时用 SelfCodeGroupBean.getId()
                            if (groupId == groupBean.id) {
                                selectedGroups[groupId] = true
                                hasChanged = true
                            }
                        }
                    }
                    // 只更新选中状态
                    if (hasChanged) {
                        // The adapter is updated only when at least one id matched; otherwise the
                        // map is cleared but the adapter is not told.
                        mRvAdapter.updateSelection(selectedGroups, fixedGroupId)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDismiss(dialog: DialogPlus?) {
        // Forwards a DialogPlus dismissal to the listener set through setDismissListener.
        dismissListener?.onDismiss(dialog)
    }

    fun getDismissListener(): OnDismissListener? = dismissListener

    /**
     * Returns false when no dialog exists, for example after dismiss.
     */
    fun isShowing(): Boolean = customDialog?.isShowing ?: false

    companion object {
        /**
         * Values of the mode field, chosen by which constructor was called.
         */
        private const val MODE_SINGLE = 0
        private const val MODE_MULTI = 1
    }

    // ==================== 内部类：ItemDecoration ====================

    class EditItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With two columns, even positions go in the left column (16 on the left, 4 on the
            // right) and odd positions in the right column (4 on the left, 16 on the right). Every
            // cell gets 8 at the bottom. Example: position 3 is in the right column.
            val position = parent.getChildAdapterPosition(view)
            if (position % 2 == 0) {
                outRect.left = DimensHelper.getDimensionPixelOffset(R.dimen.dp_16)
                outRect.right = DimensHelper.getDimensionPixelOffset(R.dimen.dp_4)
            } else {
                outRect.left = DimensHelper.getDimensionPixelOffset(R.dimen.dp_4)
                outRect.right = DimensHelper.getDimensionPixelOffset(R.dimen.dp_16)
            }
            outRect.bottom = DimensHelper.getDimensionPixelOffset(R.dimen.dp_8)
        }
    }
}
