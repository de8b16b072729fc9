/*
 * Runs the bottom-bar entry that opens a stock's F9 catalog as a Hummer page inside a popup
 * dialog. A tap (clickItem) sends a tap event, clears the new-version dot, checks authorization
 * and shows the dialog. The dialog's show listener starts parseInitHummerLayout, which either uses
 * the model matched in parseF9Type or first requests config; initHummerLayout then builds a
 * HummerLayoutRender, sets page globals and renders from a URL or from assets. Any render failure,
 * JS exception or thrown error dismisses the dialog and opens the F9 page through F9JumpUtils
 * instead. The dialog's dismiss listener tears down the render and container, so each opening
 * rebuilds them, while popupDialogManager lasts until destroy. businessName, loadUrl and
 * buryPointValue are shared state set by parseF9Type and read by rendering, logging and the
 * version-dot preference key.
 */
package com.evtanix.ifind.market.detail.template.bottom.item

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.hummer.HummerJsException
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.HummerRenderInfo
import com.didi.hummer.module.notifycenter.NotifyCallback
import com.didi.hummer.module.notifycenter.NotifyCenter
import com.didi.hummer.render.style.HummerLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.approvider.provider.HummerProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.hexinuilib.component.round.RoundLinearLayout
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ELKLogUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface
import com.evtanix.ifind.market.detail.template.f9.module.F9HummerModel
import com.evtanix.ifind.market.detail.template.f9.util.F9CatalogDialogInstance
import com.evtanix.ifind.market.detail.template.f9.util.F9HummerConfig
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * One bottom-bar entry whose view is a LinearLayout; the state below lives as long as this item,
 * while the render and container fields exist only while a catalog dialog is open.
 */
class F9TTOBottomItem(context: Context, bottomInterface: TTOBottomInterface) : BaseTTOBottomItem<LinearLayout>(context, bottomInterface) {

    companion object {
        private const val TAG = "F9TTOBottomItem"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val BUSINESS_NAME = "F9AStock"
        /**
         * Default path appended to the stored host when loading by URL; parseF9Type replaces it
         * with the model's loadUrl when the model gives one.
         */
        private const val TEST_URL = "/local_F9AStock.js"
        private const val HUMMER = "Hummer"
    }

    /**
     * Kept across openings so showCatalogDialog can tell whether a dialog is already visible; set
     * to null only in destroy.
     */
    var popupDialogManager: PopupDialogManager? = null
    /**
     * Root view of the dialog's content, set when the dialog is built and nulled by its dismiss
     * listener; initHummerLayout does nothing while it is null.
     */
    private var hummerContainer: RoundLinearLayout? = null
    private var hummerLayout: HummerLayout? = null
    private lateinit var redIcon: ImageView
    /**
     * Used for the render, the ELK logs and the version-dot preference key; replaced by
     * parseF9Type and reset to A_BUSINESS_NAME by applyConfig when the template extension is
     * invalid.
     */
    private var businessName = BUSINESS_NAME
    private var loadUrl = TEST_URL
    /**
     * Event value sent on each tap; parseF9Type may replace it with the model's value and append
     * REITS_CBAS.
     */
    private var buryPointValue: String = "stockf9"
    private var f9Type = "a_f9"
    /**
     * Model matched to the current stock, or null when none matched; whether it is null decides if
     * config is requested and sets the page's showEmptyPage flag.
     */
    private var f9HummerModel: F9HummerModel? = null

    /**
     * Non-null only from initHummerLayout until the dialog is dismissed, so the lifecycle forwards
     * below do nothing while no catalog is open.
     */
    var hummerLayoutRender: HummerLayoutRender? = null
    private val REITS_CBAS = ".reits"
    private val A_BUSINESS_NAME = "F9AStock"

