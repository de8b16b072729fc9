/*
 * Draws a quote-detail table for one stock: a "stock information" header with a tappable link,
 * several sections of name/value cells, an optional extension-alias row and a three-row block of
 * limit-up statistics. All of this layout applies only when isZtjyLayoutEnabled holds; otherwise
 * measuring and drawing go to the parent view. onMeasure sizes the view from a per-market row
 * count, and onDraw walks per-market section sizes with a shared cell cursor (extraSpacing) that
 * indexes the parent's parallel arrays. Drawing records hit rectangles for two links, which
 * onTouchEvent checks and handleHelpClick turns into a listener call, an analytics event and page
 * navigation. Every method first asks PatchProxy whether changeQuickRedirect handles the call and,
 * if so, returns that result instead of running its own body.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.HangQingInfoTableData;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.ZhangTingJiYinModel;
import com.evtanix.android.biz_quote.core.component.router.HangQingShowAndJumperHelper;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.PSConstants;
import com.galdabex.utils.PSConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Each section array lists cells per section, drawn columnCount cells per row; for example,
 * default {4, 6, 8} is 2, 3 and 4 rows at two columns.
 */
public class HangQingInfoTableViewHSA extends HangQingInfoTableView {
    /**
     * Redirect target that PatchProxy consults at the top of every method here, including the
     * posted Runnable's run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CBAS_ID_ZHANGTING = "fenshi.head.zhangting";
    private static final String CBAS_ID_PANKOU = "fenshi.head.pankou";
    private static final String CBAS_ID_ZHANGTING_LOGIN = "fenshi.head.zhangting.login";
    private static final String CBAS_ID_PDT = "pdt_pms_269";
    private static final String CBAS_ID_VOICE_ASSISTANT = "yuyinzhushou";
    private static final String[][] ZTJY_LABELS = {{"股性评分", "封板成功率"},
            {"近一年涨停", "涨停次日开盘"},
            {"最近涨停", "涨停次日收盘"}};
    private static final String AD_KEY_KPK = "kpk";// 如何看盘口
    private static final int DEFAULT_ROW_COUNT = 14;
    private static final int STAR_ROW_COUNT = 12;
    private static final int BY_CODE_ROW_COUNT = 17;
    private static final int TYPE_25_ROW_COUNT = 16;
    private static final int TYPE_28_ROW_COUNT = 15;
    private static final int TOTAL_ROW_OFFSET_BASE = 3;
    private static final String TITLE_STOCK_INFO = "股票信息";
    private static final String TEXT_PANKOU_DEFAULT = "如何看盘口";
    private static final String TITLE_RISE_FALL_REASON = "涨停基因";
    private static final String TEXT_READ_MORE = "查看更多";
    private static final String SUFFIX_DYNAMIC = "(动)";
    private static final String SUFFIX_STATIC = "(静)";
    private static final String SUFFIX_REAL = "(实)";

    /**
     * Section sizes chosen for the current stock on each draw by getSectionDataCountArray; the
     * empty array only holds until the first layout-enabled draw.
     */
    private int[] sectionDataCounts = new int[0];
    private final int[] SECTIONS_DEFAULT = new int[]{4, 6, 8};
    private final int[] SECTIONS_STAR = new int[]{4, 8, 10};
    private final int[] SECTIONS_BY_CODE = new int[]{4, 8, 12};
    private final int[] SECTIONS_TYPE_25 = new int[]{4, 6, 12};
    private final int[] SECTIONS_TYPE_28 = new int[]{4, 6, 10};

    /**
     * Hit rectangles for the header link and the "read more" link, rebuilt on every draw; while
     * null, the isIn...Icon checks return false, so touches fall to the parent.
     */
    private LocationHelpIcon seePanKouIcon = null;
    private LocationHelpIcon readMoreIcon = null;

    /**
     * Set on ACTION_DOWN inside either link, cleared when the finger drifts more than 20 px, read
     * on ACTION_UP; being static, it is shared by all instances of this view.
     */
    private static boolean touchOnHelpIcon = false;

    /**
     * Null until setZTJYData receives a non-null model; while null, the data and color getters
     * fall back to six placeholder entries.
     */
    private ZhangTingJiYinModel zhangTingJiYinModel;

