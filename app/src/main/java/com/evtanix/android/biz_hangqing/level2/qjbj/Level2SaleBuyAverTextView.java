/*
 * Header strip showing the sell average price, total sell, buy average price, total buy and
 * after-hours volume for one stock. As a NetWorkClinet it sends a table request keyed by its
 * QueueManagement instance id, and receive turns each StuffTableStruct reply into display strings
 * and colors that are applied on the UI thread. Visibility is decided in onForeground from the
 * stored market, and request sends nothing unless the view is visible, so parseRuntimeParam and
 * then onForeground must run before request. onBackground cancels the pending request and
 * deregisters the view as a client.
 */
package com.evtanix.android.biz_hangqing.level2.qjbj;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托队列中的上上方的 买入卖出均值和成交量信息。
 */
public class Level2SaleBuyAverTextView extends android.widget.LinearLayout implements NetWorkClinet {

    public static final String TAG = "Level2SaleBuyAverTextView";

    /**
     * Static hook handed to each PatchProxy.proxy call; a supported result makes the method skip
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 依次对应卖均价、总卖、买均价、总买、盘后成交的数据 id
    private static final int[] SELL_DATA_IDS = {124, 125, 122, 123, 75};

    // 依次对应卖均价、买均价的颜色 id
    private static final int[] PRICE_COLOR_IDS = {124, 122};

    public Level2SaleBuyAverTextView(Context context) {
        super(context);
    }

    public Level2SaleBuyAverTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2SaleBuyAverTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The views without the Text suffix get the fixed gray_323232 color in onForeground, while the
     * views ending in Text receive the values from updateTableData.
     */
    private TextView averageSellPrice;
    private TextView averageSellPriceText;
    private TextView totalSale;
    private TextView totalSaleText;
    private TextView averageBuyPrice;
    private TextView averageBuyPriceText;
    private TextView totalBuy;
    private TextView totalBuyText;

    private LinearLayout afterHoursLayout; // 后市布局用于隐藏
    private TextView afterHoursDeal;
    private TextView afterHoursDealText;

