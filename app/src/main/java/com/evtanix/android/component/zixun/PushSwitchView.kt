/*
 * Shows a banner that asks the user to turn on push notifications, and hides it when the
 * notification permission check passes or when the user closed it earlier on the same calendar
 * day. inits inflates the layout, wires the open button to the permission settings screen and the
 * close icon to closeTip, applies theme colors, decides visibility and sets the tip text. It runs
 * from both constructors and again from onConfigurationChanged, which drops the old children
 * first. closeTip stores a timestamp that refreshVisibility compares by date, and onForeground
 * rebuilds on a width change and rechecks visibility.
 */
package com.evtanix.android.component.zixun

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permissionlibrary.JumpPermissionSettings
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PushSwitchView : RelativeLayout {

    private var contentView: View? = null
    lateinit var tipTextView: TextView
    private var closeIcon: ImageView? = null
    private var openButton: TextView? = null
    /**
     * Set only in onFinishInflate, which runs for XML inflation, so a view built in code keeps 0
     * until onForeground stores a new width.
     */
    private var screenWidthDp = 0
    // Refers to the view only weakly, so the theme manager's list does not keep it alive.
    private val themeListener = WeakReference(this).let { viewRef ->
        OnThemeChangeListener { viewRef.get()?.refreshThemeChanged() }
    }
    /**
     * Day-level pattern, so two timestamps match exactly when they fall on the same local calendar
     * date.
     */
    lateinit var dateFormat: SimpleDateFormat

    constructor(context: Context?) : super(context) {
        inits()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inits()
    }

    private fun refreshVisibility() {
        // 11 = AppOpsManager.OP_POST_NOTIFICATION (hidden constant)
        val isAllowed = CommonUtils.isOpAllowed(
            MiddlewareProxy.getAppContext(),
            11
        )
        if (isAllowed) {
            setVisibility(GONE)
        } else {
            val closeTipTime = SPUtils.getLong(
                "sp_name_notice_permission",
                "sp_key_zixun_push_tip_close"
            )

            // A stored value of 0 is treated as never closed, so the banner shows.
            if (closeTipTime != 0L) {
                // Compares formatted dates, not elapsed time: a close at 23:00 and a check at
                // 00:30 the next day give different strings, so the banner shows again.
                if (dateFormat.format(Date()) == dateFormat.format(java.sql.Date(closeTipTime))) {
                    setVisibility(GONE)
                } else setVisibility(VISIBLE)
            } else setVisibility(VISIBLE)
        }
    }

    /**
     * Hides at once and records now, so refreshVisibility keeps the banner hidden for the rest of
     * that date.
     */
    private fun closeTip() {
        setVisibility(GONE)
        SPUtils.putLong(
            "sp_name_notice_permission",
            "sp_key_zixun_push_tip_close",
            System.currentTimeMillis()
        )
    }

    /**
     * dateFormat must be assigned before refreshVisibility uses it, and the views must be found
     * before refreshThemeChanged colors them.
     */
    fun inits() {
        dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.component_push_switch, null, false)
        addView(contentView)
        tipTextView = findViewById(com.evtanix.form.R.id.tv_tips)
        closeIcon = findViewById(com.evtanix.form.R.id.iv_close)
        openButton = findViewById(R.id.tv_btnopen)
        // Opens settings from the current activity rather than this view's context.
        openButton?.setOnClickListener { view ->
            JumpPermissionSettings.open(MiddlewareProxy.getCurrentActivity())
        }
        closeIcon?.setOnClickListener { view -> closeTip() }
        refreshThemeChanged()
        refreshVisibility()
        // The tip comes from the shared companion index, so every rebuild and every instance shows
        // the same text.
        tipTextView.setText(tipResIds[tipIndex])
        // The theme manager ignores a listener it already holds, so the rebuilds register this
        // view's listener once.
        ThemeManager.addThemeChangeListener(themeListener)
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Only a visible banner is rebuilt; removeAllViews is needed because inits adds a fresh
        // content view and would otherwise stack a second copy.
        if (getVisibility() == VISIBLE) {
            this.removeAllViews()
            inits()
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        screenWidthDp = getContext().getResources().getConfiguration().screenWidthDp
    }

    fun onForeground() {
        // When AppProvider reports the recorded width is stale, the new width is stored and the
        // view is rebuilt through onConfigurationChanged with the current configuration.
        if (AppProvider.needReload(screenWidthDp)) {
            screenWidthDp = AppProvider.getParallelWidth()
            onConfigurationChanged(getContext().getResources().getConfiguration())
        }
        refreshVisibility()
    }

    /**
     * Reads the current skin color on each call; it runs from inits and from themeListener, and
     * the open button background and the close icon tint share one color.
     */
    fun refreshThemeChanged() {
        val drawableBuilder: HxDrawableUtil.Builder = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column1))
            .cornerRadius(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_2).toFloat())
        val drawable: Drawable = drawableBuilder.build()
        openButton?.setBackground(drawable)
        closeIcon?.setColorFilter(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column1))
    }

    companion object {
        val tipResIds =
            listOf(R.string.zixun_open_push_switch_tips,
                R.string.zixun_open_push_switch_tips_random2,
                R.string.zixun_open_push_switch_tips_random3)
        /**
         * Math.random is below 1, so the index is always in range, e.g. 0.7 × 3 = 2.1 gives 2.
         */
        var tipIndex = (Math.random() * tipResIds.size).toInt()
    }
}
