/*
 * Shows every stock group of the user's own stock list inside a dialog. The list is three modules
 * (recent use, my groups, default groups) stacked in a LinearLayout, with a bottom bar for
 * creating and editing groups. onCreate reads SelfGroupDialogParam from the arguments, picks the
 * selected group id and registers this fragment with SelfCodeCustomGroupManager; onDestroy removes
 * those listeners and destroys the modules. updateDisplay runs on each onCreateView and onResume.
 * It pushes the selected id, a numeric state and the callbacks into every module, then either
 * shows the list or requests the group data. Manager callbacks redraw the modules, and picking a
 * group closes the dialog and passes the group to the param's action listener.
 */
package com.evtanix.android.component.selfcode.group.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.evtanix.android.component.selfcode.RealDataSelfGroupInterface
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.group.SelfCodeGroupListBaseModule
import com.evtanix.android.component.selfcode.group.SelfCodeGroupListDefaultGroupModule
import com.evtanix.android.component.selfcode.group.SelfCodeGroupListDialogCallback
import com.evtanix.android.component.selfcode.group.SelfCodeGroupListMyGroupModule
import com.evtanix.android.component.selfcode.group.SelfCodeGroupListRecentUseModule
import com.evtanix.android.component.selfcode.group.SelfCodeGroupListSelectListener
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants
import com.evtanix.android.component.selfcode.group.SelfGroupDialogManager
import com.evtanix.android.component.selfcode.group.SelfGroupDialogParam
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选股分组-全部自选股列表
 */

