/*
 * A bottom popup that shows a single-line grid of filter options and reports the chosen date
 * parameter to a listener. Construction inflates the layout, embeds the grid control, styles the
 * background and sizes the window. Assigning filterConfigModel pushes that config into the grid.
 * showAtLocation dims the host activity before showing, and dismiss undims it, so mContext must be
 * an Activity. A committed selection closes the popup, stores the selection back into the config
 * and passes the chosen ParamBean on.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.SupportTitleGridSelectionLayoutControl
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundDateParamModel.ParamBean
import com.evtanix.ifind.tool.constants.EQConstants
import com.evtanix.ifind.tool.util.ScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FundMoreSelectDialog(val mContext: Context) : PopupWindow(mContext),
    OnSelectionChangeListener {

    companion object {
        /**
         * Shared by all instances; every PatchProxy.proxy call in this class passes it with a
         * per-method id, and when the call reports supported the method returns without running
         * its own body.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var supportTitleGridSelectionLayoutControl: SupportTitleGridSelectionLayoutControl
    private lateinit var flFilterContainer: FrameLayout
    private lateinit var ivFilterClose: ImageView
    private lateinit var tvFilterTitle: TextView
    private lateinit var rlContainer: RelativeLayout
    var selectedItems: List<FilterSelectionItemModel> = mutableListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 73527, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var selectedIndex: Int = -1
    var filterConfigModel: FilterConfigModel? = null
        set(pushFilterConfigModel) {
            if (PatchProxy.proxy(arrayOf<Any?>(pushFilterConfigModel), this, changeQuickRedirect, false, 73529, arrayOf<Class<*>>(FilterConfigModel::class.java), Void.TYPE).isSupported) {
                return
            }
            // The field is stored before refreshing because onSelectionChange later writes the
            // committed selection back into this same model.
            field = pushFilterConfigModel
            // Every assignment, including null, is forwarded straight to the grid control, so the
            // grid shows the latest config.
            refreshFilter(pushFilterConfigModel)
        }
    var filterFinishListener: OnFilterFinishListener? = null

    init {
        // Views are built first so the content view and rlContainer exist before size, focus and
        // touch settings are applied.
        initViews()
        setupPopupAttributes()
    }

    @SuppressLint("InflateParams")
    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73528, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        val contentView = LayoutInflater.from(mContext).inflate(R.layout.fund_date_more_push_dialog, null)

        // The layout's root must be a RelativeLayout; otherwise this cast throws.
        rlContainer = contentView as RelativeLayout

        tvFilterTitle = contentView.findViewById(R.id.tv_filter_title)
        ivFilterClose = contentView.findViewById(R.id.iv_filter_close)
        flFilterContainer = contentView.findViewById(R.id.fl_filter_container)

        supportTitleGridSelectionLayoutControl = SupportTitleGridSelectionLayoutControl()
        // The popup listens to its own grid, so committed picks arrive in onSelectionChange.
        supportTitleGridSelectionLayoutControl.setSelectionListener(this)
        // Options are kept to a single line, with no bold styling on the selected one.
        supportTitleGridSelectionLayoutControl.maxLines = 1
        supportTitleGridSelectionLayoutControl.boldSelected = false
        flFilterContainer.addView(supportTitleGridSelectionLayoutControl.getContentView(mContext))

        ivFilterClose.setOnClickListener {
            dismiss()
        }

        //设置背景透明,这样popupWindow的内容部分之外的部分看起来就是透明的
        setBackgroundDrawable(BitmapDrawable())

        setContentView(contentView)

        // Runs after rlContainer is assigned; applyBackground returns early while it is
        // uninitialized.
        applyBackground()
    }

    private fun setupPopupAttributes() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73532, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // In landscape the popup fills the height and takes EQConstants.screenHeight as its width;
        // otherwise it fills the width at 60% of the screen height, so a 2000px screen gives
        // 1200px.
        height = if (ModuleProxy.isLandscapeMode()) ViewGroup.LayoutParams.MATCH_PARENT else (ScreenUtils.getScreenHeight(mContext) * 0.6).toInt()
        width = if (ModuleProxy.isLandscapeMode()) EQConstants.screenHeight else ViewGroup.LayoutParams.MATCH_PARENT

        //设置弹出框可获取焦点
        isFocusable = true

        //设置弹出框之外点击关闭弹出框
        isOutsideTouchable = true

        //设置键盘跟随显示，不设置的话，键盘会盖在弹出框的上方
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    private fun refreshFilter(model: FilterConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 73530, arrayOf<Class<*>>(FilterConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        supportTitleGridSelectionLayoutControl.refresh(model)
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73535, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        //取消窗口遮罩
        setWindowDimmed(mContext as Activity, false)
        super.dismiss()
    }

    /**
     * 设置当前PopupWindow的高度
     */
    fun setDialogHeight(h: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(h), this, changeQuickRedirect, false, 73533, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }

        // Landscape ignores h and keeps the full height, matching setupPopupAttributes, though the
        // check goes through AppProvider rather than ModuleProxy.
        height = if (AppProvider.isUIControllerLandscape()) ViewGroup.LayoutParams.MATCH_PARENT else h
    }

    /**
     * 设置全屏窗口遮罩效果
     * @param activity 当前Activity
     * @param show 是否显示遮罩
     */
    private fun setWindowDimmed(activity: Activity, show: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, (if (show) 1 else 0).toByte()), this, changeQuickRedirect, false, 73536, arrayOf<Class<*>>(Activity::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }

        val lp = activity.window.attributes
        if (show) {
            // Alpha 0.7 lets the activity content show faintly through the dim layer while the
            // popup is open.
            lp.alpha = 0.7f //设置透明度
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            lp.alpha = 1f //设置不透明
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Writing the attributes back to the window is what applies the changed alpha and dim
        // settings.
        activity.window.attributes = lp
    }

    private fun applyBackground() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73531, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (!this::rlContainer.isInitialized) {
            return
        }

        // getDimension returns pixels, so 10dp at density 3 gives 30px.
        val px = mContext.resources.getDimension(com.evtanix.hexinuilib.R.dimen.DP_10)

        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded.
        val outerRad = floatArrayOf(px, px, px, px, 0f, 0f, 0f, 0f)
        val shape = GradientDrawable()
        shape.cornerRadii = outerRad
        // The color is resolved through SkinManager, so the background follows the current skin.
        shape.setColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        rlContainer.background = shape
    }

    override fun onSelectionChange(selectedList: List<FilterSelectionItemModel>, commit: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(selectedList, (if (commit) 1 else 0).toByte()), this, changeQuickRedirect, false, 73537, arrayOf<Class<*>>(List::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }

        // Uncommitted changes are ignored, so the popup stays open while the user is still
        // picking.
        if (commit) {
            dismiss()

            var paramBean: ParamBean? = null
            // Items whose exObject is not a ParamBean are skipped, and if several match, the last
            // one wins; with none, the listener receives null.
            for (item: FilterSelectionItemModel in selectedList) {
                val `object`: Any? = item.exObject
                if (`object` is ParamBean) {
                    paramBean = `object`
                }
            }

            // This sets selectList on the model rather than reassigning the property, so the grid
            // is not refreshed here.
            filterConfigModel?.selectList = selectedList
            filterFinishListener?.onDateSelectFinish(paramBean)
        }
    }

    override fun onCancelSelect() {

    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(parent, gravity, x, y), this, changeQuickRedirect, false, 73534, arrayOf<Class<*>>(View::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }

        // A null parent neither dims the activity nor shows the popup.
        if (parent != null) {
            setWindowDimmed(mContext as Activity, true)
            super.showAtLocation(parent, gravity, x, y)
        }
    }

    interface OnFilterFinishListener {
        /**
         * Called once per committed selection, after the popup has been dismissed.
         */
        fun onDateSelectFinish(params: ParamBean?)
    }
}
