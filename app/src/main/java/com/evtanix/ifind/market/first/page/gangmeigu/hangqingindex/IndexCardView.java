/*
 * Card view for one index: name, price, change and change percent over a rounded IndexDrawable
 * background tinted by the change's direction. onFinishInflate sets fixed stroke and fill colors,
 * then initViews finds the child views and builds the drawable. updateView sets the texts, then
 * updateDrawable picks colors from the change's leading sign; when animated, it also sets gradient
 * colors and schedules DismissStrokeRunnable to clear them after DISMISS_DELAY. Rise and fall
 * colors are swapped by the global rise/fall setting and, per stock, by pickColor for fund or TBM
 * stocks. While attached, the card listens for theme changes and re-runs initTheme.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;

public class IndexCardView extends LinearLayout implements OnThemeChangeListener {

    /**
     * Milliseconds between showing the gradient and DismissStrokeRunnable clearing it.
     */
    private static final int DISMISS_DELAY = 1000;

    private EQBasicStockInfo stockInfo;
    //颜色获取信息
    private int[] colors = new int[2];

    /**
     * Gray until updateView supplies a color; initTheme re-applies it through the theme mapping.
     */
    private int priceColor = Color.GRAY;
    /**
     * Last change text; the default "--" selects the neutral colors.
     */
    private String risePrice = "--";
    /**
     * Read only in initViews during inflation, which decides whether the drawable becomes the
     * background.
     */
    private boolean showBackground = true;

    private View container;

    private TextView nameView;
    private TextView priceView;
    private TextView riseView;
    private TextView percentView;

    private IndexDrawable drawable;

    private DismissStrokeRunnable dismissRunnable;

    /**
     * Static and shared by all cards: only the first card to inflate runs initThemeColors from
     * initViews, though initTheme runs it again on every call.
     */
    private static boolean themeInitialized = false;

    /**
     * Shared by every card and rewritten by each initThemeColors call from that card's up and down
     * colors, which onFinishInflate sets to the same constants for every card.
     */
    private static int normalRiseColorA;
    private static int normalRiseColorB;
    private static int normalFallColorA;
    private static int normalFallColorB;
    /**
     * All four are transparent and feed only the gradient colors set during the show animation.
     */
    private static int flatColorA;
    private static int flatColorB;
    private static int flatColorC;
    private static int flatColorD;

    private int nameColor;

    /**
     * Set in onFinishInflate before initViews, because initThemeColors copies them into the static
     * rise and fall colors.
     */
    private int upStrokeColor;
    private int upFillColor;
    private int downStrokeColor;
    private int downFillColor;
    private int neutralStrokeColor;
    private int neutralFillColor;

    public IndexCardView(Context context) {
        super(context);
    }

    public IndexCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 特定市场的股票使用反转的颜色
     */
    private int pickColor(int normal, int reverse) {
        if (StockMarketUtils.isFundOrTbmStock(stockInfo)) {
            return reverse;
        }
        return normal;
    }

    /**
     * Needs the four text views and the container in the inflated layout. The drawable is always
     * created, but it is attached and given a DismissStrokeRunnable only when showBackground is
     * true.
     */
    private void initViews() {
        if (!themeInitialized) {
            themeInitialized = true;
            initThemeColors();
        }
        nameView = findViewById(R.id.index_name);
        priceView = findViewById(R.id.index_price);
        priceView.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
        riseView = findViewById(R.id.index_rise_price);
        riseView.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
        percentView = findViewById(R.id.index_rise_percent);
        percentView.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
        container = findViewById(R.id.index_container);

        drawable = new IndexDrawable();
        drawable.setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_8));
        if (showBackground) {
            container.setBackground(drawable);
            dismissRunnable = new DismissStrokeRunnable(drawable);
        }
        // 从配置中取颜色信息
        initTheme();
    }

    /**
     * When isRiseDownRedUp is true, rise takes the up colors and fall the down colors; otherwise
     * the two are swapped.
     */
    private void initThemeColors() {
        nameColor = SkinManager.getInstance().getColor(R.color.common_Level_1_alpha_84_text_color);
        //涨跌颜色未反转
        if (HxThemeManager.isRiseDownRedUp()) {
            normalRiseColorA = upStrokeColor;
            normalRiseColorB = upFillColor;
            normalFallColorA = downStrokeColor;
            normalFallColorB = downFillColor;
        } else {
            normalFallColorA = upStrokeColor;
            normalFallColorB = upFillColor;
            normalRiseColorA = downStrokeColor;
            normalRiseColorB = downFillColor;
        }

        flatColorA = Color.TRANSPARENT;
        flatColorB = Color.TRANSPARENT;
        flatColorC = Color.TRANSPARENT;
        flatColorD = Color.TRANSPARENT;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Only the exact empty string hides the view; any other text, including null, is shown in the
     * theme-mapped color.
     */
    private void setTextOrHide(TextView view, CharSequence text, int color) {
        if ("".equals(text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
            view.setText(text);
        }
    }

    /**
     * Re-applies all colors from the stored priceColor and the skin. The name color here comes
     * from the skin, so a later updateView call, as in the adapter's bind, sets the name color
     * again.
     */
    public void initTheme() {
        Context context = getContext();
        int priceColorWithOuter = HxThemeManager.getNormalThemeColor(priceColor, context);
        initThemeColors();
        nameView.setTextColor(nameColor);
        priceView.setTextColor(priceColorWithOuter);
        riseView.setTextColor(priceColorWithOuter);
        percentView.setTextColor(priceColorWithOuter);
        // No animation here, so a theme refresh does not flash the gradient.
        updateDrawable(risePrice, false);
    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These constants must be assigned before initViews, which reads them through
        // initThemeColors.
        upStrokeColor = Color.parseColor("#1AFF2436");
        upFillColor = Color.parseColor("#07FF2436");
        downStrokeColor = Color.parseColor("#1A07AB4B");
        downFillColor = Color.parseColor("#0707AB4B");
        neutralStrokeColor = Color.parseColor("#1A858585");
        neutralFillColor = Color.parseColor("#07858585");
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached, and it is removed before super on
        // detach.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ThemeManager.removeThemeChangeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * 设置是否显示背景
     */
    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
        if (!showBackground) {
            container.setBackground(null);
            dismissRunnable = null;
        }
    }

    /**
     * Picks colors from the change text's leading sign. "+1.20" takes the rise branch and "-0.35"
     * the fall branch, while "--", "0.00" or "" fall to the neutral colors, with the gradient left
     * transparent. For a fund or TBM stock the rise and fall colors are swapped. With
     * playShowAnim, the gradient is shown and cleared after DISMISS_DELAY.
     */
    public void updateDrawable(String risePrice, boolean playShowAnim) {
        this.risePrice = risePrice;
        int strokeColor = Color.TRANSPARENT;
        int fillColor = Color.TRANSPARENT;
        if (risePrice.startsWith("+")) {
            colors[0] = pickColor(normalRiseColorA, normalFallColorA);
            colors[1] = pickColor(normalRiseColorB, normalFallColorB);
            strokeColor = pickColor(flatColorA, flatColorC);
            fillColor = pickColor(flatColorB, flatColorD);
        } else if (risePrice.startsWith("-") && !risePrice.equals("--")) {
            colors[0] = pickColor(normalFallColorA, normalRiseColorA);
            colors[1] = pickColor(normalFallColorB, normalRiseColorB);
            strokeColor = pickColor(flatColorC, flatColorA);
            fillColor = pickColor(flatColorD, flatColorB);
        } else {
            colors[0] = neutralStrokeColor;
            colors[1] = neutralFillColor;
        }

        drawable.setColors(colors);
        if (playShowAnim) {
            drawable.setGradientColors(strokeColor, fillColor);
            GlobalHandler.postDelayed(dismissRunnable, DISMISS_DELAY);
        }
    }

    /**
     * priceColor is stored so that a later initTheme can re-apply it. Every call replays the
     * gradient animation.
     */
    public void updateView(String name, int nameColor, String price, int priceColor, String risePrice, String risePercent) {
        this.priceColor = priceColor;
        setTextOrHide(nameView, name, nameColor);
        setTextOrHide(priceView, price, this.priceColor);
        setTextOrHide(riseView, risePrice, this.priceColor);
        setTextOrHide(percentView, risePercent, this.priceColor);
        updateDrawable(risePrice, true);
    }

    /**
     * Holds the drawable it was built with and, when run, resets both gradient colors to
     * transparent.
     */
    public class DismissStrokeRunnable implements Runnable {
        private IndexDrawable drawable;

        public DismissStrokeRunnable(IndexDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void run() {
            drawable.setGradientColors(Color.TRANSPARENT, Color.TRANSPARENT);
        }
    }
}
