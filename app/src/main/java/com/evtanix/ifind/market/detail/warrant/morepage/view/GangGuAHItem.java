/*
 * Renders one inflated stock row: a market flag, name and code, two prices, two change values, one
 * more value, and a dismissible explanation panel. onFinishInflate binds every child view and
 * computes the text sizing inputs, so it must run before setData or setExplainVisibility. setData
 * reads a string array and a parallel int array, where the int at each index picks the theme
 * colour for the string at that index. It also copies market, name and codes into stockInfo.
 * closeExplain hides the panel and writes a flag through SPUtils.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GangGuAHItem extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These constants name slots in both the data and bSeties arrays; indexes 8 and 9 are not read
     * by this class.
     */
    private static final int VALUE_INDEX_0 = 0;
    private static final int VALUE_INDEX_1 = 1;
    private static final int VALUE_INDEX_2 = 2;
    private static final int VALUE_INDEX_3 = 3;
    private static final int VALUE_INDEX_4 = 4;
    private static final int VALUE_INDEX_5 = 5;
    private static final int VALUE_INDEX_6 = 6;
    private static final int VALUE_INDEX_7 = 7;
    /**
     * The highest slot read, which is why setData needs at least 11 entries in each array.
     */
    private static final int VALUE_INDEX_MARKET = 10;

    public RelativeLayout moreTv;
    public TextView moreTvText;
    public ImageView moreTvImage;
    public ImageView closeExplain;
    /**
     * largeTextSize and smallTextSize are starting sizes passed to calculateFitTextSize, and
     * itemWidth is the pixel width the text is fitted into.
     */
    private int largeTextSize;
    private int itemWidth;
    private int smallTextSize;

    private TextView stockFlagText;
    private TextView stockNameText;
    private TextView stockCodeText;

    private TextView stockPriceText;
    private TextView stockPriceHkText;
    private LinearLayout stockLayout;

    private TextView stockZfText;
    private TextView stockZfHkText;

    private TextView stockYijiaText;
    private RelativeLayout explainLayout;
    private TextView explainText;

    private View dividerView;

    public EQBasicStockInfo stockInfo;

    {
        // Created in an instance initializer, so every constructor leaves stockInfo non-null
        // before setData writes into it.
        stockInfo = new EQBasicStockInfo();
    }

    public GangGuAHItem(Context context) {
        super(context);
    }

    public GangGuAHItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuAHItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // If a Robust redirect handles this call, the views are never bound, and later calls that
        // touch them would fail.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79327, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        stockFlagText = findViewById(R.id.stock_flag);
        stockNameText = findViewById(R.id.stock_name);
        stockCodeText = findViewById(R.id.stock_code);
        stockPriceText = findViewById(R.id.stock_price);
        stockPriceHkText = findViewById(R.id.stock_price_hk);
        stockLayout = findViewById(R.id.stock_layout);
        stockZfText = findViewById(R.id.stock_zf);
        stockZfHkText = findViewById(R.id.stock_zf_hk);
        stockYijiaText = findViewById(R.id.stock_yijia);
        moreTv = findViewById(R.id.more_tv);
        moreTvText = findViewById(R.id.more_tv_text);
        moreTvImage = findViewById(R.id.more_tv_image);
        explainLayout = findViewById(R.id.explain_layout);
        closeExplain = findViewById(R.id.close_img);
        explainText = findViewById(R.id.explain_text);
        dividerView = findViewById(R.id.divider);
        largeTextSize = getResources().getDimensionPixelSize(R.dimen.font_34);
        // A quarter of the screen width less dp_16; for example, a 1080 px screen with dp_16 at 48
        // px gives 270 − 48 = 222 px.
        itemWidth = UIFrameworkConfig.getScreenWidth(getContext()) / 4 - getResources().getDimensionPixelSize(R.dimen.dp_16);
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.font_32);
    }

    public void setData(String[] data, int[] bSeties) {
        if (PatchProxy.proxy(new Object[]{data, bSeties}, this, changeQuickRedirect, false, 79328, new Class[]{String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        // Arrays that are too short make the call return without changing any view or stockInfo; a
        // null array throws here.
        if (data.length < 11 || bSeties.length < 11) {
            return;
        }
        // The market is stored before the check, so an empty or null value still overwrites the
        // previous market while hiding the flag.
        this.stockInfo.mMarket = data[VALUE_INDEX_MARKET];

        if (TextUtils.isEmpty(this.stockInfo.mMarket)) {
            stockFlagText.setVisibility(GONE);
        } else {
            stockFlagText.setVisibility(VISIBLE);
            TagTextViewHelper.setFlagTag(getContext(), stockFlagText, 16384);
        }
        String stockName = data[VALUE_INDEX_7];
        // An empty name shows a placeholder fitted from the smaller size and leaves the previous
        // stockInfo.mStockName in place.
        if ("".equals(stockName)) {
            stockNameText.setText("载入中......");
            stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(itemWidth, "载入中......", smallTextSize, new Paint()));
        } else {
            this.stockInfo.mStockName = stockName;
            stockNameText.setText(stockName);
            stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(itemWidth, stockName, largeTextSize, new Paint()));
        }
        stockNameText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        stockCodeText.setText(data[VALUE_INDEX_6]);
        stockCodeText.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
        // The stored stock code comes from index 5, while the displayed code comes from index 6,
        // which is also saved as mHexinCode.
        this.stockInfo.mStockCode = data[VALUE_INDEX_5];
        this.stockInfo.mHexinCode = data[VALUE_INDEX_6];
        stockLayout.setGravity(Gravity.START);
        // The cast relies on stockLayout's parent being a LinearLayout. Zero width with weight 1
        // makes it take the leftover horizontal space in that parent.
        LayoutParams layoutParams = (LayoutParams) stockLayout.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        stockLayout.setLayoutParams(layoutParams);

        // Each value cell follows one pattern: an empty or null string shows "--" in the neutral
        // colour, otherwise the text is coloured from bSeties at the same index.
        if (TextUtils.isEmpty(data[VALUE_INDEX_3])) {
            stockPriceText.setText("--");
            stockPriceText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        } else {
            stockPriceText.setText(data[VALUE_INDEX_3]);
            stockPriceText.setTextColor(HxThemeManager.getNormalThemeColor(bSeties[VALUE_INDEX_3], getContext()));
        }
        if (TextUtils.isEmpty(data[VALUE_INDEX_4])) {
            stockPriceHkText.setText("--");
            stockPriceHkText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        } else {
            stockPriceHkText.setText(data[VALUE_INDEX_4]);
            stockPriceHkText.setTextColor(HxThemeManager.getNormalThemeColor(bSeties[VALUE_INDEX_4], getContext()));
        }
        if (TextUtils.isEmpty(data[VALUE_INDEX_1])) {
            stockZfText.setText("--");
            stockZfText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        } else {
            stockZfText.setText(data[VALUE_INDEX_1]);
            stockZfText.setTextColor(HxThemeManager.getNormalThemeColor(bSeties[VALUE_INDEX_1], getContext()));
        }
        if (TextUtils.isEmpty(data[VALUE_INDEX_0])) {
            stockZfHkText.setText("--");
            stockZfHkText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        } else {
            stockZfHkText.setText(data[VALUE_INDEX_0]);
            stockZfHkText.setTextColor(HxThemeManager.getNormalThemeColor(bSeties[VALUE_INDEX_0], getContext()));
        }
        if (TextUtils.isEmpty(data[VALUE_INDEX_2])) {
            stockYijiaText.setText("--");
            // Only this cell is resized, including the "--" placeholder, so its text fits within
            // itemWidth from largeTextSize down.
            stockYijiaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(itemWidth, "--", largeTextSize, new Paint()));
            stockYijiaText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        } else {
            stockYijiaText.setText(data[VALUE_INDEX_2]);
            stockYijiaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(itemWidth, data[VALUE_INDEX_2], largeTextSize, new Paint()));
            stockYijiaText.setTextColor(HxThemeManager.getNormalThemeColor(bSeties[VALUE_INDEX_2], getContext()));
        }
        // Recoloured on every call, so the divider follows the skin that is current when data
        // arrives.
        dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE));
    }

    public void setExplainVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 79329, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The panel and its close icon always share one visibility.
        explainLayout.setVisibility(visibility);
        closeExplain.setVisibility(visibility);
        // The text colour and close drawable are reloaded from SkinManager only when the panel is
        // shown, so hiding it leaves their old values.
        if (visibility == View.VISIBLE) {
            explainText.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_A9A9A9_666666));
            closeExplain.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.search_close));
        }
    }

    public void closeExplain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79330, new Class[0], void.class).isSupported) {
            return;
        }
        setExplainVisibility(GONE);
        // The dismissal is recorded as true through SPUtils under these two keys, after the panel
        // is hidden.
        SPUtils.putBoolean("show_hk_tips", "ah_tips_show", true);
    }

}
