/*
 * Shows one stock-pool entry as a card: name and code, percentage figures coloured by sign, a
 * one-row table, and a collapsible block of buy, sell and recommendation tips.
 * onFinishParamInflate inflates the layout and looks up every child view, so it must run before
 * updateView. updateView stores the StockPoolData that the bind methods and click handling read.
 * Tapping the name or code opens a stock frame for that entry, and the expand row toggles the tip
 * block.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.android.widget.TableContentScrollableView;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.bean.stockpool.BuySellDateTime;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StockPoolCardView extends ParameterLayoutView implements View.OnClickListener {
    /**
     * Robust patch hook: each method offers its call to PatchProxy first and skips its own body
     * when a patch reports the call supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockPoolCardView";
    /**
     * Type codes matched against BuySellDateTime.getType() to pick the buy and sell tips.
     */
    private static final int BUY_TYPE = 2;
    private static final int SELL_TYPE = 4;

    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView amountIncreaseView;
    private TextView regionProfitView;
    private TextView buyPriceView;
    private TextView statusView;
    private TableContentScrollableView tableView;

    private LinearLayout expandView;
    private TextView expandTextView;
    private ImageView expandImageView;

    private LinearLayout suggestsView;
    private TextView sellTipView;
    private TextView buyTipView;
    private TextView reasonView;

    /**
     * Null until updateView is called; onClick checks it, while the bind methods assume it is set.
     */
    private StockPoolData stockPoolData;

    /**
     * Tracks whether the tip block is shown; the toggle flips it after updating the views.
     */
    private boolean expanded = false;

    /**
     * Red marks a positive change, green a zero or negative one, and gray a value that is not
     * numeric or is neutral.
     */
    private int RED_COLOR = Color.parseColor("#ffe93030");
    private int GREEN_COLOR = Color.parseColor("#ff319b1c");
    private int GRAY_COLOR = Color.parseColor("#ff555555");

    public StockPoolCardView(Context context) {
        super(context);
    }

    public StockPoolCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishParamInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A layoutId of -1 means no layout was supplied, so the default stock-pool card layout is
        // inflated into this view.
        if (layoutId == -1) {
            layoutId = R.layout.view_stock_pool_card_item;
        }
        FrameLayout.inflate(getContext(), layoutId, this);

        stockNameView = findViewById(R.id.stockName);
        stockCodeView = findViewById(R.id.stockCode);
        amountIncreaseView = findViewById(R.id.amountIncrease);
        regionProfitView = findViewById(R.id.regionProfit);
        buyPriceView = findViewById(R.id.buyPrice);
        statusView = findViewById(R.id.status);
        tableView = findViewById(R.id.table);
        expandView = findViewById(R.id.expandView);
        expandTextView = findViewById(R.id.expandText);
        expandImageView = findViewById(R.id.expandImage);

        suggestsView = findViewById(R.id.suggests);
        sellTipView = findViewById(R.id.suggests1);
        buyTipView = findViewById(R.id.suggests2);
        reasonView = findViewById(R.id.suggests3);

        // Name and code share this view's onClick, which opens the stock frame.
        stockNameView.setOnClickListener(this);
        stockCodeView.setOnClickListener(this);

        bindExpandToggle();
    }

    /**
     * 构建带有红色标头的提示文本，如“买入提示:...”
     * @param prefix 标签头，如“买入提示:”
     * @param tip 提示文本内容。
     */
    private SpannableStringBuilder buildPrefixedText(String prefix, String tip) {
        // Null or empty parts become "", so the result is never null. On API 21 and above, the
        // prefix is appended with a red span. Older versions build the whole string first and span
        // only the prefix range, so for "买入提示：" the first 5 characters are red and the tip keeps
        // the default colour.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prefix, tip}, this, changeQuickRedirect, false, 33627, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
        if (proxy.isSupported) {
            return (SpannableStringBuilder) proxy.result;
        }
        if (TextUtils.isEmpty(tip)) tip = "";
        if (TextUtils.isEmpty(prefix)) prefix = "";
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        if (Build.VERSION.SDK_INT >= 21) {
            spanText.append(prefix, new ForegroundColorSpan(RED_COLOR), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.append(tip);
        } else {
            spanText = new SpannableStringBuilder(prefix + tip);
            spanText.setSpan(new ForegroundColorSpan(RED_COLOR),
                    0,
                    prefix.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * 从买卖提示信息列表中查找指定类型的提示
     * @param type 提示类型
     * @return 目标信息
     */
    private BuySellDateTime findBuySellDateTime(int type) {
        // Returns the first entry of the given type. It returns null when no data is bound, when
        // the list is null, or when no entry matches, and callers then hide the matching tip view.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 33626, new Class[]{Integer.TYPE}, BuySellDateTime.class);
        if (proxy.isSupported) {
            return (BuySellDateTime) proxy.result;
        }
        if (stockPoolData != null) {
            List<BuySellDateTime> ret = stockPoolData.getBuySellDateTimes();
            if (ret != null) {
                for (BuySellDateTime st : ret) {
                    if (st.getType() == type) {
                        return st;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据涨跌数值是否为正来确定字体颜色。如果不能转换为数值就使用默认颜色
     * @param v 涨跌值的字符串描述
     * @return 涨跌对应的颜色。
     */
    private int getChangeColor(String v) {
        // When HexinUtils.isNumerical accepts the string, "1.2" gives red and "0" or "-0.5" give
        // green. Anything it rejects, such as "--", gives gray.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33625, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (HexinUtils.isNumerical(v)) {
            if (Float.valueOf(v) > 0) {
                return RED_COLOR;
            } else {
                return GREEN_COLOR;
            }
        }
        return GRAY_COLOR;
    }

    private void bindExpandToggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collapsing sets the label to "展开", resets the arrow rotation and hides the tips.
        // Expanding rotates the arrow 180 degrees, sets "收起" and shows them.
        expandView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33628, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (expanded) {
                    expandTextView.setText("展开");
                    expandImageView.setRotation(0);
                    suggestsView.setVisibility(View.GONE);
                } else {
                    expandImageView.setRotation(180);
                    expandTextView.setText("收起");
                    suggestsView.setVisibility(View.VISIBLE);
                }
                expanded = !expanded;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Does nothing before data is bound. Otherwise it builds stock info from the bound name,
        // code and market id and sends a goto-frame action with these ids through MiddlewareProxy.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33620, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockPoolData != null) {
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockPoolData.getStockName(),
                    stockPoolData.getStockCode(), stockPoolData.getMarketId());

            EQGotoFrameAction action = new EQGotoFrameAction(1, 2205);
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }


    /**
     * Requires stockPoolData to be set; updateView assigns it just before calling this.
     */
    private void bindStockDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockNameView.setText(stockPoolData.getStockName());
        stockCodeView.setText(stockPoolData.getStockCode());
        stockNameView.setTextColor(RED_COLOR);
        stockCodeView.setTextColor(RED_COLOR);

        // The percent sign is appended regardless of whether the value is numeric, while the
        // colour still follows getChangeColor.
        amountIncreaseView.setText(stockPoolData.getAmountIncrease() + "%");
        amountIncreaseView.setTextColor(getChangeColor(stockPoolData.getAmountIncrease()));
        regionProfitView.setText(stockPoolData.getRegionProfit() + "%");
        regionProfitView.setTextColor(getChangeColor(stockPoolData.getRegionProfit()));
        buyPriceView.setText(stockPoolData.getBuyPrice());
        statusView.setText(StockPoolUtils.getStatusText(stockPoolData.getStatus()));

        // Each tip view is shown only when a matching entry exists, so a card may show the sell
        // tip, the buy tip, both or neither.
        BuySellDateTime sellDate = findBuySellDateTime(SELL_TYPE);
        BuySellDateTime buyDate = findBuySellDateTime(BUY_TYPE);
        if (sellDate != null) {
            sellTipView.setText(buildPrefixedText("卖出提示：", sellDate.getTip()));
            sellTipView.setVisibility(VISIBLE);
        } else {
            sellTipView.setVisibility(GONE);
        }

        if (buyDate != null) {
            buyTipView.setText(buildPrefixedText("买入提示：", buyDate.getTip()));
            buyTipView.setVisibility(VISIBLE);
        } else {
            buyTipView.setVisibility(GONE);
        }

        // The recommendation line is always filled, unlike the buy and sell tips, and reads the
        // reason from getRecommend() directly.
        reasonView.setText(buildPrefixedText("推荐理由：", stockPoolData.getRecommend().getReason()));
    }


    private void bindTableData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fills the single table row with five columns: price, formatted change, formatted current
        // value, table text, and the formatted difference between current and base value.
        TableItemTextData<String> data = new TableItemTextData();
        int[] colors = new int[5];
        String[] texts = {stockPoolData.getPrice(),
                StockPoolUtils.formatChange(stockPoolData.getChange()),
                StockPoolUtils.formatAmount(stockPoolData.getCurrentValue()),
                stockPoolData.getTableText(),
                StockPoolUtils.formatAmount(StockPoolUtils.calculateChange(
                        stockPoolData.getCurrentValue(), stockPoolData.getBaseValue(), false))};
        // Price and change share the colour of the change's sign; the remaining three columns are
        // always gray.
        colors[0] = getChangeColor(stockPoolData.getChange());
        colors[1] = colors[0];
        colors[2] = GRAY_COLOR;
        colors[3] = GRAY_COLOR;
        colors[4] = GRAY_COLOR;
        data.setColors(colors);
        data.setTexts(texts);
        tableView.setItemTextData(data);
    }

    public void updateView(StockPoolData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 33622, new Class[]{StockPoolData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the data first because both bind methods read the field instead of taking a
        // parameter.
        this.stockPoolData = data;
        bindStockDetail();
        bindTableData();
    }
}