    /**
     * Set only by parseRuntimeParam; while it is null, onForeground hides the strip and request
     * sends nothing.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * The two average-price value views start in gray_999999, the same color used later when a
     * reply carries no color for them.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        averageSellPrice = findViewById(com.evtanix.ifind.android.R.id.average_sell_price);
        averageSellPriceText = findViewById(com.evtanix.ifind.android.R.id.average_sell_price_text);
        totalSale = findViewById(com.evtanix.ifind.android.R.id.total_sale);
        totalSaleText = findViewById(com.evtanix.ifind.android.R.id.total_sale_text);
        averageBuyPrice = findViewById(com.evtanix.ifind.android.R.id.average_buy_price);
        averageBuyPriceText = findViewById(com.evtanix.ifind.android.R.id.average_buy_price_text);
        totalBuy = findViewById(com.evtanix.ifind.android.R.id.total_buy);
        totalBuyText = findViewById(com.evtanix.ifind.android.R.id.total_buy_text);

        afterHoursLayout = findViewById(com.evtanix.ifind.android.R.id.after_hours);
        afterHoursDeal = findViewById(com.evtanix.ifind.android.R.id.after_hours_deal);
        afterHoursDealText = findViewById(com.evtanix.ifind.android.R.id.after_hours_deal_text);

        averageSellPriceText.setTextColor(getThemeColor(R.color.gray_999999));
        averageBuyPriceText.setTextColor(getThemeColor(R.color.gray_999999));
    }

    public int getThemeColor(int dayColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dayColor}, this, changeQuickRedirect, false, 4671, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ThemeManager.getThemeColor(getContext(), dayColor);
    }

    /**
     * Reapplies theme colors, then shows the strip only for stocks whose market passes isI1Market,
     * and shows the after-hours row only for isStar688Stock stocks; a null stockInfo hides the
     * whole strip.
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        averageSellPrice.setTextColor(getThemeColor(R.color.gray_323232));
        totalSale.setTextColor(getThemeColor(R.color.gray_323232));
        afterHoursDeal.setTextColor(getThemeColor(R.color.gray_323232));

        averageBuyPrice.setTextColor(getThemeColor(R.color.gray_323232));
        totalBuy.setTextColor(getThemeColor(R.color.gray_323232));

        totalSaleText.setTextColor(getThemeColor(R.color.new_blue));
        afterHoursDealText.setTextColor(getThemeColor(R.color.new_blue));

        totalBuyText.setTextColor(getThemeColor(R.color.new_blue));
        if (stockInfo != null &&
                StockMarketUtils.isI1Market(stockInfo.mMarket)) {
            setVisibility(View.VISIBLE);
            if (StockMarketUtils.isStar688Stock(stockInfo)) {
                afterHoursLayout.setVisibility(View.VISIBLE);
            } else {
                afterHoursLayout.setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the pending request first, then removes this view from the clients of
     * QueueManagement.
     */
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onRequestRemove();
        QueueManagement.removeClient(this);
    }

    /**
     * Cancels by the same instance id that request uses when enqueuing, so only this view's
     * request is dropped.
     */
    public void onRequestRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
    }

    /**
     * Keeps the previous stock when param is null or holds some other value type.
     */
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4678, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * Replies that are not a StuffTableStruct are ignored.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4673, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            updateTableData((StuffTableStruct) stuffBaseStruct);
        }
    }

    /**
     * Sends for whichever controller is current at call time.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        request(UIFrameUtils.getCurrentControllerId());
    }

    /**
     * Nothing is sent while the view is not VISIBLE, so a call made before onForeground has shown
     * the strip does nothing. Otherwise the request is both enqueued with the default manager and
     * sent at once through the realtime builder, each time with the same target id and text.
     */
    public void request(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 4675, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() != View.VISIBLE || stockInfo == null ||
                !stockInfo.isMarketIdValiable() || !stockInfo.isStockCodeValiable()) {
            return;
        }
        RequestEmitter.getDefaultRequestManager().enqueueRequest(frameid, 4058, QueueManagement.getInstanceId(this), getRequestText());
        RequestEmitter.createRealtimeBuilder()
                .setTarget(frameid, 4058, QueueManagement.getInstanceId(this), getRequestText())
                .sendNow();
    }

    /**
     * Reached only through request, which has already rejected a null stockInfo. Example: code
     * 600000 with a valid market 17 gives a CRLF, stockcode=600000, another CRLF, then
     * marketcode=17; with an invalid market only the stockcode line is sent.
     */
    private String getRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4677, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String requestText = "\r\n" + "stockcode=" + stockInfo.mStockCode;
        if (stockInfo != null &&
                stockInfo.isMarketIdValiable()) {
            requestText = requestText + "\r\n" + "marketcode=" + stockInfo.mMarket;
        }
        return requestText;
    }

    private void updateTableData(StuffTableStruct tableData) {
        if (PatchProxy.proxy(new Object[]{tableData}, this, changeQuickRedirect, false, 4676, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // 数据更新都是以字符串的方式更新，所以需要将数据提取出来并且转成字符串。
        List<String> dataStrList = new ArrayList<>();
        // Takes the first string for each id in SELL_DATA_IDS; a missing array, an empty array or
        // an empty first entry becomes "--", so the list always holds exactly five entries. The
        // position of an id in the array is the position read below, so the fifth id ends up in
        // afterHoursDealText.
        for (int index : SELL_DATA_IDS) {
            String[] data = tableData.getData(index);
            if (data == null || data.length <= 0 || TextUtils.isEmpty(data[0])) {
                dataStrList.add("--");
            } else {
                dataStrList.add(data[0]);
            }
        }
        List<Integer> colorList = new ArrayList<>();
        // The fallback is gray_999999, matching the initial color from onFinishInflate; otherwise
        // the first color value goes through getSkinColor. Position 0 colors averageSellPriceText
        // and position 1 colors averageBuyPriceText, while the totals keep the color set in
        // onForeground.
        for (int index : PRICE_COLOR_IDS) {
            int[] intColorData = tableData.getDataColor(index);
            if (intColorData == null || intColorData.length <= 0) {
                colorList.add(getThemeColor(R.color.gray_999999));
            } else {
                colorList.add(HexinUtils.getSkinColor(intColorData[0], getContext()));
            }
        }

        // The text views are changed only inside post, which runs on the UI thread whichever
        // thread delivered the reply; both lists are complete before posting and are not changed
        // afterwards.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4679, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (averageSellPriceText != null) {
                    averageSellPriceText.setText(dataStrList.get(0));
                    averageSellPriceText.setTextColor(colorList.get(0));
                }
                if (totalSaleText != null) {
                    totalSaleText.setText(dataStrList.get(1));
                }

                if (averageBuyPriceText != null) {
                    averageBuyPriceText.setText(dataStrList.get(2));
                    averageBuyPriceText.setTextColor(colorList.get(1));
                }
                if (totalBuyText != null) {
                    totalBuyText.setText(dataStrList.get(3));
                }

                if (afterHoursDealText != null) {
                    afterHoursDealText.setText(dataStrList.get(4));
                }
            }
        });
    }
}
