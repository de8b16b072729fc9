/*
 * Shows a stock or index name, its current price and an arrow image inside a LinearLayout. Its
 * child views are found by id in onFinishInflate, so the setters need inflation to have finished
 * first. Name and price pass through setFittedText, which restarts from one base text size and
 * shrinks it to fit 90% of the view width. A market type is kept with a default read from the XML
 * attribute, which initMarketType overrides and reSetMarketTypeFromXml restores.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分时图中显示名称、现价和箭头的指数控件
 */
public class SimpleIndexView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Market type codes; SANBAN jumps to 101 instead of continuing after 5.
     */
    public static final int HUSHENG = 1;
    public static final int HK = 2;
    public static final int US = 3;
    public static final int UK = 4;
    public static final int HK_FUTURES_QUOTES = 5;
    public static final int SANBAN = 101;//新三板
    /**
     * 市场类型
     */
    private int marketType;
    /**
     * 默认市场类型
     */
    private int defaultMarketType;
    /**
     * 股票名称控件的原始字号
     */
    private float textSize;
    /**
     * 股票名称
     */
    private TextView stockNameView;
    /**
     * 当前价格控件
     */
    private TextView currentPriceView;
    /**
     * 箭头
     */
    private ImageView arrowView;
    /**
     * Measuring paint created in onFinishInflate; it is null until then.
     */
    Paint paint;

    public SimpleIndexView(Context context) {
        super(context);
    }

    public SimpleIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the first attribute of the SimpleIndexView styleable, defaulting to 1 (HUSHENG);
        // the value is also kept as the default that reSetMarketTypeFromXml restores.
        TypedArray array = context.obtainStyledAttributes(attrs,
                com.evtanix.ifind.android.R.styleable.SimpleIndexView);
        //因为在xml中设置的
        marketType = array.getInt(0, 1);
        defaultMarketType = marketType;

        array.recycle();
    }

    private void setFittedText(TextView tv, String text) {
        if (PatchProxy.proxy(new Object[]{tv, text}, this, changeQuickRedirect, false, 12240, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restarting from the base size on each call keeps earlier shrinking from carrying over to
        // later text.
        paint.setTextSize(textSize);
        // The limit is 90% of the current width, e.g. 180 px for a 200 px view; the size left on
        // paint is then applied to the TextView in pixels.
        CurveUtil.shrinkTextToFit(paint, text, (int) (getWidth() * 0.9));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
        tv.setText(text);
    }

    public int getMarketType() {
        return marketType;
    }

    public void initMarketType(int type) {
        // Setting both fields makes this type the one reSetMarketTypeFromXml restores, replacing
        // the XML value.
        marketType = type;
        defaultMarketType = type;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        paint = new Paint();
        stockNameView = (TextView) findViewById(R.id.stockName);
        stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_button_textsize));
        arrowView = (ImageView) findViewById(com.evtanix.ifind.android.R.id.arrow);
        arrowView.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_9);
        arrowView.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_5);
        currentPriceView = (TextView) findViewById(com.evtanix.ifind.android.R.id.currentprice);
        currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_button_textsize));
        // The base size for setFittedText is the button text size applied just above, not the
        // layout's original size.
        textSize = stockNameView.getTextSize();
    }

    public void initTheme() {
    }

    /**
     * 还原为xml中设置的市场类型
     */
    public void reSetMarketTypeFromXml() {
        marketType = defaultMarketType;
    }

    /**
     * 设置箭头图片
     */
    public void setArrowRes(int resID) {
        if (PatchProxy.proxy(new Object[]{resID}, this, changeQuickRedirect, false, 12236, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before inflation are ignored because the arrow view has not been found yet.
        if (arrowView != null) {
            arrowView.setImageResource(resID);
        }
    }

    public void setArrowVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 12237, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (arrowView != null) {
            arrowView.setVisibility(visibility);
        }
    }

    public void setCurrentPrice(String price, int color) {
        if (PatchProxy.proxy(new Object[]{price, new Integer(color)}, this, changeQuickRedirect, false, 12238, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty price shows "--" in the dark text colour; otherwise the given colour is
        // passed through ColorBlindnessManager first.
        if (TextUtils.isEmpty(price)) {
            currentPriceView.setTextColor(getResources().getColor(R.color.text_dark_color));
            price = "--";
        } else {
            currentPriceView.setTextColor(ColorBlindnessManager.translateColor(color));
        }
        setFittedText(currentPriceView, price);
    }

    public void setMarketType(int mMarketType) {
        marketType = mMarketType;
    }

    public void setStockName(String stockName) {//显示品种
        if (PatchProxy.proxy(new Object[]{stockName}, this, changeQuickRedirect, false, 12239, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty name shows "--".
        stockName = TextUtils.isEmpty(stockName) ? "--" : stockName;
        setFittedText(stockNameView, stockName);
    }
}
