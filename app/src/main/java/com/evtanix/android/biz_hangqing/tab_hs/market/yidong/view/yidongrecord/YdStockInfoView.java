/*
 * Draws one stock cell by hand: a rounded background, a shortened stock name on the left and the
 * change value right-aligned on the same baseline. setmStockInfo stores the stock and triggers a
 * redraw, and onDraw reads theme colours on every pass, so a theme change shows after invalidate.
 * Tapping the cell sends a CBAS jump event built from preCbas, the index and the stock, then opens
 * the stock page through a goto-frame action carrying the stock. Parents set preCbas, index and
 * cbasIndex beforehand, because the click path reads them when it builds the token.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.component.fenshitab.TabNodeFactory;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;

/**
 * 股票项
 */

public class YdStockInfoView extends View implements View.OnClickListener {

    /**
     * Target frame id used both for the CBAS jump action and for the page that opens.
     */
    private static final int STOCK_FRAME_ID = 5350;
    String preCbas = "";
    int index;
    Paint paint;
    /**
     * When true the click token ends with ".gupiao." plus index + 1; when false it ends with
     * ".gupiao" alone.
     */
    boolean cbasIndex = true;
    RectF rect;
    /**
     * Theme colour resource for the background, chosen in initView from the current page id and
     * replaceable through setResId.
     */
    int bgResId;


    private static final String GUPIAO_SUFFIX = ".gupiao";
    // 普通股票名称最多显示的字数
    private static final int NORMAL_NAME_LENGTH = 4;
    // ST开头的股票名称最多显示的字数
    private static final int ST_NAME_LENGTH = 6;

    private static final String GUPIAO_INDEX_SUFFIX = GUPIAO_SUFFIX + ".";

    private YidongStockInfo stockInfo;
    /**
     * Horizontal gap from both edges: the name starts here and the change value ends this far from
     * the right edge.
     */
    private int textMargin;
    /**
     * Gap from the top edge to the top of the text; onDraw turns it into the baseline.
     */
    private int paddingV;
    private Typeface defaultTypeface;
    private Typeface stockTypeface;

    public YdStockInfoView(Context context) {
        super(context);
        initView();
    }

