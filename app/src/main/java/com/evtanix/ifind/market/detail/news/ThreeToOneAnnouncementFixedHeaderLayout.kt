/*
 * Builds two identical header views from one layout: one is added inside this frame, and the other
 * is handed out through getFloatLayout for a host to place as a pinned overlay. Each setup call
 * applies to both copies. Tab selection and translate state are mirrored between the copies.
 * Changes on the inline copy update the floating copy and then reach the outer listeners. Changes
 * on the floating copy come back into this class, which applies them to the inline copy. The tab
 * and translate listeners are only wired in initTabBar and initTranslateView, so those must run
 * before such events are relied on.
 */
package com.evtanix.ifind.market.detail.news

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.ifind.announcement.view.AnnouncementTranslateView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.ResFinder
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * The lint warning is suppressed because both header copies are inflated with a null parent before
 * one of them is attached.
 */
@SuppressLint("InflateParams")
class ThreeToOneAnnouncementFixedHeaderLayout : FrameLayout, View.OnClickListener,
    QMUITabSegment.OnTabSelectedListener, AnnouncementTranslateView.OnTranslateStateChangedListener {

    /**
     * The copy added as this frame's child; floatLayout is never added here and lives wherever the
     * caller puts it.
     */
    private lateinit var container: LinearLayout;
    private lateinit var floatLayout: LinearLayout

    private lateinit var companyNotice: LinearLayout
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var translateView: AnnouncementTranslateView

    private lateinit var floatCompanyNotice: LinearLayout
    private lateinit var floatTabSegment: CommonStyleQMUITabSegment
    private lateinit var floatTranslateView: AnnouncementTranslateView

    /**
     * Records the last value passed to initTranslateView.
     */
    var supportTranslate: Boolean = false
    var onTabSelectedListener:QMUITabSegment.OnTabSelectedListener?=null
    var onClickCompanyAnnouncementListener:OnClickListener?=null
    var onTranslateStateChangedListener:AnnouncementTranslateView.OnTranslateStateChangedListener?=null
    /**
     * Kept so that a repeated initTabBar can remove the previous inline listener before adding a
     * new one, avoiding doubled callbacks.
     */
    private var inlineTabListener: QMUITabSegment.OnTabSelectedListener? = null

    /**
     * All three constructors do the same work: they inflate both copies, look up their parts, make
     * both notice rows clickable and attach only the inline copy.
     */
    constructor(context: Context) : super(context) {
        container = LayoutInflater.from(context).inflate(R.layout.layout_tto_announcement_float_header, null) as LinearLayout
        floatLayout = LayoutInflater.from(context).inflate(R.layout.layout_tto_announcement_float_header, null) as LinearLayout
        companyNotice = container.findViewById(R.id.company_notice);
        tabSegment = container.findViewById(R.id.tabSegment)
        translateView = container.findViewById(R.id.announcementTranslateView)
        floatCompanyNotice = floatLayout.findViewById(R.id.company_notice)
        floatTabSegment = floatLayout.findViewById(R.id.tabSegment)
        floatTranslateView = floatLayout.findViewById(R.id.announcementTranslateView)

        companyNotice.setOnClickListener(this)
        floatCompanyNotice.setOnClickListener(this)
        addView(container)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        container = LayoutInflater.from(context).inflate(R.layout.layout_tto_announcement_float_header, null) as LinearLayout
        floatLayout = LayoutInflater.from(context).inflate(R.layout.layout_tto_announcement_float_header, null) as LinearLayout
        companyNotice = container.findViewById(R.id.company_notice);
        tabSegment = container.findViewById(R.id.tabSegment)
        translateView = container.findViewById(R.id.announcementTranslateView)
        floatCompanyNotice = floatLayout.findViewById(R.id.company_notice)
        floatTabSegment = floatLayout.findViewById(R.id.tabSegment)
        floatTranslateView = floatLayout.findViewById(R.id.announcementTranslateView)

        companyNotice.setOnClickListener(this)
        floatCompanyNotice.setOnClickListener(this)
        addView(container)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        container = LayoutInflater.from(context).inflate(R.layout.layout_tto_announcement_float_header, null) as LinearLayout
        floatLayout = LayoutInflater.from(context).inflate(R.layout.layout_tto_announcement_float_header, null) as LinearLayout
        companyNotice = container.findViewById(R.id.company_notice);
        tabSegment = container.findViewById(R.id.tabSegment)
        translateView = container.findViewById(R.id.announcementTranslateView)
        floatCompanyNotice = floatLayout.findViewById(R.id.company_notice)
        floatTabSegment = floatLayout.findViewById(R.id.tabSegment)
        floatTranslateView = floatLayout.findViewById(R.id.announcementTranslateView)

        companyNotice.setOnClickListener(this)
        floatCompanyNotice.setOnClickListener(this)
        addView(container)
    }


    /**
     * Resolves each tab's nameId to text; with 0 or 1 tabs the bar is hidden, so for example a
     * single tab gives GONE.
     */
    private fun initTabSegment(tabs: List<ThreeToOneAnnouncementPage.AnnouncementTabBean>, tabSegment: CommonStyleQMUITabSegment){
        val tabNames = ArrayList<String>()
        tabs.forEach {
            tabNames.add(ResFinder.getStringResource(context,it.nameId))
        }
        tabSegment.visibility = if(tabs.size>1) View.VISIBLE else View.GONE
        tabSegment.initTab(tabNames)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.notifyDataChanged()
    }

    /**
     * Toggles both the "more" indicators and whether the notice rows respond to clicks, so hidden
     * indicators never leave a clickable row behind.
     */
    fun changeTitleMoreView(isShow: Boolean) {
        val visible = if (isShow) {
            companyNotice.setOnClickListener(this)
            floatCompanyNotice.setOnClickListener(this)
            View.VISIBLE
        } else {
            companyNotice.setOnClickListener(null)
            floatCompanyNotice.setOnClickListener(null)
            View.GONE
        }
        // The safe calls let a layout without these ids pass without failing.
        container.findViewById<View>(R.id.tto_announcement_title_more_tv)?.visibility = visible
        container.findViewById<View>(R.id.tto_announcement_title_more_iv)?.visibility = visible

        floatLayout.findViewById<View>(R.id.tto_announcement_title_more_tv)?.visibility = visible
        floatLayout.findViewById<View>(R.id.tto_announcement_title_more_iv)?.visibility = visible
    }

    /**
     * Returns the detached copy; it shows nothing until the caller adds it to a parent.
     */
    fun getFloatLayout(): View {
        return floatLayout
    }

    /**公告的分类标签*/
    fun initTabBar(tabs: List<ThreeToOneAnnouncementPage.AnnouncementTabBean>, selectIndex: Int) {
        initTabSegment(tabs,tabSegment)
        initTabSegment(tabs,floatTabSegment)
        // Removes the listener from any earlier call before a new one replaces it.
        inlineTabListener?.let { tabSegment.removeOnTabSelectedListener(it) }
        inlineTabListener = object : QMUITabSegment.OnTabSelectedListener {
            // The floating bar is updated while this class is detached from it, so the
            // onTabSelected below does not push the index back into tabSegment.
            override fun onTabSelected(index: Int) {
                //切换标签的时候,浮层也跟着切换
                floatTabSegment.removeOnTabSelectedListener(this@ThreeToOneAnnouncementFixedHeaderLayout)
                floatTabSegment.selectTab(index)
                floatTabSegment.addOnTabSelectedListener(this@ThreeToOneAnnouncementFixedHeaderLayout)
                // The outer listener is notified only from this inline path; floating selections
                // are routed here through tabSegment.
                onTabSelectedListener?.onTabSelected(index)
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        }
        inlineTabListener?.let { tabSegment.addOnTabSelectedListener(it) }
        // Remove-then-add keeps this class registered on the floating bar exactly once across
        // repeated calls.
        floatTabSegment.removeOnTabSelectedListener(this)
        floatTabSegment.addOnTabSelectedListener(this)
        // Selection happens after both listeners are registered, so the inline listener can mirror
        // the initial index.
        tabSegment.selectTab(selectIndex)
    }

    /**显示翻译相关的视图*/
    fun initTranslateView(support: Boolean) {
        this.supportTranslate = support
        // Each call replaces the inline listener; it mirrors the state into the floating view with
        // that view's listener cleared, which stops the change from echoing back.
        translateView.onTranslateStateChangedListener = object :
            AnnouncementTranslateView.OnTranslateStateChangedListener {
            override fun onStateChanged(state: Int) {
                //切换翻译的时候,浮层也跟着切换
                floatTranslateView.onTranslateStateChangedListener = null
                floatTranslateView.changeState(state)
                floatTranslateView.onTranslateStateChangedListener = this@ThreeToOneAnnouncementFixedHeaderLayout
                onTranslateStateChangedListener?.onStateChanged(state)
            }
        }
        // Floating translate changes arrive at this class's onStateChanged, which forwards them to
        // the inline view.
        floatTranslateView.onTranslateStateChangedListener = this
        // Supported gives state 1 and a visible toggle; otherwise state 0 and a hidden toggle.
        if (support) {
            //如果支持翻译公告
            translateView.changeState(1)
            setTranslateView(View.VISIBLE)
        } else {
            translateView.changeState(0)
            //英文公告
            setTranslateView(View.GONE)
        }
    }

    /**
     * Reads only the inline view, which also holds the state chosen on the floating copy.
     */
    fun isShowChineseTitle(): Boolean {
        return translateView.currentState == 1
    }

    /**
     * The same outer listener serves both copies; clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        if (v == companyNotice || v == floatCompanyNotice) onClickCompanyAnnouncementListener?.onClick(v)
    }

    /**
     * Called by the floating translate view; changing the inline view's state leads back to the
     * outer listener through the inline listener.
     */
    override fun onStateChanged(state: Int) {
        translateView.changeState(state)
    }

    /**
     * Called by the floating tab bar; selecting the inline bar lets its listener reach the outer
     * listener.
     */
    override fun onTabSelected(index: Int) {
        tabSegment.selectTab(index)
    }

    /**
     * Unselect, reselect and double-tap events from the floating bar are ignored.
     */
    override fun onTabUnselected(index: Int) {

    }

    override fun onTabReselected(index: Int) {

    }

    override fun onDoubleTap(index: Int) {

    }

    /**
     * Clears and hides both bars; a later initTabBar recomputes their visibility from the tab
     * count.
     */
    fun resetTabBar() {
        tabSegment.reset()
        tabSegment.visibility = View.GONE
        floatTabSegment.reset()
        floatTabSegment.visibility = View.GONE
    }

    /**
     * Hides or shows both notice rows, regardless of the click state set by changeTitleMoreView.
     */
    fun setInRealInfo(isInRealInfo: Boolean) {
        if (isInRealInfo) {
            companyNotice.visibility = View.GONE
            floatCompanyNotice.visibility = View.GONE
        } else {
            companyNotice.visibility = View.VISIBLE
            floatCompanyNotice.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps both translate toggles at the same visibility.
     */
    fun setTranslateView(vis: Int) {
        translateView.visibility = vis
        floatTranslateView.visibility = vis
    }

}
