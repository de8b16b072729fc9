/*
 * Shows a bottom-anchored dialog with two tabs, all groups and dynamic groups, each backed by a
 * child fragment placed in fragment_container. onCreate reads a SelfGroupDialogParam from the
 * "param" argument, onViewCreated passes its model to the view model, and onStart sizes the window
 * to fill the screen below the status bar, a title bar and a tab bar. Each onResume picks a tab
 * from param.model.isDynamic and routes through switchChildFragment, which keeps one child
 * attached at a time and tracks it in currentFragment; tab clicks take the same path after sending
 * an event. Closing goes through SelfGroupDialogManager, and onDismiss forwards to
 * param.actionListener.
 */
package com.evtanix.android.component.selfcode.group.fragment

import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.evtanix.android.component.selfcode.group.SelfGroupDialogManager
import com.evtanix.android.component.selfcode.group.SelfGroupDialogParam
import com.evtanix.android.component.selfcode.group.business.SelfStockGroupDialogViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.util.ScreenUtils

class SelfGroupDialogFragment : DialogFragment() {

    /**
     * Set in onCreate; stays null without a "param" argument, in which case both tabs stay visible
     * and the all-groups tab is chosen on resume.
     */
    private var param: SelfGroupDialogParam? = null

    // Fragment 容器相关
    private lateinit var rootView: View
    private lateinit var tvAllGroup: TextView
    private lateinit var tvDynamicGroup: TextView
    private lateinit var tvClose: ImageView

