/*
 * Draws one row of a stock quote list: a fixed left block with the stock's name, code and market
 * tag, followed by a horizontally scrollable strip of value columns. setData takes a flat string
 * array plus a parallel colour array; the last seven strings are stock metadata and the leading
 * ones are column values. bindStockInfo fills the left block and the shared EQBasicStockInfo, and
 * bindScrollValues builds or reuses one DigitalTextView per column. onFinishInflate sets
 * fixedWidth and columnWidth to a quarter of the screen and derives contentWidth from them, and
 * setFirstColumn can later widen the left block and recompute columnWidth.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.view.AbstractCommonItem;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.TextSizeUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 港美股hq公共列表item fixed view宽度自适应
 */
public class GangMeiGuFixedWidthCommonNewItem extends AbstractCommonItem {

    /**
     * Offsets from idLength for the metadata slots at the end of the values array, matching the
     * literal offsets read in bindStockInfo; with idLength 10, the name sits at index 6.
     */
    private static final int STOCK_NAME_INDEX = -4;
    public static final int TEMPLATE_INDEX = -6;
    public static final int TEMPLATE_EXT_INDEX = -5;
    public static final int STOCK_HEXIN_CODE = -7;
    private static final int STOCK_CODE_INDEX = -3;
    private static final int STOCK_MARKET_INDEX = -2;
    private static final int STOCK_FLAG_INDEX = -1;

    /**
     * Pixel text sizes for the stock name, which is fitted between min and max; defaultTextSize is
     * the starting size for the placeholder, and contentWidth is the space text may use inside one
     * column.
     */
    private int maxTextSize;
    private int minTextSize;
    private int defaultTextSize;
    private int contentWidth;

    private TextView stockName;
    private TextView stockCode;
    private TextView stockFlag;
    private ImageView marketLogo;
    private LinearLayout stockLayout;
    private RelativeLayout moreTv;
    private View divider;
    private TextView moreTvText;
    private ImageView moreTvImage;
    /**
     * fixedWidth is the width of the left stock block and columnWidth the width of each scrolling
     * column; both start at a quarter of the screen.
     */
    protected int fixedWidth;
    private int columnWidth;
    /**
     * Reused across setData calls and overwritten field by field, so getStockInfo returns the
     * details of the last row bound.
     */
    private EQBasicStockInfo stockInfo = new EQBasicStockInfo();
    public static ChangeQuickRedirect changeQuickRedirect;

    public GangMeiGuFixedWidthCommonNewItem(Context context) {
        super(context);
    }

    public GangMeiGuFixedWidthCommonNewItem(Context context, @Nullable AttributeSet attr) {
        super(context, attr);
    }

    public GangMeiGuFixedWidthCommonNewItem(Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    private DigitalTextView createDigitalTextView() {
        // When an installed Robust patch supports this method, its result replaces the local body;
        // the same guard opens every non-trivial method here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82265, new Class[0], DigitalTextView.class);
        if (proxy.isSupported) {
            return (DigitalTextView) proxy.result;
        }
        return new DigitalTextView(getContext());
    }

    @Override
    public int getFixedViewWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82267, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Before a width has been set, this falls back to a quarter of the screen width; once set,
        // it returns the scrolling column width, not the left block width.
        if (this.fixedWidth <= 0) {
            return UIFrameworkConfig.getScreenWidth(getContext()) / 4;
        }
        return this.columnWidth;
    }

    public RelativeLayout getMoreTv() {
        return this.moreTv;
    }

    public ImageView getMoreTvImage() {
        return this.moreTvImage;
    }

    public TextView getMoreTvText() {
        return this.moreTvText;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.stockName = (TextView) findViewById(R.id.stock_name);
        this.stockCode = (TextView) findViewById(R.id.stock_code);
        this.stockFlag = (TextView) findViewById(R.id.stock_flag);
        this.marketLogo = (ImageView) findViewById(R.id.stock_market_logo);
        this.contentLayout = (LinearLayout) findViewById(R.id.scroll_content);
        this.stockLayout = (LinearLayout) findViewById(R.id.stock_layout);
        this.moreTv = (RelativeLayout) findViewById(R.id.more_tv);
        this.divider = findViewById(R.id.divider);
        this.moreTvText = (TextView) findViewById(R.id.more_tv_text);
        this.moreTvImage = (ImageView) findViewById(R.id.more_tv_image);
        // Must run before contentWidth is computed because it sets columnWidth to screen width /
        // 4: on a 1080-pixel screen columnWidth is 270, and contentWidth is 270 minus dp_16.
        resetFixedViewWidth();
        this.contentWidth = this.columnWidth - getResources().getDimensionPixelSize(R.dimen.dp_16);
        this.minTextSize = getResources().getDimensionPixelSize(R.dimen.DP_16);
        this.defaultTextSize = getResources().getDimensionPixelSize(R.dimen.DP_16);
        this.maxTextSize = getResources().getDimensionPixelSize(R.dimen.font_22);
    }

