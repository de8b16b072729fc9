/*
 * Shows the self-stock table for the group chosen in a shared view model, and turns the table's
 * callbacks into group-manager and middleware calls. onResume registers the LiveData observer and
 * the data listeners, and onPause removes them, so model updates arrive only while resumed. Each
 * model update flows through onModelChanged, which hands the model to mHQSelfCodeTable, may start
 * a group request on a pool thread, and then rebuilds the table. Pin, move, delete and sticky
 * actions go to SelfCodeCustomGroupManager, and most of their callbacks pass the result back
 * through mHQSelfCodeTable.dataReceive.
 */
package com.evtanix.android.component.selfstock.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.hangqing.selfstock.HangQingSelfcodeTableLandscape
import com.evtanix.android.component.selfcode.RealDataSelfGroupInterface
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean
import com.evtanix.android.component.selfcode.first.OnNoDataInterface
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.HxLogManager
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.util.HexinCBASUtil

import kotlin.math.max

/**
 * 自选股表格
 * 基于 selfCodetable 组件实现
 */
class SelfStockTableFragment : Fragment(), HangQingSelfcodeTableLandscape.OnActionListener, OnNoDataInterface,
    SelfStockChangeListener, RealDataSelfGroupInterface, UserChangeListener {
    /**
     * Set only in onCreateView, and the three views below are set in initView. Any method that
     * touches them before the view is first created throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    private lateinit var addself: LinearLayout
    private lateinit var addselfimage: ImageView
    private lateinit var mHQSelfCodeTable: HangQingSelfcodeTableLandscape

    /**
     * bk模型变化的监听
     */
    private val modelObserver = Observer<BanKuaiModel> { bankuaiModel ->
        HXLog.selfcodeLogger().i(TAG, "modelObserver()")
        // Re-emitting the same group keeps the scroll position. The observer always passes false,
        // so this path never refreshes dynamic group stocks.
        if (mHQSelfCodeTable.groupId != bankuaiModel.entryId) {
            mHQSelfCodeTable.resetListViewPosition() // 切换分组后，列表滚动到顶部
        }
        onModelChanged(bankuaiModel, false)
    }

    /**
     * Null until the shared LiveData holds a value. Callers that need a model return early in that
     * case.
     */
    private val currentModel: BanKuaiModel?
        get() {
            val viewModel = SelfStockChildViewModel.sharedOf(this)
            return viewModel.bkModelLiveData.value
        }

    /**
     * 打开分组管理页面
     */
    private fun openGroupFrame() {
        // The behaviour report is sent before the null check, so it goes out even when no model is
        // set and nothing is opened.
        MiddlewareProxy.reportCbasModel(CbasModel("af_zxsy_jhtp", CbasJumpPageModel("2289")))
        val model = currentModel ?: return
        val action = EQGotoFrameAction(1, 2289, false)
        val eqparam = EQParam(190, null)
        eqparam.putExtraKeyValue("selfcode_group_name", model.entryName)
        eqparam.putExtraKeyValue("group_history_search_code_order", false)
        // A custom (ZDY) group is identified to the target page by entryId. Any other group is
        // identified by entryShortName, with group_item_click_history set to false.
        if (model.isEntryZDY) {
            eqparam.putExtraKeyValue("selfcode_group_is_custom", true)
            eqparam.putExtraKeyValue("selfcode_group_id", model.entryId)
        } else {
            eqparam.putExtraKeyValue("selfcode_group_is_custom", false)
            eqparam.putExtraKeyValue("selfcode_group_id", model.entryShortName)
            eqparam.putExtraKeyValue("group_item_click_history", false)
        }
        action.setParam(eqparam)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
    }

    /**
     * 表头设置菜单点击
     */
    private fun onHeaderMenuClick() {
        // Index 0 means editing stocks and 1 means editing the header; openEditFrame maps them to
        // "edit.gupiao" and "edit.biaotou". It becomes 1 only when the header exists and shows the
        // edit-header menu.
        var index = 0
        mHQSelfCodeTable.header?.also {
            if (it.isShowMenuEditSelfHeader) {
                index = 1
                HexinCBASUtil.sendBehaviorCbas("kyctj.edit.biaotou", true)
            }
        }
        openEditFrame(index)
    }

    /**
     * 打开编辑自选股表头页面
     * @param index 编辑自选股表头索引
     */
    private fun openEditFrame(index: Int) {
        val cbasName = if (index == 0) "edit.gupiao" else "edit.biaotou"
        MiddlewareProxy.sendCbasJump(cbasName, 2557)
        val action = EQGotoFrameAction(1, 2557)
        val bnd = Bundle()
        bnd.putInt("index", index)
        // Stores a clone of the current model under "bankuaiModel", or null when no model is set
        // yet.
        bnd.putSerializable("bankuaiModel", currentModel?.clone())
        action.setParam(EQParam(0, bnd))
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
    }

    /**
     * 将股票置顶或置底
     */
    private fun moveStockToTopOrBottom(
        list: MutableList<SelfCodeGroupItemBean>?,
        item: EQBasicStockInfo?,
        moveTop: Boolean
    ) {
        // Custom groups are reordered from the list passed in and sent to adjustGroupOrder. Other
        // groups are reordered from the manager's own items for entryName and then mirrored into
        // the middleware stock list.
        if (item == null) return
        val code = item.getmHexinCode()
        val model = currentModel ?: return
        if (model.isEntryZDY) {
            // A null list in a custom group triggers a fresh content request plus a retry toast,
            // and no move happens.
            if (list == null) {
                mHQSelfCodeTable.requestSelfCodeCustomGroupContent()
                ToastUtil.showResToastOnMain(
                    this.context,
                    R.string.ifind_string_operation_failed_retry_later,
                    2000
                )
                return
            }
            // A system group is saved under SelfCodeConfig.defaultGroupId instead of its own
            // entryId.
            val groupId =
                if (model.isSystemGroup) SelfCodeConfig.defaultGroupId else model.entryId
            // The list is reordered in place before adjustGroupOrder gets it. The success toast
            // appears only when the callback's dataType is CUSTOM_GROUP_CONTENT.
            moveStockInList(list, code, moveTop)
            SelfCodeCustomGroupManager.getInstance().adjustGroupOrder(
                groupId,
                list
            ) { _, _, _, dataType ->
                if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT) {
                    ToastUtil.showResToastOnMain(
                        this.context,
                        if (moveTop) R.string.stockgroup_moved_to_top else R.string.stockgroup_moved_to_bottom,
                        2000
                    )
                }
            }
        } else {
            // Here the toast is shown at once, before any sync and whether or not the code is
            // found.
            ToastUtil.showResToastOnMain(
                this.context,
                if (moveTop) R.string.stockgroup_moved_to_top else R.string.stockgroup_moved_to_bottom,
                2000
            )
            val itemList =
                SelfCodeCustomGroupManager.getInstance().getGroupItems(model.entryName)
            // Items are merged and synced only when the code was found. The last argument is true
            // only when entryId is "quanbu".
            if (moveStockInList(itemList, code, moveTop)) {
                SelfCodeCustomGroupManager.getInstance().mergeAndSyncItems(
                    itemList,
                    model.entryName,
                    "quanbu" == model.entryId
                )
            }
            // This runs whether or not the move above found the code. It places the stock in the
            // system list at the first item's originPos when moved to the top, or at the end when
            // moved to the bottom.
            moveStockToPosition(itemList, code, moveTop)
        }
    }

    private fun initView() {
        addself = rootView.findViewById(com.evtanix.form.R.id.addself)
        addselfimage = rootView.findViewById(com.evtanix.form.R.id.addselfimage)
        mHQSelfCodeTable = rootView.findViewById(R.id.selfCodeTable)
        mHQSelfCodeTable.setOnNoDataInterface(this)
        mHQSelfCodeTable.setOnActionListener(this)
        mHQSelfCodeTable.header?.also { header ->
            header.setSlidingMenuOnClickListener {
                onHeaderMenuClick()
            }
        }
        // Sets the top margin to the dp_40 dimension, or 0 when the fragment has no context.
        addself.layoutParams?.also {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin = context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.dp_40) ?: 0
            }
        }
        // The clickable container takes touches on its own area. Only taps on addselfimage open
        // the group frame.
        addself.isClickable = true
        addselfimage.setOnClickListener { openGroupFrame() }
    }

    /**
     * 对股票项目在列表中移到最前或最后
     * @param list 股票列表
     * @param code 要移动的股票代码
     * @param isTop 是否移到最前
     * @return 是否找到并移动
     */
    private fun moveStockInList(
        list: MutableList<SelfCodeGroupItemBean>?,
        code: String?,
        isTop: Boolean
    ): Boolean {
        // Scans with a 1-based counter and moves only the first bean whose thsCode matches; null
        // beans are skipped. A null list, null code or empty list returns false unchanged.
        if (list == null || code == null) return false
        val size = list.size
        if (0 < size) {
            var i = 0
            while (true) {
                i++
                val bean = list[i - 1]
                if (bean != null && code == bean.thsCode) {
                    if (isTop) {
                        list.add(0, list.removeAt(i - 1))
                    } else {
                        // After the removal the list holds size - 1 items, so inserting at size -
                        // 1 appends. Example: [A, B, C] moving B down: removeAt(1) gives [A, C],
                        // then add(2, B) gives [A, C, B].
                        list.add(size - 1, list.removeAt(i - 1))
                    }
                    return true
                }
                if (i >= size) break
            }
        }
        return false
    }

    /**
     * 设置中间添加自选股视图显隐
     * @param isNoData 是否没数据
     */
    private fun setAddStockVisibility(isNoData: Boolean) {
        // The central add view and the table's own add-stock view are always opposite: when there
        // is no data, the central one shows and the table's one is hidden.
        addself.visibility = if (isNoData) View.VISIBLE else View.GONE
        mHQSelfCodeTable.setAddStockViewVisibilityByStockInfo(!isNoData)
    }

    private fun requestStockGroupIfNeeded() {
        // The stop position is reset on every call, even when the request is skipped for a CCG
        // model.
        mHQSelfCodeTable.mWhenStopPosition = -1
        if (mHQSelfCodeTable.banKuaiModel != null && mHQSelfCodeTable.banKuaiModel.isCCG) return
        // Runs on a pool thread. The table is removed from the queue before the group request is
        // sent.
        HexinThreadPool.getThreadPool().execute {
            QueueManagement.removeClient(mHQSelfCodeTable)
            mHQSelfCodeTable.stockGroupRequest()
        }
    }

    /**
     * 根据模型变化来更新表格
     */
    private fun updateTableByModel(bankuaiModel: BanKuaiModel?, shouldUpdateDynamicGroupStocks: Boolean) {
        // Dynamic groups hide the header edit button and skip updateHeaderModel. All other models,
        // including null, refresh the header model.
        if (bankuaiModel != null && bankuaiModel.isDynamic) {
            mHQSelfCodeTable.header?.also {
                it.setEditVisibility(View.GONE)
            }
            if (shouldUpdateDynamicGroupStocks && !TextUtils.isEmpty(bankuaiModel.updateDate) && bankuaiModel.mobileDgStockList.isEmpty()) {
            }
            // The query-changed flag is cleared only when the caller asked for a dynamic stock
            // update.
            if (shouldUpdateDynamicGroupStocks && bankuaiModel.isQueryChanged) {
                bankuaiModel.setQueryChanged(false)
            }
        } else {
            mHQSelfCodeTable.updateHeaderModel()
        }
        // These three steps run for every model, null included, after the header work above.
        mHQSelfCodeTable.initView()
        mHQSelfCodeTable.changeAddStockBtnStatus()
        mHQSelfCodeTable.refreshData()
    }

    /**
     * 将置顶或置底后同步到系统自选股中，使得原自选股界面同样顺序
     * @param list 顺序列表
     * @param code 要移动的股票代码
     * @param moveTop 是否移到最前，否则移到最后
     */
    private fun moveStockToPosition(list: List<SelfCodeGroupItemBean>?, code: String?, moveTop: Boolean) {
        // The target slot comes from the first item's originPos, floored at 0, and is 0 for a null
        // or empty list or a null first item. Example: an originPos of -3 gives 0, and 4 gives 4.
        val pos = if (null == list || list.isEmpty()) 0 else list[0]?.let {
            max(it.originPos, 0)
        } ?: 0
        // Matches middleware stocks by getHexinCodeAlias and moves only the first match. A null
        // service list or null code leaves it unchanged.
        val serviceStockList = MiddlewareProxy.getSelfStocks(context)
        if (null == serviceStockList || null == code) return
        val size = serviceStockList.size
        if (0 < size) {
            var j = 0
            while (true) {
                j++
                val item = serviceStockList[j - 1]
                if (null != item && code == item.getHexinCodeAlias()) {
                    // A slot past the end falls back to the front, 0, so the add never goes out of
                    // bounds. Example: with size 5 and pos 7, the stock moves to index 0. A move to
                    // the bottom goes to size - 1, the last slot once the stock is taken out.
                    serviceStockList.add(if (!moveTop) size - 1 else if (pos < size) pos else 0, serviceStockList.removeAt(j - 1))
                    break
                }
                if (j >= size) break
            }
        }
    }

    /**
     * Only custom groups are handled. It sends a delete of hexinCode from the entryId group and
     * returns true as soon as the request is issued, not when it completes. With no model or a
     * non-custom group it returns false and sends nothing.
     */
    override fun isCodeInList(hexinCode: String?): Boolean {
        val model = currentModel ?: return false
        if (!model.isEntryZDY) return false
        Log.d("zdy_delete_self_code", "zdy_delete_request_hxCode: $hexinCode")
        SelfCodeCustomGroupManager.getInstance().deleteSelfCodesFromGroup(
            model.entryId, hexinCode, false, true
        ) { toast, stockItemBeans, isLogin, dataType ->
            Log.d(
                "zdy_delete_self_code",
                "zdy_delete_request dataReceive hxCode: $hexinCode toast: $toast"
            )
            mHQSelfCodeTable.dataReceive(toast, stockItemBeans, isLogin, dataType)
            // When the switch is on (it defaults to true), logs are appended 3000 ms after the
            // delete result arrives.
            if (CodeSwitch.getSwitchFlagWithDefault("switch_upload_delete_self_code_log", true)) {
                GlobalHandler.postDelayed({
                    HxLogManager.getInstance().appendLogs("module_switch", "tag")
                }, 3000)
            }
        }
        return true
    }

    /**
     * Sets or clears the sticky-top flag for the item in the current group, whatever the group
     * type. A null item sends a null code.
     */
    override fun onStockSelectChanged(item: EQBasicStockInfo?, stickyTop: Boolean) {
        val model = currentModel ?: return
        Log.d(TAG, "onStickyTop: " + item?.getmHexinCode())
        SelfCodeCustomGroupManager.getInstance()
            .setSelfCodeTop(
                model.entryId,
                item?.getmHexinCode(),
                stickyTop
            ) { toast, stockItemBeans, isLogin, dataType ->
                mHQSelfCodeTable.dataReceive(toast, stockItemBeans, isLogin, dataType)
            }
    }

    /**
     * With debug disabled, the item is moved to the top locally through moveStockToTopOrBottom.
     * With debug enabled, it is pinned on the server through pinSelfCode with true.
     */
    override fun onDataLoaded(list: MutableList<SelfCodeGroupItemBean>?, item: EQBasicStockInfo?) {
        if (!SelfCodeConfig.isDebugEnabled) {
            moveStockToTopOrBottom(list, item, true)
            return
        }
        val model = currentModel ?: return
        Log.d(TAG, "onZhiding: " + item?.getmHexinCode())
        SelfCodeCustomGroupManager.getInstance()
            .pinSelfCode(
                model.entryId,
                item?.getmHexinCode(),
                true
            ) { toast, stockItemBeans, isLogin, dataType ->
                mHQSelfCodeTable.dataReceive(toast, stockItemBeans, isLogin, dataType)
            }
    }

    override fun onLoadingChanged(isNoData: Boolean) {
        setAddStockVisibility(isNoData)
    }

    /**
     * 通知背景化
     * 将切换到后台时调用
     */
    fun notifyBackground() {
        mHQSelfCodeTable.onBackground()
    }

    /**
     * 通知前景化
     */
    fun notifyForeground() {
        mHQSelfCodeTable.onForeground()
    }

    /**
     * 通知析构中
     */
    fun notifyRemove() {
        mHQSelfCodeTable.onRemove()
    }

    /**
     * 获取自选股数据
     */
    fun requestData() {
        mHQSelfCodeTable.request()
    }

    /**
     * Mirrors onDataLoaded but moves to the bottom: moveStockToTopOrBottom with false, or
     * pinSelfCode with false.
     */
    override fun onSelfGroupData(list: MutableList<SelfCodeGroupItemBean>?, item: EQBasicStockInfo?) {
        if (!SelfCodeConfig.isDebugEnabled) {
            moveStockToTopOrBottom(list, item, false)
            return
        }
        val model = currentModel ?: return
        Log.d(TAG, "onZhidi: " + item?.getmHexinCode())
        SelfCodeCustomGroupManager.getInstance()
            .pinSelfCode(
                model.entryId,
                item?.getmHexinCode(),
                false
            ) { toast, stockItemBeans, isLogin, dataType ->
                mHQSelfCodeTable.dataReceive(toast, stockItemBeans, isLogin, dataType)
            }
    }

    override fun clickEdit() {
        openEditFrame(0)
    }

    /**
     * The behaviour report fires for any non-null item. The add-to-group dialog appears only when
     * custom groups are enabled.
     */
    override fun onStockClick(item: EQBasicStockInfo?) {
        if (null == item) return
        MiddlewareProxy.reportBehavior("af_zxy_bjssfz")
        if (HexinUtils.isSelfCodeCustomGroupEnabled()) {
            SelfCodeAddGroupManager.getInstance().showAddToGroup(
                requireContext(),
                item,
                true
            )
        }
    }

    /**
     * Every configuration change, such as rotation, makes the table run onForeground again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        notifyForeground()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root view is inflated once and reused when the view is created again, so initView
        // runs once per fragment instance.
        if (!::rootView.isInitialized) {
            rootView =
                inflater.inflate(R.layout.fragment_self_stock_table, container, false)
            initView()
        }
        return rootView
    }

    /**
     * Removes the user listener added in onViewCreated, then tells the table it is being removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        MiddlewareProxy.getUserInfo()?.removeUserChangeListener(this)
        notifyRemove()
    }

    override fun onNameChanged(oldUser: String?, newUser: String?) {
        mHQSelfCodeTable.onNameChanged(oldUser, newUser)
    }

    /**
     * Undoes each registration from onResume and closes any add-to-group dialogs before the table
     * goes to the background.
     */
    override fun onPause() {
        super.onPause()
        SelfStockChildViewModel.sharedOf(this).bkModelLiveData.removeObserver(modelObserver)
        SelfCodeCustomGroupManager.getInstance().removeRealDataListener(this)
        MiddlewareProxy.removeSelfStockListener(this)
        SelfCodeAddGroupManager.getInstance().dismissAllDialogs()
        notifyBackground()
    }

    /**
     * The observer is added on every resume and removed on every pause. Because LiveData hands its
     * current value to a newly active observer, each resume re-runs modelObserver when a model is
     * already set.
     */
    override fun onResume() {
        super.onResume()
        notifyForeground()
        SelfStockChildViewModel.sharedOf(this).bkModelLiveData.observe(viewLifecycleOwner, modelObserver)
        SelfCodeCustomGroupManager.getInstance().addRealDataListener(this)
        MiddlewareProxy.addSelfStockListener(this)
    }

    /**
     * A group request is sent only while the fragment is visible, but the table is notified of the
     * version change in every case.
     */
    override fun onSelfGroupVersionChanged(version: String?) {
        HXLog.selfcodeLogger()
            .i(TAG, "onSelfGroupVersionChanged()\t" + isVisible)
        if (isVisible) {
            HXLog.selfcodeLogger().i(TAG, "onSelfGroupVersionChanged()\tsendRequest()")
            requestStockGroupIfNeeded()
        }
        mHQSelfCodeTable.onSelfGroupVersionChanged(version)
    }

    override fun onReceiveSid(originSid: String?) {
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MiddlewareProxy.getUserInfo()?.addUserChangeListener(this)
    }

    /**
     * The table re-requests data only while visible, but it is always told about the added or
     * removed code.
     */
    override fun selfStockChange(isAdd: Boolean, code: String?) {
        HXLog.selfcodeLogger().i(TAG, "selfStockChange()\t$isAdd\t$code")
        if (isVisible) {
            mHQSelfCodeTable.request()
        }
        mHQSelfCodeTable.selfStockChange(isAdd, code)
    }

    override fun syncSelfStockSuccess() {
        HXLog.selfcodeLogger().i(TAG, "syncSelfStockSuccess()\t")
        mHQSelfCodeTable.syncSelfStockSuccess()
    }

    /**
     * The model is set on the table first so that requestStockGroupIfNeeded checks isCCG on the
     * new model. Only then is the table rebuilt from it.
     */
    override fun onModelChanged(model: BanKuaiModel?, shouldUpdateDynamicGroupStocks: Boolean) {
        HXLog.selfcodeLogger().i(TAG, "updateStockGroup()\t${model?.entryId}\t${model?.entryName}\t$shouldUpdateDynamicGroupStocks")
        mHQSelfCodeTable.setBanKuaiModel(model)
        requestStockGroupIfNeeded()
        updateTableByModel(model, shouldUpdateDynamicGroupStocks)
    }

    companion object {
        const val TAG = "SelfStockTableFragment"
    }
}
