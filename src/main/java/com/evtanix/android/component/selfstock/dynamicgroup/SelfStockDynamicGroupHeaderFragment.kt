/*
 * Shows the header of a stock-screening result that is a dynamic group: its title, stock count,
 * update time, and buttons to open the group page, edit groups, re-run the query and add or remove
 * the group from the user's saved dynamic groups. The current BanKuaiModel arrives through the
 * shared SelfStockViewModel observer and is held in currentModel, which every view update reads.
 * The header is refreshed on resume and whenever DynamicGroupManager reports a sync, but only
 * while the fragment is resumed. Collect and remove calls go to DynamicGroupOperation, and their
 * callbacks redraw the collect button from the result.
 */
package com.evtanix.android.component.selfstock.dynamicgroup

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.component.selfcode.group.SelfGroupDialogManager
import com.evtanix.android.component.selfcode.group.SelfGroupDialogParam
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.CloudSyncResponseType
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupDownloadSyncCallback
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupOperation
import com.evtanix.android.component.stockgroup.dynamicgroup.common.ZippedOnClickListener
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils
import com.evtanix.android.component.stockgroup.dynamicgroup.util.logTjFav
import com.evtanix.android.component.stockgroup.dynamicgroup.util.logTjCancelFav
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.databinding.FragmentSelfStockDynamicGroupHeaderBinding
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.toast.HXToast
import com.landevex.utils.CommonUtils

import java.util.ArrayList

/**
 * 选股结果动态板块头部界面
 */
class SelfStockDynamicGroupHeaderFragment : Fragment() {

    /**
     * Assigned in onCreateView, so setZippedOnClickListener and every view update must run after
     * the view exists or this lateinit throws.
     */
    private lateinit var dataBinding: FragmentSelfStockDynamicGroupHeaderBinding

    /**
     * 动态板块viewModel
     */
    private lateinit var dynamicGroupViewModel: DynamicGroupViewModel

    /**
     * 当前的动态板块model对象
     */
    private lateinit var currentModel: BanKuaiModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onCreate()")
        // Created before any view so that the refresh listener and the update-time observer have a
        // view model to use.
        dynamicGroupViewModel = DynamicGroupViewModel.of(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding =
            FragmentSelfStockDynamicGroupHeaderBinding.inflate(inflater)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onViewCreated()")
        initView()
        registerObservers()
    }

