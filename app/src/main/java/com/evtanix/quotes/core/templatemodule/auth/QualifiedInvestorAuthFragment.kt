/*
 * A fragment with an empty layout that checks whether the user is authorized as a qualified
 * investor for the current stock, and shows or hides an authorization dialog. On every resume it
 * takes the stock from the arguments, or from StockViewModel if none is there, and creates two
 * listeners once. It then asks QualifiedInvestorAuthManager to check that stock. When the check
 * reports qualified, the result listener passes the cached auth result to the auth listener. The
 * auth listener in turn posts showDialog or dismissDialog to the UI thread. The dialog appears
 * only while LastedStockInfoManager's latest stock matches this fragment's stock, and onDestroy
 * releases the listeners and the dialog.
 */
package com.evtanix.quotes.core.templatemodule.auth

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthListener
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthManager
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthResultListener
import com.evtanix.ifind.market.detail.manager.LastedStockInfoManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QualifiedInvestorAuthFragment : Fragment(R.layout.quote_auth_empty_layout) {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** arguments 中 stockInfo 的 key */
        const val EXTRA_STOCK_INFO = "extra:stockInfo"

        /**
         * Runs from the dialog's show listener. It cancels the dialog when the latest stock exists
         * and differs from the fragment's current stock; if the latest stock is null, the dialog
         * stays open. It is a static helper, so it passes null as the target to PatchProxy.
         */
        private fun cancelIfStockChanged(
            fragment: QualifiedInvestorAuthFragment,
            di: DialogInterface
        ) {
            val patch = PatchProxy.proxy(
                arrayOf(fragment, di),
                null,
                changeQuickRedirect,
                true,
                107742,
                arrayOf(QualifiedInvestorAuthFragment::class.java, DialogInterface::class.java),
                Void.TYPE
            )
            if (patch.isSupported) {
                return
            }
            if (LastedStockInfoManager.instance.stockInfo != null) {
                if (!LastedStockInfoManager.instance.stockInfo!!.isSameStockInfo(
                        fragment.getCurrentStockInfo()
                    )
                ) {
                    di.cancel()
                }
            }
        }
    }

    /**
     * Created lazily by the first showDialog call that has a context, then reused for later shows
     * and dismissals.
     */
    private var dialog: CustomDialog? = null

    /**
     * Refreshed on every registerAuthListeners call and passed to checkQualifiedInvestor, so each
     * check uses the stock that is current at resume.
     */
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Created at most once while it is non-null, so every resume hands the manager the same
     * instance; onDestroy sets it back to null.
     */
    private var resultListener: QualifiedInvestorAuthResultListener? = null

    /**
     * Also created once and reused. onQualified reads it at call time, so after onDestroy it
     * passes null.
     */
    private var authListener: QualifiedInvestorAuthListener? = null

    /**
     * Called on every onResume, and each call runs a new qualification check for the current
     * stock.
     */
    private fun registerAuthListeners() {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            107738,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        stockInfo = getCurrentStockInfo()
        if (authListener == null) {
            authListener = object : QualifiedInvestorAuthListener {

                // Runs inside the UI-thread block posted by onUnauthorized and delegates to the
                // fragment's showDialog.
                private fun postShowOnUi(target: QualifiedInvestorAuthFragment) {
                    val patch = PatchProxy.proxy(
                        arrayOf(target),
                        null,
                        changeQuickRedirect,
                        true,
                        107745,
                        arrayOf(QualifiedInvestorAuthFragment::class.java),
                        Void.TYPE
                    )
                    if (patch.isSupported) {
                        return
                    }
                    target.showDialog()
                }

                // Runs inside the UI-thread block posted by onAuthorized and delegates to
                // dismissDialog.
                private fun postDismissOnUi(target: QualifiedInvestorAuthFragment) {
                    val patch = PatchProxy.proxy(
                        arrayOf(
                            target
                        ),
                        null,
                        changeQuickRedirect,
                        true,
                        107746,
                        arrayOf(QualifiedInvestorAuthFragment::class.java),
                        Void.TYPE
                    )
                    if (patch.isSupported) {
                        return
                    }
                    target.dismissDialog()
                }

                override fun onUnauthorized() {
                    val patch = PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        107743,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    )
                    if (patch.isSupported) {
                        return
                    }
                    // The show is posted through GlobalHandler.runOnUiThread, so the dialog is
                    // touched from the UI thread whichever thread delivers this callback.
                    GlobalHandler.runOnUiThread { postShowOnUi(this@QualifiedInvestorAuthFragment) }
                }

                override fun onAuthorized() {
                    val patch = PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        107744,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    )
                    if (patch.isSupported) {
                        return
                    }
                    GlobalHandler.runOnUiThread {
                        postDismissOnUi(this@QualifiedInvestorAuthFragment)
                    }
                }
            }
        }
        if (resultListener == null) {
            resultListener = object : QualifiedInvestorAuthResultListener {

                // The check only triggers delivery of the cached result; whether the dialog opens
                // or closes is decided by the auth listener's callbacks.
                override fun onQualified() {
                    val patch = PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        107747,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    )
                    if (patch.isSupported) {
                        return
                    }
                    // 将缓存的授权结果回调给当前的授权监听
                    QualifiedInvestorAuthManager.notifyCachedAuthResult(authListener)
                }
            }
        }
        // Runs on every resume, after both listeners exist, so the manager always receives a
        // non-null result listener from here.
        QualifiedInvestorAuthManager.checkQualifiedInvestor(stockInfo, resultListener)
    }

    private fun showDialog() {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            107740,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // The dialog cannot be built without a context; before the fragment is attached, or after
        // it is detached, this step is skipped and dialog may remain null.
        if (dialog == null && context != null) {
            dialog = QualifiedInvestorAuthManager.buildAuthDialog(context!!)
        }
        // The show listener is reinstalled on every call. It checks the stock a second time when
        // the dialog actually appears, because the latest stock may change between this check and
        // the show.
        dialog?.setOnShowListener { dialog ->
            cancelIfStockChanged(this, dialog)
        }

        // The dialog is shown only when it is not already showing and the latest stock equals the
        // current one. For example, if the latest stock is A and the fragment holds B, or the
        // latest stock is null, nothing is shown.
        if (dialog != null && !dialog!!.isShowing) {
            if (LastedStockInfoManager.instance.stockInfo != null) {
                if (LastedStockInfoManager.instance.stockInfo!!.isSameStockInfo(getCurrentStockInfo())) {
                    dialog!!.show()
                }
            }
        }
    }

    private fun dismissDialog() {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            107741,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // If the dialog was never built, this does nothing.
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * 获取模板最新的stockInfo值，如果arguments中有，返回arguments中的值，否则返回 StockViewModel 中的值
     */
    private fun getCurrentStockInfo(): EQBasicStockInfo {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            107735,
            arrayOf<Class<*>>(),
            EQBasicStockInfo::class.java
        )
        if (patch.isSupported) {
            return patch.result as EQBasicStockInfo
        }
        // A stock passed in the arguments takes priority; otherwise the stock held by
        // StockViewModel.obtain(this) is returned.
        val stockInfoFromArguments = getStockInfoFromArguments()
        return stockInfoFromArguments ?: (StockViewModel.obtain(this).stockInfo)
    }

    fun getStockInfoFromArguments(): EQBasicStockInfo? {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            107736,
            arrayOf<Class<*>>(),
            EQBasicStockInfo::class.java
        )
        if (patch.isSupported) {
            return patch.result as EQBasicStockInfo?
        }
        // Returns null when there are no arguments or when the key is missing. A stored value of
        // any other type makes the cast throw.
        val arguments = arguments ?: return null
        return arguments.getSerializable(EXTRA_STOCK_INFO) as EQBasicStockInfo?
    }

    override fun onDestroy() {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            107739,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // Both listeners are cleared before the dialog is dismissed, so a callback that arrives
        // later finds authListener null.
        resultListener = null
        authListener = null
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            107737,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // super.onResume runs first, so the fragment is fully resumed before the check starts and
        // before any dialog can be shown.
        super.onResume()
        registerAuthListeners()
    }

}
