/*
 * Binds one row of a Hong Kong/US stock list: a fixed stock block (name, code, flag tag or market
 * logo) plus a horizontally scrolled strip of value columns. The views are looked up once in
 * onFinishInflate, so setData only works after inflation has finished. setData reads the stock
 * fields from fixed offsets at the tail of the values array. It then either refreshes the existing
 * value TextViews in place or rebuilds them through addValueViews. Each column is a quarter of the
 * screen wide, and getFixedViewWidth reports that same width for the fixed block.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.TextSizeUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 港美股常规项(冻结与跟随)
 */
public class GangMeiGuCommonItem extends AbstractCommonItem {
    /**
     * Hot-fix redirect checked by every PatchProxy call below; when a patch claims a method, that
     * method returns right after the proxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 股票数据在显示数组中最新值的Index 'flag'
     */
    public static final int STOCK_FLAG_INDEX = -1;
    /**
     * 股票数据在显示数组中最新值的Index 'market'
     */
    public static final int STOCK_MARKET_INDEX = -2;
    /**
     * 股票数据在显示数组中最新值的Index 'stock_code'
     */
    public static final int STOCK_CODE_INDEX = -3;
    /**
     * 股票数据在显示数组中最新值的Index 'stock_name'
     */
    public static final int STOCK_NAME_INDEX = -4;
    /**
     * 股票数据在显示数组中最新值的Index 'template_ext'
     */
    public static final int TEMPLATE_EXT_INDEX = -5;
    /**
     * 股票数据在显示数组中最新值的Index 'template'
     */
    public static final int TEMPLATE_INDEX = -6;

    /**
     * 港美股数据在显示数组中最新值的Index 'hx_code'
     */
    public static final int STOCK_HEXIN_CODE = -7;
    /**
     * Screen width is split into this many equal columns; on a 1080 px wide screen each column is
     * 270 px.
     */
    private static final int columnCount = 4;

    /**
     * 股票名称最大长度(超过以...替换)
     */
    public static final int STOCK_NAME_MAXLENGTH = 8;

    /**
     * 股票名称替换
     */
    public static final String STOCKNAME_REPLACE = "...";
    /**
     * 股票在初始化时，股票名称显示的文字
     */
    public static final String DEFAULT_SHOW_STOCK_TEXT = "载入中......";
    /**
     * 默认的数值显示文字
     */
    public static final String DEFAULT_SHOW_VALUE_TEXT = "--";
    /**
     * 股票名称
     */
    private TextView stockNameTv;
    /**
     * 股票代码
     */
    private TextView stockCodeTv;
    /**
     * 股票标记
     */
    private TextView stockFlagTv;

    /**
     * Shown in place of stockFlagTv when the flag type resolves to the logo case in setData.
     */
    private ImageView marketLogoIv;

    /**
     * 更多
     */
    public TextView moreTv;

    /**
     * 股票信息区域容器
     */
    private LinearLayout stockLayout;

    /**
     * 每一项的宽度
     */
    private int itemWidth;

    /**
     * 每一项能显示的最大文本长度
     */
    private int textMaxWidth;

    /**
     * 文本大小
     */
    private int textSize;

    /**
     * Base size for the loading placeholder text; it is read from the same dimension as textSize.
     */
    private int defaultTextSize;

    /**
     * Filled by setData from the tail of the values array and kept for later use by callers, since
     * it is public.
     */
    public EQBasicStockInfo stockInfo = new EQBasicStockInfo();
    /**
     * 数据标志
     */
    public String flag;

    /**
     * item item 之间的间隔
     */
    private int itemPadding;

    public GangMeiGuCommonItem(Context context) {
        super(context);
    }