    /**
     * 初始化带点击事件的view
     */
    private fun initView() {
        // Rounded fill for the group entry; the corner radius falls back to 0 when the fragment
        // has no context.
        val backgroundDrawable = HxDrawableUtil.createDrawable(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1),
            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_4) ?: 0,
            0,
            0
        )
        dataBinding.groupEntryLayout.background = backgroundDrawable
        dataBinding.groupEntryLayout.setOnClickListener {
            openGroupPage(it)
        }
        dataBinding.editButton.setOnClickListener {
            showEditDialog(it)
        }
        // Installs the built-in refresh listener; setZippedOnClickListener can replace it later.
        dataBinding.refreshButton.setOnClickListener(zippedOnClickListener)

        dataBinding.collectLayout.setOnClickListener {
            onCollectClick(it)
        }

        // If a model was stored before this view was built, the new view is filled at once instead
        // of waiting for the next emission.
        if (::currentModel.isInitialized) {
            refresh()
        }
    }

    /**
     * Lets a caller swap the refresh button's listener; callable only after onCreateView has set
     * dataBinding.
     */
    fun setZippedOnClickListener(listener: ZippedOnClickListener) {
        dataBinding.refreshButton.setOnClickListener(listener)
    }

    private val zippedOnClickListener
        get() = object : ZippedOnClickListener(10000) {

            override fun onPreClick(v: View) {
                // Shows loading immediately, and the posted resetLoading clears it 1000 ms later,
                // whether or not the query has finished.
                dynamicGroupViewModel.loadingLiveData.value = true
                GlobalHandler.postDelayed({ resetLoading() }, 1000L)
            }

            override fun onZippedClick(v: View) {
                val query = currentModel.query
                // A model with no query has nothing to re-run, so the click does nothing beyond
                // the loading flash.
                if (query.isNullOrBlank()) return
                dynamicGroupViewModel.queryStocks(v.context, query, 0)
            }
        }

    /**
     * 注册viewModel observers
     */
    private fun registerObservers() {
        val sharedViewModel = SelfStockViewModel.of(this)
        sharedViewModel.banKuaiModelData.observe(viewLifecycleOwner) { bkModel ->
            HXLog.selfcodeLogger().i(TAG, "bkModelObserver:$isResumed\t${bkModel.isDynamic}")
            // Non-dynamic models are ignored, so currentModel always holds the last dynamic one.
            if (!bkModel.isDynamic) return@observe

            // Stored even when not resumed, so the refresh in onResume shows it later.
            currentModel = bkModel
            if (!isResumed) return@observe

            // Re-reads the model from SelfStockViewModel.bankuaiModel, overwriting the emitted
            // value, and then redraws.
            refreshModel()
            refresh()
        }

        // A new update time is written into the model before the text is rebuilt, because
        // updateDateText reads it from currentModel.
        dynamicGroupViewModel.updateTimeLiveData.observe(viewLifecycleOwner) {
            currentModel.setUpdateDate(it)
            updateDateText()
        }

    }


    override fun onResume() {
        super.onResume()
        HXLog.selfcodeLogger().i(TAG, "onResume()")
        // Registration here and removal in onPause keep the sync callback active only while
        // resumed and never added twice.
        refresh()
        DynamicGroupManager.getInstance().addCallback(syncCallback)
    }

    override fun onPause() {
        super.onPause()
        HXLog.selfcodeLogger().i(TAG, "onPause()")
        DynamicGroupManager.getInstance().removeCallback(syncCallback)
    }

    private fun refreshModel() {
        HXLog.selfcodeLogger().i(TAG, "refreshModel()")

        // The shared view model must hold a model at this point; null makes this throw
        // IllegalArgumentException.
        currentModel = SelfStockViewModel.of(this).bankuaiModel
            ?: throw IllegalArgumentException("${SelfStockDynamicGroupHeaderFragment::class.java.simpleName} arguments model is null!")
    }

    private fun refresh() {
        HXLog.selfcodeLogger().i(TAG, "refresh()")
        // Guards the first resume, when no dynamic model has been received yet.
        if (!this::currentModel.isInitialized) return
        updateDateText()
        updateTitle()
        updateCollectState()
    }

    /**
     * Any download sync of dynamic groups redraws the count, title and collect state from
     * currentModel.
     */
    private val syncCallback = DynamicGroupDownloadSyncCallback { refresh() }

    /**
     * 打开板块分组页面
     */
    private fun openGroupPage(view: View) {
        val action = EQGotoFrameAction(11153)
        // The target page receives currentModel.clone() under the key bankuaiModel.
        val bundle = Bundle().apply { putSerializable("bankuaiModel", currentModel.clone()) }

        action.setParam(EQGotoParam(0, bundle))

        MiddlewareProxy.executeAction(
            ActivityUtil.getActivity(requireContext()),
            action
        )
    }

    /**
     * 显示编辑弹框
     */
    private fun showEditDialog(view: View) {
        val dialogManager =
            SelfGroupDialogManager.getInstance()
        val param = SelfGroupDialogParam()
        //弹框数据源
        param.model = StockGroupManager.getInstance().getSelfGroupModel()
        //弹框操作回调
        param.actionListener = SelfStockViewModel.of(this).getDialogListener()
        dialogManager.showDialog(param)
    }

    /**
     * 更新标题
     */
    private fun updateTitle() {
        HXLog.selfcodeLogger().i(TAG, "updateTitle()\t${currentModel.bkName}")

        // Local snapshot shadows the field for the rest of the method.
        val currentModel = currentModel
        dataBinding.titleText.text = currentModel.bkName

    }

    /**
     * 更新动态板块的股票数量和更新时间
     */
    private fun updateDateText() {
        val sb = java.lang.StringBuilder()
        // A null stock list counts as 0; for example, 12 stocks give the prefix 共12支股票, before the
        // update part.
        val stockSize = currentModel.mobileDgStockList?.size ?: 0
        sb.append(String.format("共%s支股票,", stockSize))

        val updateDate = currentModel.updateDate
        // An empty update date shows the not-updated string; otherwise the update tip, a space and
        // the date are appended.
        if (TextUtils.isEmpty(updateDate)) {
            sb.append(context?.resources?.getString(R.string.dg_stocks_group_not_updated))

        } else {
            sb.append(context?.resources?.getString(com.evtanix.ifind.weituo.R.string.dg_stocks_update_tip))
            sb.append(" ")
            sb.append(updateDate)
        }

        HXLog.selfcodeLogger().i(TAG, "updateDynamicGroupTime()\t$sb")
        dataBinding.updateTimeText.text = sb.toString()
    }

    /**
     * 将当前动态板块收藏到动态板块分组内
     */
    private fun collectStocks() {
        // Sends the name, query and stock list to create a new dynamic group, and the callback
        // branches on the sync result.
        DynamicGroupOperation.addNewDynamicGroup2(
            currentModel.bkName,
            currentModel.query,
            currentModel.mobileDgStockList
        ) { resultType, model ->
            HXLog.selfcodeLogger().i(TAG, "onResult()\ttype:$resultType")
            when (resultType) {
                CloudSyncResponseType.SUCCESS -> {

                    DynamicGroupUtils.showToastOnUi(
                        HexinApplication.getApplication().getString(R.string.dg_stocks_collected),
                        2
                    )
                    logTjFav()
                    // 下载/上传成功后更新本地当前持有的分组信息
                    StockGroupManager.getInstance().updateDynamicGroup(model)
                    StockGroupManager.getInstance().setSelectedGroupSn(model.sn)
                    currentModel = model

                    updateCollectView(true)
                }
                // The server refused to create another group, so the limit message is shown and
                // the button stays in the uncollected state.
                CloudSyncResponseType.FORBID_CREATE -> {
                    HXToast.showMessageRes(R.string.stockgroup_create_dynamic_group_limit_tip)
                    updateCollectView(false)
                }
                else -> {
                    // Any other result counts as failure, and the button shows uncollected.
                    DynamicGroupUtils.showToastOnUi(
                        HexinApplication.getApplication().getString(R.string.dg_update_failed),
                        3
                    )
                    updateCollectView(false)
                }
            }

        }
    }

    /**
     * 根据动态板块sn查询是否当前已经收藏
     */
    private fun isCollected(currentModel: BanKuaiModel): Boolean {
        // Collected means some saved dynamic group has the same sn; an empty list yields false.
        val currentDynamicGroupList = DynamicGroupManager.getInstance().currentDynamicGroupList
        for (model in currentDynamicGroupList) {
            if (model.sn == currentModel.sn) {
                return true
            }
        }
        return false
    }

    /**
     * 更新收藏状态
     */
    private fun updateCollectState() {
        val collected = isCollected(currentModel)
        updateCollectView(collected)
    }

    /**
     * 根据收藏状态更新收藏按钮样式
     */
    private fun updateCollectView(collected: Boolean) {
        // Collected uses a T3 outline, the delete icon and T2 text; uncollected uses P9 for both
        // outline and text with the add icon. The corner radius falls back to 0 without a context.
        if (collected) {
            dataBinding.collectLayout.background = HxDrawableUtil.newBuilder(Color.TRANSPARENT)
                .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
                .stroke(1, SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T3))
                .build()
            dataBinding.collectIcon.setImageDrawable(SkinManager.getInstance()
                .getDrawable(R.drawable.ifind_drawable_delete_dynamic_group))
            dataBinding.collectText.setTextColor(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2)
            )
        } else {
            dataBinding.collectLayout.background = HxDrawableUtil.newBuilder(Color.TRANSPARENT)
                .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
                .stroke(1, SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
                .build()
            dataBinding.collectIcon.setImageDrawable(SkinManager.getInstance()
                .getDrawable(R.drawable.ifind_drawable_add_dynamic_group))
            dataBinding.collectText.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))

        }
    }

    private fun onCollectClick(v: View) {
        // Checks run in order: network first, then user info, then the add or remove toggle, so
        // neither operation starts offline or without user info.
        if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
            StockGroupToastDialog(context, 8).showToast()
            return
        }
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.openGotoActivity(requireContext())
            return
        }

        // The toggle reads the saved list at click time, not the drawn button state.
        val collected = isCollected(currentModel)
        if (collected) {
            removeCurrentFromGroups()
        } else {
            collectStocks()
        }
    }

    /**
     * 所有分组中移除当前动态板块
     */
    private fun removeCurrentFromGroups() {
        // Splits the saved groups by sn: every group matching the current one is deleted,
        // including duplicates, and all others are kept in their existing order.
        val groupList: List<BanKuaiModel> = DynamicGroupManager.getInstance().currentDynamicGroupList
        val remainList: MutableList<BanKuaiModel> = ArrayList()
        val dynamicGroupList: MutableList<BanKuaiModel> = ArrayList()
        for (model in groupList) {
            if (model.sn == currentModel.sn) {
                dynamicGroupList.add(model)
            } else {
                remainList.add(model)
            }
        }
        updateDynamicGroups(remainList, dynamicGroupList)
    }

    /**
     * 从动态板块中删除当前板块后更新分组列表,调用云同步API
     */
    private fun updateDynamicGroups(remainList: List<BanKuaiModel>, deletedList: List<BanKuaiModel>) {

        // Sends the kept and deleted lists together in one call; the callback's boolean picks
        // which toast to show and which button state to draw.
        DynamicGroupOperation.updateSortAllDynamicGroups(remainList,
            deletedList
        ) { status ->
            if (status) {
                DynamicGroupUtils.showToastOnUi(
                    HexinApplication.getApplication().getString(R.string.dg_stocks_removed_collection),
                    0
                )
                logTjCancelFav()
                updateCollectView(false)
            } else {
                DynamicGroupUtils.showToastOnUi(
                    HexinApplication.getApplication().getString(R.string.dg_update_failed),
                    3
                )
                // On failure the group is treated as still saved, so the button returns to
                // collected.
                updateCollectView(true)
            }
        }
    }

    /**
     * Only logs; observers are tied to viewLifecycleOwner, and the sync callback was already
     * removed in onPause.
     */
    override fun onDestroy() {
        HXLog.selfcodeLogger().i(TAG, "onDestroy()")
        super.onDestroy()
    }

    /**
     * Called 1000 ms after each refresh click to clear the loading flag set in onPreClick.
     */
    private fun resetLoading() {
        dynamicGroupViewModel.loadingLiveData.value = false
    }

    companion object {
        /**
         * Log tag used by every HXLog call in this fragment.
         */
        const val TAG = "SelfStockDynamicGroupHeaderFragment"
        const val DELAY_MILLIS = 500L
    }
}
