/*
 * Shows the detail of one cleared stock and runs a refresh-and-retry flow for the account's profit
 * and loss data. requestPageData sends business request 2152 for the stock code and clear date,
 * then may show a link that starts an account data update with this page as listener. Every notify
 * callback removes that listener. Success requests the detail again; failure goes to
 * updateRetryView, which offers one retry link, and if that retry fails too, shows a fail view
 * that is hidden after three seconds. retryState is static, so all page instances share it, and
 * onRemove resets it.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.IYKMingXiComponent;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class QingCangStocksDetailPage extends CommonStocksDetailPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Three seconds, the same span updateRetryView waits before hiding the fail view.
     */
    private static final int RETRY_DELAY_MS = 3000;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RETRY = 1;

    /*
     * retryState 0: no retry made yet
     * 1: a retry is in progress
     */
    private static int retryState;

    public QingCangStocksDetailPage(Context context) {
        super(context);
    }

    public QingCangStocksDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After a failed update with no retry made yet, shows a retry link. After a failed retry,
     * shows the fail view briefly. Without a YKAccount for the account, both paths just hide the
     * loading view.
     */
    private void updateRetryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99949, new Class[0], void.class).isSupported) {
            return;
        }
        if (retryState == STATE_IDLE) {
            final YKAccount ykAccount = YKUtils.getYKAccount(account);
            if (ykAccount != null) {
                showRetryView(new ClickableSpan() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View widget) {
                        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 99952,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_chaxun_yiqingcang_agu.dianjichsh", null, false);
                        // Moves the state to STATE_RETRY, so the next failure callback takes the
                        // second branch and does not offer another link.
                        QingCangStocksDetailPage.retryState++;
                        // When requestAccountData returns false, the loading view is hidden and
                        // the state is reset here.
                        if (!QingCangStocksDetailPage.this.requestAccountData()) {
                            QingCangStocksDetailPage.this.hideLoadingWithRetryView();
                            QingCangStocksDetailPage.retryState = QingCangStocksDetailPage.STATE_IDLE;
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 99953,
                                new Class[]{TextPaint.class}, void.class).isSupported) {
                            return;
                        }
                        ds.setColor(HxThemeManager.getSkinColor(QingCangStocksDetailPage.this.getContext(), R.color.mgkh_text_blue));
                        ds.setUnderlineText(false);
                    }
                });
            } else {
                hideLoadingWithRetryView();
            }
        } else if (retryState == STATE_RETRY) {
            // Reset first, so a later failure starts over with a fresh retry link.
            retryState = STATE_IDLE;
            if (YKUtils.getYKAccount(account) != null) {
                showRetryLoadingFailView();

                // Posted on this view; after 3000 ms the fail view is hidden.
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99954, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        QingCangStocksDetailPage.this.hideLoadingWithRetryView();
                    }
                }, 3000);
            } else {
                hideLoadingWithRetryView();
            }
        }
    }

    /**
     * Builds request parameters from LocalCalDataManager's fund key plus this stock's code and
     * clear date, then shows a waiting dialog and sends the request with this page as callback. A
     * null fund key means nothing is sent and no dialog is shown. A JSONException is only logged,
     * and the request still goes out with the keys put so far.
     */
    @Override
    public void fetchLocalStockDetailData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99940, new Class[0], void.class).isSupported) {
            return;
        }
        LocalCalDataManager dataManager = LocalCalDataManager.getInstance();
        JSONObject params = dataManager.buildFundKey();
        if (params == null) {
            return;
        }
        try {
            params.put("stockcode", this.stockInfo.mStockCode);
            params.put("closedate", this.stockInfo.mQingCangRiQi);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        showWaitingDialog();
        dataManager.requestWithParams(getLocalBizKey(), params, this);
    }

    @Override
    public IYKMingXiComponent getCurrentComponent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99939, new Class[0],
                IYKMingXiComponent.class);
        if (result.isSupported) {
            return (IYKMingXiComponent) result.result;
        }
        // Inflates a new component on every call and stores it in detailComponent. The root of
        // view_wtyk_qingcang_detail must implement IYKMingXiComponent, or the cast throws
        // ClassCastException.
        this.detailComponent = (IYKMingXiComponent) LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_qingcang_detail, null);
        return this.detailComponent;
    }

    @Override
    public String getLocalBizKey() {
        // Business key that fetchLocalStockDetailData passes to
        // LocalCalDataManager.requestWithParams.
        return "clear_stock_detail";
    }

    @Override
    public void notifyYKUpdateDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99946, new Class[0], void.class).isSupported) {
            return;
        }
        super.notifyYKUpdateDataFail();
        // Drops this page as the listener given to startUpdateYKNewData, so each started update
        // reports here once.
        YKManagerProxy.removeYKUpdateDataListener(this);
        updateRetryView();
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99947, new Class[0], void.class).isSupported) {
            return;
        }
        super.notifyYKUpdateDataSucc();
        YKManagerProxy.removeYKUpdateDataListener(this);
        // Clears any retry in progress, asks for the detail again on the fresh account data and
        // removes the loading view.
        retryState = STATE_IDLE;

        requestStockDetail();
        hideLoadingWithRetryView();
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99945, new Class[0], void.class).isSupported) {
            return;
        }
        super.notifyYKUpdateLoadDataFail();
        YKManagerProxy.removeYKUpdateDataListener(this);
        updateRetryView();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99948, new Class[0], void.class).isSupported) {
            return;
        }
        super.onRemove();
        retryState = STATE_IDLE;
        hideLoadingWithRetryView();
    }

    @Override
    public void requestPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99941, new Class[0], void.class).isSupported) {
            return;
        }
        requestStockDetail();

        showDateLoadingView();
    }

    /**
     * Sends business request 2152 for this account, with this page receiving the response.
     */
    private void requestStockDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99942, new Class[0], void.class).isSupported) {
            return;
        }
        // The two %s in the last fragment are filled with stock code and clear date; the first
        // four are left to buildRequestStrForBase.
        String cp = YKUtils.buildRequestStrForBase(account, "Host=dataserver_qingcanggpmx\n",
                "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&stock=%s&qcrq=%s&terminal=2&version=AF037.08.211.1.1\nflag=post",
                new Object[]{stockInfo.mStockCode, stockInfo.mQingCangRiQi});
        YKManagerProxy.requestYKBusinessData(account, 2152, false, cp, this);
    }

    private void showDateLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99944, new Class[0], void.class).isSupported) {
            return;
        }
        // The link appears only when YK is enabled for the account, the account exists and its
        // qsid is among the ids held by QingCangStocksDataManager.
        if (YKUtils.isYkEnabled(account) && account != null && QingCangStocksDataManager.getInstance().containsQsId(account.getQsId())) {
            YKAccount ykAccount = YKUtils.getYKAccount(account);
            if (ykAccount != null) {
                // Uses endTime as the last update date and falls back to startTime when endTime is
                // empty; the shown text is reformatted from yyyyMMdd to yyyy/MM/dd.
                String lastUpdateDate = !TextUtils.isEmpty(ykAccount.endTime) ?
                        ykAccount.endTime : ykAccount.startTime;
                showStartLoadingNowView(new ClickableSpan() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View widget) {
                        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 99950,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_chaxun_yiqingcang_agu.shujugengx", null, false);
                        // Unlike the retry link, this path leaves retryState untouched, so a
                        // failure still leads to the retry link.
                        if (!QingCangStocksDetailPage.this.requestAccountData()) {
                            QingCangStocksDetailPage.this.hideLoadingWithRetryView();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 99951,
                                new Class[]{TextPaint.class}, void.class).isSupported) {
                            return;
                        }
                        ds.setColor(HxThemeManager.getSkinColor(QingCangStocksDetailPage.this.getContext(), R.color.mgkh_text_blue));
                        ds.setUnderlineText(false);
                    }
                }, DateUtil.formatDate(lastUpdateDate, "yyyyMMdd", "yyyy/MM/dd"));
            }
        }
    }

    /**
     * Starts an account data update with this page as listener whenever YK is enabled for the
     * account. Returns true only when a YKAccount is also found and the loading view with its last
     * update date has been shown; callers hide the loading view on false.
     */
    private boolean requestAccountData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99943, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean requested = false;
        if (YKUtils.isYkEnabled(account)) {
            YKManagerProxy.startUpdateYKNewData(account, this);

            YKAccount ykAccount = YKUtils.getYKAccount(account);
            if (ykAccount != null) {
                String lastUpdateDate = !TextUtils.isEmpty(ykAccount.endTime) ?
                        ykAccount.endTime : ykAccount.startTime;
                showLoadingWithRetryView(DateUtil.formatDate(lastUpdateDate, "yyyyMMdd", "yyyy/MM/dd"));
                requested = true;
            }
        }

        return requested;
    }
}
