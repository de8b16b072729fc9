/*
 * Shows the full list of risk-monitor setting groups and turns the user's actions on that list
 * into requests through MyRiskMonitorSettingViewModel. Adapter callbacks show a progress dialog
 * and call a view-model request method. LiveData observers then update the adapter, the count in
 * the title and the progress dialog, and most results also re-request the whole list, whose
 * observer closes the dialog. currentSettingData links onDetailClick to onFilterFinish,
 * awaitingComponents links onSettingClick to the component observer, and firstResume stops the
 * first onResume from repeating the initial load. onCreateView must bind the views and create the
 * dialog manager before initViewModel, because the observers use all of them.
 */
package com.evtanix.android.riskmonitor.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.selfcode.first.SelfCodeListManagerEntriy
import com.evtanix.android.component.selfcode.newslist.OnFilterFinishListener
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.riskmonitor.component.RiskMonitorDialogManager
import com.evtanix.android.riskmonitor.component.RiskMonitorErrorManager
import com.evtanix.android.riskmonitor.component.RiskMonitorPushDialog
import com.evtanix.android.riskmonitor.model.RiskMonitorDataManager
import com.evtanix.android.riskmonitor.setting.adapter.RiskMonitorSettingAdapter
import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel.Data
import com.evtanix.android.riskmonitor.setting.viewmodel.MyRiskMonitorSettingViewModel
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customview.CustomProgressDialog
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

/**
 * 风险监控全部设置
 */
@RouterUri(path = ["ifind.id/11159"])
@SupportPage(cbasId = "fengxianjiankongquanbushezhi", frameId = 11159)
class RiskMonitorWholeSetPage : Fragment(), RiskMonitorSettingAdapter.OnItemClickListener, OnFilterFinishListener {
    /**
     * 页面root
     */
    private lateinit var rootView: View

    /**
     * 标题
     */
    private lateinit var titleContainer: RelativeLayout

    /**
     * 风险监控列表
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * 设置adapter
     */
    private var settingAdapter: RiskMonitorSettingAdapter? = null

    /**
     * 缺省页
     */
    private lateinit var commonPage: CommonPage

    /**
     * 计数
     */
    private lateinit var titleCount: TextView

    /**
     * viewModel
     */
    private lateinit var viewModel: MyRiskMonitorSettingViewModel

    /**
     * 对话框管理类
     */
    private lateinit var riskMonitorDialogManager: RiskMonitorDialogManager

    /**
     * 推送设置弹窗
     */
    private var pushDialog: RiskMonitorPushDialog? = null

    /**
     * 当前点击的数据
     */
    private var currentSettingData: Data? = null

    /**
     * 是否是请求成分列表
     */
    private var awaitingComponents = false

    /**
     * loading
     */
    private var progressDialog: CustomProgressDialog? = null

    /**
     * 第一次resume
     */
    private var firstResume = true

    /**
     * 关闭进度
     */
    private fun dismissProgressDialog() {
        // Does nothing if showProgressDialog has never created the dialog, so observers can call
        // this whether or not a dialog was shown.
        progressDialog?.dismiss()
    }

    /**
     * 初始化page
     */
    private fun initCommonPage() {
        // The retry listener is given this page; page type 25 is passed through as it stands.
        commonPage.setPageType(25)
            .setRetryListener(WholeSetRetryListener(this))
    }

    /**
     * 设置推送设置弹窗
     */
    private fun ensurePushDialog() {
        // One push dialog is created lazily and reused for every detail click, so it keeps no
        // state beyond what onDetailClick applies.
        if (pushDialog == null) {
            pushDialog = RiskMonitorPushDialog(requireContext())
        }
        // 先移除原来的监听
        pushDialog?.setOnFilterFinishListener(null)
    }