    public GangMeiGuCommonItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuCommonItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each lookup must succeed before setData runs, because setData dereferences these views
     * without null checks.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        stockNameTv = findViewById(R.id.stock_name);
        stockCodeTv = findViewById(R.id.stock_code);
        stockFlagTv = findViewById(R.id.stock_flag);
        marketLogoIv = findViewById(R.id.stock_market_logo);
        contentLayout = findViewById(R.id.scroll_content);
        stockLayout = findViewById(R.id.stock_layout);
        moreTv = findViewById(R.id.more_tv);
        // itemWidth is shared by the fixed stock block, every value column and getFixedViewWidth,
        // so all columns line up.
        itemWidth = UIFrameworkConfig.getScreenWidth(getContext()) / columnCount;
        // Text is shrunk to fit this width, which is the column width minus a horizontal margin.
        textMaxWidth = itemWidth - getResources().getDimensionPixelSize(R.dimen.dp_16);
        textSize = getResources().getDimensionPixelSize(R.dimen.DP_16);
        defaultTextSize = getResources().getDimensionPixelSize(R.dimen.DP_16);
        itemPadding = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_14);
    }

    /**
     * @param values     数据值数组（包含了股票名 代码）
     * @param colors     value color
     * @param title_keys value title key.
     * @param scrollX    scroll x (offset)
     */
    public void setData(String[] values, int[] colors, int[] title_keys, int scrollX) {
        // Order of the values array: value columns first (index 0 upward, paired with colors[i]),
        // then the stock fields addressed from the end with the negative *_INDEX constants.
        if (PatchProxy.proxy(new Object[]{values, colors, title_keys, new Integer(scrollX)}, this, changeQuickRedirect, false, 79429, new Class[]{String[].class, int[].class, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null title_keys leaves the row unchanged; the key count alone decides how many values
        // are columns.
        if (title_keys == null) {
            return;
        }
        //是否有合心代码
        boolean isHexinCode = (title_keys.length + STOCK_HEXIN_CODE) >= 0 && title_keys[title_keys.length + STOCK_HEXIN_CODE] == 36018;
        // The trailing stock-info entries are not value columns. With hexin code, 20 title keys
        // give 13 value columns; without it, 20 keys give 14.
        int valuesLength = title_keys.length + (isHexinCode ? STOCK_HEXIN_CODE : TEMPLATE_INDEX);
        // itemCount is the inherited column count; it is compared with the child count below to
        // decide between reuse and rebuild.
        itemCount = valuesLength;
        // Fewer than six title keys, or seven with the code key, leaves no value columns, so
        // nothing is bound at all.
        if (itemCount <= 0) {
            return;
        }

        // The extra code slot is read only when the title key at length-7 equals 36018; otherwise
        // that slot is treated as a value column.
        if (isHexinCode) {
            stockInfo.mHexinCode = values[title_keys.length + STOCK_HEXIN_CODE];
        }

        // 股票名称、代码、市场、模板、模板扩展数据、标志
        stockInfo.mStockName = values[title_keys.length + STOCK_NAME_INDEX];
        // These tail reads assume values is at least as long as title_keys.
        stockInfo.mStockCode = values[title_keys.length + STOCK_CODE_INDEX];
        stockInfo.mMarket = values[title_keys.length + STOCK_MARKET_INDEX];
        stockInfo.template = values[title_keys.length + TEMPLATE_INDEX];
        stockInfo.templateExt = values[title_keys.length + TEMPLATE_EXT_INDEX];

        // The flag sits in the very last slot of values.
        String stockFlag = values[title_keys.length + STOCK_FLAG_INDEX];
        String stockName = stockInfo.mStockName;
        // Names longer than 8 characters keep their first 6 and gain "..."; for example,
        // "ABCDEFGHIJ" becomes "ABCDEF...", 9 characters in all.
        if (stockName != null && stockName.length() > STOCK_NAME_MAXLENGTH) {
            stockName =  stockName.substring(0,STOCK_NAME_MAXLENGTH -2) + STOCKNAME_REPLACE;
        }
        // A null or empty name shows the loading text, sized to fit the column from
        // defaultTextSize.
        if (TextUtils.isEmpty(stockName)) {
            stockNameTv.setText(DEFAULT_SHOW_STOCK_TEXT);
            stockNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizeUtils.measureFittingSize(DEFAULT_SHOW_STOCK_TEXT,textMaxWidth,defaultTextSize, new Paint()));
        } else {
            stockNameTv.setText(stockName);
            stockNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizeUtils.measureFittingSize(stockName,textMaxWidth,textSize, new Paint()));
        }
        stockNameTv.setTextColor(ThemeManager.getSkinColor(getContext(),R.color.color_T1));
        if (isHexinCode) {
            stockCodeTv.setText(stockInfo.mHexinCode);
        } else {
            stockCodeTv.setText(stockInfo.mStockCode);
        }
        stockCodeTv.setTextColor(ThemeManager.getSkinColor(getContext(),R.color.color_T3));
        // Both the tag and the logo are hidden first, so a rebound row never keeps the previous
        // stock's flag or logo.
        stockFlagTv.setVisibility(View.GONE);
        marketLogoIv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(stockFlag)) {
            stockFlagTv.setVisibility(View.GONE);
        } else {
            // The flag type is mapped from the flag text and market; type 16384 is shown with tag
            // style 2.
            int stockNameLabelBg = TagTextViewHelper.getFlagType(stockFlag, stockInfo.mMarket);
            if (stockNameLabelBg == 16384) {
                stockNameLabelBg = 2;
            }
            // Type 1048576 shows a themed bitmap instead of a text tag. The logo stays hidden if
            // the bitmap is null or has been recycled.
            if (stockNameLabelBg == 1048576) {
                Bitmap logoBitmap = BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(), -2, R.drawable.zixun_news_allday_uk, true);
                if (logoBitmap != null && !logoBitmap.isRecycled()){
                    marketLogoIv.setImageBitmap(logoBitmap);
                    marketLogoIv.setVisibility(View.VISIBLE);
                }
            } else {
                stockFlagTv.setVisibility(View.VISIBLE);
                TagTextViewHelper.setFlagTag(getContext(), stockFlagTv, stockNameLabelBg);
            }
        }
        // The fixed stock block takes exactly one column width, which matches getFixedViewWidth.
        stockLayout.setGravity(Gravity.START);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stockLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stockLayout.setLayoutParams(layoutParams);
        //刷新数据
        int currentItemTextPadding = getResources().getDimensionPixelSize(R.dimen.DP_16);
        // When the child count already equals itemCount, the views are refreshed in place instead
        // of rebuilt, which avoids creating new views on every data update.
        if (contentLayout.getChildCount() == itemCount) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                TextView tv = (TextView) contentLayout.getChildAt(i);
                if (TextUtils.isEmpty(values[i])) {
                    tv.setText(DEFAULT_SHOW_VALUE_TEXT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,currentItemTextPadding);
                    tv.setTextColor(ThemeManager.getSkinColor(getContext(),R.color.color_T1));
                } else {
                    tv.setTextColor(ThemeManager.getSerColor(colors[i], getContext()));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizeUtils.measureFittingSize(values[i], textMaxWidth, currentItemTextPadding, new Paint()));
                    tv.setText(values[i]);
                }
            }
            // Reapplying the shared horizontal offset keeps this row aligned with the other rows
            // and the header.
            contentLayout.scrollTo(scrollX, 0);
        } else {
            // A column-count change drops every old view. addValueViews receives the key count and
            // derives the same itemCount from it, so the next call with the same keys takes the
            // reuse branch.
            contentLayout.removeAllViews();
            addValueViews(title_keys.length, values, colors, scrollX, isHexinCode);
        }
    }

    /**
     * Returns one column width: the screen width divided by columnCount, unless a patch supplies
     * the result.
     */
    @Override
    public int getFixedViewWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79431, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : UIFrameworkConfig.getScreenWidth(getContext()) / columnCount;
    }

    /**
     * valuesLength is the full title-key count, not the number of columns; the loop bound
     * subtracts the trailing stock fields.
     */
    private void addValueViews(int valuesLength, String[] values, int[] colors, int scrollX, boolean isHexinCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(valuesLength), values, colors, new Integer(scrollX), new Byte(isHexinCode ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 79430, new Class[]{Integer.TYPE, String[].class, int[].class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams;
        DigitalTextView tv;
        // 过滤末尾的股票信息项（名称、代码、市场、模板、模板扩展、标志，以及可能存在的合心代码）
        int integer = (isHexinCode ? STOCK_HEXIN_CODE : TEMPLATE_INDEX) + valuesLength;
        // Builds one single-line, end-aligned DigitalTextView per value column; an empty value
        // shows "--" at the base text size in color_T1.
        for (int i = 0; i < integer; i++) {
            tv = new DigitalTextView(getContext());
            tv.setTypeface(FontManager.getInstance().getMoneyTypeface());// 港美股使用数字字体
            tv.setGravity(Gravity.END);
            if (TextUtils.isEmpty(values[i])) {
                tv.setText(DEFAULT_SHOW_VALUE_TEXT);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                tv.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.color_T1));
            } else {
                tv.setTextColor(ThemeManager.getSerColor(colors[i], getContext()));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizeUtils.measureFittingSize(values[i], textMaxWidth, textSize, new Paint()));
                tv.setText(values[i]);
            }
            tv.setPadding(0, 0, itemPadding, 0);
            // Layout params are adjusted only after addView, because the parent creates them then;
            // the cast requires contentLayout to produce LinearLayout.LayoutParams.
            contentLayout.addView(tv);
            layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.width = itemWidth;
            tv.setSingleLine(true);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(layoutParams);
        }
        // New views start unscrolled, so the caller's offset is applied again once they have all
        // been added.
        contentLayout.scrollTo(scrollX, 0);
    }
}
