/*
 * Shows a stock's header row (name, code, change rate, change amount and one more value field)
 * above a chart item, and shrinks the name's font so it fits beside the other fields.
 * onFinishInflate binds the child views and sets their fonts, so it must run before any setter.
 * setText fills every field from a CurveDataModel, and shows the cursor time in place of the name
 * while a cursor is active. setDefaultValue fills only the name and code, and only while the name
 * view is empty, so resetText is what lets defaults apply again. Name sizing goes through
 * updateNameView and fitTextSize, which share one Paint.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.landevex.res.DimensHelper;
import com.fennevex.R;

/**
 * 分时和日K数据等头部数据展示的
 */
public class StockHeadText extends LinearLayout {
    /**
     * Set by setDefaultValue(EQBasicStockInfo). It supplies the fallback name and the code text,
     * and may stay null, in which case "--" and "" are used.
     */
    private EQBasicStockInfo stockInfo;

    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView stockIncreaseView;
    private TextView stockIncreasePriceView;
    private TextView stockPriceView;
    /**
     * Reused for every measurement. updateNameView and fitTextSize overwrite its size and
     * fake-bold flag each time, so no setting carries over between calls.
     */
    @NonNull
    private Paint paint = new Paint();

    public StockHeadText(Context context) {
        super(context);
    }