    private void resetFixedViewWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFixedViewWidth(0, false);
    }

    public void setFirstColumn(int firstFixedColumnWidth) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(firstFixedColumnWidth)}, this, changeQuickRedirect, false, 82268, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setFixedViewWidth(firstFixedColumnWidth, true);
    }

    /**
     * When isFixed is true, the left block is widened by fixedViewWidth and the rest is split into
     * columns; when it is false, both widths go back to a quarter of the screen and fixedViewWidth
     * is ignored.
     */
    public void setFixedViewWidth(int fixedViewWidth, boolean isFixed) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(fixedViewWidth), new Byte(isFixed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 82270, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFixed) {
            updateColumnWidth(fixedViewWidth);
        } else {
            this.fixedWidth = UIFrameworkConfig.getScreenWidth(getContext()) / 4;
            this.columnWidth = this.fixedWidth;
        }
    }

    private void updateColumnWidth(int columnFixWidth) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(columnFixWidth)}, this, changeQuickRedirect, false, 82271, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Screen width comes from the app's current activity; in landscape (orientation 2) the
        // window width of this view's context is used instead, which requires that context to be
        // an Activity.
        int screenWidth = UIFrameworkConfig.getScreenWidth(AppProvider.Companion.getCurrentActivity());
        if (getResources().getConfiguration().orientation == 2) {
            screenWidth = UIFrameworkConfig.getWindowWidth((Activity) getContext());
        }
        // Widths change only in portrait, so in landscape the previous values stay. With a 1080
        // screen and an extra width of 60, fixedWidth is 270 + 60 = 330 and columnWidth is (1080 -
        // 330) / 3 = 250.
        if (!ScreenUtils.isLandscape(getContext())) {
            this.fixedWidth = (UIFrameworkConfig.getScreenWidth(getContext()) / 4) + columnFixWidth;
            this.columnWidth = (screenWidth - this.fixedWidth) / 3;
        }
    }

    public void setData(String[] values, int[] colors, int idLength, int scrollX) {
        if (PatchProxy.proxy(new Object[]{values, colors, Integer.valueOf(idLength), Integer.valueOf(scrollX)}, this, changeQuickRedirect, false, 82266, new Class[]{String[].class, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The seven trailing slots are metadata, so idLength 10 gives three value columns. With an
        // idLength of seven or less, nothing is bound, not even the stock block, and the row keeps
        // its previous content.
        this.itemCount = idLength - 7;
        if (this.itemCount <= 0) {
            return;
        }
        this.divider.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2));
        bindStockInfo(values, idLength);
        bindScrollValues(values, colors, idLength, scrollX);
    }

    private void bindScrollValues(String[] values, int[] colors, int idLength, int scrollX) {
        if (PatchProxy.proxy(new Object[]{values, colors, Integer.valueOf(idLength), Integer.valueOf(scrollX)}, this, changeQuickRedirect, false, 82264, new Class[]{String[].class, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // values and colors must each hold at least idLength - 7 entries, read from index 0.
        String defaultStr = getContext().getString(R.string.default_str);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.DP_16);
        int realCount = idLength - 7;
        // When the column count matches, the existing views are reused and only their text, size
        // and colour change; typeface, padding, gravity and width are set only when views are
        // built in the branch below.
        if (this.contentLayout.getChildCount() == realCount) {
            for (int i = 0; i < this.contentLayout.getChildCount(); i++) {
                TextView currTextView = (TextView) this.contentLayout.getChildAt(i);
                // Empty values show the placeholder at DP_16 in the T1 colour instead of a theme
                // colour taken from colors.
                if (TextUtils.isEmpty(values[i])) {
                    currTextView.setText(defaultStr);
                    currTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
                    currTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
                } else {
                    currTextView.setTextColor(HxThemeManager.getNormalThemeColor(colors[i], getContext()));
                    // Size starts at DP_16 and is fitted to contentWidth minus the dp_14 end
                    // padding, so right-aligned numbers stay inside the column.
                    currTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.computeFittingSize(values[i], this.contentWidth - DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_14), dimensionPixelSize, currTextView.getPaint(), 0.5f));
                    currTextView.setText(values[i]);
                }
            }
        } else {
            // The column count differs, so all columns are rebuilt; this includes any bind where
            // the strip has no children yet.
            this.contentLayout.removeAllViews();
            for (int i2 = 0; i2 < realCount; i2++) {
                DigitalTextView digitalTextView = createDigitalTextView();
                digitalTextView.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
                digitalTextView.setGravity(Gravity.END);
                digitalTextView.setPadding(0, 0, DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_14), 0);
                if (TextUtils.isEmpty(values[i2])) {
                    digitalTextView.setText(defaultStr);
                    digitalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
                    digitalTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
                } else {
                    digitalTextView.setTextColor(HxThemeManager.getNormalThemeColor(colors[i2], getContext()));
                    digitalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.computeFittingSize(values[i2], this.contentWidth - DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_14), dimensionPixelSize, digitalTextView.getPaint(), 0.5f));
                    digitalTextView.setText(values[i2]);
                }
                this.contentLayout.addView(digitalTextView);
                // Layout params are read after addView, because the LinearLayout supplies them
                // there; each column then gets columnWidth as its width.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) digitalTextView.getLayoutParams();
                layoutParams.width = this.columnWidth;
                digitalTextView.setSingleLine();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                digitalTextView.setLayoutParams(layoutParams);
            }
        }
        // Applies the caller's horizontal offset so this row matches the given scroll position,
        // whether its views were reused or rebuilt.
        this.contentLayout.scrollTo(scrollX, 0);
    }

    private void bindStockInfo(String[] values, int idLength) {
        int flagType;
        if (PatchProxy.proxy(new Object[]{values, Integer.valueOf(idLength)}, this, changeQuickRedirect, false, 82263, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String defaultStr = getContext().getString(R.string.hq_us_etf_default_show_stock_text);
        // The final seven slots, from idLength - 7 to idLength - 1, hold the hexin code, template,
        // template extension, name, code, market and flag name.
        this.stockInfo.mHexinCode = values[idLength + -7];
        this.stockInfo.template = values[idLength + -6];
        this.stockInfo.templateExt = values[idLength + -5];
        EQBasicStockInfo info = this.stockInfo;
        String nameText = values[idLength + -4];
        info.mStockName = nameText;
        this.stockInfo.mStockCode = values[idLength + -3];
        this.stockInfo.mMarket = values[idLength + -2];
        String stockFlagName = values[idLength + -1];
        // An empty name shows the placeholder, sized from defaultTextSize. A real name is fitted
        // between minTextSize and maxTextSize and ellipsized on one line if it still does not fit.
        if (TextUtils.isEmpty(nameText)) {
            this.stockName.setText(defaultStr);
            this.stockName.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.measureFittingSize(defaultStr, this.contentWidth, this.defaultTextSize, new Paint()));
        } else {
            this.stockName.setText(nameText);
            this.stockName.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.findFittingTextSize(nameText, this.contentWidth, this.minTextSize, this.maxTextSize, new Paint(), 0.5f));
            this.stockName.setEllipsize(TextUtils.TruncateAt.END);
            this.stockName.setSingleLine();
        }
        this.stockName.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        // The code line shows the value from slot idLength - 7, stored as mHexinCode.
        this.stockCode.setText(this.stockInfo.mHexinCode);
        this.stockCode.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3));
        // When there is no flag name, both the text tag and the logo image are hidden.
        if (TextUtils.isEmpty(stockFlagName)) {
            this.stockFlag.setVisibility(View.GONE);
            this.marketLogo.setVisibility(View.GONE);
        } else {
            int parsedFlagType = TagTextViewHelper.getFlagType(stockFlagName, this.stockInfo.mMarket);
            // Flag type 16384 is displayed with the tag for type 2.
            if (parsedFlagType == 16384) {
                flagType = 2;
            } else {
                flagType = parsedFlagType;
            }
            // Type 1048576 is drawn as a themed image instead of a text tag, and the logo is made
            // visible only when the cached bitmap exists and is not recycled.
            if (flagType == 1048576) {
                this.stockFlag.setVisibility(View.GONE);
                Bitmap flagBitmap = BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(), -2, R.drawable.zixun_news_allday_uk, true);
                if (!(flagBitmap == null || flagBitmap.isRecycled())) {
                    this.marketLogo.setImageBitmap(flagBitmap);
                    this.marketLogo.setVisibility(View.VISIBLE);
                }
            } else {
                this.marketLogo.setVisibility(View.GONE);
                this.stockFlag.setVisibility(View.VISIBLE);
                // Every other type becomes a text tag that TagTextViewHelper builds from the flag
                // type.
                TagTextViewHelper.setFlagTag(getContext(), this.stockFlag, flagType);
            }
        }
        this.stockLayout.setGravity(Gravity.START);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.stockLayout.getLayoutParams();
        // The left block takes fixedWidth, which setFirstColumn can make wider than a quarter of
        // the screen.
        layoutParams.width = this.fixedWidth;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.stockLayout.setLayoutParams(layoutParams);
    }
}