    // 当前显示的Fragment
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is built, so the frameless CustomDialog theme takes effect;
        // window size and position are applied later in onStart.
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog)
        HXLog.selfcodeLogger().i(TAG, "onCreate()")

        // 获取传递的参数
        param = arguments?.getSerializable("param") as SelfGroupDialogParam?
        SelfStockGroupDialogViewModel.getLocal(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        HXLog.selfcodeLogger().i(TAG, "onCreateView()")
        rootView = inflater.inflate(com.evtanix.ifind.android.R.layout.fragment_self_group_dialog, container, false)
        initView()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the model from the arguments, or null, to the view model returned by
        // getLocal(this), once the child container exists.
        SelfStockGroupDialogViewModel.getLocal(this).setModel(param?.model)
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        tvAllGroup = rootView.findViewById(com.evtanix.ifind.android.R.id.tv_all_group)
        tvDynamicGroup = rootView.findViewById(com.evtanix.ifind.android.R.id.tv_dynamic_group)
        tvClose = rootView.findViewById(R.id.iv_close)

        // Sends the close event, then dismisses through SelfGroupDialogManager instead of calling
        // dismiss() on this fragment directly.
        tvClose.setOnClickListener {
            NewCBASBuilder()
                .send("ziXuan_fenzubianji_popclose")

            SelfGroupDialogManager.getInstance().dismissDialog()
        }
        tvAllGroup.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so no repeat event or
            // fragment transaction.
            if (!tvAllGroup.isSelected) {
                reportTabSwitch((tvAllGroup.text ?: "") as String)
                updateTabSelection(tvAllGroup)
                showAllGroupFragment()
            }
        }
        tvDynamicGroup.setOnClickListener {
            if (!tvDynamicGroup.isSelected) {
                reportTabSwitch((tvDynamicGroup.text ?: "") as String)
                updateTabSelection(tvDynamicGroup)
                showDynamicGroupFragment()
            }
        }
        // With no context the radius is 0, which gives square corners.
        val radius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_10) ?: 0f
        // 顶部圆角背景
        rootView.background = GradientDrawable().apply {
            setColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
            // cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two top corners are rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }

    override fun onStart() {
        super.onStart()
        HXLog.selfcodeLogger().i(TAG, "onStart()")
        // 初始化Dialog样式
        initDialogStyle2()
    }

    override fun onResume() {
        super.onResume()
        HXLog.selfcodeLogger().i(TAG, "onResume()")
        // Type 1 hides the dynamic tab; nothing here makes it visible again.
        if (param?.type == 1) {
            tvDynamicGroup.visibility = View.GONE
        }
        // Runs on every resume, so after a pause the selection goes back to the tab chosen by
        // param, not the last one tapped.
        if (param?.model?.isDynamic == true) {
            updateTabSelection(tvDynamicGroup)
            showDynamicGroupFragment()
        } else {
            updateTabSelection(tvAllGroup)
            showAllGroupFragment()
        }
        // allGroupTitleId is used as a string resource id that replaces the all-groups tab label.
        param?.allGroupTitleId?.let {
            tvAllGroup.setText(it)
        }
    }

    /**
     * 初始化Dialog样式
     */
    private fun initDialogStyle2() {
        // Before the dialog has a window there is nothing to size, so the method returns.
        val window = dialog?.window ?: return

        // 设置Dialog位置和大小
        val screenHeight = ScreenUtils.getDefaultScreenHeight()

        HXLog.selfcodeLogger().i(TAG, "initDialogStyle()\tscreenHeight:$screenHeight")

        // 获取状态栏高度
        val statusBarHeight = ScreenUtils.getStatusBarHeightFromSystem(context)
        // 标题栏高度
        val titleBarHeight = context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_44) ?: 0
        // Tab高度
        val tabHeight = context?.resources?.getDimensionPixelSize(R.dimen.tab_standard_height) ?: 0

        // 计算Dialog高度 - 屏幕高度 - 多了状态栏、标题栏和Tab高度
        val width = ViewGroup.LayoutParams.MATCH_PARENT

        // For example, a 2400px screen with an 80px status bar, 132px title bar and 120px tab bar
        // gives 2400 - 332 = 2068px.
        val dialogHeight = screenHeight - (statusBarHeight + titleBarHeight + tabHeight)

        HXLog.selfcodeLogger().i(TAG, "initDialogStyle()\tdialogHeight:$dialogHeight")

        val attributes = window.attributes
        attributes?.x = 0
        attributes?.y = 0
        attributes?.width = width
        attributes?.height = dialogHeight
        attributes?.dimAmount = 0.5F

        // dimAmount only shows while FLAG_DIM_BEHIND is set, dimming the content behind the dialog
        // to half.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.decorView.setPadding(0, 0, 0, 0)
        // 设置Dialog位置（底部显示）
        window.attributes = attributes
        // Because the height is less than the screen, bottom gravity leaves the status, title and
        // tab bars uncovered above the dialog.
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.bottom_popup_anim_style)
        window.setBackgroundDrawableResource(com.fennevex.R.color.transparent)
    }

    /**
     * 显示全部自栏Fragment
     */
    private fun showAllGroupFragment() {
        switchChildFragment(ALL_GROUP_TAG)
    }

    /**
     * 显示动态自栏Fragment
     */
    private fun showDynamicGroupFragment() {
        switchChildFragment(DYNAMIC_GROUP_TAG)
    }

    /**
     * 切换子Fragment
     */
    private fun switchChildFragment(tag: String) {

        val transaction = childFragmentManager.beginTransaction()
        // Reuses a child already held by childFragmentManager under this tag, so each tab's
        // fragment is created at most once while it is kept.
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = createFragment(tag)
            transaction.add(com.fennevex.R.id.fragment_container, fragment, tag)
        }
        // The outgoing child is capped at STARTED and detached so its view is torn down while the
        // instance is kept; the incoming one may be RESUMED.
        if (fragment != currentFragment) {
            currentFragment?.let { f ->
                if (!f.isDetached) {
                    transaction.setMaxLifecycle(f, Lifecycle.State.STARTED)
                    transaction.detach(f)
                }
            }
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            transaction.attach(fragment)
        }
        // Each child receives this dialog's own arguments, so it can read the same "param".
        fragment.arguments = arguments
        currentFragment = fragment
        // Commits synchronously so currentFragment and the container agree at once; state loss is
        // allowed because this also runs from onResume and clicks.
        transaction.commitNowAllowingStateLoss()

    }

    /**
     * 创建Fragment实例
     */
    private fun createFragment(tag: String): Fragment {
        return when (tag) {
            ALL_GROUP_TAG -> SelfGroupDialogAllGroupFragment()
            DYNAMIC_GROUP_TAG -> SelfGroupDialogDynamicGroupFragment()
            else -> SelfGroupDialogAllGroupFragment()
        }
    }

    /**
     * 设置Tab选中状态
     */
    private fun updateTabSelection(tab: TextView) {
        // Any tab other than tvAllGroup selects the dynamic tab.
        if (tab == tvAllGroup) {
            setTabSelected(tvAllGroup, true)
            setTabSelected(tvDynamicGroup, false)
        } else {
            setTabSelected(tvAllGroup, false)
            setTabSelected(tvDynamicGroup, true)
        }
    }

    private fun setTabSelected(tv: TextView, selected: Boolean) {
        tv.isSelected = selected
        if (selected) {
            tv.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
            tv.typeface = Typeface.DEFAULT_BOLD
        } else {
            tv.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            tv.typeface = Typeface.DEFAULT
        }
    }

    /**
     * Notifies the caller after every dismissal, whether from the close button or elsewhere.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        param?.actionListener?.onDismiss()
    }

    override fun onPause() {
        super.onPause()
        HXLog.selfcodeLogger().i(TAG, "onPause()")
    }

    override fun onDestroy() {
        super.onDestroy()
        HXLog.selfcodeLogger().i(TAG, "onDestroy()")
        // 清理当前Fragment引用
        currentFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            if (!it.isDetached) {
                transaction.detach(it)
            }
        }
        currentFragment = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Committing an empty transaction and executing pending ones flushes an earlier queued
            // show, so isAdded is accurate and a second call does not add this fragment twice.
            manager.beginTransaction().commitAllowingStateLoss()
            manager.executePendingTransactions()
            if (isAdded) return
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报tab切换事件
     */
    private fun reportTabSwitch(tabName: String) {
        // The event carries the tab's visible text as itemName, so a label replaced via
        // allGroupTitleId is reported under the new text.
        NewCBASBuilder()
            .addParam("itemName", tabName)
            .send("ziXuan_fenzubianji_tabSwitch")
    }

    /**
     * Builds fragmentClass by reflection on the first getFragment call and returns that same
     * instance afterwards; the class needs a public no-argument constructor.
     */
    class FragmentPage(
        private val tvTitle: TextView,
        private val fragmentClass: Class<out Fragment>
    ) {
        private var fragment: Fragment? = null

        fun getFragment(): Fragment {
            if (fragment == null) {
                fragment = fragmentClass.newInstance()
            }
            return fragment!!
        }
    }

    companion object {
        /**
         * Used as the log tag for every lifecycle message in this dialog.
         */
        const val TAG = "SelfCodeGroupDialogFragment"

        // Fragment tags
        const val ALL_GROUP_TAG = "all_group"
        const val DYNAMIC_GROUP_TAG = "dynamic_group"
    }

}
