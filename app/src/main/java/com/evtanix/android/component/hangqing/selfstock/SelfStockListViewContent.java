/*
 * Draws one row of a self-selected stock table on a canvas and maps taps back to its columns.
 * setData stores per-column widths and configured show types. Each draw walks the visible columns
 * and picks a renderer through resolveShowType: plain, shrunk or two-line text, link, detail,
 * intraday curve, quote preview, US pre-market or price label. It then records the type actually
 * drawn in showTypes, which onShowPress and onClick read through getColumnAt, so a column only
 * responds to taps after it has been drawn. DrawConfig holds text baselines that onMeasure
 * recomputes when the height changes, and renderers that alter the shared mainPaint's size or
 * alignment put them back, or their caller does.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.evtanix.android.component.dragabletable.selfcode.SelfStockPreviewHq;
import com.evtanix.android.component.hangqing.selfstock.model.SelfStockBean;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.component.selfcode.tableHead.repo.RepositoryInstanceHolder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.fenshi.SelfStockFenshiCacheData;
import com.evtanix.hexinuilib.component.fenshi.SelfStockPreviewFenshi;
import com.evtanix.hexinuilib.component.table.view.HangQingTableItem;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class SelfStockListViewContent extends HangQingTableItem {
    /**
     * Number of extra columns drawn on each side of the visible scroll range; columns farther left
     * are skipped and drawing stops past the right margin.
     */
    private static final int HIT_SLOP_COLUMNS = 8;
    /**
     * Template for exception reports from the wrapped-text paths, filled by buildDebugInfo.
     */
    private final static String DETAIL_FORMAT = "textSize = %f, content = %s, firstLineEnd = %d, cellWidth = %d, detailStrWidth = %f, x = %f, calculateInfo = %s, values = %s, heads = %s, wHeight = %d, wWidth = %d, dimen-home = %s";
    /**
     * Template stored into calculateInfo when measureFitLength hits an index error.
     */
    private final static String MEASURE_FORMAT = "{textWidth = %f, with = %d, length = %d, start = %d, end = %d}";
    /**
     * Placeholder value; a column whose content equals this string is drawn as normal text unless
     * its type is a curve, preview or US type (see resolveShowType).
     */
    public static final String DASH = "--";
    /**
     * Show types arrive per data column through setData; LINK, DETAIL and EXPAND are the only
     * types that make a column respond to clicks.
     */
    public static final int SHOW_TYPE_LINK = 1;
    public static final int SHOW_TYPE_DETAIL = 2;
    public static final int SHOW_TYPE_NORMAL = 3;
    public static final int SHOW_TYPE_EXPAND = 4;
    public static final int SHOW_TYPE_ZHANGFU = 7;
    public static final int SHOW_TYPE_FENSHI = 8;
    public static final int SHOW_TYPE_USA_PANQIAN = 9;
    public static final int SHOW_TYPE_USA_ZHANGFU = 10;
    public static final int SHOW_TYPE_USA_ZHANGDIE = 11;
    public static final int SHOW_TYPE_PRICE = 12;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UsDataShowType {
    }

    /**
     * Internal result of drawNormalText meaning the text was split over two lines that both fit; 5
     * is the other internal result, text drawn on one line at a reduced size.
     */
    private static final int TWO_LINE_SHOW_TYPE = 6;
    private static final int DEFAULT_TEXT_SIZE = 5;
    /**
     * Methods that begin with a PatchProxy check hand their arguments to it first while this is
     * set, and return the proxy's result instead of running their own body when it reports the
     * call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Right-aligned paint for link and detail columns; copied from mainPaint in the constructor
     * and recoloured blue at the start of each draw.
     */
    private TextPaint textPaint;
    private DrawConfig drawConfig;
    /**
     * Show type actually drawn for each data column during the last draw; the click tests read it
     * and treat columns with no entry as NORMAL.
     */
    private SparseIntArray showTypes;
    private SelfStockPreviewHq hqPreview;
    private SelfStockPreviewFenshi fenshiPreview;
    /**
     * Width of each data column, where index 0 is the first unfiltered item after item 0; must
     * match dataShowTypes in length or nothing is drawn.
     */
    private int[] columnWidths;
    /**
     * Configured show type for each data column, as passed to setData.
     */
    private int[] dataShowTypes;
    /**
     * Right edge of the scrolling area in view coordinates: screen width minus fixedWidth, set in
     * setData.
     */
    private int scrollOffsetLimit = 0;
    /**
     * Width of the non-scrolling part on the left; subtracted from touch x before the column
     * lookup.
     */
    private int fixedWidth;
    /**
     * Details of the last measureFitLength failure, kept for the exception report.
     */
    private String calculateInfo = "";
    private OnColumnClickListener columnClickListener;
    /**
     * Bean read by drawUsColumn for the second line of US columns; null makes those columns show a
     * dash.
     */
    private SelfStockBean usBean;
    /**
     * When non-empty, price columns draw this value as a grey second line.
     */
    private String fundPriceDate;

    public interface OnColumnClickListener {
        /**
         * @param columnIndex 列索引
         * @param showType    该点击列内容展示类型
         * @return true = 事件已消费 ; false = 未处理
         */
        boolean onColumnClick(int viewPosition, int columnIndex, int showType);
    }

    public SelfStockListViewContent(Context context) {
        super(context);
        Resources resources = getResources();
        // textPaint and hqPreview are built from mainPaint before the medium typeface is applied
        // below, so they keep the paint's earlier typeface.
        textPaint = new TextPaint(mainPaint);
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.font_30));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        showTypes = new SparseIntArray();
        drawConfig = new DrawConfig(resources);
        hqPreview = new SelfStockPreviewHq(context, mainPaint.getTypeface());
        fenshiPreview = new SelfStockPreviewFenshi(context);
        // columnGap is later subtracted from every column width to get the drawable width.
        columnGap = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_16);
        int stockValueSize = resources.getDimensionPixelSize(R.dimen.DP_16);
        setStockValueSize(stockValueSize);

        // A null typeface leaves mainPaint's current one in place.
        Typeface typeface = FontManager.getInstance().getMediumTypeface(context);
        if (typeface != null) {
            mainPaint.setTypeface(typeface);
        }
    }

    /**
     * 绘制 --
     *
     * @param canvas
     * @param startX
     * @param baseline
     */
    private void drawDashPlaceholder(Canvas canvas, int startX, float baseline, int width) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, new Integer(startX), new Float(baseline), new Integer(width)}, this, changeQuickRedirect, false, 24283, new Class[]{Canvas.class, Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A zero baseline means the default second-line position: height/24 above centre (half the
        // height divided by 12), then lowered by one text ascent plus verticalPadding. Example:
        // height 120, ascent -16 and padding 4 give 60 - 5 + 16 + 4 = 75.
        if (baseline == 0) {
            float height = getHeight() / 2f;
            float textHalfHeight = height / 12;
            //设置基准线
            baseline = height - textHalfHeight - mainPaint.ascent() + verticalPadding;
        }

        // 绘制"--"
        mainPaint.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
        // Right-aligned at startX + width so the dash ends at the column's right edge like other
        // values; it is drawn at whatever text size is current.
        mainPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(DASH, startX + width, baseline, mainPaint);

        // 恢复原始字体大小
        mainPaint.setTextSize(stockValueSize);
        // Left alignment is the resting state the other drawing steps assume; drawTwoLineText, for
        // one, positions its lines by their left edge.
        mainPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 绘制 详细
     *
     * @param width
     * @param startX
     */
    private void drawDetailText(Canvas canvas, int width, int startX) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, new Integer(width), new Integer(startX)}, this, changeQuickRedirect, false, 24295, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Draws the fixed detail string from DrawConfig, not the column's own value, right-aligned
        // in the blue textPaint at the price baseline.
        canvas.drawText(drawConfig.detailText, startX + width, drawConfig.priceTextY, textPaint);
    }

    private void drawFenshi(Canvas canvas, int width, int startX) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, new Integer(width), new Integer(startX)}, this, changeQuickRedirect, false, 24284, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The curve spans the full row height from the top, within the column's drawable width.
        fenshiPreview.drawCurve(canvas, startX, 0f, width, getHeight());
    }

    private void drawEllipsizedText(Canvas canvas, String content, int width, int startX) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, content, new Integer(width), new Integer(startX)}, this, changeQuickRedirect, false, 24294, new Class[]{Canvas.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Cuts the content with a trailing ellipsis so it fits width at textPaint's size, then
        // draws it right-aligned at the price baseline.
        String text = (String) TextUtils.ellipsize(content, textPaint, width, TextUtils.TruncateAt.END);
        canvas.drawText(text, startX + width, drawConfig.priceTextY, textPaint);
    }

    /**
     * 绘制内容展示为两行的文字，列宽度不够时，转行展示
     *
     * @param canvas
     * @param content
     * @param firstLineEnd
     * @param twoLineType
     * @param width
     * @param startX
     * @param detailStrWidth
     */
    private void drawTwoLineText(Canvas canvas, String content, int firstLineEnd, int twoLineType, int width, int startX, float detailStrWidth) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, content, new Integer(firstLineEnd), new Integer(twoLineType), new Integer(width), new Integer(startX), new Float(detailStrWidth)}, this, changeQuickRedirect, false, 24291, new Class[]{Canvas.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // detailStrWidth is the unused space to the left of the first line, so drawing
        // left-aligned from startX + detailStrWidth makes the first line end at the column's right
        // edge; the second line starts at the same x. The size in use is the detailTextSize that
        // drawNormalText set.
        float lineX = startX + detailStrWidth;
        canvas.drawText(content, 0, firstLineEnd, lineX, drawConfig.lineTopY, mainPaint);
        // drawNormalText has already checked that the rest fits for TWO_LINE_SHOW_TYPE, so it is
        // drawn whole.
        if (twoLineType == TWO_LINE_SHOW_TYPE) {
            // 这一次都不需要展示"详细"和"关注列表"
            canvas.drawText(content, firstLineEnd, content.length(), lineX, drawConfig.lineBottomY, mainPaint);
            return;
        }

        // 第一行放不下文字，放第二行
        int secondLineEnd = 0;
        // For EXPAND the second line must leave room for followText, so the available width is
        // width - detailTextWidth - detailStrWidth. If measuring throws, secondLineEnd stays 0, an
        // empty second line is drawn and a report is uploaded.
        try {
            secondLineEnd = measureFitLength(mainPaint, content, firstLineEnd, (int) (width - drawConfig.detailTextWidth - detailStrWidth));
        } catch (IndexOutOfBoundsException e) {
            SelfStockElkUtil.uploadException("drawMultiLineText:" + buildDebugInfo(content, width, firstLineEnd, detailStrWidth));
        }

        // 绘制二行文字
        canvas.drawText(content, firstLineEnd, firstLineEnd + secondLineEnd, lineX, drawConfig.lineBottomY, mainPaint);

        // 第二行右侧绘制 followText
        mainPaint.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_blue_4691EE));
        // followText is right-aligned at the column edge on the second line. The paint stays blue
        // afterwards, and later text renderers set their own colour before drawing.
        mainPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(drawConfig.followText, startX + width, drawConfig.lineBottomY, mainPaint);
        mainPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLabelText(Canvas canvas, String content, int dataPosition, int width, int startX, boolean primary, int colorId, float baseline) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, content, new Integer(dataPosition), new Integer(width), new Integer(startX), new Byte(primary ? (byte) 1 : (byte) 0), new Integer(colorId), new Float(baseline)}, this, changeQuickRedirect, false, 24287, new Class[]{Canvas.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Draws one line of a two-line label: primary is the upper line (colour from
        // colors[dataPosition], base size), otherwise the lower line (colorId, subTextSize). With
        // a zero baseline, the primary default is height/2 - height/24, e.g. 60 - 5 = 55 for
        // height 120, and the secondary one sits one ascent plus verticalPadding lower.
        float height = getHeight();
        if (baseline == 0) {
            float textHalfHeight = height / 24f;
            baseline = height / 2f - textHalfHeight;
            //第二行为了防止数据太长绘制到下面，按深色的一行计算，将baseline提高一点
            if (!primary) {
                baseline = baseline - mainPaint.ascent() + verticalPadding;
            }
        }

        // Primary text takes its colour from colors, so dataPosition must index that array.
        // Callers pass itemPosition, not the data column.
        if (primary) {
            mainPaint.setColor(HexinUtils.getSkinColor(colors[dataPosition], getContext()));
            mainPaint.setTextSize(stockValueSize);
        } else {
            mainPaint.setTextSize(drawConfig.subTextSize);
            mainPaint.setColor(SkinManager.getInstance().getColor(colorId));
        }

        // Three tiers follow. The text is drawn as is if it fits, shrunk through fitTextSize down
        // to size 2 if that fits, and otherwise cut to the prefix that fits at size 2. Every path
        // right-aligns at startX + width and ends at the base size with left alignment.
        float textWidth = mainPaint.measureText(content);
        if (textWidth <= width) {
            // 一行放得下
            mainPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(content, startX + width, baseline, mainPaint);

            // 恢复原始字体大小
            mainPaint.setTextSize(stockValueSize);
            mainPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }

        // 一行放不下

        // 换小字号试试
        int miniTextSize = fitTextSize(mainPaint, content, width, textWidth, 2);
        if (miniTextSize >= 2) {
            // 中文绘制不了太小的, 一行放得下
            mainPaint.setTextSize(miniTextSize);
            mainPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(content, startX + width, baseline, mainPaint);
            // 恢复原始字体大小
            mainPaint.setTextSize(stockValueSize);
            mainPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }

        // 中文绘制不了太小的, 字号适配失败
        mainPaint.setTextSize(2);
        // If measuring throws, the count stays 0, so an empty prefix is drawn and the stored
        // calculateInfo is uploaded.
        int lastCharInOneLine = 0;
        try {
            lastCharInOneLine = measureFitLength(mainPaint, content, 0, width);
        } catch (IndexOutOfBoundsException e) {
            SelfStockElkUtil.uploadException("calculateInfo:" + calculateInfo);
        }
        mainPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(content, 0, lastCharInOneLine, startX + width, baseline, mainPaint);
        mainPaint.setTextAlign(Paint.Align.LEFT);
        mainPaint.setTextSize(stockValueSize);
    }

    private int drawNormalText(Canvas canvas, String content, int dataPosition, int width, int startX) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, content, new Integer(dataPosition), new Integer(width), new Integer(startX)}, this, changeQuickRedirect, false, 24288, new Class[]{Canvas.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Picks one of four layouts and returns its show type so onDrawWithSelfStock can record
        // it. NORMAL means the text fits at the current size, and 5 means fitTextSize found a size
        // of at least detailTextSize. TWO_LINE_SHOW_TYPE means the text wraps and the rest fits,
        // and EXPAND means even the second line overflows.
        float textWidth = mainPaint.measureText(content);
        int showType;
        float detailStrWidth = 0;
        int firstLineEnd = 0;
        boolean canDrawInSingleLine = textWidth <= width;
        if (canDrawInSingleLine) {
            // 直接展示，到下一步绘制普通文本
            showType = SHOW_TYPE_NORMAL;
        } else {
            // 尝试不换行展示，适配小字号文本
            int miniTextSize = fitTextSize(mainPaint, content, width, textWidth, drawConfig.detailTextSize);
            if (miniTextSize >= drawConfig.detailTextSize) {
                mainPaint.setTextSize(miniTextSize);
                // 缩小字号后单行展示
                showType = 5;
            } else {

                // 不换行也放不下，分两行展示
                showType = TWO_LINE_SHOW_TYPE;
                // Wrapped text uses the small detail size; firstLineEnd is how many characters fit
                // in width, and 0 if measuring throws.
                mainPaint.setTextSize(drawConfig.detailTextSize);
                try {
                    firstLineEnd = measureFitLength(mainPaint, content, 0, width);
                } catch (IndexOutOfBoundsException e) {
                    SelfStockElkUtil.uploadException("drawNormalText" + buildDebugInfo(content, width, 0, 0));
                }
                // detailStrWidth is the slack left of the first line; the remainder must fit the
                // same width as the first line (width - detailStrWidth) to avoid EXPAND.
                detailStrWidth = width - mainPaint.measureText(content, 0, firstLineEnd);

                // 检查剩余内容第二行是否放得下
                if (mainPaint.measureText(content, firstLineEnd, content.length()) > width - detailStrWidth) {
                    // 放不下
                    showType = SHOW_TYPE_EXPAND;
                }
            }
        }

        // The colour comes from colors indexed by item position and is set before any branch
        // draws.
        mainPaint.setColor(HexinUtils.getSkinColor(colors[dataPosition], getContext()));
        switch (showType) {
            case SHOW_TYPE_NORMAL:
                mainPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(content, startX + width, drawConfig.mainTextY, mainPaint);
                mainPaint.setTextAlign(Paint.Align.LEFT);
                break;

            case SHOW_TYPE_EXPAND:
            case TWO_LINE_SHOW_TYPE:
                drawTwoLineText(canvas, content, firstLineEnd, showType, width, startX, detailStrWidth);
                // 恢复原始字体大小
                mainPaint.setTextSize(stockValueSize);
                break;

            case 5:
                // 以缩小后的字号绘制，之后恢复
                mainPaint.setTextAlign(Paint.Align.RIGHT);
                // Shrunk text is centred using the reduced size's ascent instead of the
                // precomputed mainTextY.
                canvas.drawText(content, startX + width, (getHeight() - mainPaint.ascent()) / 2, mainPaint);
                mainPaint.setTextSize(stockValueSize);
                mainPaint.setTextAlign(Paint.Align.LEFT);
                break;

            default:
                return showType;
        }

        return showType;
    }

    /**
     * 绘制价格列，有基金收盘日期时在第二行展示
     *
     * @param canvas
     * @param content
     * @param dataPosition
     * @param width
     * @param startX
     */
    private void drawStockLabel(Canvas canvas, String content, int dataPosition, int width, int startX) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, content, new Integer(dataPosition), new Integer(width), new Integer(startX)}, this, changeQuickRedirect, false, 24280, new Class[]{Canvas.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Without a fund date the value is laid out like a normal column; with one, the value goes
        // on the upper line and the date below in grey at subTextSize. drawNormalText's return
        // value is dropped, so the column stays recorded as PRICE and is not clickable.
        if (TextUtils.isEmpty(fundPriceDate)) {
            drawNormalText(canvas, content, dataPosition, width, startX);
        } else {
            drawLabelText(canvas, content, dataPosition, width, startX, true, 0, 0);
            drawLabelText(canvas, fundPriceDate, dataPosition, width, startX, false, R.color.color_999999_8e8e8e, 0);
        }
    }

    /**
     * 绘制圆角文本
     *
     * @param canvas
     * @param content
     * @param startX
     * @param baseline
     */
    private void drawRoundLabel(Canvas canvas, String content, float startX, float baseline, int textColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, content, new Float(startX), new Float(baseline), new Integer(textColor)}, this, changeQuickRedirect, false, 24282, new Class[]{Canvas.class, String.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The tag box is tagWidth by tagHeight, with its left at startX and its bottom on
        // baseline, filled grey.
        RectF rectF = new RectF(startX, baseline - drawConfig.tagHeight, startX + drawConfig.tagWidth, baseline);
        mainPaint.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));

        // 绘制圆角矩形
        canvas.drawRoundRect(rectF, drawConfig.tagRadius, drawConfig.tagRadius, mainPaint);

        // 绘制文字
        mainPaint.setColor(SkinManager.getInstance().getColor(textColor));
        mainPaint.setTextSize(drawConfig.tagTextSize);
        mainPaint.setTextAlign(Paint.Align.CENTER);
        // baseline - tagHeight/2 is the box centre, and subtracting (ascent + descent)/2 puts the
        // text's vertical centre there; tagRadius then moves it down by that amount.
        float textY = baseline - (drawConfig.tagHeight + mainPaint.descent() + mainPaint.ascent()) / 2f + drawConfig.tagRadius;
        canvas.drawText(content, startX + drawConfig.tagWidth / 2f, textY, mainPaint);

        // 恢复
        mainPaint.setTextAlign(Paint.Align.LEFT);
        mainPaint.setTextSize(stockValueSize);
    }

    private void drawUsColumn(Canvas canvas, String content, int dataPosition, int width, int startX, int showType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, content, new Integer(dataPosition), new Integer(width), new Integer(startX), new Integer(showType)}, this, changeQuickRedirect, false, 24281, new Class[]{Canvas.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The first line is always the column's own value; the second line depends on showType and
        // usBean.
        drawLabelText(canvas, content, dataPosition, width, startX, true, 0, 0);

        if (usBean != null) {
            int bottomTextColor = usBean.getNormalTextColor();
            int rightLabelTextColor = usBean.getTagTextColor();
            boolean isPanqian = false;
            String rightLabel;
            String bottomText;
            // PANQIAN shows the bean's price with its status as a tag. ZHANGFU and ZHANGDIE show
            // getZf and getZd respectively as plain text, and any other type leaves both empty and
            // ends in a dash.
            switch (showType) {
                case SHOW_TYPE_USA_PANQIAN:
                    isPanqian = true;
                    bottomText = usBean.getPrice();
                    rightLabel = usBean.getStatus();
                    break;
                case SHOW_TYPE_USA_ZHANGFU:
                    bottomText = usBean.getZf();
                    rightLabel = "";
                    break;
                case SHOW_TYPE_USA_ZHANGDIE:
                    bottomText = usBean.getZd();
                    rightLabel = "";
                    break;
                default:
                    rightLabel = "";
                    bottomText = "";
                    break;
            }

            if (isPanqian) {
                if (!TextUtils.isEmpty(rightLabel)) {
                    // 第二行右侧展示标签
                    float labelStartX = startX + width - drawConfig.tagWidth;
                    float height = getHeight();
                    float textHalfHeight = height / 24f;
                    float secondLineBaseLine = height / 2f - textHalfHeight - mainPaint.ascent() + verticalPadding;

                    drawRoundLabel(canvas, rightLabel, labelStartX, secondLineBaseLine, rightLabelTextColor);

                    if (!TextUtils.isEmpty(bottomText)) {
                        // The price is fitted into the width left of the tag and its margin, and
                        // lifted by tagRadius.
                        drawLabelText(canvas, bottomText, dataPosition, (int) (width - drawConfig.tagMargin - drawConfig.tagWidth), startX, false, bottomTextColor, secondLineBaseLine - drawConfig.tagRadius);
                    } else {
                        // 绘制 标签 及 --
                        mainPaint.setTextAlign(Paint.Align.RIGHT);
                        mainPaint.setTextSize(stockValueSize);
                        canvas.drawText(SelfStockListViewContent.DASH, labelStartX - drawConfig.tagMargin, secondLineBaseLine, mainPaint);
                        mainPaint.setTextAlign(Paint.Align.LEFT);
                    }
                    return;
                }
                // Pre-market with an empty status shows only a dash, even when a price exists.
                drawDashPlaceholder(canvas, startX, 0, width);
                return;
            }

            if (!TextUtils.isEmpty(bottomText)) {
                // 不展示标签 直接展示文本信息
                drawLabelText(canvas, bottomText, dataPosition, width, startX, false, bottomTextColor, 0);
                return;
            }
        }

        // Reached when usBean is null or the bottom text is empty.
        drawDashPlaceholder(canvas, startX, 0, width);
    }

    private void drawHqPreview(Canvas canvas, int width, int startX) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, new Integer(width), new Integer(startX)}, this, changeQuickRedirect, false, 24285, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        hqPreview.draw(canvas, startX, width, getHeight());
    }

    @NotNull
    private String buildDebugInfo(String content, int width, int firstLineEnd, float detailStrWidth) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(width), new Integer(firstLineEnd), new Float(detailStrWidth)}, this, changeQuickRedirect, false, 24289, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Float.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Fills DETAIL_FORMAT for the exception report with the paint size, the failing text and
        // widths, the row values, header names, screen size and a resource string; falls back to
        // calculateInfo alone if the paint or config is missing.
        String debugInfo;
        if (mainPaint != null && drawConfig != null) {
            debugInfo = String.format(Locale.getDefault(),
                    DETAIL_FORMAT,
                    mainPaint.getTextSize(),
                    content,
                    firstLineEnd,
                    width,
                    drawConfig.detailTextWidth,
                    detailStrWidth,
                    calculateInfo,
                    Arrays.toString(values),
                    getHeader(),
                    UIFrameworkConfig.getScreenWidth(getContext()),
                    UIFrameworkConfig.getScreenHeight(getContext()),
                    getResources().getString(R.string.values_home));
        } else {
            debugInfo = calculateInfo;
        }
        return debugInfo;
    }

    private int resolveShowType(String content, int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(position)}, this, changeQuickRedirect, false, 24286, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Despite its name, dataPosition here holds the configured type. It is returned unless the
        // content is exactly DASH and the type is not a curve, preview or US type; then NORMAL is
        // returned, so a dash in a link, detail or price column is drawn as plain text and is not
        // clickable.
        int dataPosition = dataShowTypes[position];
        if (dataPosition == SHOW_TYPE_ZHANGFU
                || dataPosition == SHOW_TYPE_FENSHI
                || !DASH.equals(content)
                || dataShowTypes[position] == SHOW_TYPE_USA_PANQIAN
                || dataShowTypes[position] == SHOW_TYPE_USA_ZHANGFU
                || dataShowTypes[position] == SHOW_TYPE_USA_ZHANGDIE) {
            return dataPosition;
        }
        return SHOW_TYPE_NORMAL; // 内容为 -- 时按普通文本展示
    }

    /**
     * 测量文本长度
     *
     * @param paint
     * @param content
     * @param start
     * @param width
     * @return
     * @throws IndexOutOfBoundsException 当 start 值越界时抛出异常
     */
    private int measureFitLength(Paint paint, @NonNull String content, int start, int width) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, content, new Integer(start), new Integer(width)}, this, changeQuickRedirect, false, 24293, new Class[]{Paint.class, String.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Returns how many characters from start fit within width, or 0 when start is at or past
        // the end.
        int totalLength = content.length();
        if (start >= totalLength) {
            return 0;
        }

        // 通过预估文字的实际长度，加速测量
        float textWidth = paint.measureText(content, start, totalLength);
        int skip = (int) (width / textWidth * totalLength) + start;
        skip = Math.min(skip, totalLength);
        try {
            if (paint.measureText(content, start, skip) > width) {
                // Walking down returns the first count strictly narrower than width, or 0 if none
                // is.
                for (int k = skip; k > start; k--) {
                    if (paint.measureText(content, start, k) < width) {
                        return k - start;
                    }
                }
                return 0;
            } else {
                // Walking up returns one less than the first count that overflows; if none
                // overflows, the whole remainder fits.
                for (int k = skip; k <= totalLength; k++) {
                    if (paint.measureText(content, start, k) > width) {
                        return k - start - 1;
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            calculateInfo = String.format(Locale.getDefault(),
                    MEASURE_FORMAT,
                    textWidth,
                    width,
                    totalLength,
                    start,
                    skip);
            throw e;
        }
        return totalLength - start;
    }

    /**
     * 适配内容
     *
     * @param paint
     * @param content
     * @param width
     * @param textWidth
     * @return
     */
    private int fitTextSize(@NonNull Paint paint, @NonNull String content, int width, float textWidth, int minTextSize) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, content, new Integer(width), new Float(textWidth), new Integer(minTextSize)}, this, changeQuickRedirect, false, 24290, new Class[]{Paint.class, String.class, Integer.TYPE, Float.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // The size estimate scales stockValueSize by width over the given text width, then steps
        // down until the text is narrower than width, or up until it overflows. The result is
        // minTextSize - 1 if no size from the estimate down to minTextSize fits, and
        // stockValueSize if every size below it fits. The paint is left at the last size tried, so
        // callers set the size again.
        int baseSize = (int) Math.floor(width / textWidth * stockValueSize);
        paint.setTextSize(baseSize);
        if (paint.measureText(content) > width) {
            for (int size = baseSize; size >= minTextSize; size--) {
                paint.setTextSize(size);
                if (paint.measureText(content) < width) {
                    return size;
                }
            }
            return minTextSize - 1;
        } else {
            for (int size = baseSize; size < stockValueSize; size++) {
                paint.setTextSize(size);
                if (paint.measureText(content) > width) {
                    return size - 1;
                }
            }
            return (int) stockValueSize;
        }
    }

    /**
     * 窗视图表格索引转成自选股数据索引
     *
     * @param columnIndex
     * @return
     */
    private int toColumnIndex(int columnIndex) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 24299, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Inverts dataPosition = itemPosition - 1 - filtered: add 1 for item 0, then add 1 for
        // each filtered index at or below the running result, which needs filterIndexes sorted as
        // setData leaves them. Example: data column 2 with filtered [1, 3] goes 3, then 4, then 5.
        if (columnIndex >= 0) {
            columnIndex += 1;
        }
        for (Integer filterIndex : filterIndexes) {
            if (columnIndex >= filterIndex) {
                columnIndex += 1;
            }
        }
        return columnIndex;
    }

    private boolean isClickableColumn(int dataPosition) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dataPosition)}, this, changeQuickRedirect, false, 24297, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (dataPosition < 0) {
            return false;
        }
        // Uses the type recorded at the last draw, so text that drawNormalText laid out as EXPAND
        // is clickable even when the configured type was plain.
        int showType = showTypes.get(dataPosition, SHOW_TYPE_NORMAL);
        return showType == SHOW_TYPE_LINK
                || showType == SHOW_TYPE_DETAIL
                || showType == SHOW_TYPE_EXPAND;
    }

    private boolean isLayoutInvalid() {
        // Both arrays must exist, be non-empty and have equal length; otherwise drawing is skipped
        // and getColumnAt returns -1.
        return columnWidths == null
                || dataShowTypes == null
                || columnWidths.length == 0
                || columnWidths.length != dataShowTypes.length;
    }

    /**
     * 求点击点处于第几列，参数坐标必须是滑动区域的（当前列如果固定，需要先减去固定列宽度）
     *
     * @param x
     * @return
     */
    private int getColumnAt(float x) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x)}, this, changeQuickRedirect, false, 24301, new Class[]{Float.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Adds the parent's scrollX to turn a scroll-area x into content x, then subtracts column
        // widths until x is at or below 0. Example: widths [100, 80, 120], scrollX 50 and x 120
        // give 170, 70, then -10, so column 1. An x past the last column clamps to the last index,
        // and one within the first column yields 0.
        ViewParent parent = getParent();
        if (parent instanceof View && !isLayoutInvalid()) {
            int columnCount = columnWidths.length;
            x += ((View) parent).getScrollX();
            int result = 0;
            for (; result < columnCount; result++) {
                x = x - columnWidths[result];
                if (x <= 0) {
                    break;
                }
            }
            return result >= columnCount ? columnWidths.length - 1 : result;
        }
        return -1;
    }

    /**
     * 判定点击任务处于第几列
     *
     * @param e
     * @return 列结果，无效时返回 -1
     */
    private int getTouchedColumn(MotionEvent e) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24300, new Class[]{MotionEvent.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Touch x is measured across the whole row, so fixedWidth is removed first to give the
        // scroll-area x that getColumnAt expects.
        return getColumnAt(e.getX() - fixedWidth);
    }

    private String getHeader() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24292, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Joins display names with no separator for the debug report; a null list gives an empty
        // string.
        List<BaseHead> heads = RepositoryInstanceHolder.INSTANCE.getMobileSupportHeads();
        StringBuilder builder = new StringBuilder();
        if (heads != null) {
            for (BaseHead head : heads) {
                builder.append(head.getDisplayName());
            }
        }
        return builder.toString();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////// //
    //
    // Public APIs
    //
    // ////////////////////////////////////////////////////////////////////////////////////////// //

    public String getValueByPosition(int pos) {
        // Indexed by item position, like values during drawing; returns null when there is no data
        // or pos is out of range.
        if (values == null || pos < 0 || pos >= values.length) {
            return null;
        }
        return values[pos];
    }

    // ////////////////////////////////////////////////////////////////////////////////////////// //
    //
    // Framework Methods
    //
    // ////////////////////////////////////////////////////////////////////////////////////////// //

    public boolean onClick(MotionEvent e) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24298, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Only columns recorded as LINK, DETAIL or EXPAND reach the listener, which gets the data
        // column, its item index from toColumnIndex and the recorded type; otherwise, or with no
        // listener set, false is returned.
        int clickPosition = getTouchedColumn(e);
        final boolean valid = isClickableColumn(clickPosition);
        if (valid && columnClickListener != null) {
            return columnClickListener.onColumnClick(clickPosition, toColumnIndex(clickPosition), showTypes.get(clickPosition, SHOW_TYPE_NORMAL));
        }
        return false;
    }

    @Override
    public void onDrawWithSelfStock(Canvas canvas, int childCount) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, new Integer(childCount)}, this, changeQuickRedirect, false, 24279, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Nothing is drawn until setData has supplied width and type arrays of matching length.
        if (isLayoutInvalid()) {
            return;
        }

        final int dataLength = columnWidths.length;
        int position = 0; // 已过滤的列数
        int startX = 0;
        int dataPosition; // Data-实际数据位置
        int showType; // 展示类型

        // The base size and the blue link colour are set once per draw; renderers that change the
        // size restore it afterwards.
        mainPaint.setTextSize(stockValueSize);
        textPaint.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_blue_4691EE));
        // These are the data columns under the left and right edges of the scrolling area. If the
        // parent is not a View, both are -1, and with HIT_SLOP_COLUMNS the loop then stops after
        // data column 7.
        final int scrollX0 = getColumnAt(0);
        final int scrollX1 = getColumnAt(scrollOffsetLimit);
        String content;
        int width;
        // Items start at 1; filtered items are skipped without using a width, and position counts
        // them so dataPosition indexes widths and types.
        for (int itemPosition = 1; itemPosition < childCount; itemPosition++) {
            if (filterIndexes != null && filterIndexes.contains(itemPosition)) {
                position++;
                continue;
            }

            dataPosition = itemPosition - 1 - position;

            if (dataPosition >= dataLength) {
                // 当前已经绘制到尾部
                return;
            }

            // Columns well left of view still add their width so that later columns keep their x
            // positions.
            if (dataPosition < scrollX0 - HIT_SLOP_COLUMNS) {
                // 当前项不在滑动区域绘制范围内
                startX += columnWidths[dataPosition];
                continue;
            }
            if (dataPosition > scrollX1 + HIT_SLOP_COLUMNS) {
                // 超出可见区域右侧，后续不再绘制
                return;
            }

            // values and colors are indexed by item position, while widths, types and showTypes
            // use the data column.
            content = values[itemPosition];
            // A null value skips drawing the column but still advances startX, so later columns
            // on this row keep their positions.
            if (content == null) {
                // 当前项无数据不处理
                startX += columnWidths[dataPosition];
                continue;
            }
            // Each renderer gets the column width minus columnGap, and text renderers right-align
            // to startX + width.
            width = columnWidths[dataPosition] - columnGap;

            // resolveShowType may turn a dash value into NORMAL regardless of the configured type.
            showType = resolveShowType(content, dataPosition);
            switch (showType) {
                case SHOW_TYPE_FENSHI:
                    drawFenshi(canvas, width, startX);
                    break;
                case SHOW_TYPE_ZHANGFU:
                    drawHqPreview(canvas, width, startX);
                    break;
                case SHOW_TYPE_USA_PANQIAN:
                case SHOW_TYPE_USA_ZHANGDIE:
                case SHOW_TYPE_USA_ZHANGFU:
                    // drawUsColumn and drawStockLabel receive itemPosition so their colors lookup
                    // matches the value drawn.
                    drawUsColumn(canvas, content, itemPosition, width, startX, showType);
                    break;
                case SHOW_TYPE_PRICE:
                    drawStockLabel(canvas, content, itemPosition, width, startX);
                    break;
                case SHOW_TYPE_DETAIL:
                    drawDetailText(canvas, width, startX);
                    break;
                case SHOW_TYPE_LINK:
                    drawEllipsizedText(canvas, content, width, startX);
                    break;
                default:
                    // Only this case replaces showType with the layout actually used, which may be
                    // EXPAND and therefore clickable.
                    showType = drawNormalText(canvas, content, itemPosition, width, startX);
            }
            startX += columnWidths[dataPosition];
            // Recording after each draw keeps showTypes in step with the current data for the
            // click tests.
            showTypes.put(dataPosition, showType);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 24278, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Line positions depend on the measured height; DrawConfig skips the work when the height
        // has not changed.
        drawConfig.updateLayout();
    }

    public boolean onShowPress(MotionEvent e) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24296, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Reports whether the press lands on a column that onClick would pass to the listener.
        return isClickableColumn(getTouchedColumn(e));
    }

    public void setData(String[] values, int[] valueColors, int[] columnWidths, int[] showTypes, int stockPosition, ArrayList<Integer> filterIndexes, int fixedWidth) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{values, valueColors, columnWidths, showTypes, new Integer(stockPosition), filterIndexes, new Integer(fixedWidth)}, this, changeQuickRedirect, false, 24275, new Class[]{String[].class, int[].class, int[].class, int[].class, Integer.TYPE, ArrayList.class, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Missing values or colours leave the previous layout untouched.
        if (values == null || valueColors == null) {
            return;
        }

        // Sorts the caller's list in place, so it must not be null; toColumnIndex depends on this
        // order.
        Collections.sort(filterIndexes);
        this.columnWidths = columnWidths;
        this.dataShowTypes = showTypes;
        this.fixedWidth = fixedWidth;

        int screenWidth = UIFrameworkConfig.getScreenWidth(getContext());

        // Used as the x of the last visible column when onDrawWithSelfStock limits drawing.
        scrollOffsetLimit = screenWidth - fixedWidth;

        // The first width is passed to the base class as the label width, or 0 when there are no
        // columns.
        int stockLabelWidth = columnWidths.length > 0 ? columnWidths[0] : 0;
        setData(values, valueColors, stockLabelWidth, stockPosition, filterIndexes);
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        this.columnClickListener = listener;
    }

    public void updateCurveData(SelfStockFenshiCacheData value, boolean isSuspending) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, new Byte(isSuspending ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24276, new Class[]{SelfStockFenshiCacheData.class, Boolean.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The shadow is turned off while suspended; the new data is used at the next drawFenshi.
        fenshiPreview.setShadowEnabled(!isSuspending);
        fenshiPreview.setCacheData(value);
    }

    /**
     * 更新基金收盘时间
     */
    public void updateFundPriceData(@NonNull String value) {
        // Stored for drawStockLabel; an empty string sends price columns back to the normal text
        // layout. No redraw is requested here.
        fundPriceDate = value;
    }

    public void updateHqData(String value, int valueColor, String zhangFu, int zhangFuColor, int textColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, new Integer(valueColor), zhangFu, new Integer(zhangFuColor), new Integer(textColor)}, this, changeQuickRedirect, false, 24277, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Forwarded to the preview drawn in ZHANGFU columns.
        hqPreview.setData(value, valueColor, zhangFu, zhangFuColor, textColor);
    }

    public void updateUSPanqianData(SelfStockBean usBean) {
        // Stored for drawUsColumn at the next draw; no redraw is requested here.
        this.usBean = usBean;
    }

    /**
     * Holds per-row text metrics: fixed sizes and strings read from resources at construction, and
     * baselines that updateLayout derives from the measured height.
     */
    public class DrawConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * detail 文本大小
         */
        private int detailTextSize;
        /**
         * sub 文本框 大小
         */
        private float subTextSize;
        private String followText;
        private String detailText;
        /**
         * Height the baselines were last computed for; it starts at 0, so a measured height of 0
         * leaves every baseline at 0.
         */
        private int lastHeight;
        private int lineTopY;
        /**
         * lineTopY and lineBottomY are the two baselines for wrapped text, while priceTextY and
         * mainTextY are single-line baselines for textPaint and mainPaint.
         */
        private float lineBottomY;
        private int priceTextY;
        private int mainTextY;
        /**
         * Room reserved on the second line of EXPAND text: the followText width at detailTextSize
         * plus lineSpacing.
         */
        private float detailTextWidth;
        /**
         * 上下行间距
         */
        private int lineSpacing;

        private float tagWidth;
        private float tagHeight;
        private float tagMargin;
        private float tagRadius;
        private float tagTextSize;


        private void updateLayout() {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24302, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Skips recalculation when the height is unchanged.
            int referMeasuredHeight = getMeasuredHeight();
            if (lastHeight == referMeasuredHeight) {
                return;
            }
            lastHeight = referMeasuredHeight;
            // The wrapped-text baselines are computed at detailTextSize, the size wrapped text is
            // drawn at. The top line sits half a line spacing above centre, and the bottom
            // baseline half a spacing below centre plus one ascent. Example: height 100, spacing
            // 10 and ascent -10 give 45 and 65.
            mainPaint.setTextSize(detailTextSize);
            // drawConfig.lineSpacing reads this instance's own field, since updateLayout runs from
            // onMeasure after the outer constructor has stored drawConfig.
            lineTopY = referMeasuredHeight / 2 - drawConfig.lineSpacing / 2;
            lineBottomY = referMeasuredHeight / 2 + drawConfig.lineSpacing / 2 - mainPaint.ascent();
            detailTextWidth = lineSpacing + mainPaint.measureText(followText);

            // The single-line baselines use each paint's own ascent at its normal size to sit near
            // vertical centre, and mainPaint is left at stockValueSize. Example: height 100 and
            // ascent -16 give 58.
            mainPaint.setTextSize(stockValueSize);
            mainTextY = (int) ((referMeasuredHeight - mainPaint.ascent()) / 2);
            priceTextY = (int) ((referMeasuredHeight - textPaint.ascent()) / 2);
        }

        /**
         * Sizes are pixel values from dimension resources; the sub-text and tag sizes go through
         * DimensHelper, and the others read Resources directly.
         */
        private DrawConfig(Resources resources) {
            detailTextSize = resources.getDimensionPixelSize(R.dimen.DP_10);
            detailText = resources.getString(com.evtanix.ifind.weituo.R.string.stock_diary_dialog_detail);
            followText = resources.getString(com.evtanix.ifind.weituo.R.string.follow_item_detail);
            lineSpacing = resources.getDimensionPixelOffset(R.dimen.dp_5);

            subTextSize = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.font_28);
            tagTextSize = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.DP_9);
            tagMargin = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_4);
            tagWidth = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_20);
            tagHeight = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_11);
            tagRadius = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_1);
        }
    }
}
