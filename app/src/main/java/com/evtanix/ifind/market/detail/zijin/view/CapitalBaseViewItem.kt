/*
 * Abstract base for capital-flow module items: initView inflates a shared container with a title
 * bar and a content frame, and the subclass supplies the body through initContainerView. The title
 * bar is configured from the JSON model's ext values, and for expandable modules its clicks toggle
 * the content frame open or shut. That open state is saved and restored through CapitalTabHelper,
 * keyed by stock code and viewKey. A lazily built notice view takes the body's place while loading
 * or when there is no data. The loadable flag, set by the lifecycle callbacks, decides whether
 * showLoadingView acts.
 */
package com.evtanix.ifind.market.detail.zijin.view

import android.app.Activity
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.zijin.CapitalTabHelper
import com.evtanix.ifind.market.first.view.IndexDrawable
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.ResFinder

abstract class CapitalBaseViewItem : BaseViewItem(), OnThemeChangeListener {

    private lateinit var tvTitle: TextView

    /**
     * Holds the subclass body and, once first needed, the notice layout; its visibility is what
     * expanding and collapsing switches.
     */
    private lateinit var flContent: FrameLayout
    private lateinit var ivExpand: ImageView
    /**
     * Set by initView from initContainerView and, by default, the view hidden while loading or
     * empty.
     */
    var contentView: View? = null
    private lateinit var titleContainer: ConstraintLayout

    /**
     * Both notice views stay null until showNoticeView first runs, and are then reused for every
     * later message.
     */
    private var noticeLayout: LinearLayout? = null
    private var noticeText: TextView? = null

    /**
     * Only set in initTitleView; it stays false when the title bar is hidden, because that path
     * returns early.
     */
    private var supportExpand = false

    private var expanded = false
    /**
     * Starts true; onForeground clears it, and onActivity and onRemove set it again, so
     * showLoadingView acts at most once per cycle.
     */
    private var loadable = true

    /**
     * Level codes for setFlowLabelByLevel: 0 rise, 1 drop; 2 and any other value take the neutral
     * style.
     */
    val riseLevel = 0
    val dropLevel = 1
    val flatLevel = 2

    private lateinit var tvFlowLabel: TextView

    fun isExpanded() = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun isLoadable() = loadable

    fun setLoadable(loadable: Boolean) {
        this.loadable = loadable
    }

    abstract fun initContainerView(): View

    /**
     * The title is set up before the subclass body is built. The body is added first, so a notice
     * layout attached later sits after it in the frame. Every other method here uses these
     * lateinit views, so initView must run before them.
     */
    override fun initView(): ViewGroup {
        containerView = View.inflate(mContext, R.layout.layout_capital_base_container, null) as ViewGroup

        flContent = containerView.findViewById(R.id.fl_content)

        initTitleView()

        contentView = initContainerView()
        flContent.addView(contentView)

        return containerView
    }

    private fun initTitleView() {
        // The views are looked up before the hideTitleBar check, so tvFlowLabel and ivExpand exist
        // even when the bar is hidden.
        titleContainer = containerView.findViewById(R.id.title_container)
        tvTitle = containerView.findViewById(R.id.tv_title)
        tvFlowLabel = containerView.findViewById(R.id.tv_flow_label)
        ivExpand = containerView.findViewById(R.id.iv_expand)

        // Only a Boolean true matches here; a string "true" from the model would not hide the bar.
        if (mModel?.jsonModel?.view?.getExtValue("hideTitleBar") == true) {
            titleContainer.visibility = View.GONE
            return
        }

        mModel?.jsonModel?.view?.getExtValue("titleBarHeight")?.let {
            titleContainer.layoutParams.height = ModelParser.dimensConfig2Px(mContext, it)
        }

        mModel?.jsonModel?.view?.getExtValue("titleTextSize")?.let {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ModelParser.dimensConfig2Px(mContext, it).toFloat())
        }