    public StockHeadText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockHeadText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the XML children exist. The code, price and change views get fixed pixel sizes
     * from DimensHelper, and the three numeric views also take the application's typeface.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        stockNameView = findViewById(com.evtanix.ifind.android.R.id.stock_name);
        stockCodeView = findViewById(com.evtanix.ifind.android.R.id.stock_code);
        stockCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_24));
        stockPriceView = findViewById(com.evtanix.ifind.android.R.id.stock_price);
        stockPriceView.setTypeface(HexinApplication.getInstance().getTypeface());
        stockPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_28));
        stockIncreaseView = findViewById(com.evtanix.ifind.android.R.id.stock_increase);
        stockIncreaseView.setTypeface(HexinApplication.getInstance().getTypeface());
        stockIncreaseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_28));
        stockIncreasePriceView = findViewById(com.evtanix.ifind.android.R.id.stock_increase_price);
        stockIncreasePriceView.setTypeface(HexinApplication.getInstance().getTypeface());
        stockIncreasePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_28));

    }

    /**
     * An empty name or the "--" placeholder falls back to the stored stock info's name, and then
     * to "--", so callers always get non-empty text.
     */
    private String resolveStockName(String name) {
        if (TextUtils.isEmpty(name) || "--".equals(name)) {
            return stockInfo != null && stockInfo.mStockName != null ? stockInfo.mStockName : "--";
        }
        return name;
    }

    /**
     * Clearing the name view matters beyond looks, because setDefaultValue(String, String) only
     * writes when the name view is empty.
     */
    public void resetText() {
        stockNameView.setText("");
        stockCodeView.setText("");
        stockIncreaseView.setText("");
        stockIncreasePriceView.setText("");
        stockPriceView.setText("");
    }

    /**
     * resolveStockName("") always takes the fallback path, so the name comes from
     * stockInfo.mStockName or is "--". The code comes from mHexinCode or is empty.
     */
    public void setDefaultValue(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
        setDefaultValue(resolveStockName(""), getStockCode());
    }

    /**
     * Returns the largest size, stepping down from origin, at which the text measured in fake bold
     * fits width, stopping at min. Example with origin 28 and min 24: if the text first fits at
     * 26, the loop breaks there and returns 26. If it is still too wide at 24, the loop stops on
     * compute <= min and min is returned. If origin is not above min, the loop runs once and
     * returns origin when it fits, min otherwise.
     */
    private int fitTextSize(String text, int width, int origin, int min) {
        paint.setFakeBoldText(true);
        int compute = origin;
        float measureText = 0;
        while (compute > 0) {
            paint.setTextSize(compute);
            measureText = paint.measureText(text);
            if (measureText <= width || compute <= min) {
                break;
            }
            float roundError = 0.5f;
            // Casting compute minus 0.5 truncates toward zero, so each pass lowers the size by
            // exactly one pixel (28 → 27.5 → 27).
            compute = (int) (compute - roundError);
        }
        // 字号已减到 0 时直接返回当前字号
        if (compute <= 0 || measureText <= width) {
            return compute;
        } else {
            return min;
        }
    }

    /**
     * The name view's width is the smaller of two values: the name's own width at full size plus a
     * margin, and the space left after codeWidth and a margin. The font is then fitted into that
     * width. Example: a name measuring 120 px with a 6 px margin asks for 126 px. In a 400 px
     * header with an 80 px code that is below the 314 px cap, so the full size fits. With a 200 px
     * header and 120 px of other fields, the cap is 74 px and the font shrinks toward font_24.
     */
    private void updateNameView(@NonNull String name, int codeWidth) {

        int origin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_28);
        int min = DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_24);
        int textMargin = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_3);
        paint.setTextSize(origin);
        paint.setFakeBoldText(true);

        int measureTextWidth = (int) (paint.measureText(name) + textMargin);
        int maxNameWidth = getWidth() - codeWidth - textMargin;
        int width = Math.min(measureTextWidth, maxNameWidth);
        stockNameView.setWidth(width);
        int fitTextSize = fitTextSize(name, width, origin, min);
        stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
    }

    /**
     * @param isSingleColumn 为 true 时名称宽度需扣除代码、涨跌幅、涨跌额和价格的宽度
     */

    public void setText(@NonNull CurveDataModel curveDataModel, boolean isCursorShow, boolean isSingleColumn) {
        // The model's name goes through the same fallback as the defaults. When the cursor is
        // shown and the model has a time, that time replaces the name and is drawn in the
        // application typeface at normal weight, while the code view is hidden.
        String name = resolveStockName(curveDataModel.getName());
        if (isCursorShow && !TextUtils.isEmpty(curveDataModel.getTime())) {
            name = curveDataModel.getTime();
            stockNameView.setTypeface(HexinApplication.getInstance().getTypeface(), Typeface.NORMAL);
        } else {
            stockNameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        stockNameView.setText(name);
        stockCodeView.setText(getStockCode());
        stockCodeView.setVisibility(isCursorShow ? GONE : VISIBLE);
        stockIncreaseView.setText(curveDataModel.getChangeRate());
        stockIncreasePriceView.setText(curveDataModel.getChange());
        stockPriceView.setText(curveDataModel.getVolume());

        stockIncreaseView.setTextColor(curveDataModel.getTextColor());
        stockIncreasePriceView.setTextColor(curveDataModel.getTextColor());
        stockPriceView.setTextColor(curveDataModel.getTextColor());
        // measure(0, 0) passes unspecified specs, so each measured width is the view's natural
        // width for the text set just above; the texts must be set first. In single-column mode
        // the code and all three numeric fields share the row with the name, so all of their
        // widths are reserved; otherwise only the code's width is.
        int codeWidth = 0;

        if (isSingleColumn) {
            stockCodeView.measure(0, 0);
            int stockCodeWidth = stockCodeView.getMeasuredWidth();

            stockIncreaseView.measure(0, 0);
            int stockIncreaseWidth = stockIncreaseView.getMeasuredWidth();

            stockIncreasePriceView.measure(0, 0);
            int stockIncreasePriceWidth = stockIncreasePriceView.getMeasuredWidth();

            stockPriceView.measure(0, 0);
            codeWidth = stockCodeWidth + stockIncreaseWidth + stockIncreasePriceWidth + stockPriceView.getMeasuredWidth();
        } else {
            stockCodeView.measure(0, 0);
            codeWidth = stockCodeView.getMeasuredWidth();
        }

        updateNameView(name, codeWidth);

    }

    private String getStockCode() {
        if (stockInfo != null && stockInfo.mHexinCode != null) {
            return stockInfo.mHexinCode;
        }
        return "";
    }

    /**
     * Does nothing once the name view has text, so content written by setText is never replaced by
     * defaults. An empty name or code leaves that view unchanged, but an empty name is still sized
     * as "--". The three numeric views are cleared.
     */
    public void setDefaultValue(@Nullable String stockName, @Nullable String stockCode) {

        if (TextUtils.isEmpty(stockNameView.getText().toString())) {
            if (!TextUtils.isEmpty(stockCode)) {
                stockCodeView.setText(stockCode);
            }
            if (!TextUtils.isEmpty(stockName)) {
                stockNameView.setText(stockName);
            } else {
                stockName = "--";
            }
            stockCodeView.measure(0, 0);
            int stockCodeWidth = stockCodeView.getMeasuredWidth();
            updateNameView(stockName, stockCodeWidth);
            stockIncreaseView.setText("");
            stockIncreasePriceView.setText("");
            stockPriceView.setText("");
        }

    }
}