    /**
     * Optional callback that handleHelpClick notifies whenever the "read more" target is clicked,
     * before any member check or navigation.
     */
    private ReadMoreClickListener readMoreListener;

    public HangQingInfoTableViewHSA(Context context) {
        super(context);
    }

    public HangQingInfoTableViewHSA(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    /**
     * Sends a CBAS jump event with the current stock and a jump model for frame 2804, then hands
     * the same ad key to HangQingShowAndJumperHelper so the teaching click is handled there.
     */
    private void gotoPanKouPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, CBAS_ID_VOICE_ASSISTANT);
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, CBAS_ID_PANKOU, false, null, getStockInfo(), cbasJumpPageModel);
        HangQingShowAndJumperHelper.handleTeachingClick(AD_KEY_KPK);
    }

    /**
     * Logs the jump, then opens the URL registered under R.string.fenshi_header_next_icon in the
     * in-app browser by executing a goto-frame action, with isNeedClose set, against the activity
     * behind this view's context.
     */
    private void gotoRiseFallPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, CBAS_ID_PDT);
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, CBAS_ID_ZHANGTING, false, null, getStockInfo(), cbasJumpPageModel);
        String url = UnifyUrlManager.getInstance().getUrl(R.string.fenshi_header_next_icon);
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity renew = BrowserHelper.createWithTitle(null, url);
        renew.isNeedClose = true;
        eQGotoFrameAction.setParam(new EQGotoParam(19, renew));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    /**
     * Targets arrive as the constant strings from onTouchEvent, not the drawn header text, so
     * routing still works when the ad supplies a different title. The read-more listener fires
     * first whatever happens next; members then get an event plus openGotoActivity and stop, while
     * others go to the page matching the target.
     */
    private void handleHelpClick(String target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12182, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TEXT_READ_MORE.equals(target)) {
            ReadMoreClickListener readMoreClickListener = this.readMoreListener;
            if (readMoreClickListener != null) {
                readMoreClickListener.onClick();
            }
        }
        if (UserInfoProvider.INSTANCE.isMember()) {
            HexinCBASUtil.sendOperateCbasWithPage(1, CBAS_ID_ZHANGTING_LOGIN, getStockInfo(), false);
            MiddlewareProxy.openGotoActivity(getContext());
            return;
        }
        if (TEXT_READ_MORE.equals(target)) {
            gotoRiseFallPage();
        } else if (TEXT_PANKOU_DEFAULT.equals(target)) {
            gotoPanKouPage();
        }
    }

    /**
     * True only once a draw has built readMoreIcon and the point lies inside it.
     */
    private boolean isInReadMoreIcon(float eventX, float eventY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(eventX), new Float(eventY)}, this, changeQuickRedirect, false, 12181, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LocationHelpIcon locationHelpIcon = this.readMoreIcon;
        return locationHelpIcon != null && locationHelpIcon.isPointInside(eventX, eventY);
    }

    /**
     * True only once a draw has built seePanKouIcon and the point lies inside it.
     */
    private boolean isInSeePanKouIcon(float eventX, float eventY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(eventX), new Float(eventY)}, this, changeQuickRedirect, false, 12180, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LocationHelpIcon locationHelpIcon = this.seePanKouIcon;
        return locationHelpIcon != null && locationHelpIcon.isPointInside(eventX, eventY);
    }

    /**
     * Gate used by changeColumnNum, getTotalRowOffset, onMeasure and onDraw, so measured height
     * and drawn content follow the same layout. All conditions must hold: NewTTOConfig enabled,
     * viewType 1, data and stock info present, valid market id, StockMarketUtils.isSzStockOrGem
     * true, and HexinUtils.isModuleEnabled false.
     */
    private boolean isZtjyLayoutEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12158, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!NewTTOConfig.isEnabled()) {
            return false;
        }
        if (viewType != 1) {
            return false;
        }
        HangQingInfoTableData hangQingInfoTableData = this.data;
        if (hangQingInfoTableData == null) {
            return false;
        }
        EQBasicStockInfo stockInfo = hangQingInfoTableData.getStockInfo();
        return stockInfo != null && stockInfo.isMarketIdValiable() && StockMarketUtils.isSzStockOrGem(stockInfo) && !HexinUtils.isModuleEnabled();
    }

    /**
     * Returns -1 when no data is bound, which matches neither 25 nor 28, so callers fall through
     * to the stock-code checks.
     */
    private int getHangQingType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12160, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        HangQingInfoTableData hangQingInfoTableData = this.data;
        return hangQingInfoTableData != null ? hangQingInfoTableData.getHangQingType() : -1;
    }

    /**
     * Row count used by onMeasure, chosen in the same branch order as getSectionDataCountArray:
     * type 28 gives 15, type 25 gives 16, a 688 star stock 12, a 30-code Shenzhen stock 17,
     * anything else 14.
     */
    private int getRowCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12165, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (getHangQingType() == 28) {
            return 15;
        }
        if (getHangQingType() == 25) {
            return 16;
        }
        if (StockMarketUtils.isStar688Stock(getStockInfo())) {
            return 12;
        }
        return StockMarketUtils.isSzCode30Stock(getStockInfo()) ? 17 : 14;
    }

    /**
     * Branch order must stay in step with getRowCount, since one sizes the view and the other
     * fills it; a type-28 stock gets {4, 6, 10} whatever its code.
     */
    private int[] getSectionDataCountArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12169, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (getHangQingType() == 28) {
            return this.SECTIONS_TYPE_28;
        }
        if (getHangQingType() == 25) {
            return this.SECTIONS_TYPE_25;
        }
        if (StockMarketUtils.isStar688Stock(getStockInfo())) {
            return this.SECTIONS_STAR;
        }
        return StockMarketUtils.isSzCode30Stock(getStockInfo()) ? this.SECTIONS_BY_CODE : this.SECTIONS_DEFAULT;
    }

    /**
     * Falls back to the default label when the ad manager has no teaching title for the key,
     * including an empty one.
     */
    private String getSeePanKouText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12173, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String teachingTitle = AdsManager.getInstance().getTeachingTitle(AD_KEY_KPK);
        return TextUtils.isEmpty(teachingTitle) ? TEXT_PANKOU_DEFAULT : teachingTitle;
    }

    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12159, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        HangQingInfoTableData hangQingInfoTableData = this.data;
        if (hangQingInfoTableData != null) {
            return hangQingInfoTableData.getStockInfo();
        }
        return null;
    }

    /**
     * Colors line up index for index with getZhangTingJiYinData, reading ZTJY_LABELS row by row:
     * score, success rate, yearly count, next-day open, last limit-up, next-day close. Only the
     * score and the two next-day cells take model colors through HexinUtils.getSkinColor; the
     * other three use the theme gray. With no model it returns 3 × 2 = 6 copies of the skin color
     * for -1.
     */
    @Nonnull
    private List<Integer> getZhangTingJiYinColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12178, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        if (this.zhangTingJiYinModel == null) {
            for (int i = 0; i < ZTJY_LABELS.length * ZTJY_LABELS[0].length; i++) {
                arrayList.add(Integer.valueOf(HexinUtils.getSkinColor(-1, getContext())));
            }
            return arrayList;
        }
        int themeColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232);
        arrayList.add(Integer.valueOf(HexinUtils.getSkinColor(Integer.valueOf(this.zhangTingJiYinModel.score().getColor()).intValue(), getContext())));
        arrayList.add(Integer.valueOf(themeColor));
        arrayList.add(Integer.valueOf(themeColor));
        arrayList.add(Integer.valueOf(HexinUtils.getSkinColor(Integer.valueOf(this.zhangTingJiYinModel.nextDayOpen().getColor()).intValue(), getContext())));
        arrayList.add(Integer.valueOf(themeColor));
        arrayList.add(Integer.valueOf(HexinUtils.getSkinColor(Integer.valueOf(this.zhangTingJiYinModel.nextDayClose().getColor()).intValue(), getContext())));
        return arrayList;
    }

    /**
     * Six values in the row-major order of ZTJY_LABELS, so drawZTJYData can read them with its
     * running index; without a model every cell shows "--".
     */
    @NonNull
    private List<String> getZhangTingJiYinData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12177, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        ZhangTingJiYinModel zhangTingJiYinModel = this.zhangTingJiYinModel;
        if (zhangTingJiYinModel == null) {
            for (int i = 0; i < ZTJY_LABELS.length * ZTJY_LABELS[0].length; i++) {
                arrayList.add("--");
            }
            return arrayList;
        }
        arrayList.add(zhangTingJiYinModel.score().getData());
        arrayList.add(this.zhangTingJiYinModel.successLimitUp());
        arrayList.add(this.zhangTingJiYinModel.limitUpTimes());
        arrayList.add(this.zhangTingJiYinModel.nextDayOpen().getData());
        arrayList.add(this.zhangTingJiYinModel.lastLimitUp());
        arrayList.add(this.zhangTingJiYinModel.nextDayClose().getData());
        return arrayList;
    }


    /**
     * The limit-up layout is fixed at two columns, matching the two labels in each ZTJY_LABELS row
     * that drawZTJYData indexes by column.
     */
    @Override
    public void changeColumnNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isZtjyLayoutEnabled()) {
            this.columnCount = 2;
        } else {
            super.changeColumnNum();
        }
    }


    /**
     * Resets both the model and the table data to their empty values, then requests a new layout
     * and a redraw; postInvalidate lets this run off the UI thread.
     */
    @Override
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.zhangTingJiYinModel != null) {
            this.zhangTingJiYinModel.reset();
        }
        HangQingInfoTableData hangQingInfoTableData = this.data;
        if (hangQingInfoTableData != null) {
            hangQingInfoTableData.resetEmptyValues();
        }
        requestLayout();
        postInvalidate();
    }

    /**
     * Draws the bold title at the left, the arrow bitmap flush with the right padding, and the
     * link text right-aligned 4 dp left of the arrow. Since baseline minus (fontHeight - bottom)
     * is just startY, iconTop is startY + (fontHeight - bitmapHeight) / 2 and height is startY, so
     * both the icon and the 13 dp text are centred vertically in the row. The hit rectangle runs
     * from the text's left edge to the right padding, startY to bottomY. Paint is left
     * right-aligned, blue and 13 dp, which is why callers reset it afterwards.
     */
    public float drawQuotationText(Canvas canvas, Paint paint, float startX, float startY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, paint, new Float(startX), new Float(startY)}, this, changeQuickRedirect, false, 12172, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        String seePanKouText = getSeePanKouText();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = getFontHeight(paint);
        float bottomY = startY + fontHeight;
        float baseline = (fontHeight - fontMetrics.bottom) + startY;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(this.typeface);
        paint.setTextSize(this.textSize);
        paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
        paint.setFakeBoldText(true);
        canvas.drawText(TITLE_STOCK_INFO, startX, baseline, paint);
        Bitmap bitmap = ThemeManager.getCachedBitmap(getContext(), ThemeManager.getThemeResourceColor(getContext(), R.drawable.arrow_right_img_blue));
        float width = (getWidth() - getPaddingRight()) - bitmap.getWidth();
        float iconTop = (baseline - (fontHeight - fontMetrics.bottom)) + ((fontHeight - bitmap.getHeight()) / 2.0f);
        canvas.drawBitmap(bitmap, width, iconTop, null);
        paint.setFakeBoldText(false);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.blue_4691EE));
        paint.setTextSize(getResources().getDimension(com.fennevex.R.dimen.dp_13));
        float dimension = width - getResources().getDimension(com.fennevex.R.dimen.dp_4);
        float height = iconTop - ((fontHeight - bitmap.getHeight()) / 2.0f);
        Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
        canvas.drawText(seePanKouText, dimension, height + ((fontHeight - fontMetrics2.top) - fontMetrics2.bottom) / 2.0f, paint);
        float measureText = dimension - paint.measureText(seePanKouText);
        this.seePanKouIcon = new LocationHelpIcon(measureText, getWidth() - getPaddingRight(), startY, bottomY);
        return bottomY + this.rowSpacing;
    }

    /**
     * Same geometry as drawQuotationText, but it uses whatever paint style the caller set for the
     * title and records readMoreIcon as its hit rectangle. It returns the y at which the first
     * statistics row starts.
     */
    public float drawRiseAndFallText(Canvas canvas, Paint paint, float startX, float startY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, paint, new Float(startX), new Float(startY)}, this, changeQuickRedirect, false, 12174, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = getFontHeight(paint);
        float bottomY = startY + fontHeight;
        float baseline = (fontHeight - fontMetrics.bottom) + startY;
        canvas.drawText("涨停基因", startX, baseline, paint);
        Bitmap bitmap = ThemeManager.getCachedBitmap(getContext(), ThemeManager.getThemeResourceColor(getContext(), R.drawable.hangqing_label_grey_close));
        float width = (getWidth() - getPaddingRight()) - bitmap.getWidth();
        float iconTop = (baseline - (fontHeight - fontMetrics.bottom)) + ((fontHeight - bitmap.getHeight()) / 2.0f);
        canvas.drawBitmap(bitmap, width, iconTop, null);
        paint.setFakeBoldText(false);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.systemsetting_status_text));
        paint.setTextSize(getResources().getDimension(com.fennevex.R.dimen.dp_13));
        float dimension = width - getResources().getDimension(com.fennevex.R.dimen.dp_4);
        float height = iconTop - ((fontHeight - bitmap.getHeight()) / 2.0f);
        Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
        canvas.drawText(TEXT_READ_MORE, dimension, height + ((fontHeight - fontMetrics2.top) - fontMetrics2.bottom) / 2.0f, paint);
        this.readMoreIcon = new LocationHelpIcon(dimension - paint.measureText(TEXT_READ_MORE), getWidth() - getPaddingRight(), startY, bottomY);
        return bottomY + this.rowSpacing;
    }

    /**
     * Draws up to columnCount cells across one row and returns the updated count of cells drawn in
     * the current section. Each cell takes its name, id, values and colors at the shared cursor
     * extraSpacing, defaulting to "--" and color -1 when arrays or the first value are null. The
     * name sits at the column's left edge and the value is right-aligned at its right edge.
     * Returning as soon as the count reaches num lets an odd-sized section end mid-row. For
     * example, a 6-cell section at two columns takes three calls that return 2, 4 and 6.
     */
    public int drawRowHangQingData(Canvas canvas, float startX, float startY, int index, int num) {
        float drawX = startX;
        int drawnIndex = index;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(startY), new Integer(index), new Integer(num)}, this, changeQuickRedirect, false, 12170, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        for (int column = 0; column < this.columnCount; column++) {
            // extraSpacing is the running cell index across all sections, so it must not be reset
            // between sections or rows.
            String name = dataNames[this.extraSpacing];
            int dataId = dataIds[this.extraSpacing];
            String[] values = dataValues[this.extraSpacing];
            String value = "--";
            if (values == null) {
                values = new String[]{"--"};
            }
            int[] colorIds = valueColorIds[this.extraSpacing];
            if (colorIds == null) {
                colorIds = new int[]{-1};
            }
            int colorId = colorIds[0];
            if (values[0] != null) {
                value = values[0];
            }
            // Paint is fully reset for each name because the previous value, or a help-icon
            // helper, may have left it right-aligned, recolored or resized.
            String formatNumData = formatNumData(value);
            this.paint.setColor(this.textColor);
            this.paint.setTextAlign(Paint.Align.LEFT);
            this.paint.setTextSize(this.textSize);
            this.paint.setTypeface(this.typeface);
            // Cells titled "null" draw nothing but still advance both counters and the x position.
            if (!"null".equals(name)) {
                // Certain column ids get special titles: a TTM label that also sets showTtm,
                // dynamic or static suffixes, a real-value suffix with its own help icon, or plain
                // names followed by help icons backed by different explanation arrays.
                if (36049 == dataId) {
                    drawTTM(this.paint, canvas, drawX, startY, name);
                    showTtm = true;
                } else if (34304 == dataId || 2946 == dataId) {
                    String suffix = 34304 == dataId ? SUFFIX_DYNAMIC : SUFFIX_STATIC;
                    float drawComplexName = drawComplexName(this.paint, canvas, drawX, startY, name, suffix);
                    if (2946 == dataId) {
                        drawHelpIcon(canvas, this.paint, drawX, startY, drawComplexName, dataId, R.array.shiyinglv_no_ttm_explain_arr);
                    }
                } else if (2561 == dataId) {
                    drawRealDataHelpIcon(canvas, this.paint, drawX, startY, drawComplexName(this.paint, canvas, drawX, startY, name, SUFFIX_REAL), dataId);
                } else if (dataId == 747477) {
                    float measureText = this.paint.measureText(name);
                    canvas.drawText(name, drawX, startY, this.paint);
                    drawHelpIcon(canvas, this.paint, drawX, startY, measureText, dataId, R.array.vie_description_array);
                } else if (dataId == 747475) {
                    float measureText = this.paint.measureText(name);
                    canvas.drawText(name, drawX, startY, this.paint);
                    drawHelpIcon(canvas, this.paint, drawX, startY, measureText, dataId, R.array.shangweiyingli_description_array);
                } else {
                    canvas.drawText(name, drawX, startY, this.paint);
                }
                // id gathers every drawn name and value and becomes the content description, which
                // is why onDraw clears it before each pass.
                this.id += name;
                drawX += (float) this.columnWidth;
                this.paint.setTextAlign(Paint.Align.RIGHT);
                this.paint.setColor(HexinUtils.getSkinColor(colorId, getContext()));
                Typeface typeface = this.digitalTypeface;
                if (typeface != null) {
                    this.paint.setTypeface(typeface);
                }
                int valueTextSize = this.valueTextSize;
                if (valueTextSize != -1) {
                    this.paint.setTextSize((float) valueTextSize);
                }
                // Value text may shrink to fit the column width minus the name's width and a 10 px
                // margin, so a long value does not overlap its label.
                setFitTextSize(formatNumData, (((float) this.columnWidth) - this.paint.measureText(name)) - 10.0f, this.paint);
                canvas.drawText(formatNumData, drawX, startY, this.paint);
                this.id += formatNumData;
                setContentDescription(this.id);
                this.extraSpacing++;
                drawnIndex++;
                if (drawnIndex >= num) {
                    return drawnIndex;
                }
                drawX += (float) this.twoColumnGap;
            } else {
                this.extraSpacing++;
                drawnIndex++;
                if (drawnIndex >= num) {
                    return drawnIndex;
                }
                drawX += (float) this.columnWidth + (float) this.twoColumnGap;
            }
        }
        return drawnIndex;
    }

    /**
     * Draws the "read more" header, then three rows of two label/value pairs. Data and colors come
     * from the list getters and are indexed by extraSpacing, reset to 0 here because it still
     * holds the table's final cell count from onDraw. Values are right-aligned at each column's
     * right edge, and the next column starts twoColumnGap - 10 px further right.
     */
    @Override
    public void drawZTJYData(Canvas canvas, float startX, float startY) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(startY)}, this, changeQuickRedirect, false, 12171, new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setTextSize(this.textSize);
        this.paint.setTypeface(this.typeface);
        this.paint.setFakeBoldText(true);
        float drawRiseAndFallText = drawRiseAndFallText(canvas, this.paint, startX, startY);
        this.paint.setFakeBoldText(false);
        this.paint.setTextSize(this.textSize);
        List<String> zhangTingJiYinData = getZhangTingJiYinData();
        List<Integer> zhangTingJiYinColor = getZhangTingJiYinColor();
        this.extraSpacing = 0;
        for (String[] labels : ZTJY_LABELS) {
            float baseline = drawRiseAndFallText + (this.fontHeight - this.fontMetrics.bottom);
            float drawX = startX;
            for (int column = 0; column < this.columnCount; column++) {
                String label = labels[column];
                this.paint.setTextAlign(Paint.Align.LEFT);
                this.paint.setColor(this.textColor);
                this.paint.setTypeface(this.typeface);
                this.paint.setTextSize(this.textSize);
                canvas.drawText(label, drawX, baseline, this.paint);
                float measureText = this.paint.measureText(label);
                drawX += (float) this.columnWidth;
                String value = zhangTingJiYinData.get(this.extraSpacing);
                this.paint.setTextAlign(Paint.Align.RIGHT);
                this.paint.setColor(zhangTingJiYinColor.get(this.extraSpacing).intValue());
                Typeface typeface = this.digitalTypeface;
                if (typeface != null) {
                    this.paint.setTypeface(typeface);
                }
                int valueTextSize = this.valueTextSize;
                if (valueTextSize != -1) {
                    this.paint.setTextSize((float) valueTextSize);
                }
                setFitTextSize(value, (((float) this.columnWidth) - measureText) - 10.0f, this.paint);
                canvas.drawText(value, drawX, baseline, this.paint);
                drawX += this.twoColumnGap - 10.0f;
                this.extraSpacing++;
            }
            // Later rows start at the left padding; this differs from startX only if the caller
            // passed another origin.
            drawRiseAndFallText = baseline + this.fontMetrics.bottom;
            startX = (float) getPaddingLeft();
            drawRiseAndFallText += this.rowSpacing;
        }
    }

    /**
     * With the limit-up layout this adds vertical space for dataRows + 1 row gaps, a dp_8 margin
     * and 3 px. For example, 15 rows with rowSpacing 10 and dp_8 resolving to 16 px give 3 + (16 ×
     * 10 + 16) = 179. Zero or negative rows add nothing.
     */
    @Override
    public int getTotalRowOffset(int dataRows) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dataRows)}, this, changeQuickRedirect, false, 12162, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!isZtjyLayoutEnabled()) {
            return super.getTotalRowOffset(dataRows);
        }
        if (dataRows <= 0) {
            return 0;
        }
        return 3 + ((((dataRows + 3) - 2) * this.rowSpacing) + getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8));
    }

    /**
     * The parent's setup runs first, then twoColumnGap is replaced with this view's own dimension,
     * which onDraw subtracts before splitting the width into columns.
     */
    @Override
    public void initPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initPop();
        this.twoColumnGap = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.mgkh_default_320dp_of_39);
    }


    /**
     * Projection mode takes priority over viewType when choosing the text color; the divider color
     * is set the same way in every case.
     */
    @Override
    public void initTextAndLineColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PSConfig.isProjecting) {
            this.textColor = PSConstants.COLOR_GRAY;
        } else if (this.viewType == 1 || this.viewType == 2) {
            this.textColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_text);
        } else {
            this.textColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.weituo_firstpage_font_light_color);
        }
        this.dividerColor = ThemeManager.getThemeColor(getContext(), R.color.pankou_hangqing_divider_color);
    }


    /**
     * data is dereferenced without a check, so callers must make sure it is bound; onDraw does so
     * through isZtjyLayoutEnabled. Returns false, and onDraw draws nothing further, when values or
     * colors are null or when the four parallel arrays differ in length.
     */
    @Override
    public boolean initValuesAndColors() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12166, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.dataValues = this.data.getTableData();
        this.valueColorIds = this.data.getCellColors();
        String[][] tableData = this.dataValues;
        if (tableData == null) {
            return false;
        }
        int[][] cellColors = this.valueColorIds;
        if (cellColors == null) {
            return false;
        }
        int length = tableData.length;
        int length2 = cellColors.length;
        this.dataIds = this.data.getColumnIds();
        this.dataNames = this.data.getColumnTitles();
        String[] columnTitles = this.dataNames;
        return columnTitles != null && length == length2 && this.dataIds.length == columnTitles.length && length == this.dataIds.length;
    }

    /**
     * Steps run in a fixed order: clear the content description, fix the column count, load and
     * check the arrays, set colors, size the columns, draw the header, the sections, the optional
     * alias row and finally the statistics block. Any exception is logged and swallowed, so a
     * frame may end partly drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12168, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!isZtjyLayoutEnabled()) {
                super.onDraw(canvas);
                return;
            }
            this.id = "";
            changeColumnNum();
            if (!initValuesAndColors()) {
                return;
            }
            initTextAndLineColor();
            float paddingLeft = getPaddingLeft();
            float paddingTop = getPaddingTop();
            // Width left after padding and the middle gap is split evenly; for example, 1080 px
            // wide with 30 px padding per side and a 100 px gap gives (1080 - 60 - 100) / 2 = 460
            // per column.
            this.columnWidth = (((getWidth() - paddingLeft) - getPaddingRight()) - this.twoColumnGap) / this.columnCount;
            float drawQuotationText = drawQuotationText(canvas, this.paint, paddingLeft, paddingTop);
            this.paint.setFakeBoldText(false);
            this.extraSpacing = 0;
            this.sectionDataCounts = getSectionDataCountArray();
            for (int count : this.sectionDataCounts) {
                int drawn = 0;
                // Rows are drawn until the section's cell count is reached; each row advances y by
                // the font height plus rowSpacing.
                while (drawn < count) {
                    float baseline = drawQuotationText + (this.fontHeight - this.fontMetrics.bottom);
                    drawn = drawRowHangQingData(canvas, paddingLeft, baseline, drawn, count);
                    drawQuotationText = baseline + this.fontMetrics.bottom + this.rowSpacing;
                }
                // One extra rowSpacing plus 1 px separates one section from the next.
                drawQuotationText += (float) (this.rowSpacing + 1);
            }
            // "-" marks a missing extension alias, so its row is drawn only when a real alias is
            // set.
            if (!"-".equals(this.extensionAlias)) {
                drawQuotationText = drawKuoWeiSingleLineText(canvas, paddingLeft, drawQuotationText, "扩位简称", this.extensionAlias, -(this.rowSpacing + 1), this.rowSpacing + 1, !HexinUtils.isModuleEnabled());
            }
            // The statistics block starts dp_8 below the last row, after removing the trailing
            // rowSpacing; 688 star stocks stop before it.
            float dimensionPixelOffset = (drawQuotationText - ((float) this.rowSpacing)) + ((float) getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8));
            if (StockMarketUtils.isStar688Stock(getStockInfo())) {
                return;
            }
            drawZTJYData(canvas, paddingLeft, dimensionPixelOffset);
        } catch (Exception e) {
            Log.debug("HangQingInfoTableView", "onDraw: " + e.getMessage());
            Log.printStackTrace(e);
        }
    }

    /**
     * The parent measures first, so the view keeps the parent's size when the limit-up layout is
     * off. Otherwise, height is rows × font height + vertical padding + getTotalRowOffset, plus
     * one line height per extension-alias line, rounded up. When the width spec is 0 the alias is
     * counted as a single line instead of being wrapped.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12163, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isZtjyLayoutEnabled()) {
            return;
        }
        int size = MeasureSpec.getSize(widthMeasureSpec);
        float fontHeight = getFontHeight(getPaint());
        int rowCount = getRowCount();
        float paddingTop = (((((float) rowCount) * fontHeight) + ((float) getPaddingTop())) + ((float) getPaddingBottom())) + ((float) getTotalRowOffset(rowCount));
        if (!"-".equals(this.extensionAlias)) {
            paddingTop += ((float) (size != 0 ? computedExtensionLines("扩位简称", this.extensionAlias, size, HexinUtils.isModuleEnabled() ? null : Integer.valueOf(34862), 4.0f) : 1)) * (((float) this.rowSpacing) + this.fontHeight);
        }
        setMeasuredDimension(size, (int) Math.ceil((double) paddingTop));
    }


    /**
     * Claiming ACTION_DOWN inside a link makes this view receive the rest of the gesture. Moving
     * more than 20 px on either axis cancels the tap. On ACTION_UP, a point inside the read-more
     * rectangle selects that target, and anything else selects the header link; any other touch
     * goes to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 12179, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                if (touchOnHelpIcon) {
                    handleHelpClick(isInReadMoreIcon(x, y) ? TEXT_READ_MORE : TEXT_PANKOU_DEFAULT);
                }
            } else if (action == MotionEvent.ACTION_MOVE && (Math.abs(x - this.touchDownX) > 20.0f || Math.abs(y - this.touchDownY) > 20.0f)) {
                touchOnHelpIcon = false;
            }
        } else {
            this.touchDownX = x;
            this.touchDownY = y;
            touchOnHelpIcon = isInSeePanKouIcon(x, y) || isInReadMoreIcon(x, y);
            if (touchOnHelpIcon) {
                return true;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 12164, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // The 如何看盘口 ad is reported each time the view becomes visible.
        if (visibility == View.VISIBLE) {
            HangQingShowAndJumperHelper.reportAdClick(AD_KEY_KPK);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setReadMoreClickListener(ReadMoreClickListener readMoreClickListener) {
        this.readMoreListener = readMoreClickListener;
    }

    /**
     * A null model is ignored and the previous one stays. Otherwise the new model is stored right
     * away, while the relayout and redraw are posted to the UI thread so that onMeasure and onDraw
     * pick it up.
     */
    @Override
    public void setZTJYData(ZhangTingJiYinModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12175, new Class[]{ZhangTingJiYinModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        this.zhangTingJiYinModel = model;
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12185, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HangQingInfoTableViewHSA.this.requestLayout();
                HangQingInfoTableViewHSA.this.invalidate();
            }
        });
    }

    /**
     * Callback for taps on the "read more" link of the statistics header.
     */
    public interface ReadMoreClickListener {
        void onClick();
    }
}
