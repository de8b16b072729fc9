/*
 * Builds the favorites page as a container fragment. It swaps a dynamic or a normal group fragment
 * into fragment_content, and it has a bottom float view child and a tips bar that can be shown or
 * hidden. Arguments come in through setArguments, or they are read again in onResume. handleParam2
 * reads an EQParam from the arguments, clears the bundle so the parameter is handled only once,
 * and stores the chosen group id in SelfStockViewModel. The group fragments and the current
 * BanKuaiModel are cached in SelfStockViewModel. A change of user name sets needsReload, so the
 * next onResume rebuilds the content.
 */
package com.evtanix.android.component.selfstock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.ViewSearch
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.selfcode.group.SelfGroupDialogActionListener
import com.evtanix.android.component.selfcode.group.SelfGroupDialogManager
import com.evtanix.android.component.selfcode.group.SelfGroupDialogParam
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.selfstock.dynamicgroup.SelfStockDynamicGroupFragment
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.jgb.authmanager.ServerSwitchDataManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/2201"])
@SupportPage(cbasId = "zixuan", frameId = 2201, stackLevel = 10)
@PageInfoContent(pageInfoId = "Favorites")
class SelfStockFragment : Fragment(R.layout.fragment_self_stock_container), UserChangeListener {
    private lateinit var rootView: View
    private lateinit var tipsLayout: LinearLayout
    // Set when the logged-in user changes so the group content is rebuilt on resume
    private var needsReload = true

    /**
     * The as? cast makes this do nothing when the bottom slot holds no
     * SelfStockBottomFloatViewFragment.
     */
    private fun dismissBottomFloatView() {
        (childFragmentManager.findFragmentById(R.id.fragment_bottom_float_view)
                as? SelfStockBottomFloatViewFragment)?.dismiss()
    }

    /**
     * Acts on the type of the parameter's value. A BanKuaiModel shows that group directly. A
     * String becomes the group id. A HashMap can open the group list dialog and is also passed to
     * the bottom float view. Each handled case clears the bundle so a later onResume does not run
     * it again. setGroupId is called every time, with null when no case set an id.
     */
    private fun handleParam2() {
        val banKuaiModelId = SelfStockViewModel.of(this).getBanKuaiModel()?.entryId
        val bundle = arguments
        var argGroupId: String? = null
        if (bundle != null) {
            val param = EQParam.readFromBundle(bundle)
            param?.value?.let { paramValue ->
                when (paramValue) {
                    is BanKuaiModel -> {
                        showGroup(paramValue)
                        bundle.clear()
                    }
                    is String -> {
                        argGroupId = paramValue
                        bundle.clear()
                    }
                    is HashMap<*, *> -> {
                        val newGroupId = paramValue[KEY_FUNCTION_TEMPLATE] as? String
                        val openGroupList = paramValue[KEY_OPEN_GROUP_LIST]
                        val allGroupTitleId = paramValue[KEY_MODIFY_TEMPLATE_DIALOG_NAME]
                        // Only a Boolean true opens the dialog. When the map has no String
                        // template id, the dialog's group falls back to the current model's
                        // entryId.
                        if (openGroupList == true) {
                            SelfGroupDialogManager.getInstance().showDialog(SelfGroupDialogParam().apply {
                                type = 1
                                actionListener = this@SelfStockFragment.actionListener
                                groupId = newGroupId ?: banKuaiModelId
                                // Only an Int title id is passed on; a value of any other type
                                // becomes null.
                                this.allGroupTitleId = if (allGroupTitleId is Int) allGroupTitleId else null
                            })
                        }
                        (childFragmentManager.findFragmentById(R.id.fragment_bottom_float_view)
                                as? SelfStockBottomFloatViewFragment)?.parseRuntimeParam(EQParam().apply {
                            value = paramValue
                        })
                        bundle.clear()
                        // This is null when the map has no String under KEY_FUNCTION_TEMPLATE, and
                        // that null is what gets passed to setGroupId.
                        argGroupId = newGroupId
                    }
                    else -> Unit
                }
            }
        }
        SelfStockViewModel.of(this).setGroupId(argGroupId)
        HXLog.weituoLoginLogger().i(TAG, "handleParam()\t$argGroupId")
    }

    /**
     * A dynamic model gets the dynamic group fragment, with the model attached as its "model"
     * argument, and the bottom float view is dismissed. A null or non-dynamic model gets the
     * normal group fragment. StockGroupManager receives the model even when it is null, but the
     * view model is only updated for a non-null model, so showGroup(null) leaves the earlier
     * selection in place there.
     */
    private fun showGroup(model: BanKuaiModel?) {
        StockGroupManager.getInstance().setRuntimeModel(model)
        model?.takeIf { it.isDynamic }?.also {
            // An instance is created and stored in the view model only on first use; later
            // switches reuse the cached fragment.
            val fragment = SelfStockViewModel.of(this).getDynamicGroupFragment() ?: SelfStockDynamicGroupFragment().apply {
                SelfStockViewModel.of(this@SelfStockFragment).setDynamicGroupFragment(this)
            }
            fragment.arguments = Bundle().apply { putSerializable("model", model) }
            showFragment(fragment)
            dismissBottomFloatView()
        } ?: kotlin.run {
            val fragment = SelfStockViewModel.of(this).getNormalGroupFragment() ?: SelfStockNormalGroupFragment().apply {
                SelfStockViewModel.of(this@SelfStockFragment).setNormalGroupFragment(this)
            }
            showFragment(fragment)
        }
        if (model != null) {
            SelfStockViewModel.of(this).setBanKuaiModel(model)
        }
    }

