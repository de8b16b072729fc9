/*
 * Shared base for a stock's trade-record detail page. onFinishInflate obtains the subclass's
 * detail component, places it in the container and registers this page as its data update
 * listener. parseRuntimeParam supplies the stock info, the account and the flag that hides the
 * "更多建仓" button. On foreground, data is loaded only when the component is empty, either by local
 * calculation or by a server request, and local results come back through onCallBack(JSONObject).
 * The title shows the stock name and a price line that stays hidden until notifyUpdateXianJia
 * delivers a price.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.param.EQYKGoToParam;
import com.evtanix.ifind.weituo.ykfx.View.YKBasePage;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.interfaces.IYKMingXiComponent;
import com.evtanix.ifind.weituo.ykfx.interfaces.OnXianJiaUpdateListener;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 清仓/持仓股票的买卖记录 基类
 */

public abstract class CommonStocksDetailPage extends YKBasePage implements OnXianJiaUpdateListener, CallBackFunction {
    public static final String TAG = "YKBasePage";

    /**
     * Filled with the formatted price and change rate, e.g. "现价 12.35 1.20%".
     */
    protected static final String priceFormat = "现价 %s %s";

    protected IYKMingXiComponent detailComponent;
    protected YKStockInfo stockInfo;

    protected boolean enabled = true;
    /**
     * Set from the "hide_jiancang" runtime extra; when true, no "更多建仓" button is placed in the
     * title bar.
     */
    private boolean hideHoldings;

    /**
     * Created only in getTitleStruct when stockInfo is set, and later shown and updated by
     * notifyUpdateXianJia.
     */
    private TextView currentPriceView;

    public CommonStocksDetailPage(Context context) {
        super(context);
    }

    public CommonStocksDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 获取当前的明细表格页面
    public abstract IYKMingXiComponent getCurrentComponent();

    public abstract void requestPageData(); // 云端取数

    public abstract void fetchLocalStockDetailData(); // 端上取数

    public abstract String getLocalBizKey();

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct struct = new TitleBarStruct();
        // The middle title view is built only when parseRuntimeParam has already stored a stock.
        if (stockInfo != null) {
            int titleColor = HxThemeManager.getSkinColor(getContext(), R.color.titlebar_title_color);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);

            // The name row is skipped for an empty name, but the price row is always added, hidden
            // until a price arrives.
            if (!TextUtils.isEmpty(stockInfo.mStockName)) {
                TextView stockNameView = new TextView(getContext());
                stockNameView.setText(stockInfo.mStockName);
                stockNameView.setTextColor(titleColor);
                stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.title_middle_textsize));
                container.addView(stockNameView, layoutParams);
            }

            currentPriceView = new TextView(getContext());
            currentPriceView.setTextColor(titleColor);
            currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.title_small_textsize));
            currentPriceView.setVisibility(GONE);
            container.addView(currentPriceView, layoutParams);

            struct.setMiddleView(container);
        }

        if (!hideHoldings) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the jump, then opens frame 2164 with the current stockInfo.
                    sendJumpPageCBAS("morejc", 2164);
                    EQAction action = new EQGotoFrameAction(1, 2164);
                    EQRunTimeParam eqBasicParam = new EQGotoParam(0, stockInfo);
                    action.setParam(eqBasicParam);
                    TradeProxy.runOnMainThread(action);
                }
            };

            View jianCangDetailView = HxViewUtil.createLeftTitleView(getContext(), "更多建仓", 3, listener);
            jianCangDetailView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_4), 0);
            struct.setRightView(jianCangDetailView);
        }

        return struct;
    }

    @Override
    public void notifyUpdateXianJia(String[] latestPrices, final String[] priceInfo) {
        try {
            // Only the first latest price is used; a missing or non-numeric value is swallowed by
            // the empty catch and the price line stays unchanged. priceInfo[0] is read later
            // inside the posted Runnable, outside this try, and the view update runs on the UI
            // thread.
            final double price = Double.valueOf(latestPrices[0]);

            post(new Runnable() {
                @Override
                public void run() {
                    Log.i("cleared_stocks_request", "receive: xianjia hangqing data " + price + " " + priceInfo[0]);
                    currentPriceView.setVisibility(VISIBLE);
                    currentPriceView.setText(String.format(Locale.getDefault(), priceFormat, WeiTuoUtil.formatTwoDecimals(price), formatChangeRate(priceInfo[0])));
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Example: "1.2%" becomes "1.20%"; text without a trailing "%" or with a non-numeric body
     * gives "--".
     */
    private String formatChangeRate(String stockRiseRate) {
        if (!TextUtils.isEmpty(stockRiseRate) && stockRiseRate.endsWith("%")) {
            try {
                String temp = stockRiseRate.substring(0, stockRiseRate.length() - 1);
                double result = Double.valueOf(temp);
                return WeiTuoUtil.formatTwoDecimals(result) + "%";
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (detailComponent != null) {
            detailComponent.onBackground();
        }
    }

    @Override
    public void onCallBack(JSONObject obj) {
        Log.i("LocalCalJS", "onLocalizeDataGetSuccess: " + obj);
        // The waiting dialog is closed before parsing; String.valueOf turns a null object into
        // "null".
        dismissWaitingDialog();
        String callbackDataString = String.valueOf(obj);
        parseResouceData(callbackDataString);
    }

    /**
     * Plain string callbacks are ignored.
     */
    @Override
    public void onCallBack(String str) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Falls back to the latest account only when none has been set yet.
        if (account == null) {
            account = WeituoAccountUtils.getLatestAccount(119);
        }
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        detailComponent = getCurrentComponent();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires getCurrentComponent to return a View implementation.
        container.addView((View) detailComponent, params);

        detailComponent.setDataUpdateListener(this);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (detailComponent != null) {
            // Refetching only when the component holds no rows keeps a return to the foreground
            // from reloading existing data.
            if (detailComponent.getDataSize() == 0) {
                getPageData();
            }
            detailComponent.onForeground();
        }
    }

    public void getPageData() {
        // Local calculation is used when the current account supports it; otherwise the subclass
        // requests the data from the server.
        if (LocalCalUtil.isCurrentAccountAvailable()) {
            fetchLocalStockDetailData();
        } else {
            requestPageData();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (detailComponent != null) {
            detailComponent.onRemove();
        }
        // Removes the subclass's key from LocalCalDataManager.
        LocalCalDataManager.getInstance().unregister(getLocalBizKey());
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        if (param != null) {
            Object hideJiaCang = param.getExtraValue("hide_jiancang");
            if (null != hideJiaCang) {
                // The extra must be a Boolean, or the cast throws ClassCastException.
                hideHoldings = (boolean) hideJiaCang;
            }
            // Stock info is taken only from value type 92 carrying a YKStockInfo, and it is
            // forwarded to the component if that component already exists.
            if (param.getValueType() == 92 && param.getValue() instanceof YKStockInfo) {
                stockInfo = (YKStockInfo) param.getValue();
                if (detailComponent != null) {
                    detailComponent.setYKStockInfo(stockInfo);
                }
                if (param instanceof EQYKGoToParam) {
                    EQYKGoToParam rParam = (EQYKGoToParam) param;
                    // The account from an EQYKGoToParam replaces any fallback account chosen in
                    // onFinishInflate.
                    account = rParam.getAccount();
                }
            }
        }
    }

    @Override
    public void parseSuccessExData(JSONObject obj) {
        super.parseSuccessExData(obj);
        if (detailComponent != null) {
            // Extra success data is passed on to the detail component after the base class handles
            // it.
            detailComponent.parseSuccessExData(obj);
        }
    }
}
