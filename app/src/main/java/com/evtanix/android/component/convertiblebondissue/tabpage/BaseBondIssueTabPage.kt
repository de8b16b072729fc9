/*
 * Base tab page that switches its views between four states: loading, failed with retry, empty and
 * normal content. onPageFinishInflate must run before any show method, because it binds the
 * lateinit views those methods touch; calling them earlier throws
 * UninitializedPropertyAccessException. The loading and retry states hide every other view and
 * leave only commonPage visible. The empty and normal states keep llCalendar, tvExercise and the
 * picker on screen. Subclasses may override showLoading and showRetryView. Most Component
 * callbacks are empty; onBackground collapses the picker.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component

open class BaseBondIssueTabPage: RelativeLayout, Component {
    constructor(context: Context?): super(context)

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Changed only through setBondType; nothing in this class fills it.
     */
    private var bondType: ArrayList<Map<String,String>>? = null

    /** The bond types (value -> name maps) the first reply brought, for the type picker; null until then. */
    fun getBondType(): ArrayList<Map<String,String>>? = bondType

    fun setBondType(bondType: ArrayList<Map<String,String>>?) {
        this.bondType = bondType
    }

    lateinit var contentView: LinearLayout

    lateinit var commonPage: CommonPage

    lateinit var llCalendar: LinearLayout

    lateinit var tvExercise: TextView

    lateinit var expandIndicatorLayout: ExpandPopupWindowPickerView

    companion object {

        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun onPageFinishInflate() {
        val patchRedirect = com.meituan.robust.PatchProxy
            .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20194, emptyArray<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // These lookups must match ids in the inflated layout; a missing id makes findViewById
        // return null, which fails when it is assigned to these non-null properties.
        contentView = findViewById(R.id.ll_content_view)
        commonPage = findViewById(com.evtanix.form.R.id.common_page)

        llCalendar = findViewById(R.id.llCalendar)
        tvExercise = findViewById(R.id.exercise_tv)
        expandIndicatorLayout = findViewById(R.id.expandIndicatorLayout)
    }


    open fun showLoading() {
        val patchRedirect = com.meituan.robust.PatchProxy
            .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20199, emptyArray<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Hides content, llCalendar, tvExercise and the picker, then makes commonPage visible and
        // shows its loading state.
        contentView.visibility = View.GONE
        llCalendar.visibility = View.GONE
        tvExercise.visibility = View.GONE
        expandIndicatorLayout.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
    }

    /**
     * 显示空界面
     */
    fun showEmptyView() {
        val patchRedirect = com.meituan.robust.PatchProxy
            .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20197, emptyArray<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Hides only contentView and keeps llCalendar, tvExercise and the picker visible, so
        // filters stay usable when there is no data. Clears any retry listener that showRetryView
        // installed earlier. commonPage visibility is not set here.
        contentView.visibility = View.GONE
        llCalendar.visibility = View.VISIBLE
        tvExercise.visibility = View.VISIBLE
        expandIndicatorLayout.visibility = View.VISIBLE
        commonPage.setRetryListener(null)
        commonPage.nodata()
    }

    fun showNormalView() {
        val patchRedirect = com.meituan.robust.PatchProxy
            .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20196, emptyArray<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Makes all four views visible and calls complete() after clearing the retry listener;
        // commonPage visibility is left as it was.
        contentView.visibility = View.VISIBLE
        llCalendar.visibility = View.VISIBLE
        tvExercise.visibility = View.VISIBLE
        expandIndicatorLayout.visibility = View.VISIBLE
        commonPage.setRetryListener(null)
        commonPage.complete()
    }

    open fun showRetryView(listener: ICommonPageRetryListener) {
        val patchRedirect = com.meituan.robust.PatchProxy
            .proxy(arrayOf(listener), this, changeQuickRedirect, false, 20198, arrayOf(ICommonPageRetryListener::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Uses the same view layout as showLoading, but installs listener and calls failed() in
        // place of loading().
        contentView.visibility = View.GONE
        llCalendar.visibility = View.GONE
        tvExercise.visibility = View.GONE
        expandIndicatorLayout.visibility = View.GONE
        commonPage.visibility = View.VISIBLE
        commonPage.setRetryListener(listener)
        commonPage.failed()
    }

    override fun parseRuntimeParam(eqParam: EQParam?) {}

    /**
     * Always returns 0 and ignores paramString.
     */
    override fun OnNotifyProcess(paramString: String?): Int {
        return 0
    }

    override fun onForeground() {}

    override fun onBackground() {
        val patchRedirect = com.meituan.robust.PatchProxy
            .proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20195, emptyArray<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Collapses the picker's expanded content when the page goes to the background, so it is
        // not still open when the page returns.
        expandIndicatorLayout.retractContent()
    }

    override fun onRemove() {}

    override fun onActivity() {}

    override fun lock() {}

    override fun unlock() {}


}