    override fun initParam(param: EQParam?) {
        // Most methods open with this guard: when PatchProxy reports the call as supported, the
        // method returns at once, or returns the proxy's result, without running the body below.
        if (PatchProxy.proxy(arrayOf(param), this, changeQuickRedirect, false, 76848, arrayOf(EQParam::class.java), Void.TYPE).isSupported) {
            return
        }
        super.initParam(param)
        // parseF9Type must run first, because it may change businessName, which hasNewVersion uses
        // to build its preference key.
        parseF9Type()
        // redIcon is lateinit, so initParam has to run before clickItem, which hides it.
        redIcon = rootView.findViewById(R.id.imageView_red_icon)
        redIcon.visibility = if (hasNewVersion()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(context: Context): LinearLayout {
        val result = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 76847, arrayOf(Context::class.java), LinearLayout::class.java)
        if (result.isSupported) {
            return result.result as LinearLayout
        }
        // Inflates the shared bottom-item layout and fills in the skinned F9 icon and the name
        // text from getNameStringId.
        val layout = View.inflate(context, R.layout.item_tto_bottom_base, null) as LinearLayout
        layout.findViewById<ImageView>(R.id.imageView_icon).setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_f9_hq_entrance))
        layout.findViewById<TextView>(R.id.textView).setText(getNameStringId())
        return layout
    }

    override fun getNameStringId(): Int = R.string.f9_info_stock

    override fun clickItem(stockInfo: EQBasicStockInfo) {
        if (PatchProxy.proxy(arrayOf(stockInfo), this, changeQuickRedirect, false, 76849, arrayOf(EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        super.clickItem(stockInfo)
        // Sends buryPointValue as last set by parseF9Type, for example stockf9.reits for a
        // code-type-9 stock whose model gives no value.
        sendStandardCbas(buryPointValue, -1, null, true)
        // The dot is hidden and the version stored before the authorization check, so even a tap
        // that is then refused clears it.
        redIcon.visibility = View.GONE
        markCurrentVersion()

	    // When ensureAuthorized returns false the tap ends here and no dialog opens.
	    if (!HxAuthDialogManager.getInstance().ensureAuthorized(AppProvider.getInstance().getActivity()!!)) {
		    return
	    }

	    showCatalogDialog()
    }

    private fun showCatalogDialog() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76851, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Taps while the dialog is visible are ignored, so no second dialog or render is built.
        if (popupDialogManager?.isShowing == true) {
            return
        }
        initPopupDialogAndShow()
    }

    private fun initPopupDialogAndShow() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76852, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Nothing is built or shown if the item has no context.
        context?.let { ctx ->
            val view = LayoutInflater.from(ctx).inflate(R.layout.layout_f9_catalog_dialog, null)
            // The cast expects the dialog layout's root to be a RoundLinearLayout; any other root
            // throws ClassCastException here.
            hummerContainer = view as RoundLinearLayout
            // A manager left from an earlier opening is dismissed before it is replaced.
            popupDialogManager?.dismiss()
            // The dialog is sized to the current activity's content height, with its header
            // hidden.
            popupDialogManager = PopupDialogManager.Builder(ctx)
                    .setHeight(ScreenUtils.getContentHeight(ModuleProxy.getCurrentActivity()))
                    .setHeaderVisible(View.GONE)
                    .setContentView(hummerContainer!!)
                    .setOnDismissListener(DialogInterface.OnDismissListener { it ->
                        if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 76861, arrayOf(F9TTOBottomItem::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                            return@OnDismissListener
                        }
                        // Release the render and its views once the catalog dialog closes
                        hummerLayoutRender?.setRenderCallback(null)
                        hummerLayoutRender?.onDestroy()
                        // Each field set by this method and by initHummerLayout is nulled, so the
                        // next opening inflates and renders afresh.
                        hummerLayoutRender = null
                        hummerContainer?.removeAllViews()
                        hummerContainer = null
                        hummerLayout = null
                    })
                    .build()
            // Shares the new manager through the F9CatalogDialogInstance singleton; destroy
            // releases it there.
            F9CatalogDialogInstance.instance.setDialogManager(popupDialogManager)
            popupDialogManager?.apply {
                if (!isShowing) {
                    // Rendering starts from the show listener, so the Hummer layout is built only
                    // once the dialog is shown; the listener is set before show() so the first
                    // show triggers it.
                    getDialog()?.setOnShowListener {
                        if (PatchProxy.proxy(arrayOf(this@F9TTOBottomItem, it), null, changeQuickRedirect, true, 76862, arrayOf(F9TTOBottomItem::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                            return@setOnShowListener
                        }
                        parseInitHummerLayout()
                    }
                    show()
                }
            }
        }
    }

    private fun parseInitHummerLayout() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76853, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Config is requested when no model matched or the stock's templateExt is not valid;
        // otherwise the locally matched model is used directly.
        if (f9HummerModel == null || !F9HummerConfig.instance.isTemplateExtValid(stockInfo.templateExt)) {
            F9HummerConfig.instance.getHummerConfigByRequest(stockInfo,
                    object : F9HummerConfig.OnHummerConfigCallBack {
                        override fun onConfigLoaded(stockInfo: EQBasicStockInfo?) {
                            if (PatchProxy.proxy(arrayOf(stockInfo), this, changeQuickRedirect, false, 76867, arrayOf(EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            // A non-null returned stock replaces the item's stock and re-runs
                            // parseF9Type, which may change businessName, loadUrl and the model; a
                            // null keeps the current stock.
                            stockInfo?.let { stockInfo ->
                                this@F9TTOBottomItem.stockInfo = stockInfo
                                parseF9Type()
                            }
                            // initHummerLayout touches views, so applyConfig is posted to the main
                            // thread rather than run inline in the callback.
                            GlobalHandler.runOnMain { applyConfig(this@F9TTOBottomItem) }
                        }

                        private fun applyConfig(item: F9TTOBottomItem) {
                            if (PatchProxy.proxy(arrayOf(item), null, changeQuickRedirect, true, 76868, arrayOf(F9TTOBottomItem::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            // Fall back to the A-share template when the config gives no valid one
                            if (!F9HummerConfig.instance.isTemplateExtValid(item.stockInfo.templateExt)) {
                                // Only the business name and the model are reset here; loadUrl and
                                // buryPointValue keep the values parseF9Type gave them.
                                item.businessName = A_BUSINESS_NAME
                                item.f9HummerModel = null
                            }
                            item.initHummerLayout(item.stockInfo)
                        }
                    })
        } else {
            if (f9HummerModel != null) {
                // templateExt is rebuilt from the model and its previous value before the page
                // reads it as a global.
                stockInfo.templateExt = F9HummerConfig.instance.buildTemplateExt(f9HummerModel!!, stockInfo.templateExt)
            }
            initHummerLayout(stockInfo)
        }
    }

    @SuppressLint("InflateParams")
    private fun initHummerLayout(stockInfo: EQBasicStockInfo) {
        if (PatchProxy.proxy(arrayOf(stockInfo), this, changeQuickRedirect, false, 76854, arrayOf(EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            context?.let { ctx ->
                if (hummerContainer == null) return@let
                hummerContainer!!.setRadius(ctx.resources.getDimension(R.dimen.DP_6))
                hummerLayout = hummerContainer!!.findViewById(R.id.hummer_container)
                val builder = HummerLayoutRender.Builder()
                        .setBusinessName(businessName)
                        .setLayout(hummerLayout)
                        .setContext(ctx)
                        .setHttpAdapter(AppProvider.getInstance().getHummerHttpAdapter())
                        .build()
                hummerLayoutRender = builder
                val loadType: Int = HummerProvider.getLoadType(
                        "sp_key_hummer_load_type")
                val host = SPConfig.readString(ctx, "sp_name_hummer",
                        "sp_key_hummer_load_host")
                // With load type 2 and a non-empty stored host, the URL is the host with loadUrl
                // appended, which by default is the host followed by TEST_URL.
                if (loadType == 2 && !TextUtils.isEmpty(host)) {
                    hummerLayoutRender?.setUrl(host + loadUrl)
                }
                // Pass the stock's values to the page as globals on the Hummer object
                hummerLayoutRender?.getContext()?.let { renderContext ->
                    AppProvider.getInstance().initHummerContext(renderContext)
                    renderContext.r()?.getJSValue(HUMMER)?.set("hexinCode", stockInfo.mHexinCode ?: "")
                    renderContext.r()?.getJSValue(HUMMER)?.set("stockName", stockInfo.mStockName ?: "")
                    renderContext.r()?.getJSValue(HUMMER)?.set("market", stockInfo.mMarket ?: "")
                    renderContext.r()?.getJSValue(HUMMER)?.set("templateExt", stockInfo.templateExt ?: "")
                    renderContext.r()?.getJSValue(HUMMER)?.set("pageType", "catalog")
                    // showEmptyPage is true exactly when no model matched the stock; null stock
                    // fields above are sent as empty strings.
                    renderContext.r()?.getJSValue(HUMMER)?.set("showEmptyPage", if (f9HummerModel != null) false else true)
                }

                // Render failures and JS exceptions are logged to ELK with the business name and
                // its version, then fall back through jumpOldPage.
                hummerLayoutRender?.setRenderCallback(object : HummerLayoutRender.RenderCallback {
                    override fun onRenderFailed(failedInfo: HummerRenderInfo) {
                        if (PatchProxy.proxy(arrayOf(failedInfo), this, changeQuickRedirect, false, 76864, arrayOf(HummerRenderInfo::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        ELKLogUtils.logHummerResult(false, businessName,
                                AppProvider.getInstance().getHummerBusinessVersion(businessName),
                                failedInfo.toString(), "renderError",
                                "F9TTOBottomItem onRenderFailed")
                        jumpOldPage(stockInfo)
                    }

                    override fun onRenderSucceed(successInfo: HummerRenderInfo) {
                        if (PatchProxy.proxy(arrayOf(successInfo), this, changeQuickRedirect, false, 76865, arrayOf(HummerRenderInfo::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        ELKLogUtils.logHummerResult(true, businessName,
                                AppProvider.getInstance().getHummerBusinessVersion(businessName),
                                successInfo.toString(), "renderSuccess",
                                "F9TTOBottomItem onRenderSucceed")
                        // On success, the "dismiss" name and a callback are handed to
                        // NotifyCenter.c; when that callback fires, NotifyCenter.f is given the
                        // render context and the dialog is dismissed, which runs the dismiss
                        // listener's cleanup.
                        NotifyCenter.c("dismiss",
                                object : NotifyCallback(context) {
                                    override fun onNotify(event: Any) {
                                        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 76866, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                                            return
                                        }
                                        NotifyCenter.f(hummerLayoutRender?.getContext())
                                        HXLog.loggerByName(TAG).d(TAG, "NotifyCenter.onNotify()\t$event")
                                        popupDialogManager?.dismiss()
                                    }
                                })
                    }

                    override fun onJsException(exception: HummerJsException) {
                        if (PatchProxy.proxy(arrayOf(exception), this, changeQuickRedirect, false, 76863, arrayOf(HummerJsException::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        ELKLogUtils.logHummerResult(false, businessName,
                                AppProvider.getInstance().getHummerBusinessVersion(businessName),
                                exception.toString(), "renderError",
                                "F9TTOBottomItem onJsException")
                        jumpOldPage(stockInfo)
                    }
                })
                // Type 2 renders by URL; any other load type renders the bundled file from assets.
                if (loadType == 2) {
                    hummerLayoutRender?.renderWithSpecifyType("url")
                } else {
                    hummerLayoutRender?.renderWithSpecifyType("file",
                            "assets")
                }
            }
        } catch (e: Error) {
            ELKLogUtils.logHummerResult(false, businessName,
                    AppProvider.getInstance().getHummerBusinessVersion(businessName),
                    e.message, "renderError",
                    "F9TTOBottomItem catch Error")
            jumpOldPage(stockInfo)
        } catch (e: Exception) {
            ELKLogUtils.logHummerResult(false, businessName,
                    AppProvider.getInstance().getHummerBusinessVersion(businessName),
                    e.message, "renderError",
                    "F9TTOBottomItem catch Exception")
            jumpOldPage(stockInfo)
        }
    }

    private fun jumpOldPage(stockInfo: EQBasicStockInfo) {
        if (PatchProxy.proxy(arrayOf(stockInfo), this, changeQuickRedirect, false, 76858, arrayOf(EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Dismissing triggers the dismiss listener's release of the render; then the F9 page opens
        // for the given stock.
        popupDialogManager?.dismiss()
        F9JumpUtils.openF9Page(getContext(), stockInfo, null, null, true)
    }

    override fun destroy() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76857, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.destroy()
        // Dismisses any open dialog, drops the manager and releases the shared singleton's
        // reference to it.
        popupDialogManager?.dismiss()
        popupDialogManager = null
        F9CatalogDialogInstance.instance.releaseDialog()
    }

    override fun onForeground() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76855, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onForeground()
        // Only an existing render is resumed, which means only while a catalog is open;
        // onBackGround pauses it the same way.
        hummerLayoutRender?.onResume()
    }

    override fun onBackGround() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76856, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onBackGround()
        hummerLayoutRender?.onPause()
    }

    private fun parseF9Type() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76850, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Fields are overwritten only by non-null model values; with no model, earlier values stay
        // rather than going back to the defaults.
        f9HummerModel = F9HummerConfig.instance.getModelByStock(stockInfo)
        f9HummerModel?.businessName?.let { bName ->
            businessName = bName
        }
        f9HummerModel?.loadUrl?.let { url ->
            loadUrl = url
        }
        f9HummerModel?.buryPointValue?.let { value ->
            buryPointValue = value
        }

        // For a code-type-9 stock with buryPointValue stockf9, this gives stockf9.reits.
        if (StockMarketUtils.isCodeType9Stock(stockInfo) && !buryPointValue.endsWith(REITS_CBAS)) {
            // The suffix is appended only when missing, so repeated calls to parseF9Type keep
            // a single suffix.
            buryPointValue += REITS_CBAS
        }
    }

    // True when the stored version differs from the current business version, or none is stored
    private fun hasNewVersion(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76859, emptyArray<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The key is per business, for example sp_key_f9_old_version_F9AStock for the default
        // name, so a change of businessName reads a different stored version.
        return SPConfig.readString(context, "sp_name_f9_old_version",
                "sp_key_f9_old_version_" + businessName)?.let {
            it != AppProvider.getInstance().getHummerBusinessVersion(businessName)
        } ?: true
    }

    private fun markCurrentVersion() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 76860, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Writes only when the stored value differs or is missing, so after a tap hasNewVersion
        // stays false until the business version changes.
        if (!hasNewVersion()) return
        SPConfig.writeString(context, "sp_name_f9_old_version",
                "sp_key_f9_old_version_" + businessName,
                AppProvider.getInstance().getHummerBusinessVersion(businessName))
    }
}