class SelfGroupDialogAllGroupFragment : Fragment(R.layout.layout_selfcode_group_list_dialog),
    SelfCodeGroupListSelectListener,
    OnSelfCodeTabChangedListener,
    SelfCodeCustomGroupManager.OnSelfCodeCustomGroupUrlsReqFailedListener, RealDataSelfGroupInterface,
    SelfCodeGroupListDialogCallback {

    companion object {
        const val logTag = "AllGroupFragment"

        const val MODE_COMMON = 1

        const val MODE_FINISHED = 2

        /**
         * Action code checked in onGroupAction; receiving it sends the selected group back to
         * SelfCodeConfig.defaultGroupId.
         */
        const val ACTION_GO_FIRST_TAB = 1
    }

    private lateinit var rootView: View
    private lateinit var llModuleList: LinearLayout //全部自选的各个模块列表
    private lateinit var commonPage: CommonPage
    private lateinit var clBottom: ConstraintLayout
    private lateinit var tvAdd: TextView //新建分组
    private lateinit var tvEdit: TextView //编辑
    private lateinit var tvCompleteEdit: TextView //完成编辑
    private lateinit var scrollView: ScrollView

    /**
     * Read by reloadModules to choose state 6 over 3 or 1. It is set by the edit button and
     * cleared by exitEditMode and onDestroy.
     */
    private var isEditing: Boolean = false //是否在编辑状态（编辑态展示为“完成”）

    private lateinit var recentUseModule: SelfCodeGroupListRecentUseModule //最近使用的模块
    private lateinit var myGroupModule: SelfCodeGroupListMyGroupModule //我的分组的模块
    private lateinit var defaultGroupModule: SelfCodeGroupListDefaultGroupModule //默认分组的模块

    /**
     * Filled from the "param" argument. It supplies the model, editable flag and group id, plus
     * the actionListener that onSelected notifies.
     */
    private var dialogParam: SelfGroupDialogParam? = null
    private var model: BanKuaiModel? = null

    //各模块集合
    private val moduleList = mutableListOf<SelfCodeGroupListBaseModule>()

    //选中的分组ID
    private var groupId: String = SelfCodeConfig.defaultGroupId

    /**
     * When false, the bottom bar is hidden and the modules get state 1 instead of 3. It stays true
     * when no param is given.
     */
    private var editable: Boolean = true //列表是否可编辑

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HXLog.selfcodeLogger().i(logTag, "onCreate()")
        // If the arguments are missing or hold no "param" entry, dialogParam stays null and every
        // fallback below applies.
        dialogParam =
            arguments?.getSerializable("param") as SelfGroupDialogParam?
        model = dialogParam?.model

        editable = dialogParam?.editable ?: true

        // The first non-null value wins: the model's entryId, then the param's groupId, then the
        // default. For example, with no model and a param groupId of "x", groupId becomes "x".
        groupId = model?.entryId ?: dialogParam?.groupId ?: SelfCodeConfig.defaultGroupId

        // These three registrations last for the whole fragment, not just its view, and are
        // matched by the removals in onDestroy.
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this)
        SelfCodeCustomGroupManager.getInstance().addTabChangeListener(this)
        SelfCodeCustomGroupManager.getInstance().addRealDataListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        HXLog.selfcodeLogger().i(logTag, "onCreateView()")
        // The view is inflated once per fragment instance and reused after that, so initView runs
        // once and the modules are never added to llModuleList twice.
        if (!this::rootView.isInitialized) {
            // The !! relies on the layout id passed to the Fragment constructor, which makes super
            // inflate that layout.
            rootView = super.onCreateView(inflater, container, savedInstanceState)!!
            initView()
        }
        updateDisplay()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        HXLog.selfcodeLogger().i(logTag, "onDestroy()")
        isEditing = false
        // Modules are destroyed only when the fragment is destroyed, because the reused rootView
        // keeps their content views.
        moduleList.forEach {
            it.destroy()
        }

        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this)
        SelfCodeCustomGroupManager.getInstance().removeTabChangeListener(this)
        SelfCodeCustomGroupManager.getInstance().removeRealDataListener(this)
    }

    override fun onPause() {
        super.onPause()
        HXLog.selfcodeLogger().i(logTag, "onPause()")
        // Leaving the screen while editing drops the modules back to state 2 and clears
        // isEditing, as if "完成" had been tapped.
        if (isEditing) {
            exitEditMode()
        }
    }

    override fun onResume() {
        super.onResume()
        HXLog.selfcodeLogger().i(logTag, "onResume()")
        updateDisplay()
    }

    override fun onStart() {
        super.onStart()
        HXLog.selfcodeLogger().i(logTag, "onStart()")
    }

    override fun onStop() {
        super.onStop()
        HXLog.selfcodeLogger().i(logTag, "onStop()")
    }

    private fun initView() {
        HXLog.selfcodeLogger().i(logTag, "initView()")

        scrollView = rootView.findViewById(com.evtanix.ifind.android.R.id.scrollView)
        llModuleList = rootView.findViewById(R.id.ll_module_list)
        commonPage = rootView.findViewById(R.id.commonPage)
        clBottom = rootView.findViewById(R.id.cl_bottom)
        tvAdd = rootView.findViewById(R.id.tv_add)
        tvEdit = rootView.findViewById(R.id.tv_edit)
        tvCompleteEdit = rootView.findViewById(R.id.tv_complete_edit)

        // Each button background is a rectangle in a skin colour; without a context its corner
        // radius falls back to 0.
        tvAdd.background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1))
            .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()

        tvEdit.background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
            .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()

        tvCompleteEdit.background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
            .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()

        tvAdd.setOnClickListener {
            NewCBASBuilder().send("ziXuan_fenzubianji_fenzuxinjian")
            //点击“新建分组”
            MiddlewareProxy.sendCbasJump("fenzu.xinjian", -1)
            SelfCodeAddGroupManager.getInstance().showAddGroupDialog(
                SelfCodeTabbarConstants.grouplistAddgroup,
                false
            )
        }
        tvEdit.setOnClickListener {
            NewCBASBuilder().send("ziXuan_fenzubianji_edit")
            //点击“编辑”
            MiddlewareProxy.sendCbasJump("fenzu.bianji", -1)

            // Entering edit mode shows the "完成" button beside "编辑" and moves every module to state
            // 6, seeded with the current groupId.
            isEditing = true
            tvCompleteEdit.visibility = View.VISIBLE
            moduleList.forEach {
                it.selectedId = groupId
                it.setState(6) //编辑态
            }
        }
        tvCompleteEdit.setOnClickListener {
            //点击“完成”
            MiddlewareProxy.sendCbasJump("fenzu.wancheng", -1)

            exitEditMode()
        }
        // updateDisplay sets this same visibility again on every display.
        clBottom.visibility = if (editable) View.VISIBLE else View.GONE
        initModules()
    }

    /**
     * 展示列表Fragment
     */
    fun updateDisplay() {
        HXLog.selfcodeLogger().i(logTag, "display()")
        val state: Int
        // The state number is only passed on to the modules: 3 when editable, 1 when read-only.
        if (editable) {
            clBottom.visibility = View.VISIBLE
            state = 3
        } else {
            clBottom.visibility = View.GONE
            state = 1
        }
        // Each display starts scrolled back to the top.
        scrollView.scrollTo(0, 0)

        // The module update is posted to GlobalHandler, so it runs after the data check below. It
        // also wires selectListener and dialogCallback, which route module events back to
        // onSelected and onGroupAction.
        GlobalHandler.post {
            moduleList.forEach {
                it.selectedId = groupId
                it.setState(state)
                it.selectListener = this
                it.dialogCallback = this
            }
        }

        // A request is made only when there are no cached groups and no group version; if either
        // exists, the list is shown at once.
        if (SelfCodeCustomGroupManager.getInstance().groupBeans.isNullOrEmpty()
            && !SelfCodeCustomGroupManager.getInstance().hasGroupVersion()) {
            //如果没有缓存数据，需要进行手动请求
            loadCustomGroups()
        } else {
            //否则直接展示UI
            showModuleList()
        }
    }

    private fun initModules() {
        // 生成各分组模块并加入列表
        if (context == null) {
            return
        }

        recentUseModule = SelfCodeGroupListRecentUseModule(requireContext())
        myGroupModule = SelfCodeGroupListMyGroupModule(requireContext())
        defaultGroupModule = SelfCodeGroupListDefaultGroupModule(requireContext())


        // The order added here is the top-to-bottom order inside llModuleList.
        moduleList.add(recentUseModule)
        moduleList.add(myGroupModule)
        moduleList.add(defaultGroupModule)

        moduleList.forEach {
            llModuleList.addView(it.contentView)
        }
    }

    /**
     * 加载自选股数据
     */
    private fun loadCustomGroups() {
        showLoading()
        // This fragment is passed as the failure listener, so a failed request reaches
        // customGroupReqFailed and shows the failure page. onSelfCodeTabChanged and noNewData go
        // through reloadModules, which shows the list again.
        SelfCodeCustomGroupManager.getInstance().requestAppGroupList(this,
            SelfCodeTabbarConstants.grouplistRequest)
    }

    /**
     * Leaving edit mode puts the modules in state 2, not 3 or 1, and hides "完成"; updateDisplay or
     * reloadModules later replace that state.
     */
    private fun exitEditMode() {
        isEditing = false
        tvCompleteEdit.visibility = View.GONE
        moduleList.forEach {
            it.selectedId = groupId
            it.setState(2)
        }
    }

    /**
     * The three show methods switch between llModuleList and commonPage so that exactly one of
     * them is visible.
     */
    private fun showModuleList() {
        llModuleList.visibility = View.VISIBLE
        commonPage.visibility = View.GONE
    }

    private fun showLoading() {
        llModuleList.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
    }

    private fun showFailed() {
        llModuleList.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.failed()
    }

    private fun reloadModules() {
        showModuleList()
        // Editing takes priority over editable. For example, isEditing true gives 6 even when
        // editable is false, and not editing with editable false gives 1. selectedId is left
        // unchanged here.
        val state = when {
            isEditing -> 6
            editable -> 3
            else -> 1
        }
        moduleList.forEach {
            it.setState(state)
        }
    }

    override fun customGroupReqFailed() {
        showFailed()
    }

    /**
     * The dialog is dismissed first, then the bean is wrapped in a new BanKuaiModel for the
     * listener; if there is no param or listener, nothing is passed on.
     */
    override fun onSelected(bean: SelfCodeGroupBean) {
        SelfGroupDialogManager.getInstance().dismissDialog()
        dialogParam?.actionListener?.onSelected(BanKuaiModel().apply {
            this.bean = bean
        })
    }

    override fun onSetTab(index: Int, name: String?) {
    }

    override fun onSelfCodeTabChanged(type: String?) {
        // Open add-group dialogs are closed before the modules are redrawn with the current
        // edit/editable state.
        SelfCodeAddGroupManager.getInstance().dismissAllDialogs()
        reloadModules()
    }

    /**
     * A new group version asks for the list again without switching to the loading page, unlike
     * loadCustomGroups.
     */
    override fun onSelfGroupVersionChanged(version: String?) {
        SelfCodeCustomGroupManager.getInstance().requestAppGroupList(this,
            SelfCodeTabbarConstants.grouplistRequest)
    }

    /**
     * Only the groupId field changes. The modules pick it up the next time selectedId is pushed,
     * which happens in updateDisplay, on entering edit mode and in exitEditMode; any other action
     * code is ignored.
     */
    override fun onGroupAction(action: Int, any: Any?) {
        if (action == ACTION_GO_FIRST_TAB) {
            //回到默认分组
            groupId = SelfCodeConfig.defaultGroupId
        }

    }

    override fun onDismiss() {
    }

    /**
     * Handled the same way as onSelfCodeTabChanged: dialogs are closed and the modules reloaded.
     */
    override fun noNewData(type: String?) {
        SelfCodeAddGroupManager.getInstance().dismissAllDialogs()
        reloadModules()
    }


}