    /**
     * 初始化列表组件
     */
    private fun initRecyclerView() {
        // If the fragment is not attached, nothing is created and settingAdapter stays null, which
        // is why every later adapter call uses a safe call; inside run, this is the Context, so
        // the listener needs the qualified fragment reference.
        context?.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            settingAdapter = RiskMonitorSettingAdapter(this)
            settingAdapter?.setOnItemClickListener(this@RiskMonitorWholeSetPage)
            recyclerView.adapter = settingAdapter
        }
    }

    /**
     * 进入自选股
     */
    private fun openSelfCodeGroup(settingData: Data?) {
        // Marks the shared risk-monitor data as changed before leaving the page.
        RiskMonitorDataManager.instance.apply {
            // 有数据改了
            setStatusChanged(true)
        }
        // A null settingData counts as not self-stock, so groupName becomes templateName, which is
        // then also null; for a self-stock item the name is "全部" and selfcode_group_is_custom is
        // false.
        val isSelfStock = settingData?.isSelfStock ?: false
        val groupName = if (isSelfStock) "全部" else settingData?.templateName
        val groupId = settingData?.templateId
        // Opens frame 2289 with the group's name, id and custom flag as extras of the parameter.
        val action: EQAction = EQGotoFrameAction(1, 2289, false)
        val param = EQParam(190, null)
        param.putExtraKeyValue("selfcode_group_is_custom", !isSelfStock)
        param.putExtraKeyValue("selfcode_group_name", groupName)
        param.putExtraKeyValue("selfcode_group_id", groupId)
        param.putExtraKeyValue("group_history_search_code_order", false)
        param.putExtraKeyValue("come_from_not_self_code", true)
        action.param = param
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
    }

    /**
     * 初始化数据
     */
    private fun initViewModel() {
        // The ViewModel is scoped to the fragment, so it survives view recreation, while each
        // observer below is tied to the current viewLifecycleOwner and is registered again on
        // every onCreateView.
        viewModel = ViewModelProviders.of(this)[MyRiskMonitorSettingViewModel::class.java]
        // 获取数据
        viewModel.run {
            // Every list result closes the progress dialog, so the add, delete and update
            // observers can leave the dialog open and rely on their follow-up request to close it.
            settingLiveData.observe(viewLifecycleOwner, {
                // 关闭进度
                dismissProgressDialog()
                // A null result and an empty list are handled the same way, as a failure: the
                // count shows "-" and the failure page replaces the list.
                if ((it?.list?.size ?: 0) > 0) {
                    settingAdapter?.setData(it?.list)
                    settingAdapter?.setMaxCount(this@RiskMonitorWholeSetPage.viewModel.getMaxTemplateNum())
                    // The title shows the adapter's valid count against the view model's maximum,
                    // for example 3 and 10 filled into the groups string.
                    titleCount.text = String.format(
                        resources.getString(R.string.ifind_risk_monitor_groups),
                        settingAdapter?.getValidCount(),
                        this@RiskMonitorWholeSetPage.viewModel.getMaxTemplateNum()
                    )
                    showContent()
                } else {
                    titleCount.text = String.format(
                        resources.getString(R.string.ifind_risk_monitor_groups),
                        "-",
                        this@RiskMonitorWholeSetPage.viewModel.getMaxTemplateNum()
                    )
                    showFailed()
                }
            })

            // An add result follows one of four paths: null gives a toast, subCode "-1" gives a
            // toast and an item state reset, any other non-empty subCode goes to the error
            // manager, and an empty subCode counts as success and reloads the list.
            addLiveData.observe(viewLifecycleOwner, {
                if (it != null) it.run {
                    if (subCode == "-1") {
                        // Only this branch closes the dialog directly; the success branch keeps it
                        // open until the reloaded list arrives.
                        dismissProgressDialog()
                        // 失败
                        ToastUtil.showResToastOnMain(
                            requireContext(),
                            com.evtanix.form.R.string.common_request_error_msg,
                            2000
                        )
                        // 状态恢复
                        settingAdapter?.updateItemState(
                            seq?.toString(),
                            true,
                            "isValid"
                        )
                    } else if (!TextUtils.isEmpty(subCode)) {
                        // 对错误的处理
                        RiskMonitorErrorManager.getInstance().handleError(
                            requireContext(),
                            subCode,
                            subMsg,
                            true,
                            object : RiskMonitorErrorManager.OnErrorCallBack {
                                // Only the dialog-or-toast code reloads the list and leaves the
                                // progress dialog open for the list observer to close; every other
                                // code closes it at once.
                                override fun onError(errorCode: String) {
                                    if (errorCode == RiskMonitorErrorManager.getCodeToastOptional()) {
                                        // 关闭进度
                                        dismissProgressDialog()
                                    } else if (errorCode == RiskMonitorErrorManager.getCodeDialogOrToast()) {
                                        // 刷新界面
                                        this@RiskMonitorWholeSetPage.viewModel.request()
                                    } else {
                                        // 关闭进度
                                        dismissProgressDialog()
                                    }
                                }
                            },
                            false
                        )
                        // Redraws the rows from the adapter's own data, so any check state the
                        // user toggled but the server rejected is reset.
                        settingAdapter?.notifyDataSetChanged()
                    } else {
                        // 选中关系，以服务端为准
                        settingAdapter?.notifyDataSetChanged()
                        // 刷新数据
                        this@RiskMonitorWholeSetPage.viewModel.request()
                    }
                } else {
                    // 关闭进度
                    dismissProgressDialog()
                    // 选中关系，以服务端为准
                    settingAdapter?.notifyDataSetChanged()
                    // 失败
                    ToastUtil.showResToastOnMain(
                        requireContext(),
                        com.evtanix.form.R.string.common_request_error_msg,
                        2000
                    )
                }

                // The count is refreshed after every add result, including failures.
                titleCount.text = String.format(
                    resources.getString(R.string.ifind_risk_monitor_groups),
                    settingAdapter?.getValidCount(),
                    this@RiskMonitorWholeSetPage.viewModel.getMaxTemplateNum()
                )
            })

            // Only subCode "-1" counts as a failure here; any other value, including an error
            // code, is treated like success and reloads the list.
            delSetLiveData.observe(viewLifecycleOwner, {
                if (it.subCode == "-1") {
                    // 关闭进度
                    dismissProgressDialog()
                    // 状态恢复
                    settingAdapter?.updateItemState(it.seqStr, false, "isValid")
                    // 计数
                    titleCount.text = String.format(
                        resources.getString(R.string.ifind_risk_monitor_groups),
                        settingAdapter?.getValidCount(),
                        this@RiskMonitorWholeSetPage.viewModel.getMaxTemplateNum()
                    )
                } else {
                    // The progress dialog is not closed in this branch; the list request below
                    // closes it when its result arrives.
                    settingAdapter?.notifyDataSetChanged()
                    // 计数
                    titleCount.text = String.format(
                        resources.getString(R.string.ifind_risk_monitor_groups),
                        settingAdapter?.getValidCount(),
                        this@RiskMonitorWholeSetPage.viewModel.getMaxTemplateNum()
                    )
                    // 刷新数据
                    this@RiskMonitorWholeSetPage.viewModel.request()
                }
            })

            // LiveData gives its last value to a newly registered observer, so without this flag
            // the popup would open again each time onCreateView re-registers, or for any result
            // not started by onSettingClick.
            componentLiveData.observe(viewLifecycleOwner, {
                if (!awaitingComponents) {
                    return@observe
                }
                // Cleared before the result is handled, so each onSettingClick opens at most one
                // popup.
                awaitingComponents = false
                // 关闭进度
                dismissProgressDialog()
                if (it == null) {
                    // 失败
                    ToastUtil.showResToastOnMain(
                        requireContext(),
                        com.evtanix.form.R.string.common_request_error_msg,
                        2000
                    )
                } else if (!TextUtils.isEmpty(it.subCode)) {
                    // 对错误的处理
                    RiskMonitorErrorManager.getInstance().handleError(
                        requireContext(),
                        it.subCode,
                        it.subMsg,
                        false,
                        null,
                        false
                    )
                } else {
                    // Null items become an empty list, and a new ArrayList copy is passed to the
                    // popup.
                    val items = it.items ?: arrayListOf()
                    val settingData = it.settingData
                    riskMonitorDialogManager.showComponents(
                        ArrayList(items),
                        object : PopupDialogManager.OnFunctionClickListener {
                            // Builds an editable entry whose shortName and id are both the
                            // templateId, wraps it in a BanKuaiModel and sends it in a Bundle to
                            // frame 2557.
                            override fun onFunctionClick(type: Int, v: View) {
                                RiskMonitorDataManager.instance.apply {
                                    // 有数据改了
                                    setStatusChanged(true)
                                }
                                val isSelfStock = settingData?.isSelfStock ?: false
                                val groupName =
                                    if (isSelfStock) "全部" else settingData?.templateName
                                val groupId = settingData?.templateId
                                val entriy = SelfCodeListManagerEntriy()
                                entriy.name = groupName
                                entriy.setEditable(true)
                                entriy.setZDY(!isSelfStock)
                                entriy.shortName = groupId
                                entriy.id = groupId
                                val action: EQAction =
                                    EQGotoFrameAction(1, 2557)
                                val bundle = Bundle()
                                bundle.putInt("index", 0)
                                bundle.putBoolean("group_first_by_request", true)
                                bundle.putBoolean("come_from_not_self_code", true)
                                val model = BanKuaiModel()
                                model.entry = entriy
                                bundle.putSerializable("bankuaiModel", model)
                                // The Bundle goes in as the extra of an EQParam of type 0.
                                action.param = EQParam(0, bundle)
                                // 关闭弹窗
                                riskMonitorDialogManager.dismissComponentPopup()
                                // The popup is closed before navigation so it does not stay over
                                // the next frame.
                                MiddlewareProxy.executeAction(
                                    ActivityUtil.getActivity(requireContext()),
                                    action
                                )
                            }
                        },
                        // 选择自选股
                        {
                            // The self-stock option closes the popup and reuses openSelfCodeGroup
                            // with the same settingData.
                            riskMonitorDialogManager.dismissComponentPopup()
                            openSelfCodeGroup(settingData)
                        },
                        settingData?.isSelfStock ?: false
                    )
                }
            })

            // This observer never closes the progress dialog itself; the unconditional request at
            // the end reloads the list, and that observer closes it.
            updateSetLiveData.observe(viewLifecycleOwner, {
                if (it?.subCode == "-1") {
                    // 状态恢复
                    settingAdapter?.updateItemState(it?.seqStr, false, "pushNum")
                    // 失败
                    ToastUtil.showResToastOnMain(
                        requireContext(),
                        com.evtanix.form.R.string.common_request_error_msg,
                        2000
                    )
                } else if (!TextUtils.isEmpty(it?.subCode)) {
                    // 对错误的处理
                    RiskMonitorErrorManager.getInstance().handleError(
                        requireContext(),
                        it?.subCode,
                        it?.subMsg,
                        true,
                        object : RiskMonitorErrorManager.OnErrorCallBack {
                            override fun onError(errorCode: String) {
                                // The toast-optional code does nothing extra; the dialog-or-toast
                                // code starts one more list request on top of the one that always
                                // follows.
                                if (errorCode == RiskMonitorErrorManager.getCodeToastOptional()) {
                                } else if (errorCode == RiskMonitorErrorManager.getCodeDialogOrToast()) {
                                    // 刷新界面
                                    this@RiskMonitorWholeSetPage.viewModel.request()
                                }
                            }
                        },
                        false
                    )
                    // Redraws the rows so the push switch shows the adapter's current data after
                    // an error.
                    settingAdapter?.notifyDataSetChanged()
                } else {
                    settingAdapter?.notifyDataSetChanged()
                }
                // 计数
                titleCount.text = String.format(
                    resources.getString(R.string.ifind_risk_monitor_groups),
                    settingAdapter?.getValidCount(),
                    this@RiskMonitorWholeSetPage.viewModel.getMaxTemplateNum()
                )

                // Runs for every update result, success or failure, so the list and the progress
                // dialog are always brought up to date.
                request()
            })

            // The loading page is shown and the first request is sent every time initViewModel
            // runs, which happens on each onCreateView.
            showLoading()
            // 获取风险监控信息
            request()
        }
    }

    /**
     * 请求成功
     */
    private fun showContent() {
        // The title and list are always shown or hidden together with the state of the default
        // page.
        commonPage.complete()
        titleContainer.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * 加载中
     */
    private fun showLoading() {
        titleContainer.visibility = View.GONE
        commonPage.loading()
        recyclerView.visibility = View.GONE
    }

    /**
     * 显示进度
     */
    private fun showProgressDialog() {
        // Created lazily once and reused for every later request.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(context)
        }
        progressDialog?.show()
    }

    /**
     * 失败
     */
    private fun showFailed() {
        titleContainer.visibility = View.GONE
        commonPage.failed()
        recyclerView.visibility = View.GONE
    }

    /**
     * 请求获取风险设置
     */
    private fun request() {
        // All list reloads in this page go through this method.
        viewModel.request()
    }

    /**
     * 设置
     * 设置详细点击
     */
    override fun onDetailClick(settingData: Data) {
        // The listener is cleared first and reattached only after this item's stored push content
        // has been applied.
        ensurePushDialog()
        // 记录点击对象
        currentSettingData = settingData
        // currentSettingData has been recorded before this, so onFilterFinish knows which item the
        // chosen filters belong to.
        pushDialog?.applySelectedJson(settingData.setting?.pushContent)
        pushDialog?.setOnFilterFinishListener(this)
        // 显示到页面底部
        pushDialog?.showAtLocation(
            MiddlewareProxy.getDecorViewGroup(requireActivity()),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    /*********************监听区域*********************/
    /**
     * 切换全局风险状态
     */
    override fun onPushStatusChange(status: Boolean, settingData: Data) {
        // The switch is only applied after the dialog confirms, through onPushChanged.
        riskMonitorDialogManager.showPushSwitch(
            object : RiskMonitorDialogManager.OnPushChangeListener {
                override fun onPushChanged(status: Boolean, settingData: Data) {
                    showProgressDialog()
                    // pushNum is changed on the local data before the request, "1" for on and "0"
                    // for off, and the current pushContent is sent as "items", or an empty string
                    // if it is null.
                    settingData.setting?.pushNum = if (status) "1" else "0"
                    val pushStatus = hashMapOf<String, String>()
                    val pushContent = settingData.setting?.pushContent ?: ""
                    pushStatus["items"] = pushContent
                    this@RiskMonitorWholeSetPage.viewModel.requestUpdateSet(
                        settingData,
                        pushStatus
                    )
                }
            },
            status,
            settingData
        )
    }

    /**
     * 成分设置点击
     */
    override fun onSettingClick(settingData: Data) {
        // Set before the request so the component observer accepts the next result and does not
        // ignore it.
        awaitingComponents = true
        showProgressDialog()
        viewModel.requestComponent(settingData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view and its widgets are created only once and reused for every later onCreateView
        // call, which returns the same rootView.
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.page_risk_monitor_whole_set, container, false)
            // 计数
            titleCount = rootView.findViewById(R.id.title_tv)
            // 标题
            titleContainer = rootView.findViewById(R.id.title_container)
            // 分组列表
            recyclerView = rootView.findViewById(R.id.groups_list)
            commonPage = rootView.findViewById(com.evtanix.form.R.id.common_page)

            // 初始化list
            initRecyclerView()
            // 初始化default page
            initCommonPage()
            // 初始化 管理类
            riskMonitorDialogManager = RiskMonitorDialogManager(requireContext())
        }
        // 初始化viewModel
        initViewModel()
        // initViewModel has already registered the observers and started loading, but the view is
        // returned only now.
        return rootView
    }

    /*******************推送监听********************/
    override fun onFilterFinish(params: MutableMap<String, String>?) {
        // An empty map is turned into null, so requestUpdateSet receives either null or a
        // non-empty map.
        val items = if (params == null || params.isEmpty()) {
            null
        } else {
            params
        }
        // If no detail item has been clicked yet, the result is ignored and no progress dialog is
        // shown.
        currentSettingData?.apply {
            // 请求进度
            showProgressDialog()
            viewModel.requestUpdateSet(this, items)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 标题改变
        val title = context?.resources?.getString(R.string.ifind_risk_monitor_setting) ?: ""
        // 标题
        MiddlewareProxy.getTitleBar(context)?.apply {
            // The title bar receives the setting title from resources and type 1, or an empty
            // title if there is no context.
            val struct = TitleBarStruct()
            struct.title = title
            struct.titleBarType = 1
            setTitleBarStruct(struct, title)
        }

        // 走后台数据的获取逻辑
        if (firstResume) {
            firstResume = false
        } else {
            request()
        }
    }

    /**
     * 选中状态改变
     */
    override fun onCheckChanged(isCheck: Boolean, id: String?) {
        // A null or empty id is ignored without showing the progress dialog.
        if (!id.isNullOrEmpty()) {
            // 请求进度
            showProgressDialog()
            // true adds the group and false deletes it, and the matching add or delete observer
            // handles the result.
            if (isCheck) {
                viewModel.requestAddSet(id)
            } else {
                viewModel.requestDelSet(id)
            }
        }
    }

    override fun onSendCBAS(page: String?) {
        // the listener interface has no default to hand on to; this page sends no event here
    }

    companion object {
        @JvmStatic
        fun reloadPage(page: RiskMonitorWholeSetPage) {
            page.showLoading()
            page.request()
        }
    }
}
