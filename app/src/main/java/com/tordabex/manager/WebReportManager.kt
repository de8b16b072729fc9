/*
 * Shows a web report in a dialog anchored to the bottom of the screen. Its height is the screen
 * height minus the system status bar, the DP_44 dimension and the tab height. showReport destroys
 * any previous dialog and browser, builds new ones with createDialog, loads the report URL with
 * the given JSON model and shows the dialog. show and dismiss reuse the current dialog. The status
 * flag is true only after hide(), so callers can tell a hidden report apart from a dismissed one
 * and restore it with show().
 */
package com.tordabex.manager

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.ScreenUtils
import com.fennevex.R
import org.json.JSONObject

class WebReportManager {
    companion object {
        val instance: WebReportManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebReportManager()
        }

        const val REPORT_URL_KEY = "web_ai_report_url"

        const val PARAM_KEY = "param"
    }

    private var dialog: CustomDialog? = null

    private var contentView: LinearLayout? = null

    private var browser: Browser? = null

    private var status: Boolean = false


    private fun createDialog() {
        // Builds nothing when no activity is available.
        val context: Context = AppProvider.getActivity() ?: return
        // A missing resource falls back to 0, so that term subtracts nothing.
        var tabHeight = context.resources?.getDimensionPixelSize(com.evtanix.form.R.dimen.tab_standard_height) ?: 0
        val statusBarHeight = context.resources?.getDimensionPixelSize(R.dimen.DP_44) ?: 0
        var paddingBottom = ScreenUtils.getStatusBarHeightFromSystem(context)

        val screenHeight = ScreenUtils.getScreenHeight(context)

        // E.g. a 2400 px screen with an 80 px status bar, 132 px for DP_44 and a 150 px tab gives
        // 2400 − 362 = 2038 px.
        val customHeightValue = screenHeight - (paddingBottom + statusBarHeight + tabHeight)

        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the layout params set below are its only sizing.
        contentView =
            inflater.inflate(com.evtanix.ifind.android.R.layout.fragment_web_report, null) as LinearLayout
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            customHeightValue
        )
        contentView?.layoutParams = layoutParams

        browser = contentView?.findViewById(com.evtanix.form.R.id.browser)

        val builder: CustomDialog.Builder = CustomDialog.Builder(context)
        dialog = builder.setCustomView(contentView).create()

        val window: Window? = dialog?.window
        // The window gets the same height as the content, zero decor padding and bottom gravity,
        // so it sits flush on the bottom edge above content dimmed by half.
        window?.let {
            val layoutParams: WindowManager.LayoutParams? = it.attributes
            layoutParams?.apply {
                // 使用动态计算的高度
                x = 0
                y = 0
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = customHeightValue
                dimAmount = 0.5f
            }
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.decorView.setPadding(0, 0, 0, 0)
            // Writing the attributes back is what applies the modified params to the window.
            it.run { it.attributes = layoutParams }
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(com.evtanix.form.R.style.bottom_popup_anim_style)
            it.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    /**
     * Only has an effect after createDialog, since browser is null until then and each call is
     * skipped.
     */
    private fun loadReport(param: JSONObject?) {
        browser?.setIsNeedProgressBar(false)
        browser?.requestFocus()
        browser?.requestFocusFromTouch()
        browser?.setWebReportModel(param)

        browser?.loadUrl(AppProvider.getServer(REPORT_URL_KEY))

    }

    fun dismiss() {
        dialog?.dismiss()
        setStatus(status = false)
    }

    /**
     * dismiss resets the status to false, so the true set afterwards is what marks the dialog as
     * hidden.
     */
    fun hide() {
        dismiss()
        setStatus(status = true)
    }

    fun show() {
        dialog?.show()
        setStatus(status = false)
    }

    fun setStatus(status: Boolean) {
        this.status = status
    }


    fun getStatus(): Boolean {
        return status
    }

    /**
     * If createDialog finds no activity, dialog and browser stay null and the load and show that
     * follow do nothing.
     */
    fun showReport(param: JSONObject?) {
        dialog?.dismiss()
        browser?.destroy()
        dialog = null
        browser = null
        createDialog()
        loadReport(param)
        dialog?.show()
        setStatus(status = false)
    }
}
