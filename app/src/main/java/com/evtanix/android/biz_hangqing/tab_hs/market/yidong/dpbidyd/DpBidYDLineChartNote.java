/*
 * Header above the line chart, showing a title that includes a market label, an index price and
 * its change, with the price and change sharing one colour. setMarketStr picks a label from
 * marketLabels by a clamped index and formats it into a string resource. setValue derives the
 * colour from the change text through ColorHelper and adds a percent sign when one is missing.
 * showRiskTips builds and shows a prompt dialog whose button dismisses it.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.common.ColorHelper;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.dialog.DialogFactory;
import com.landevex.dialog.HexinDialog;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 自定义标头视图：包含标题、价格、涨跌幅
 */
public class DpBidYDLineChartNote extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView priceView;
    private TextView riseView;
    /**
     * -1 marks that no colour has been chosen yet. initTheme fills in the red default only in that
     * case, and setValue always overwrites it.
     */
    private int riseColor = -1;
    /**
     * Resolved during field initialisation, which Java runs after the super constructor, so
     * getContext is already available here.
     */
    private String titleFormat = getContext().getResources().getString(R.string.dp_bid_linechart_title);
    private String[] marketLabels = preMarketLabels;

    /**
     * All four entries are the same, so every index gives the same title until setNewGuZhiArray
     * supplies another array.
     */
    private static final String[] preMarketLabels = {"盘前", "盘前", "盘前", "盘前"};
    private static final String EMPTY_VALUE = "--";
    private static final String PERCENT_SIGN = "%";

    public DpBidYDLineChartNote(Context context) {
        super(context);
    }

    public DpBidYDLineChartNote(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDLineChartNote(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getThemeColor(int colorId) {
        return CommonThemeManager.getColor(getContext(), colorId);
    }

    private void bindViews() {
        titleView = findViewById(R.id.dp_bid_linechart_title);
        priceView = findViewById(R.id.dp_bid_zhishu_price);
        riseView = findViewById(R.id.dp_bid_zhishu_rise);
    }

    private void showRiskTips() {
        final HexinDialog dialog = DialogFactory.getPromptDialog(
                getContext(),
                getResources().getString(R.string.dby_risk_tips_title),
                getResources().getString(R.string.dby_risk_tips_content),
                getResources().getString(R.string.know)
        );
        // The button is wired to dismiss only while the dialog is showing, so a repeated tap on a
        // closing dialog does nothing.
        View btnKnow = dialog.findViewById(com.fennevex.R.id.ok_btn);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public void initTheme() {
        titleView.setTextColor(getThemeColor(com.fennevex.R.color.gray_323232));
        // A colour already set by setValue is kept, so re-theming does not undo the up or down
        // colour of the current value.
        if (riseColor == -1) {
            riseColor = getThemeColor(com.fennevex.R.color.red_E93030_FD4332);
        }
        priceView.setTextColor(riseColor);
        riseView.setTextColor(riseColor);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // Runs after bindViews, because setMarketStr writes to titleView.
        setMarketStr(0);
    }

    public void setMarketStr(int index) {
        // For example, with four labels an index of 7 becomes 3 and an index of -2 becomes 0. The
        // array must not be empty, because the clamp would then yield -1.
        int clampedIndex = Math.min(Math.max(index, 0), marketLabels.length - 1);
        String label = marketLabels[clampedIndex];
        titleView.setText(String.format(titleFormat, label));
    }

    /**
     * Stores the caller's array reference itself and resets the title to the first label.
     */
    public void setNewGuZhiArray(@NonNull String[] marketLabels) {
        this.marketLabels = marketLabels;
        setMarketStr(0);
    }

    public void setValue(String price, String riseValue) {
        // The colour is derived from the raw change text before the percent sign is added, and is
        // applied to both the price and the change.
        riseColor = ColorHelper.Companion.getValueColor(getContext(), riseValue);
        priceView.setTextColor(riseColor);
        riseView.setTextColor(riseColor);
        priceView.setText(StringUtils.roundToTwoDecimals(price));

        String displayRise = riseValue;
        // A percent sign is added only to a non-null value other than "--" that lacks one: "1.23"
        // becomes "1.23%", while "--" and "1.23%" stay as they are.
        if (riseValue != null && !TextUtils.equals(EMPTY_VALUE, riseValue) && !riseValue.contains(PERCENT_SIGN)) {
            displayRise = riseValue + PERCENT_SIGN;
        }

        riseView.setText(StringUtils.roundToTwoDecimals(displayRise));
    }
}
