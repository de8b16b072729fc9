/*
 * Builds a fixed-height title bar whose left, center and right slots are filled from a Builder's
 * settings, with a QMUITabSegment of text tabs in the center. The Builder only stores values;
 * build passes it to the constructor, whose init block reads it once to create the three slot
 * layouts, the left icon, the tab strip, the optional right icon and the background color. After
 * construction, callers change the tabs only through changeTabSelect and updateTabText, which act
 * on the stored tabSegment. Setting Builder fields after build has no effect on a bar already
 * built.
 */
package com.evtanix.hexinuilib.widget.title

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.action.EQBackAction
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * The builder is required at construction because init reads it right away; attrs and defStyleAttr
 * default to null and 0 for code-only creation.
 */
class CustomTabTitleBar(context: Context?, private val builder: Builder, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ITitleBar {
    private var leftLayout: LinearLayout? = null
    private var centerLayout: LinearLayout? = null
    private var rightLayout: LinearLayout? = null
    var mainLayout: LinearLayout? = null
        private set
    var tabSegment: QMUITabSegment? = null
    var leftTextView: TextView? = null
        private set
    var leftIconView: ImageView? = null
        private set
    var rightIconView1: ImageView? = null
        private set
    var rightIconView2: ImageView? = null
        private set

    companion object {
        val defaultTabIndex = 1
        /**
         * Passed to setMode when the tab strip is created.
         */
        val tabMode = 0
    }

    init {
        initLayout()
    }

    /**
     * Default left-icon action: finds the hosting activity from this view's context and hands it
     * an EQBackAction through ModuleProxy.
     */
    private fun handleBackClick(view: View) {
        val action = EQBackAction(1)
        val activity = AppProvider.findActivityFrom(context)
        ModuleProxy.executeAction(activity, action)
    }

    /**
     * Gives each tab its colors and dimensions from resources so every tab in the strip looks the
     * same.
     */
    private fun createTab(title: String): QMUITabSegment.Tab {
        val tab: QMUITabSegment.Tab = QMUITabSegment.Tab(title)
        // normal and selected text colors
        tab.U(CompatibilityMethod.getColor(context, R.color.common_tab_bar_text_unselect_color),
                CompatibilityMethod.getColor(context, R.color.common_tab_bar_text_select_color)
        )
        tab.W(0, 1)
        tab.V(resources.getDimensionPixelSize(R.dimen.DP_14))
        tab.P(resources.getDimensionPixelSize(R.dimen.DP_18))
        return tab
    }

    private fun initLeftIcon(): View? {
        val d: Int = builder.leftIconResId
        // A leftIconResId of -1 means none was set, so the default back drawable
        // titlebar_back_normal_img is used instead.
        var i: Int = if (d == -1) R.drawable.titlebar_back_normal_img else d
        // 左侧区域
        leftIconView = TitleBarViewUtil.createTitleImage(context, i)
        val listener: OnClickListener? = builder.leftListener
        // A listener from the builder replaces the default back handling entirely, so the icon
        // always has a click handler.
        if (listener != null) {
            leftIconView?.setOnClickListener(listener)
        } else {
            leftIconView?.setOnClickListener { view -> handleBackClick(view) }
        }
        return leftIconView
    }

    private fun initRightIcon() {

        val g = builder.rightIconResId


        // 右侧区域
        rightIconView1 = TitleBarViewUtil.createIconImage(context, g)
        // The listener is attached only when an icon view exists and the builder supplied a right
        // listener.
        if (rightIconView1 != null && builder.rightListener != null) {
            rightIconView1?.setOnClickListener(builder.rightListener)
        }
    }

    private fun initLayout() {
        // 布局
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.DP_44))
        leftLayout = LinearLayout(context)
        centerLayout = LinearLayout(context)
        rightLayout = LinearLayout(context)

        // Each slot wraps its content and fills the height; the rules pin the slots to the left
        // edge, the center and the right edge of this RelativeLayout.
        val leftParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        val centerParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        val rightParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL)

        // The slots are added before they are filled, so the layouts exist when their children are
        // created below.
        addView(leftLayout, leftParams)
        addView(centerLayout, centerParams)
        addView(rightLayout, rightParams)

        leftLayout?.addView(initLeftIcon())
        centerLayout?.addView(getTabBar())

        // The right icon is optional, so it is added only when initRightIcon produced a view.
        initRightIcon()
        if (rightIconView1 != null) {
            rightLayout?.addView(rightIconView1)
        }
        // A builder color, when given, goes through SkinManager like the default title_area_bk, so
        // both follow the current skin.
        if (builder.backgroundColorRes != null) {
            setBackgroundColor(SkinManager.getInstance().getColorNoTransparent(builder.backgroundColorRes!!))
        } else {
            setBackgroundColor(SkinManager.getInstance().getColorNoTransparent(R.color.title_area_bk))
        }
    }


    /**
     * Creates and configures the tab strip, stores it in tabSegment and returns it for the center
     * slot.
     */
    private fun getTabBar(): View {
        tabSegment = QMUITabSegment(context)
        val conParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        conParam.gravity = Gravity.CENTER
        tabSegment?.layoutParams = conParam
        tabSegment?.setMode(tabMode)
        tabSegment?.setHasIndicator(false)
        tabSegment?.setTabSelectAnimationDuration(0)

        // Listeners are added before the tabs, so selectTab below already reports to a supplied
        // selection listener.
        if (builder.tabSelectedListener != null) {
            tabSegment?.addOnTabSelectedListener(builder.tabSelectedListener!!)
        }
        if (builder.tabClickListener != null) {
            tabSegment?.setOnTabClickListener(builder.tabClickListener)
        }

        // With null contents the strip gets no tabs and no selection.
        builder.contents?.let {
            tabSegment?.apply {
                // reset clears the strip before the builder's titles are added as tabs, one per
                // string in order.
                reset()
                for (s in it) {
                    tabSegment?.addTab(createTab(s))
                }
                tabSegment?.setItemSpaceInScrollMode(this@CustomTabTitleBar.resources.getDimensionPixelOffset(R.dimen.global_10))
                // selectIndex defaults to 0, so without setSelectIndex the first tab starts
                // selected.
                tabSegment?.selectTab(builder.selectIndex)
                tabSegment?.setIndicatorWidthAdjustContent(true)
                tabSegment?.notifyDataChanged()
            }
        }


        // tabSegment was assigned at the start of this method, so it is not null here.
        return tabSegment!!
    }

    /**
     * Selects the tab at the given index and then calls notifyDataChanged so the strip redraws
     * with the new selection.
     */
    fun changeTabSelect(tabSelect: Int) {
        tabSegment?.selectTab(tabSelect)
        tabSegment?.notifyDataChanged()
    }

    /**
     * Changes one tab's title in place without rebuilding the other tabs.
     */
    fun updateTabText(index: Int, content: String) {
        tabSegment?.updateTabText(index, content)
    }

    /**
     * Each setter stores one value and returns the same builder, so calls can be chained before
     * build.
     */
    class Builder(context: Context) : TitleBarBuilder() {
        private var context: Context? = context
        var contents: Array<String>? = null
            private set
        var selectIndex = 0
            private set
        /**
         * -1 means not set: the left side then uses the default back icon, and the right icon id
         * is passed on as is.
         */
        var leftIconResId = -1
            private set
        var rightIconResId = -1
            private set
        var leftView: View? = null
            private set
        var centerView: View? = null
            private set
        var tabSelectedListener: QMUITabSegment.OnTabSelectedListener? = null
            private set
        var tabClickListener: QMUITabSegment.OnTabClickListener? = null
            private set
        var rightListener: View.OnClickListener? = null
            private set
        var leftListener: View.OnClickListener? = null
            private set
        var backgroundColorRes: Int? = null
            private set

        /**
         * Each call creates a new bar from this builder's current values.
         */
        override fun build(): ITitleBar {
            return CustomTabTitleBar(context, this)
        }

        fun setContents(contents: Array<String>): Builder {
            this.contents = contents
            return self()
        }

        fun setSelectIndex(selectIndex: Int): Builder {
            this.selectIndex = selectIndex
            return self()
        }

        fun setLeftIconResId(leftIconResId: Int): Builder {
            this.leftIconResId = leftIconResId
            return self()
        }

        fun setLeftListener(l: View.OnClickListener?): Builder {
            leftListener = l
            return self()
        }

        fun setRightIconResId(rightIconResId: Int): Builder {
            this.rightIconResId = rightIconResId
            return self()
        }

        fun setRightListener(rightListener: View.OnClickListener): Builder {
            this.rightListener = rightListener
            return self()
        }

        /**
         * The title is not stored; this bar shows tabs instead of a title text.
         */
        override fun setTitle(title: String): Builder {
            return self()
        }

        fun setTabClickListener(tabClickListener: QMUITabSegment.OnTabClickListener): Builder {
            this.tabClickListener = tabClickListener
            return self()
        }

        fun setBackgroundColorRes(colorId: Int): Builder {
            this.backgroundColorRes = colorId
            return self()
        }

        fun setTabSelectedListener(tabListener: QMUITabSegment.OnTabSelectedListener): Builder {
            this.tabSelectedListener = tabListener
            return self()
        }

        /**
         * Returns this builder, which each setter uses to support chaining.
         */
        fun self(): Builder {
            return this
        }

    }
}
