/*
 * Shows a single shared popup that lists self-selected stock groups in three stacked modules
 * (recent use, my groups, default groups) and forwards the user's pick to a listener the caller
 * supplies. showInternal stores the group id and mode and shows the popup. On a later handler turn
 * it pushes the selection and state into every module, and it either loads the group list behind a
 * loading or failed page or shows the list directly. While the popup is open, the dialog registers
 * with SelfCodeCustomGroupManager for tab-switch, tab-change and real-data events, which rebuild
 * the modules; dismissing it destroys the modules and unregisters. The edit button toggles an
 * editing flag that outranks the mode when the module state is chosen.
 */
package com.evtanix.android.component.selfcode.group

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.evtanix.android.component.selfcode.RealDataSelfGroupInterface
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选分组列表对话框
 */
class SelfCodeGroupListDialog : SelfCodeGroupListSelectListener, SelfCodeCustomGroupManager.OnSelfCodeCustomGroupUrlsReqFailedListener, SelfCodeGroupListDialogCallback, OnSelfCodeTabChangedListener, RealDataSelfGroupInterface {

    companion object {
        //普通模式 不显示编辑按钮
        const val MODE_NORMAL = 1
        //编辑模式 显示编辑按钮
        const val MODE_EDIT = 2

        /**
         * This is the only action code onGroupAction handles; it resets groupId to the default
         * group.
         */
        const val ACTION_TYPE_CHANGED = 1

        /** What SelfCodeGroupListRetryListener's retry does: loads the group list again. */
        @JvmStatic
        fun triggerRetry(dialog: SelfCodeGroupListDialog) {
            // retryLoad is private, so this static entry point is how code outside the instance
            // reaches it.
            dialog.retryLoad()
        }


        /**
         * The instance is built on first access under a lock, and init runs then, so the views and
         * popup are created once and reused for every show and dismiss cycle; they hold the
         * application context, not an activity's.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SelfCodeGroupListDialog();
        }
    }




    private lateinit var context: Context;
    /**
     * True while the edit button is toggled on; it outranks mode in updateModules and is reset to
     * false on dismiss.
     */
    private var editing: Boolean = false;



    //编辑按钮
    private var editButton: TextView? = null;
    private lateinit var contentView: View;
    var selectListener: SelfCodeGroupListSelectListener? = null;
    private lateinit var dialogManager: PopupDialogManager;
    private lateinit var scrollView: ScrollView;
    private lateinit var moduleListLayout: LinearLayout;
    private lateinit var recentUseModule: SelfCodeGroupListRecentUseModule;
    private lateinit var myGroupModule: SelfCodeGroupListMyGroupModule;
    private lateinit var defaultGroupModule: SelfCodeGroupListDefaultGroupModule;

    /**
     * The order here is the order in which the modules are stacked in moduleListLayout and the
     * order in which they receive state updates.
     */
    private val modules = mutableListOf<SelfCodeGroupListBaseModule>();
    private lateinit var commonPage: CommonPage;
    /**
     * Set by showInternal; only MODE_EDIT changes behavior, and every other value is treated like
     * MODE_NORMAL.
     */
    private var mode = MODE_NORMAL;
    /**
     * The group id the modules mark as selected; a null from callers becomes an empty string, and
     * ACTION_TYPE_CHANGED resets it to the default id.
     */
    private var groupId: String = SelfCodeConfig.defaultGroupId;

    init {
        // initView must run first: it sets context and moduleListLayout, which initModules and
        // getPopHeight read, and contentView, which the builder below needs.
        initView()
        initModules();
        val height = getPopHeight();

        dialogManager = PopupDialogManager.Builder(context).setHeight(height).setRightTextId(R.string.ifind_string_selfcode_all_group)
                .setLeftVisible(View.GONE)
                .setLeftCloseVisible(View.VISIBLE)
                .setRightVisible(View.VISIBLE)
                .setRightTextId(com.evtanix.ifind.market.R.string.edit)
                .setRightTextColorId(com.evtanix.form.R.color.common_main)
                .setHeaderDividerVisible(View.VISIBLE)
                .setContentView(contentView)
                .setOnDismissListener{
                    onDialogDismiss()
                }
                .build();
        //编辑按钮
        editButton = dialogManager.getViewOfType(2) as TextView?;

        editButton?.setOnClickListener{
            onEditClick(it)
        }
        // The failed page's retry goes through the same loading path as the first load.
        commonPage.setRetryListener {
            retryLoad()
        }
    }

    private fun onEditClick(view: View) {
        MiddlewareProxy.sendCbasJump("fenzu.bianji",-1);
        editing = !editing;
        editButton?.text = context.resources.getString(if (editing) {
            com.evtanix.ifind.weituo.R.string.finish
        } else{
            com.evtanix.ifind.market.R.string.edit
        });
        //所有模块
        for (module in modules) {
            // Each module's selection is reapplied from groupId before the state change, so a
            // default-group reset made by onGroupAction shows up on the next toggle.
            module.selectedId = groupId
            module.setState(if (editing) {
                6
            } else {
                2
            })
        }
    }

    private fun retryLoad() {
        loadGroups();
    }


    //加载分组
    private fun loadGroups() {
        // Hides the module list behind the loading page; a failure comes back through
        // customGroupReqFailed, because this dialog is passed as the failure listener.
        showLoading();
        SelfCodeCustomGroupManager.getInstance().requestAppGroupList(this, SelfCodeTabbarConstants.grouplistRequest);
    }

    private fun initView() {
        context = MiddlewareProxy.getAppContext()
        contentView = View.inflate(context,R.layout.layout_selfcode_group_list_dialog, null);
        scrollView = contentView.findViewById<ScrollView>(hux.m.R.id.scrollView);
        moduleListLayout = contentView.findViewById<LinearLayout>(R.id.ll_module_list)
        commonPage = contentView.findViewById<CommonPage>(R.id.commonPage);
    }



    private fun initModules() {
        recentUseModule = SelfCodeGroupListRecentUseModule(context);
        myGroupModule = SelfCodeGroupListMyGroupModule(context);
        myGroupModule.showEmptyItem = true
        defaultGroupModule = SelfCodeGroupListDefaultGroupModule(context)
        modules.add(recentUseModule);
        modules.add(myGroupModule);
        modules.add(defaultGroupModule);

        // Each module's view is appended once here; the dialog adds no views to this layout after
        // init.
        for (module in modules) {
            moduleListLayout.addView(module.contentView)
        }
    }

    //模块列表
    private fun updateModules() {
        showList();
        //编辑模式 选择编辑模式 正常模式
        val state = if (editing) {
            6
        } else if (mode == MODE_EDIT) {
            3
        } else {
            1
        }
        for (module in modules) {
            module.setState(state)
        }
    }

    /**
     * showList, showLoading and showFailed toggle the same two views, so only one of the module
     * list and the common page is visible at a time.
     */
    private fun showList() {
        moduleListLayout.visibility = View.VISIBLE;
        commonPage.visibility = View.GONE;
    }

    private fun showLoading() {
        moduleListLayout.visibility = View.GONE;
        commonPage.visibility = View.VISIBLE;
        commonPage.loading();
    }

    private fun showFailed() {
        moduleListLayout.visibility = View.GONE;
        commonPage.visibility = View.VISIBLE;
        commonPage.failed()
    }

    /**
     * Called by the group manager when a request made with this dialog as listener fails; the
     * retry listener then calls loadGroups again.
     */
    override fun customGroupReqFailed() {
        showFailed()
    }

    private fun getPopHeight(): Int {
        // For example, a 2400 px screen with an 80 px status bar, 132 px for DP_44 and a 150 px
        // page tab gives 2400 − 80 − 132 − 150 = 2038 px; this runs once, in init.
        val screenHeight = ScreenUtils.getDefaultScreenHeight();
        val statusBarH = ScreenUtils.getStatusBarHeightFromSystem(context);
        val pageTabH = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.tab_standard_height);
        val allGroupTitleBarH = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_44);
        return screenHeight - statusBarH - allGroupTitleBarH - pageTabH;
    }

    fun show(groupId: String?, mode: Int, selectListener: SelfCodeGroupListSelectListener?) {
        // The public entry always titles the popup with the all-groups string.
        showInternal(groupId, mode, selectListener, R.string.ifind_string_selfcode_all_group)
    }

    /**
     * @param mode
     * [SelfCodeGroupListDialog.MODE_NORMAL]
     * [SelfCodeGroupListDialog.MODE_EDIT]
     *  */
    fun showInternal(groupId: String?, mode: Int, selectListener: SelfCodeGroupListSelectListener?, modifyTitle: Int?) {

        this.groupId = groupId ?: ""
        this.mode = mode;
        this.selectListener = selectListener;
        // This is the same mapping updateModules uses when editing is false.
        val state = if (mode == MODE_EDIT) {
            3
        } else {
            1
        }
        //EDIT 显示区域
        if (mode == MODE_EDIT) {
            editButton?.visibility = View.VISIBLE
        } else {
            editButton?.visibility = View.GONE
        }

        //归零
        scrollView.scrollTo(0,0)

        //标题改名
        if (modifyTitle != null) {
            // The view of type 1 is cast without a null check, so a null there would throw when a
            // title is passed.
            val title: TextView = dialogManager.getViewOfType(1) as TextView;
            title.setText(modifyTitle);
        }

        dialogManager.show();

        //更新modules
        GlobalHandler.post {
            for (module in modules) {
                //设置选择 状态
                module.selectedId = groupId ?: ""
                module.setState(state)
                // The dialog makes itself every module's select listener and callback, so module
                // picks reach onSelected and actions reach onGroupAction.
                module.selectListener = this
                module.dialogCallback = this
            }
        }

        // The network load happens only when the cache is null or empty and the manager has no
        // group version; any other combination shows the list at once, possibly empty.
        val groupBeans = SelfCodeCustomGroupManager.getInstance().groupBeans

        //缓存缺失且分组服务器版本号不存在 重新拉取分组
        if ((groupBeans.isNullOrEmpty()) && SelfCodeCustomGroupManager.getInstance().hasGroupVersion().not()) {
            loadGroups();
        } else {
            showList();
        }
        // These listeners are added on each show and removed in onDialogDismiss, so they are
        // active only while the popup is open.
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this);
        //加组、删组、编辑分组
        SelfCodeCustomGroupManager.getInstance().addTabChangeListener(this);
        //实时 行情数据
        SelfCodeCustomGroupManager.getInstance().addRealDataListener(this);
    }

    private fun onDialogDismiss() {
        // Reset here so the next show starts outside edit mode with the edit label.
        editing = false;
        editButton?.text = context.resources.getString(com.evtanix.ifind.market.R.string.edit);
        for (module in modules) {
            // Destroyed modules stay in modules and moduleListLayout, and the next show reuses
            // them through setState.
            module.destroy();
        }
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this);
        SelfCodeCustomGroupManager.getInstance().removeTabChangeListener(this);
        SelfCodeCustomGroupManager.getInstance().removeRealDataListener(this);

        // The caller is told last, after unregistering; selectListener is kept until the next show
        // replaces it.
        selectListener?.onDismiss()
    }

    fun dismiss() {
        dialogManager.dismiss();
    }

    override fun onSelected(bean: SelfCodeGroupBean) {
        // The popup is dismissed before the pick is forwarded, so the caller receives the bean
        // with the dialog already closing.
        dismiss();
        selectListener?.onSelected(bean);
    }

    /**
     * The dialog receives this callback as a listener but takes no action on it.
     */
    override fun onDismiss() {

    }

    /**
     * Tab-switch notifications are accepted but need no handling here.
     */
    override fun onSetTab(index: Int, name: String?) {

    }

    /**
     * Any open add-group dialogs are closed first; updateModules then also switches back from a
     * loading or failed page to the list.
     */
    override fun onSelfCodeTabChanged(type: String?) {
        //弹出的加组弹框 加组成功收回
        SelfCodeAddGroupManager.getInstance().dismissAllDialogs();
        //加组
        updateModules();
    }

    override fun onGroupAction(action: Int, any: Any?) {
        // Any other action code is ignored; the new groupId reaches the modules on the next edit
        // toggle, and showInternal overwrites it with its own argument.
        if (action == ACTION_TYPE_CHANGED) {
            groupId = SelfCodeConfig.defaultGroupId;
        }
    }

    /**
     * 当行情返回中综合类分组无变化，优化刷新
     */
    override fun noNewData(type: String?) {
        //弹出的加组弹框 加组成功收回
        SelfCodeAddGroupManager.getInstance().dismissAllDialogs();
        //加组
        updateModules();
    }

    /**
     * Requests without showLoading, so the current list stays visible during the refresh; a
     * failure still switches to the failed page through customGroupReqFailed.
     */
    override fun onSelfGroupVersionChanged(version: String?) {
        //分组版本变化 重新拉取分组
        SelfCodeCustomGroupManager.getInstance().requestAppGroupList(this, SelfCodeTabbarConstants.grouplistRequest);
    }
}
