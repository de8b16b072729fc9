/*
 * Shows the cleared stocks of the latest trading account as a list grouped by month, with a
 * profit/loss total for each month, or an empty layout with a feedback view when there are none.
 * When the page comes to the foreground with no data rows, it requests data in one of two ways:
 * through LocalCalDataManager when local calculation is on, or from the server through
 * YKManagerProxy. In both cases the page passes itself as the callback, and onCallBack parses the
 * JSON reply into entities before binding. A clickable span lets the user start an account data
 * update. The update's success or failure callbacks drive a two-step retry state held in a static
 * field. onRemove resets that state, clears the cached stocks and drops the local-calculation
 * registration.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.component.TradeFeedback;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.ykfx.View.YKBasePage;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QingCangStocksPage extends YKBasePage implements CallBackFunction {
    /**
     * Robust hot-patch hook. Each method first passes it to PatchProxy.proxy. When the result
     * isSupported, the method returns at once, or returns the proxied result, instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private QingCangStocksListView listView;
    private WeiTuoYunyingNotice yunyingNotice;    //运营消息

    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTips;
    private TradeFeedback emptyFeedbackView;

    /**
     * How long, in milliseconds, the retry-failed view stays up before handleRetryState hides it.
     */
    private static final int retryDelayMillis = 3000;

    private static final int statusNormal = 0; //流程1：正常流程第1次
    private static final int statusFailed = 1; //流程2：数据刷新失败，重试

    /**
     * Static, so every instance of this page shares the value and it outlives a single page. It
     * goes from 0 to 1 when the user taps retry. It goes back to 0 on the second failure, on
     * success, when a retry cannot start, and in onRemove.
     */
    private static int retryStatus = statusNormal;

    public QingCangStocksPage(Context context) {
        super(context);
    }

    public QingCangStocksPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99973, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
        // The account field is inherited and is only read after inflation. Every later request,
        // update and retry check on this page uses this same account.
        account = WeituoAccountUtils.getLatestAccount(119);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99974, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        //初始化通知
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        yunyingNotice.setPageStatus(true);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.QINGCANG_STOCKS_PAGE);

        listView = (QingCangStocksListView) findViewById(R.id.phelv_yiqingcang_stocks);
        // The list stays hidden until bindMonthlyData chooses between the list and the empty
        // layout.
        listView.setVisibility(View.GONE);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        noDataTips = (TextView) findViewById(R.id.nodata_tips);
        noDataTips.setText(getResources().getString(R.string.weituo_no_qingcang_data));

        TextView feedbackView = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jyyqc", "jiaoyi_chaxun_yiqingcang_agu");
        feedbackView.setLayoutParams(getFeedbackFooterLayoutParams());
        // The footer is added as not selectable, so taps on it are not list item clicks. It is
        // counted by getFooterViewsCount, which isPageHasData subtracts.
        listView.addFooterView(feedbackView, null, false);
        listView.init();
    }

    private AbsListView.LayoutParams getFeedbackFooterLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99992, new Class[0],
                AbsListView.LayoutParams.class);
        if (result.isSupported) {
            return (AbsListView.LayoutParams) result.result;
        }
        // A full-width footer 56dp tall.
        int height = getResources().getDimensionPixelSize(R.dimen.dp_56);
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99975, new Class[0],
                TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // A 44dp square button with 12dp padding on every side, which leaves 44 - 12 - 12 = 20dp
        // for the search icon.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_44),
                getResources().getDimensionPixelSize(R.dimen.dp_44));
        View searchBtn = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.title_bar_search_normal, layout);
        // If the helper returns null, the title bar is returned without a right view and the page
        // has no search entry.
        if (searchBtn != null) {
            searchBtn.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_12), getResources().getDimensionPixelSize(R.dimen.dp_12),
                    getResources().getDimensionPixelSize(R.dimen.dp_12), getResources().getDimensionPixelSize(R.dimen.dp_12));
            searchBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99996,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The event is reported before navigation. The page id it reports is the same
                    // number, 2163, that gotoStockFrame jumps to.
                    reportCbasEvent("sousuo");
                    gotoStockFrame();
                }
            });
            titleBarStruct.setRightView(searchBtn);
        }
        return titleBarStruct;
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99979, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        noDataTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }

    public boolean isPageHasData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99978, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int footViews = listView.getFooterViewsCount();
        int headers = listView.getHeaderViewsCount();
        // The adapter count includes header and footer views. With the single footer from initView
        // and no headers, a count of 1 means only the footer is present, so this returns false and
        // onForeground requests again. A count of 4 means 3 data rows.
        if(listView.getAdapter().getCount() > footViews + headers){
            return true;
        }
        return false;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99977, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        if (yunyingNotice != null) {
            yunyingNotice.onForeground();
        }

        // Existing rows are kept when the page comes back to the foreground, so a request only
        // happens while the list is empty.
        if(isPageHasData()){
            return;
        }
        requestPageData();
    }

    private void gotoStockFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99976, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        EQAction eqGotoFrameAction = new EQGotoFrameAction(1, 2163);
        eqGotoFrameAction.setParam(new EQGotoParam(102, null));
        TradeProxy.runOnMainThread(eqGotoFrameAction);
    }

    private void requestPageData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99980, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The local path shows a waiting dialog that onCallBack dismisses. Its key must match the
        // one onRemove unregisters. The server path also shows the update-date link, which lets
        // the user refresh the account data.
        if (LocalCalUtil.isLocalCalculate()) {
            showWaitingDialog();
            LocalCalDataManager.getInstance().request("clear_stock_list_android", this);
        }else {
            requestDataFromServer();
            showUpdateDate();
        }
    }

    private void requestDataFromServer(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99981, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The three format strings are handed to YKUtils.buildRequestStrForBase along with the account.
        // The four %s placeholders are filled there, not in this class.
        String requestStr = YKUtils.buildRequestStrForBase(account, "Host=dataserver_qingcangykzb\n",
                "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&encode=snappy&terminal=2&version=AF037.08.211.1.1\nflag=post");

        // The page passes itself as the callback. The same number, 2151, is the router path of
        // QingCangStocksPageFragment.
        YKManagerProxy.requestYKBusinessData(account, 2151, true, requestStr, this);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99986, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }

        // Reset here because the field is static: without this, the next page instance would start
        // in the failed state.
        retryStatus=statusNormal;
        hideLoadingWithRetryView();
        // Drops the stocks that parseSuccessExData stored through the data manager, so a new page
        // starts without them.
        QingCangStocksDataManager.getInstance().clearAllClearedStocks();
        LocalCalDataManager.getInstance().unregister("clear_stock_list_android");
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99987, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.notifyYKUpdateLoadDataFail();
        // Removes this page as an update listener before deciding on a retry. A new update only
        // starts again through tryLoadWithAccount.
        YKManagerProxy.removeYKUpdateDataListener(this);
        handleRetryState();
    }

    @Override
    public void notifyYKUpdateDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99988, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.notifyYKUpdateDataFail();
        YKManagerProxy.removeYKUpdateDataListener(this);
        handleRetryState();
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99989, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.notifyYKUpdateDataSucc();
        YKManagerProxy.removeYKUpdateDataListener(this);
        // The status is reset first. Then server data is requested again so the list reflects the
        // updated account, and only after that is the loading view hidden.
        retryStatus = statusNormal;
        requestDataFromServer();
        hideLoadingWithRetryView();
    }

    private void handleRetryState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99990, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // After the first failure, a retry link is offered only when the account has YK data.
        // Otherwise the loading view is simply hidden.
        if(retryStatus==statusNormal){//第1次调账户更新失败
            YKAccount ykAccount = YKUtils.getYKAccount(account);
            if (ykAccount != null) {
                showRetryView(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 99999,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_chaxun_yiqingcang_agu.dianjichsh", null, false);
                        // Moves 0 to 1, so a failure of this retry takes the statusFailed branch
                        // instead of offering another link.
                        retryStatus++;
                        // tryLoadWithAccount returns false when YK is disabled or there is no YK
                        // account. The view is then hidden and the state reset, so the next
                        // failure counts as a first one again.
                        if(!tryLoadWithAccount()){
                            hideLoadingWithRetryView();
                            retryStatus=statusNormal;
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect,
                                false, 100000, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The link is drawn in the skin's blue with no underline. The update link
                        // in showUpdateDate uses the same style.
                        ds.setColor(HxThemeManager.getSkinColor(getContext(), R.color.mgkh_text_blue));
                        ds.setUnderlineText(false);
                    }
                });
            } else {
                hideLoadingWithRetryView();
            }
        }else if(retryStatus==statusFailed){
            // Reset before showing the failure, so a later failure starts over at the retry-link
            // step.
            retryStatus=statusNormal;
            YKAccount ykAccount = YKUtils.getYKAccount(account);
            if (ykAccount != null) {//重试账户更新失败
                showRetryLoadingFailView();
                // The failure view stays visible for retryDelayMillis (3000 ms). Then the posted
                // runnable hides it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100001,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoadingWithRetryView();
                    }
                }, retryDelayMillis);
            } else {
                hideLoadingWithRetryView();
            }
        }
    }
    private void reportCbasEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 99993,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty events are dropped without reporting.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        TradeCBASUtil.sendPageJumpCbas(event, new CbasJumpPageModel(String.valueOf(2163)));
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99985, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
    }

    @Override
    public void onCallBack(String result) {

    }

    @Override
    public void onCallBack(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 99995,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the dialog shown by the local-calculation path before the reply is handled.
        dismissWaitingDialog();
        handleDataResponse(result);
    }

    private void handleDataResponse(JSONObject o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 99994,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "YKBasePage receive ");
        //处理返回的结果
        String errorCode = o.optString("error_code");
        JSONObject exData = o.optJSONObject("ex_data");
        if ("0".equals(errorCode)) {
            parseSuccessExData(exData);
        } else if ("1".equals(errorCode)) {
            // For error code 1, a toast is shown for 2*1000 = 2000 ms, and ex_data is still handed
            // to parseDataCalExData.
            ToastUtil.showToast(getContext(), getResources().getString(R.string.wtyk_data_cal), 2*1000);
            parseDataCalExData(exData);
        } else {
            parseDataFail();
            showAlertDialog(o.optString("error_msg"));
        }
    }

    @Override
    public void parseSuccessExData(JSONObject exData){
        if (PatchProxy.proxy(new Object[]{exData}, this, changeQuickRedirect, false, 99984,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseSuccessExData(exData);
        // The data manager both parses and keeps the cleared stocks. onRemove clears what it
        // keeps.
        List<QingCangStocksEntity> dataList = QingCangStocksDataManager.getInstance().parseClearedStocks(exData);

        bindMonthlyData(dataList);
    }

    private void showUpdateDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99983, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The update link appears only when YK is enabled for the account, the account's qsId is
        // known to the data manager, and a YK account exists. If any check fails, no link is
        // shown.
        if (YKUtils.isYkEnabled(account)) {
            if(account!=null && QingCangStocksDataManager.getInstance().containsQsId(account.getQsId())){
                YKAccount ykAccount = YKUtils.getYKAccount(account);
                if (ykAccount != null) {
                    showStartLoadingNowView(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect,
                                    false, 99997, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_chaxun_yiqingcang_agu.shujugengx", null, false);
                            if(!tryLoadWithAccount()){
                                hideLoadingWithRetryView();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect,
                                    false, 99998, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ds.setColor(HxThemeManager.getSkinColor(getContext(), R.color.mgkh_text_blue));
                            ds.setUnderlineText(false);
                        }
                    }, DateUtil.formatDate(!TextUtils.isEmpty(ykAccount.endTime) ? ykAccount.endTime : ykAccount.startTime, "yyyyMMdd", "yyyy/MM/dd"));
                }
            }
        }
    }

    private boolean tryLoadWithAccount(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99982, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret=false;
        if(YKUtils.isYkEnabled(account)){//重新更新更新账户
            // The update is started before the YK account is checked. So it can be under way even
            // when this method returns false and the caller hides the loading view.
            YKManagerProxy.startUpdateYKNewData(account, this);
            //显示加载...
            YKAccount ykAccount = YKUtils.getYKAccount(account);
            if (ykAccount != null) {
                showLoadingWithRetryView(DateUtil.formatDate(!TextUtils.isEmpty(ykAccount.endTime) ? ykAccount.endTime : ykAccount.startTime, "yyyyMMdd", "yyyy/MM/dd"));
                // Returns true only when the update started and the loading view with the date is
                // shown.
                ret=true;
            }
        }
        return ret;
    }

    private void bindMonthlyData(List<QingCangStocksEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 99991,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list shows the empty layout and adds a bordered feedback view below the tips. A
        // view added by an earlier empty bind is replaced.
        if(WeiTuoUtil.listSize(entities) <= 0){
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(VISIBLE);

            if (emptyFeedbackView != null) {
                emptyLayout.removeView(emptyFeedbackView);
            }
            TradeFeedback feedbackView = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.BORDER, "jyyqc", "jiaoyi_chaxun_yiqingcang_agu");
            RelativeLayout.LayoutParams layoutParams = feedbackView.getBorderStyleLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.nodata_tips);
            emptyLayout.addView(feedbackView, layoutParams);
            emptyFeedbackView = feedbackView;
        }else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        // yingkuis keeps the months in the order their first stock appears, which is the order of
        // entities. monthly is a HashMap with no order. Both are keyed by the same month string.
        List<QingCangStocksMonthYingkuiEntity> yingkuis = new ArrayList<QingCangStocksMonthYingkuiEntity>();
        Map<String, List<QingCangStocksEntity>> monthly = new HashMap<String, List<QingCangStocksEntity>>();
        // If entities is null, listSize handles the size check above, but this loop would
        // throw.
        for (QingCangStocksEntity stock : entities) {
            String date = stock.getClearDate();
            // Every stock whose clear date falls in the same month gets the same key, built with
            // the pattern yyyy年MM月.
            String month = DateUtil.reformatCompactDate(date, "yyyy年MM月");
            if (monthly.containsKey(month)) {
                monthly.get(month).add(stock);
            } else {
                List<QingCangStocksEntity> mstocks = new ArrayList<QingCangStocksEntity>();
                mstocks.add(stock);
                monthly.put(month, mstocks);
            }
            boolean finded = false;
            // A linear search over the months seen so far. For example, two stocks in one month
            // with profits 120.5 and -20.5 give one entry of 100.0. A third stock in another month
            // adds a second entry with its own profit.
            for (QingCangStocksMonthYingkuiEntity yingkui : yingkuis) {
                if (TextUtils.equals(month, yingkui.getMonthDate())) {
                    yingkui.setMonthYingkui(yingkui.getMonthYingkui() + stock.getProfitLoss());
                    finded = true;
                    break;
                }
            }
            if (!finded) {
                yingkuis.add(new QingCangStocksMonthYingkuiEntity(month, stock.getProfitLoss()));
            }
        }

        // The month totals and the month-to-stocks map go to the list together. Every group is
        // then expanded, so each stock is visible without a tap.
        listView.changeData(yingkuis, monthly);
        listView.expandAllGroup();
    }

}