    public YdStockInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YdStockInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_text_size));
        // The paint's initial typeface is kept so the name can be drawn in it after the change
        // value has switched the paint to the app typeface.
        defaultTypeface = paint.getTypeface();
        stockTypeface = HexinUtils.getAppTypeface();
        textMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        paddingV = getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_padding_v);
        rect = new RectF();
        setOnClickListener(this);
        Integer currentPageId = AppProvider.Companion.getCurrentPageId(getContext());
        // The background colour differs when the current page id equals 2790; a null page id takes
        // the other branch.
        boolean isHq = currentPageId != null && currentPageId == 2790;
        bgResId = isHq ? com.fennevex.R.color.gray_F5F5F5 : R.color.yidong_item_stockinfo_bg;
    }

    /**
     * After trimming, names starting with "ST", "*ST" or "S*ST" keep up to 6 characters and others
     * 4; longer names are cut and get "...". For example, a 9-character name starting with "*ST"
     * shows its first 6 characters plus "...", while a 4-character ordinary name is shown whole. A
     * missing or invalid name shows "--".
     */
    private String getDisplayStockName() {
        if (stockInfo != null && stockInfo.isStockNameValiable()) {
            String stockName = stockInfo.mStockName.trim();
            int length = isSTStock(stockInfo) ? ST_NAME_LENGTH : NORMAL_NAME_LENGTH;
            if (stockName.length() > length) {

                return stockName.substring(0, length) + "...";

            } else
                return stockName;
        } else
            return "--";
    }

    /**
     * The prefix check runs on the untrimmed name, so a name with leading spaces is not treated as
     * ST here.
     */
    boolean isSTStock(YidongStockInfo item) {

        if (item != null && item.isStockNameValiable()) {
            return item.mStockName.startsWith("ST") || item.mStockName.startsWith("*ST") || item.mStockName.startsWith("S*ST");
        } else
            return false;
    }

    public int getPaddingV() {
        return paddingV;
    }

    public int getResId() {
        return bgResId;
    }

    public String getmPreCbas() {
        return preCbas;
    }

    public boolean isCbasIndex() {
        return cbasIndex;
    }

    @Override
    public void onClick(View v) {

        // Nothing happens without a stock or with an empty market; the event is sent before the
        // page is started.
        if (stockInfo == null)
            return;
        if (!TextUtils.isEmpty(stockInfo.mMarket)) {
            sendClickCbas(EQGotoUnknownFrameAction.switchFrame(STOCK_FRAME_ID, stockInfo.mMarket));
            // The action goes straight onto the stack, replaces the old page and forces a new page
            // instance, with the stock carried as its parameter.
            EQGotoFrameAction action = new EQGotoFrameAction(1, STOCK_FRAME_ID);
            action.setAddToStackDirect(true);
            action.setReplaceOld(true);
            action.setmIsForceCreateNewPage(true);//新开页面
            TabNodeFactory.resetLayoutKey();
            action.setParam(new EQGotoParam(1, stockInfo));
            AppProvider.Companion.startPage(getContext(), action);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background is painted on every pass, even when there is no stock to show.
        int bgColor = ThemeManager.getThemeColor(getContext(), bgResId);
        //背景
        paint.setTypeface(defaultTypeface);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        rect.set(0, 0, getWidth(), getHeight());
        int radius = getResources().getDimensionPixelSize(R.dimen.dpyd_item_time_tag_bg_radius);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Text is skipped when the name or market is missing, leaving only the background.
        if (stockInfo == null || stockInfo.mStockName == null || stockInfo.mMarket == null)
            return;
        // The size is reset from the resource before each text, so fitting each text starts from
        // the same base size.
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_text_size));
        final int startX = textMargin;
        // ascent() is negative, so subtracting it puts the baseline one ascent below paddingV:
        // with paddingV 8 and ascent -24 the baseline is at y = 32.
        final int startY = paddingV - (int) paint.ascent();
        //股票名称----------------------------------------------------------------------
        int textColor = ThemeManager.getThemeColor(getContext(), R.color.yidong_item_stockname_textcolor);
        paint.setColor(textColor);
        String stockName = getDisplayStockName();
        paint.setTypeface(defaultTypeface);
        // Each text is fitted against half the width minus the margin, so name and value share the
        // cell width.
        CommonUtils.calcFitTextSize(getWidth() / 2 - textMargin, stockName, paint.getTextSize(), paint);
        canvas.drawText(stockName, startX, startY, paint);
        //涨跌幅
        paint.setColor(stockInfo.mZDFColor);
        paint.setTypeface(stockTypeface);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_text_size));
        CommonUtils.calcFitTextSize(getWidth() / 2 - textMargin, stockInfo.mZDFValue, paint.getTextSize(), paint);

        // Right alignment subtracts the measured value width from width minus margin, e.g. width
        // 300, margin 12 and value width 60 give x = 228.
        int startXZDF = getWidth() - textMargin - (int) paint.measureText(stockInfo.mZDFValue, 0, stockInfo.mZDFValue.length());
        canvas.drawText(stockInfo.mZDFValue, startXZDF, startY, paint);
    }

    public void sendClickCbas(int act) {
        // Example: preCbas "a.", cbasIndex true and index 2 yield the token
        // "a.fenshi_yidong.gupiao.3".
        String contentToken = "fenshi_yidong" + (cbasIndex ? GUPIAO_INDEX_SUFFIX + (index + 1) : GUPIAO_SUFFIX);

        String unknowPageToken = preCbas + contentToken;
        //跳转详情的cbas token
        CbasJumpPageModel jumpPageModel = HexinCBASUtil.getToPageModel();

        // When a jump-page model is returned, it gets "stock_" plus the stock code as its target
        // id before the event goes out.
        if (jumpPageModel != null) {
            jumpPageModel.setExtraTargid("stock_" + stockInfo.mStockCode);
        }

        HexinCBASUtil.sendGotoFrameCbas(unknowPageToken, act, stockInfo, false, stockInfo.mStockCode);

    }

    public void setCbasIndex(boolean cbasIndex) {
        this.cbasIndex = cbasIndex;
    }

    public void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }

    public void setResId(int resId) {
        this.bgResId = resId;
    }

    public void setmIndex(int mIndex) {
        this.index = mIndex;
    }

    public void setmPreCbas(String mPreCbas) {
        this.preCbas = mPreCbas;
    }

    /**
     * Null is ignored, so the view keeps showing its previous stock.
     */
    public void setmStockInfo(YidongStockInfo mStockInfo) {
        if (mStockInfo != null) {
            this.stockInfo = mStockInfo;
            invalidate();
        }
    }
}