        tvTitle.text = mModel?.jsonModel?.title ?: ""

        supportExpand = mModel?.jsonModel?.view?.getExtValue("supportExpand") == true

        // The key ext value must be a String or absent; any other type fails this cast. It
        // identifies the module in CapitalTabHelper's saved state.
        viewKey = mModel?.jsonModel?.view?.getExtValue("key") as String?

        if (supportExpand) {
            ivExpand.visibility = View.VISIBLE
            titleContainer.setOnClickListener {
                toggleExpanded()
            }
            // Starts collapsed until updateWithData or showLoadingView restores the saved state.
            expanded = false
            updateExpandState()
        } else {
            ivExpand.visibility = View.GONE
            titleContainer.setOnClickListener(null)
        }
    }

    /**
     * The first call builds a 144dp centred LinearLayout holding one text view and attaches it
     * through the overridable attachNoticeView. Later calls only replace the text. An empty
     * message falls back to the generic no-data string.
     */
    private fun showNoticeView(noticeStr: String) {
        if (noticeLayout == null) {
            noticeLayout = LinearLayout(mContext)

            noticeLayout?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.resources.getDimensionPixelSize(R.dimen.DP_144)
            )

            noticeLayout?.gravity = Gravity.CENTER

            noticeText = TextView(mContext)

            noticeText?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            noticeText?.text = if(TextUtils.isEmpty(noticeStr)) {
                mContext.resources.getString(R.string.list_nodata_info)
            } else {
                noticeStr
            }

            noticeText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_16))

            noticeText?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            // Registers the text colour with SkinManager so it follows skin changes; this needs
            // mContext to be an Activity or null, or the cast fails.
            SkinManager.getInstance().addSkinView(mContext as Activity?, noticeText, "textColor", R.color.common_main_text_color)

            noticeLayout?.addView(noticeText)
            attachNoticeView()
        } else {
            noticeText?.text = if(TextUtils.isEmpty(noticeStr)) {
                mContext.resources.getString(R.string.list_nodata_info)
            } else {
                noticeStr
            }
        }
    }

    open fun getNoDataTips(): String {
        // A missing or non-String value yields an empty string, which makes showNoticeView use the
        // generic no-data text.
        return extData?.get("noDataTips") as String? ?: ""
    }

    fun getStockCode(): String? {
        return getStockInfo()?.mStockCode
    }

    override fun notifyThemeChanged() {
    }

    /**
     * Flips the state, reports the click string followed by "open" or "close" to CBAS, redraws,
     * then saves the new state for this stock and module.
     */
    private fun toggleExpanded() {
        expanded = !expanded
        val statusMsg = if (expanded) "open" else "close"
        CBASUtil.sendCbas(getClickStr() + statusMsg)
        updateExpandState()
        CapitalTabHelper.setModuleExpandStatus(getStockCode(), viewKey, expanded)
    }

    /**
     * The icon and the content frame follow expanded together: shrink icon with the frame visible,
     * expand icon with it gone.
     */
    fun updateExpandState() {
        if (expanded) {
            SkinManager.getInstance().getDrawable(R.drawable.icon_label_shrink).let {
                ivExpand.setImageDrawable(it)
            }

            flContent.visibility = View.VISIBLE
        } else {
            SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand).let {
                ivExpand.setImageDrawable(it)
            }

            flContent.visibility = View.GONE
        }
    }

    fun updateWithData(hasData: Boolean) {
        // For an expandable module the stored expand state wins over the default; hasData is passed
        // as the fallback, so a module with data opens by default and an empty one stays collapsed.
        // A module that cannot be expanded is always shown open.
        expanded = if (supportExpand) CapitalTabHelper.getModuleExpandStatus(getStockCode(), viewKey, hasData) else true
        updateExpandState()

        // Independent of expansion: this only chooses between the body and the notice inside the
        // frame.
        if (hasData) {
            showContentView()
        } else {
            showNoDataView()
        }
    }

    fun getClickStr(): String {
        return mModel?.jsonModel?.getExtValue("clickStr")?.toString() ?: ""
    }

    fun setFlowValue(date: String?, value: Double) {
        // Passes an empty unit with conversion on, so DataUnitUtils formats the amount.
        setFlowValueWithUnit(date, value, "", true)
    }

    fun setFlowValueWithUnit(date: String?, value: Double, unit: String?, isConvert: Boolean) {
        // Zero means no flow to show; showLoadingView and onRemove call this with 0.0 to clear the
        // label.
        if (value == 0.0) {
            tvFlowLabel.visibility = View.GONE
            return
        }

        tvFlowLabel.visibility = View.VISIBLE

        // Only the absolute amount is printed; the sign is carried by the 净流出/净流入 wording and the
        // colours. For example, date null, value -1.5, unit "" and isConvert false give "净流出 1.5".
        var labelText = if(TextUtils.isEmpty(date)) "" else "$date "
        val valueStr = if (isConvert) {
            DataUnitUtils.formatStringWithUnit(Math.abs(value).toString(), unit)
        } else {
            "${Math.abs(value)}${unit}"
        }

        @ColorInt
        val textColor: Int
        @DrawableRes
        val drawableId: Int

        @ColorInt
        val colorStart: Int
        @ColorInt
        val colorEnd: Int

        @ColorInt
        val colorStrokeStart: Int
        @ColorInt
        val colorStrokeEnd: Int

        if (value < 0) {
            textColor = SkinManager.getInstance().getColor(R.color.common_stock_drop_color) //净流出颜色
            labelText += "净流出 $valueStr"
            // When isRiseDownRedUp() is true, an outflow takes the red icon and red gradient;
            // otherwise it takes the drop icon with the green ones. The inflow branch below
            // mirrors this.
            if (HxThemeManager.isRiseDownRedUp()) {
                drawableId = R.drawable.ifind_drawable_capital_flow_red_drop
                colorStart = SkinManager.getInstance().getColor(R.color.common_red_FFFEF4F4_FF2E2222)
                colorEnd = SkinManager.getInstance().getColor(R.color.common_red_00FEF4F4_002E2222)
                colorStrokeStart = SkinManager.getInstance().getColor(R.color.common_red_FFF9CBCB_FF7E2119)
                colorStrokeEnd = SkinManager.getInstance().getColor(R.color.common_red_00F9CBCB_007E2119)
            } else {
                drawableId = R.drawable.ifind_drawable_capital_flow_drop
                colorStart = SkinManager.getInstance().getColor(R.color.common_green_FFF2FAF2_FF202820)
                colorEnd = SkinManager.getInstance().getColor(R.color.common_green_00F2FAF2_00202820)
                colorStrokeStart = SkinManager.getInstance().getColor(R.color.common_green_FFBFE5BF_FF185218)
                colorStrokeEnd = SkinManager.getInstance().getColor(R.color.common_green_00BFE5BF_00185218)
            }
        } else {
            textColor = SkinManager.getInstance().getColor(R.color.common_stock_rise_color) //净流入颜色
            labelText += "净流入 $valueStr"
            if (HxThemeManager.isRiseDownRedUp()) {
                drawableId = R.drawable.ifind_drawable_capital_flow_green_rise
                colorStart = SkinManager.getInstance().getColor(R.color.common_green_FFF2FAF2_FF202820)
                colorEnd = SkinManager.getInstance().getColor(R.color.common_green_00F2FAF2_00202820)
                colorStrokeStart = SkinManager.getInstance().getColor(R.color.common_green_FFBFE5BF_FF185218)
                colorStrokeEnd = SkinManager.getInstance().getColor(R.color.common_green_00BFE5BF_00185218)
            } else {
                drawableId = R.drawable.ifind_drawable_capital_flow_rise
                colorStart = SkinManager.getInstance().getColor(R.color.common_red_FFFEF4F4_FF2E2222)
                colorEnd = SkinManager.getInstance().getColor(R.color.common_red_00FEF4F4_002E2222)
                colorStrokeStart = SkinManager.getInstance().getColor(R.color.common_red_FFF9CBCB_FF7E2119)
                colorStrokeEnd = SkinManager.getInstance().getColor(R.color.common_red_00F9CBCB_007E2119)
            }
        }

        tvFlowLabel.text = labelText
        tvFlowLabel.setTextColor(textColor)

        val size  = mContext.getResources().getDimensionPixelSize(R.dimen.DP_12)

        val drawable = SkinManager.getInstance().getDrawable(drawableId)
        // setCompoundDrawablesRelative does not size drawables itself, so the bounds must be set
        // first or the icon does not appear; here it is a 12dp square at the end of the text.
        drawable.setBounds(0, 0, size, size)
        tvFlowLabel.setCompoundDrawablesRelative(null, null, drawable, null)

        //设置背景色渐变
        val gd = IndexDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(colorStart, colorEnd))
        gd.setGradientColors(colorStrokeStart, colorStrokeEnd)
        gd.setStrokeWidth(1f)
        gd.cornerRadius = mContext.getResources().getDimension(R.dimen.DP_2)
        tvFlowLabel.background = gd
    }

    /**
     * 根据涨跌等级设置flowLabel颜色，内容为空时隐藏
     *
     */
    fun setFlowLabelByLevel(content: String?, level: Int) {
        // The text is shown as given; nothing is formatted here. The style depends only on level,
        // not on isRiseDownRedUp.
        val noData = TextUtils.isEmpty(content)
        if (noData) {
            tvFlowLabel.visibility = View.GONE
            return
        }

        tvFlowLabel.visibility = View.VISIBLE

        val textColor: Int
        @DrawableRes
        val drawableId: Int?

        @ColorInt
        val colorStart: Int
        @ColorInt
        val colorEnd: Int

        @ColorInt
        val colorStrokeStart: Int
        @ColorInt
        val colorStrokeEnd: Int

        if (level == dropLevel) {
            textColor = SkinManager.getInstance().getColor(R.color.common_stock_drop_color) //净流出颜色
            drawableId = R.drawable.ifind_drawable_capital_flow_drop
            colorStart = SkinManager.getInstance().getColor(R.color.common_green_FFF2FAF2_FF202820)
            colorEnd = SkinManager.getInstance().getColor(R.color.common_green_00F2FAF2_00202820)
            colorStrokeStart = SkinManager.getInstance().getColor(R.color.common_green_FFBFE5BF_FF185218)
            colorStrokeEnd = SkinManager.getInstance().getColor(R.color.common_green_00BFE5BF_00185218)
        } else if (level == riseLevel) {
            textColor = SkinManager.getInstance().getColor(R.color.common_rise_color)
            drawableId = R.drawable.ifind_drawable_capital_flow_rise
            colorStart = SkinManager.getInstance().getColor(R.color.common_red_FFFEF4F4_FF2E2222)
            colorEnd = SkinManager.getInstance().getColor(R.color.common_red_00FEF4F4_002E2222)
            colorStrokeStart = SkinManager.getInstance().getColor(R.color.common_red_FFF9CBCB_FF7E2119)
            colorStrokeEnd = SkinManager.getInstance().getColor(R.color.common_red_00F9CBCB_007E2119)
        } else {
            textColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
            // The neutral level has no icon, so the null drawable below clears any icon left by an
            // earlier call. Its stroke colours are the fill pair in swapped order.
            drawableId = null
            colorStart = SkinManager.getInstance().getColor(R.color.common_none_222222_EEEEEE)
            colorEnd = SkinManager.getInstance().getColor(R.color.common_none_00222222_00EEEEEE)
            colorStrokeStart = SkinManager.getInstance().getColor(R.color.common_none_00222222_00EEEEEE)
            colorStrokeEnd = SkinManager.getInstance().getColor(R.color.common_none_222222_EEEEEE)
        }

        tvFlowLabel.text = content
        tvFlowLabel.setTextColor(textColor)

        val size  = mContext.getResources().getDimensionPixelSize(R.dimen.DP_12)

        var drawable: Drawable? = null
        // The icon is loaded and sized only when the level has one.
        drawableId?.let {
            drawable = SkinManager.getInstance().getDrawable(it)
            drawable?.setBounds(0, 0, size, size)
        }

        tvFlowLabel.setCompoundDrawablesRelative(null, null, drawable, null)

        //设置背景色渐变
        val gd = IndexDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(colorStart, colorEnd))
        gd.setGradientColors(colorStrokeStart, colorStrokeEnd)
        gd.setStrokeWidth(1f)
        gd.cornerRadius = mContext.getResources().getDimension(R.dimen.DP_2)
        tvFlowLabel.background = gd
    }

    /**
     * 正常显示模块内容
     */
    open fun showContentView() {
        // Overrides of getNeedHiddenViewWhenAbnormal change which view is swapped against the
        // notice.
        noticeLayout?.visibility = View.GONE
        getNeedHiddenViewWhenAbnormal()?.visibility = View.VISIBLE
    }

    /**
     * 由子类实现控制其他异常视图显隐
     */
    open fun getNeedHiddenViewWhenAbnormal(): View?{
        return contentView
    }

    /**
     * 显示加载中视图
     */
    open fun showLoadingView() {
        //默认显示一张通栏的加载中视图，子类可以根据实际的视图个数显示不同（如：一行、一列）的加载中视图
        if(loadable) {
            // Clears any flow label first, then shows the loading text in the notice view, not the
            // no-data tips.
            setFlowValue("",0.0)
            val text = ResFinder.getStringResource(mContext, R.string.fund_loading_label)
            showNoDataView(text)
            // With no saved state, a loading module defaults to collapsed, unlike updateWithData,
            // whose default is hasData.
            expanded = CapitalTabHelper.getModuleExpandStatus(getStockCode(), viewKey, false)
            updateExpandState()
        }
    }

    /**
     * 显示没有数据的视图，可以被子类复写以支持个性化没有数据的视图
     * @param noticeStr 提示文案
     */
    open fun showNoDataView(noticeStr: String = getNoDataTips()) {
        // The notice is built or updated first, so noticeLayout is non-null before it is made
        // visible.
        showNoticeView(noticeStr)
        noticeLayout?.visibility = View.VISIBLE
        // 在加载和无数据时，隐藏内容区域的布局
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
    }


    /**
     * 显示没有数据的文案视图的布局，子类可以根据实际的视图个数添加不通（如：一行、一列）的无数据提示视图
     */
    open fun attachNoticeView() {
        // Adds the notice to the content frame, so it is hidden with the frame while the module is
        // collapsed.
        flContent.addView(noticeLayout)
    }

    fun getStockInfo(): EQBasicStockInfo? {
        // The safe cast yields null for a missing or differently typed value, so getStockCode can
        // return null.
        return extData?.get("stockInfo") as? EQBasicStockInfo
    }

    override fun onActivity() {
        super.onActivity()
        loadable = true
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // Re-applies theme colours, which is a no-op in this base class.
        notifyThemeChanged()

        if(supportExpand) {
            showLoadingView()
        }

        // Cleared after the foreground pass so later showLoadingView calls do nothing until
        // onActivity or onRemove set the flag again.
        loadable = false
    }

    override fun onRemove() {
        super.onRemove()
        loadable = true
        // Also hides the flow label, so a reused item does not show the previous stock's flow.
        setFlowValue("", 0.0)
    }

}
