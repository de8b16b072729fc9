/*
 * Shows one stock's holding detail for an account and runs a background refresh of the account's
 * YK data, with a single retry. requestPageData fetches the detail and, for eligible accounts,
 * shows a link that starts the refresh. The refresh reports back through the notify callbacks:
 * success fetches the detail again, and each failure goes through refreshRetryView. The class-wide
 * retryState decides whether a failure offers a retry link or a final failure notice. Success and
 * onRemove reset it.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.annotation.SuppressLint;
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
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.IYKMingXiComponent;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.CommonStocksDetailPage;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.QingCangStocksDataManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class YKChiCangMingXi extends CommonStocksDetailPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YKChiCangMingXi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKChiCangMingXi(Context context) {
        super(context);
    }

    // 正常状态
    private final static int STATE_NORMAL = 0;
    // 重试状态
    private final static int STATE_RETRY = 1;
    /**
     * Static, so every instance of this page shares one value. STATE_NORMAL means the next failure
     * offers a retry link; STATE_RETRY means a retry is running and the next failure is final.
     */
    private static int retryState = STATE_NORMAL;

    // 隐藏失败状态前的延时
    private final static int RETRY_DELAY_MS = 3000;

    private void requestHoldDetail() {
        // When PatchProxy reports the call as supported, the body is skipped; every method here
        // starts with this same guard, each with its own numeric id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The code is standardized before it fills the suffix template's %s slot.
        String w = HKUSTradeUtils.toStandardStockCode(stockInfo.mStockCode);
        // buildRequestStrForBase receives the host line, a URL template with four %s slots and a
        // suffix template whose single %s takes the standardized code.
        String data = YKUtils.buildRequestStrForBase(account, "Host=dataserver_chicangjcmx\n", "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&stock=%s&terminal=2&version=AF037.08.211.1.1\nflag=post", w);
        // Sent under id 2153 with this page as the callback, so the detail arrives asynchronously
        // instead of being returned here.
        YKManagerProxy.requestYKBusinessData(account, 2153, false, data, this);
    }

    private void showStartLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The link is offered only when YK is enabled for the account and
        // QingCangStocksDataManager lists the account's qsId; otherwise nothing is shown.
        if (YKUtils.isYkEnabled(account) && null != account) {
            boolean yingqingcang = null != account && QingCangStocksDataManager.getInstance().containsQsId(account.getQsId());
            if (yingqingcang) {
                YKAccount info = YKUtils.getYKAccount(account);
                // Without account info no link is shown at all.
                if (null != info) {
                    // Prefers endTime and falls back to startTime when endTime is empty, then
                    // turns eight-digit yyyyMMdd text into yyyy/MM/dd for display.
                    String updateTime = !TextUtils.isEmpty(info.endTime) ? info.endTime : info.startTime;
                    updateTime = DateUtil.formatDate(updateTime, "yyyyMMdd", "yyyy/MM/dd");
                    ClickableSpan trade = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 99254, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // False means no account info was found, so the loading view is hidden
                            // rather than left waiting.
                            boolean flag = startLoadingWithRetry();
                            if (!flag) {
                                hideLoadingWithRetryView();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 99255, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Colors the link with the skin's blue and removes the default
                            // underline.
                            ds.setColor(HxThemeManager.getSkinColor(getContext(), R.color.mgkh_text_blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    showStartLoadingNowView(trade, updateTime);
                }
            }
        }
    }

    /**
     * Starts the update with this page as listener, then shows the loading view with the last
     * update time, formatted as in showStartLoading. Returns true only when YK is enabled and
     * account info exists. If info is missing the update may already have started, but the caller
     * hides the loading UI.
     */
    private boolean startLoadingWithRetry() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99245, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean flag = false;
        if (YKUtils.isYkEnabled(account)) {
            YKManagerProxy.startUpdateYKNewData(account, this);
            YKAccount info = YKUtils.getYKAccount(account);
            if (null != info) {
                String updateTime = !TextUtils.isEmpty(info.endTime) ? info.endTime : info.startTime;
                updateTime = DateUtil.formatDate(updateTime, "yyyyMMdd", "yyyy/MM/dd");
                showLoadingWithRetryView(updateTime);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Handles a failed update according to retryState. In the normal state it offers a retry link;
     * in the retry state it shows a failure notice and hides it after RETRY_DELAY_MS (3000 ms). In
     * both branches, missing account info hides the loading UI instead.
     */
    private void refreshRetryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (retryState == STATE_NORMAL) {
            // 更新失败， 数据是否加载成功
            YKAccount info = YKUtils.getYKAccount(account);
            if (null != info) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 99256, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Moves 0 to 1 (STATE_RETRY) before starting, so if this attempt also
                        // fails, refreshRetryView takes the final-failure branch instead of
                        // offering another link.
                        retryState++;
                        boolean flag = startLoadingWithRetry();
                        if (!flag) {
                            hideLoadingWithRetryView();
                            // The restart failed at once, so the state returns to normal
                            // immediately.
                            retryState = STATE_NORMAL;
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 99257, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ds.setColor(HxThemeManager.getSkinColor(getContext(), R.color.mgkh_text_blue));
                        ds.setUnderlineText(false);
                    }
                };
                showRetryView(clickableSpan);
            } else {
                hideLoadingWithRetryView();
            }
        } else if (retryState == STATE_RETRY) {
            // 重试加载失败后展示失败状态
            // Reset before the delay, so a retry that starts within the 3 s window is counted
            // from the normal state.
            retryState = STATE_NORMAL;
            YKAccount info = YKUtils.getYKAccount(account);
            if (null != info) {
                showRetryLoadingFailView();
                // 延时后隐藏失败状态
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99258, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoadingWithRetryView();
                    }
                }, RETRY_DELAY_MS);
            } else {
                hideLoadingWithRetryView();
            }
        }
    }

    @Override
    public void requestPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestHoldDetail();
        showStartLoading();
    }

    @Override
    public void fetchLocalStockDetailData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = LocalCalDataManager.getInstance().buildFundKey();
        if (null == jsonObject) {
            return;
        }
        try {
            jsonObject.put("stockcode", stockInfo.mStockCode);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        showWaitingDialog();
        LocalCalDataManager.getInstance().requestWithParams(getLocalBizKey(), jsonObject, this);
    }

    @SuppressLint("InflateParams")
    @Override
    public IYKMingXiComponent getCurrentComponent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99253, new Class[0], IYKMingXiComponent.class);
        if (proxyResult.isSupported) {
            return (IYKMingXiComponent) proxyResult.result;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates a new component on every call and stores it in detailComponent. With a null
        // parent the root's XML layout params are not applied, and the root must implement
        // IYKMingXiComponent or the cast throws ClassCastException.
        detailComponent = (IYKMingXiComponent) inflater.inflate(R.layout.view_wtyk_chicang_detail, null);
        return detailComponent;
    }

    @Override
    public String getLocalBizKey() {
        // Key passed to LocalCalDataManager in fetchLocalStockDetailData.
        return "hold_stock_detail";
    }

    @Override
    public void notifyYKUpdateDataFail() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 99248, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.notifyYKUpdateDataFail();
        // Stops listening before showing the retry UI; a retry passes this page to
        // startUpdateYKNewData again.
        YKManagerProxy.removeYKUpdateDataListener(this);
        refreshRetryView();
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 99249, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.notifyYKUpdateDataSucc();
        YKManagerProxy.removeYKUpdateDataListener(this);
        // Clearing retryState lets the next failure offer a retry link again, and the detail is
        // requested again to show the refreshed data.
        retryState = STATE_NORMAL;
        requestHoldDetail();
        hideLoadingWithRetryView();
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 99247, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.notifyYKUpdateLoadDataFail();
        // Load failures take the same path as update failures.
        YKManagerProxy.removeYKUpdateDataListener(this);
        refreshRetryView();
    }

    @Override
    public void onRemove() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 99251, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.onRemove();
        // retryState is static, so it is reset when the page is removed; otherwise the next
        // instance would start in the retry branch.
        retryState = STATE_NORMAL;
        hideLoadingWithRetryView();
    }
}