    /**
     * commitNowAllowingStateLoss runs the replace at once, so fragment_content's child count is
     * already updated when this returns. It also does not throw when called after the state has
     * been saved.
     */
    private fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitNowAllowingStateLoss()
    }

    /**
     * Given to both the group list dialog and the view model; picking a group in the dialog shows
     * it through showGroup.
     */
    private val actionListener: SelfGroupDialogActionListener = object : SelfGroupDialogActionListener {
        override fun onDismiss() {
        }

        override fun onSelected(model: BanKuaiModel?) {
            showGroup(model)
        }
    }

    /**
     * The group data is seeded only when the view model holds none, so a recreated view keeps the
     * data the view model already has.
     */
    private fun initView() {
        tipsLayout = rootView.findViewById(R.id.ll_tips)
        SelfStockViewModel.of(this).apply {
            if (getSelfCodeGroupData().value == null) {
                setSelfCodeGroup(SelfCodeCustomGroupManager.getInstance().selfGroup)
            }
        }
    }

    /**
     * Arguments set while the fragment is not resumed are left for onResume to handle through
     * handleParam2.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        HXLog.weituoLoginLogger().i(TAG, "setArguments()\t$isResumed\t${arguments}")
        if (!isResumed) {
            return
        }
        handleParam2()
    }

    override fun onResume() {
        super.onResume()
        HXLog.weituoLoginLogger().i(TAG, "onResume()")
        NewCBASBuilder().send("ziXuan")
        // Pending arguments are handled first, so a group chosen by them is in place before the
        // content check below.
        handleParam2()
        (AppProvider.getTitleBar(context) as TitleBar?)?.setTitleBarStruct(titleBarStruct, "")

        // The timing covers only the steps from here to setType, for the debug log at the end.
        val lastTime = System.currentTimeMillis()
        // The content is rebuilt from the view model's model when the container is empty (the
        // first show or a recreated view) or after a user change.
        if (rootView.findViewById<ViewGroup>(R.id.fragment_content).childCount == 0 || needsReload) {
            showGroup(SelfStockViewModel.of(this).getBanKuaiModel())
            needsReload = false
        }
        val contentView = rootView.findViewById<ViewGroup>(R.id.fragment_content)
        // When the tips are shown, a global_30 bottom margin is reserved on the content; otherwise
        // the margin is reset to 0. The casts require the content's layout params to be
        // FrameLayout.LayoutParams.
        if (ServerSwitchDataManager.isShowHsDelayedTips()) {
            tipsLayout.visibility = View.VISIBLE
            (contentView.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                context?.resources?.getDimensionPixelSize(com.evtanix.form.R.dimen.global_30) ?: 0
        } else {
            tipsLayout.visibility = View.GONE
            (contentView.layoutParams as FrameLayout.LayoutParams).bottomMargin = 0
        }
        SelfStockViewModel.of(this).setType(
                SelfCodeIndexRequestManager.getInstance().getShowType())
        Log.debugLocal("slow_jump", "SelfStockFragment.onForeground() coastTime = ${System.currentTimeMillis() - lastTime}", true)
    }

    /**
     * A new struct and a new search view are built on each access, and reading resources requires
     * the fragment to be attached.
     */
    val titleBarStruct: TitleBarStruct
        get() = TitleBarStruct().also {
            it.isTitleBarLeftVisible = false
            it.title = resources.getString(R.string.ifind_string_self_stock_title)
            it.rightView = (TitleBarViewBuilder.buildSearchViewWithAssist(context, true) as ViewSearch).apply {
                firstSelectTabIndex = 1
            }
        }

    override fun onPause() {
        super.onPause()
        HXLog.weituoLoginLogger().i(TAG, "onPause()")
        // Closes the group dialog so that it is not left open while the page is paused.
        SelfGroupDialogManager.getInstance().dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        HXLog.weituoLoginLogger().i(TAG, "onDestroy()")
        // Pairs with the addUserChangeListener call in onCreate.
        UserInfoManager.instance.removeUserChangeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are obtained during onCreate, before the view and the child fragments
        // use them.
        SelfStockViewModel.of(this)
        SelfStockChildViewModel.of(this)
        SelfStockViewModel.of(this).setDialogListener(actionListener)
        UserInfoManager.instance.addUserChangeListener(this)
    }

    /**
     * Unlike the bottom float fragment, this inflates again for each new view and replaces
     * rootView. Making the root clickable makes it take touches that reach it, so they do not fall
     * through to views behind it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        super.onCreateView(inflater, container, savedInstanceState)!!.also {
            rootView = it
            initView()
            rootView.isClickable = true
        }

    override fun onReceiveSid(originSid: String?) {
    }

    /**
     * Only a real change to a non-null user sets the reload flag; a null new user or the same name
     * keeps the current content.
     */
    override fun onNameChanged(oldUser: String?, newUser: String?) {
        HXLog.weituoLoginLogger().i(TAG, "onNameChanged()\t$oldUser -> $newUser")
        if (newUser != null && oldUser != newUser) {
            needsReload = true
        }
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    companion object {
        const val FRAME_ID = 2201
        const val SUB_FRAME_ID = 5203
        const val TAG = "SelfStockFragment"
        const val KEY_FUNCTION_TEMPLATE = "function_template"
        const val KEY_OPEN_GROUP_LIST = "function_open_group_list"
        const val KEY_MODIFY_TEMPLATE_DIALOG_NAME = "function_modify_template_dialog_name"
    }
}
