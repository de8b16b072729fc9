/*
 * Draws the legend text above a chart curve: the current indicator's name, optionally inside a
 * rounded box with an icon or logo, then right-aligned link text, then label/value pairs from a
 * CurveColorTextModel that wrap across rows. Measuring (onMeasure → measureTextHeight) repeats the
 * same left-to-right wrapping walk without drawing, to find the height. Drawing (draw or
 * drawOnCanvas → drawContent) translates the canvas to mLeft/mTop, clears the per-frame hit
 * rectangles, draws the name, and then draws the items. The name must be drawn first, because
 * textRight, boxRect, boxPadding, logoOffsetX and cursorTextWidth carry positions from the name
 * into the item layout. The tap rectangles recorded while drawing are stored in parent coordinates
 * for the isIn… hit tests. For tech id 7134, some labels are drawn as a suggestion panel or a
 * signal badge over the curve graph instead of inline text.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_ui.CurveCoverTech;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.ParagraphTextDrawTool;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.tech.TechEventDealHelper;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;
import com.galdabex.utils.PSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 多风格文字显示
 */
public class CurveColorText extends CurveView implements CurveColorTextModel.onDataChangerListener, CurveUnit.OnCursorVisibleListener {
    /**
     * When non-null, each non-trivial method first offers its arguments to PatchProxy together
     * with its own method number; if the result reports isSupported, that result is returned or
     * the method exits, and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag used by the debug output in onMeasure and onDataChanged.
     */
    private static final String TAG = "CurveColorText";

    // 下箭头图标
    private Bitmap bitmapDown;
    // 上箭头图标
    private Bitmap bitmapUp;
    // 包裹图标高度
    private float iconGap;
    // 文本框内边距
    private int boxPadding;
    // 文本框圆角半径
    private int boxCornerRadius;
    // 绘制logo时画布已平移的距离
    private int logoOffsetX;

    private final int zeroValue = 0;
    // 单行间距
    private static final int ROW_SPACE_DEFAULT = 3;
    public static final int FOUR = 4;
    // 箭头
    private static final String ARROW_LABEL = "箭头";
    // 一
    private static final int ONE = 1;
    // 绿色
    private static final String GREEN = "green";

    /**
     * Rounded name box in local coordinates, with its origin at mLeft/mTop; it is rebuilt whenever
     * a boxed name is drawn, drawLogo places the icon beside its right edge, and isInBoxRect
     * shifts it into parent coordinates.
     */
    private RectF boxRect;
    private final int spaceType = ONE;
    private final int noneValue = -1;
    /**
     * Created as a 2px stroke in initBoxStyle, but both box painters switch it to FILL and set
     * their own colour before drawing with it.
     */
    private Paint boxPaint;
    /**
     * Width reserved at the right edge for link text; item wrapping in drawColorItems and
     * measureTextHeight ends rows at mWidth minus this minus 4dp, and drawTextAndLinks sets it
     * back to 0 when no bdld link is drawn.
     */
    private float cursorTextWidth;

    /**
     * Scaled by the screen density in the constructor; the int compound multiply truncates, so
     * density 2.75 turns 6 into 16.
     */
    protected int columnGap = 6;//参数间距
    /**
     * Starts at ROW_SPACE_DEFAULT and is density-scaled in the constructor; setTextRowSpacing
     * later replaces it with an unscaled pixel value.
     */
    protected int rowGap = ROW_SPACE_DEFAULT;//参数行间距
    /**
     * Label that trimPriceIndex looks for on the first of exactly three items.
     */
    private static final String PRICE_INDEX_LABEL = "价位指数";
    //默认不换行
    protected int wrapIndex = 0;

    /**
     * Source of the name text, the text colour and the label/value items; setColorTextModel shares
     * the given instance, while setColorTextItems keeps a filtered copy, and both register this
     * view as the change listener.
     */
    private CurveColorTextModel colorTextModel;
    /**
     * Ascent height of mPaint; the first row's baseline is paddingTop + lineHeight, and it is
     * recomputed only in the constructor and in setTextSize.
     */
    protected float lineHeight = 0;
    //主图开始基准文字，可不显示
    protected boolean showParam = false;
    //是否显示技术指标中文名称
    protected boolean showTechName = true;
    // 控制科创板微托买趋势入口是否展示
    private boolean showKcbEntry = false;
    // 是否在中间显示竞价名称
    private boolean showTopName = false;
    /**
     * Text drawn centred on the top row when showTopName is set; setBidName replaces it.
     */
    @NonNull
    private String bidName = "集合竞价";
    // 单行显示，超过长度自动缩小字体
    private boolean singleLine = false;
    // Layout settings the horizontal pages give: full row width (false when sharing the row with
    // the button), values and cursor values shown, and the draw, align and layout modes.
    private boolean fullWidth = true;
    private boolean showTechValue = false;
    private boolean showCursorValue = false;
    private int drawMode = 0;
    private int textAlignMode = 0;
    private int layoutMode = 0;
    private int layoutType = 0;
    // 主图指标文本框扩展至框外
    private boolean boxOutside = false;
    //主图文本框不带箭头
    private boolean boxOutsideWithoutArrow = false;

    /**
     * Activity taken once, at construction; initBoxStyle falls back to fixed pixel sizes when it
     * is null, and drawTextAndLinks returns early in that case.
     */
    private Context context = MiddlewareProxy.getCurrentActivity();
    /**
     * Created on the first suggestion-box draw and then reused; its spacing and margins are set
     * again on every use.
     */
    private ParagraphTextDrawTool paragraphTool = null;
    /**
     * Copy of mPaint made at field initialisation, before the constructor body sets anti-aliasing
     * and the text size; drawSuggestBox and drawSignalBox reset its size and colour on each use,
     * so settings left over from one do not leak into the other.
     */
    private Paint suggestPaint = new Paint(mPaint);
    /**
     * Receives the completion of the icon download that getTechBitmap starts; it runs on the main
     * looper so that the redraw request happens on the UI thread.
     */
    private Handler imageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 图标下载完成后刷新
            if (msg.what == 1) {
                BitmapCacheManager.DownloadModel model = null;
                Object obj = msg.obj;
                if (obj instanceof BitmapCacheManager.DownloadModel) {
                    model = (BitmapCacheManager.DownloadModel) obj;
                }
                // A redraw is requested only for what 1 with a DownloadModel whose bitmap is a
                // Bitmap and whose url is set; the redraw calls getTechBitmap again, which looks
                // the icon up by url.
                if (model != null && model.bitmap instanceof Bitmap && model.url != null) {
                    getCurveUnit().notifyDrawNow();
                }
            }
        }
    };

    /**
     * Tap area of the detail or method link, in parent coordinates, widened by 5px above and 10px
     * below the first row; drawTextAndLinks nulls it when neither link is drawn.
     */
    private Rect detailRect;
    /**
     * Tap area of the dingdi goto text; drawContent clears it each frame and drawDingdiGoto sets
     * it again.
     */
    private Rect dataRect;
    /**
     * Tap area of the bdld goto text, cleared each frame in drawContent and set in drawBdldGoto.
     */
    private Rect detailRect2;
    /**
     * Single Rect handed out by obtainTextRect; each call overwrites the same instance.
     */
    private Rect textRect;
    /**
     * Local x where the item row starts after the name box and logo; drawContent zeroes it, the
     * box painters set it, and the logo painters add the logo width plus paddingLeft.
     */
    private float textRight;
    /**
     * Logo tap area in parent coordinates, recorded by the logo painters and cleared in
     * drawContent.
     */
    private Rect boxBounds;

    /**
     * Sets the text size and gaps before measuring lineHeight, and calls initBoxStyle last,
     * because lineHeight depends on the text size and the box sizes need the context field, which
     * is already initialised at that point.
     */
    public CurveColorText() {
        super();
        mPaint.setAntiAlias(true);
        Log.info("AM_PS", "CurveColorText == " + PSConfig.isProjectionMode);
        // Projection mode uses a 10px text size and the normal mode uses 19px; lineHeight below
        // follows from whichever is set.
        if (PSConfig.isProjectionMode) {
            mPaint.setTextSize(10);
        } else {
            mPaint.setTextSize(19);
        }
        // Density scaling is skipped when the density has not been set yet (0 or less), which
        // leaves the raw 6px and 3px gaps.
        if (EQConstants.screenDensity > 0) {
            columnGap *= EQConstants.screenDensity;
            rowGap *= EQConstants.screenDensity;
        }
        lineHeight = TextMeasureHelper.getAscentHeight(mPaint);
        initBoxStyle();
    }

    /**
     * Converts a local rectangle into parent coordinates by adding mLeft/mTop, reusing a single
     * Rect, so isInBoxBounds can compare raw touch positions against it.
     */
    private void setBoxBounds(int left, int top, int right, int bottom) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 7902, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (boxBounds == null) {
            boxBounds = new Rect();
        }
        boxBounds.set(left + mLeft, top + mTop, right + mLeft, bottom + mTop);
    }

    /**
     * Under tech id 7134 the label goes through drawStatusText, which draws only two specific
     * labels; every other tech draws the label at the given baseline.
     */
    private void drawTechText(Canvas canvas, int left, int top, String tech, String values, int curTechId) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), tech, values, new Integer(curTechId)}, this, changeQuickRedirect, false, 7933, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (7134 == curTechId) {
                drawStatusText(tech, values, left, top, canvas);
            } else {
                canvas.drawText(tech, left, top, mPaint);
            }
        }
    }

    /**
     * Lays out the item row from the end of the name area: the start x is paddingLeft + textRight,
     * so the items follow the box and logo drawn earlier in the same frame.
     */
    private void drawItems(Canvas canvas) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7928, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            List<ColorTextItem> items = getDisplayItems();
            if (items == null) return;
            int initleft = (int) (mParams.paddingLeft + textRight);
            // When neither box mode is on, boxPadding is zeroed so the baseline and the row step
            // below carry no box inset; the field keeps this value afterwards, until
            // drawBoxOutsideNoArrow sets it again.
            if (!this.boxOutside && !this.boxOutsideWithoutArrow) {
                boxPadding = 0;
            }
            // In no-arrow box mode the baseline is centred in the box of height iconGap:
            // boxPadding + iconGap/2 − (ascent top + descent bottom)/2. For example, padding 6,
            // iconGap 48, top −20 and bottom 5 give 6 + 24 + 7.5 = 37. Otherwise the baseline is
            // the first row plus half of the padding.
            int top = (int) (boxOutsideWithoutArrow ? boxPadding + iconGap / 2f - (mPaint.getFontMetrics().top + mPaint.getFontMetrics().bottom) / 2f : mParams.paddingTop + lineHeight + boxPadding / 2f);
            mPaint.setAlpha(255);
            // drawLeftText may draw the kcb entry text first and returns the x advanced past it,
            // where the items begin.
            drawColorItems(canvas, items, drawLeftText(canvas, initleft, top), top);
        }
    }

    /**
     * Draws the indicator icon next to the name; when no downloaded icon is available, it decodes
     * the bundled query icon. In arrowed box mode the icon sits 8px right of boxRect and is
     * vertically centred on it, and otherwise it follows the name text.
     */
    private void drawLogo(Canvas canvas, String paramText) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, paramText}, this, changeQuickRedirect, false, 7925, new Class[]{Canvas.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The logo is drawn as a square of 12dp on each side.
        int logoWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        Bitmap techBitmap = getTechBitmap();
        if (boxOutside) {
            if (techBitmap == null || techBitmap.isRecycled()) {
                int iconId = CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.icon_query);
                techBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
            }
            // The y value (box top + box bottom − logo size)/2 centres the square on the box;
            // boxRect was set by drawBoxOutside earlier in the same drawTextAndLinks call.
            drawIconBitmap(canvas, boxRect.right + 8, (boxRect.bottom + boxRect.top - logoWidth) / 2f, techBitmap, logoWidth, logoWidth);
        } else {
            if (techBitmap == null || techBitmap.isRecycled()) {
                int iconId = CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.icon_query);
                techBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
            }
            drawTextLogo(canvas, paramText, techBitmap, logoWidth, logoWidth);
        }
    }

    /**
     * Moves the canvas to the icon position and draws the icon at the origin at alpha 165, then
     * shifts back vertically but not horizontally, so the canvas stays moved right by startX +
     * width until drawTextAndLinks restores it.
     */
    private void drawIconBitmap(Canvas canvas, float startX, float startY, Bitmap techBitmap, int width, int height) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(startY), techBitmap, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 7962, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Rect rect = new Rect(0, 0, width, height);
        canvas.translate(startX, startY);
        // logoOffsetX tracks the horizontal shift still in effect, so that drawDingdiGoto can
        // right-align its text on the shifted canvas.
        logoOffsetX += startX;
        // mPaint is shared with the text drawing, so the alpha is set back to 255 right after the
        // bitmap.
        mPaint.setAlpha(165);
        if (techBitmap != null && !techBitmap.isRecycled()) {
            canvas.drawBitmap(techBitmap, null, rect, mPaint);
        }
        mPaint.setAlpha(255);
        int offset = 4;
        // The tap area starts 4px left of the icon, ends 8px past its right edge and runs from y 0
        // to 8px below the icon, so it is a little larger than the icon itself.
        setBoxBounds((int) startX - offset, 0,
                (int) startX + rect.width() + offset * 2, (int) startY + rect.height() + offset * 2);

        canvas.translate(width, -startY);
        logoOffsetX += width;
        // Items drawn later start past the icon plus a paddingLeft gap.
        textRight += width + mParams.paddingLeft;
    }

    /**
     * Places the logo after the plain name text: x = text width + 1 + paddingLeft + 8, and y
     * centres the logo on the middle of the first row.
     */
    private void drawTextLogo(Canvas canvas, String paramText, Bitmap techBitmap, int width, int height) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, paramText, techBitmap, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 7961, new Class[]{Canvas.class, String.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Rect rect = new Rect(0, 0, width, height);

        Rect bounds = new Rect();
        // Text bounds are measured with the current mPaint size, which is the size the name was
        // just drawn with.
        mPaint.getTextBounds(paramText, 0, paramText.length(), bounds);
        int logoGap = 8;
        float startX = bounds.width() + 1 + mParams.paddingLeft + logoGap;
        int offset = height / 2;
        // For example, paddingTop 4, lineHeight 30 and logo height 36 give 4 + 15 − 18 = 1; a
        // negative result is clamped to 0 so the logo never starts above the view.
        float startY = mParams.paddingTop + lineHeight / 2f - offset;
        if (startY < 0) {
            startY = 0f;
        }
        // 调整高度
        canvas.translate(startX, startY);
        logoOffsetX += startX;
        mPaint.setAlpha(165);
        // No null or recycled check happens here; drawLogo substitutes the bundled icon before
        // calling this method.
        canvas.drawBitmap(techBitmap, null, rect, mPaint);
        mPaint.setAlpha(255);
        // The tap area is widened by half the logo height on each side and reaches down to the
        // text height plus paddingTop plus that half.
        setBoxBounds((int) startX - offset, 0, (int) startX + rect.width() + offset, bounds.height() + mParams.paddingTop + offset);

        // Only the vertical offset is undone; the horizontal shift stays in effect for
        // drawDingdiGoto until the caller restores the canvas.
        canvas.translate(width, -startY);
        logoOffsetX += width;
        textRight += width + mParams.paddingLeft;
    }

    /**
     * Turns the link text's bounds into a parent-coordinate tap area that starts at textLength and
     * keeps the text's measured width.
     */
    private void setDetailRect(float textLength, String text) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Float(textLength), text}, this, changeQuickRedirect, false, 7903, new Class[]{Float.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (detailRect == null) {
            detailRect = new Rect();
        }
        // getTextBounds gives bounds relative to the drawing origin, so right is about the width;
        // adding the new left keeps that width.
        mPaint.getTextBounds(text, 0, text.length(), detailRect);
        // 作为边界 自动触发
        detailRect.left = (int) textLength + mLeft;
        detailRect.right += detailRect.left;

        // The vertical band is the first row, from 5px above paddingTop to 10px below its
        // baseline, whatever the actual glyph height.
        detailRect.top = mTop + mParams.paddingTop - 5;
        detailRect.bottom = (int) (mTop + mParams.paddingTop + lineHeight + 10);
    }

    private void drawStatusText(String tech, String statusText, float left, float topPosForTechName, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{tech, statusText, new Float(left), new Float(topPosForTechName), canvas}, this, changeQuickRedirect, false, 7940, new Class[]{String.class, String.class, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the labels "个股状态：" and "神奇电波" are drawn, and only when the value is not "--"; all
        // other 7134 labels are left to drawColorItem or not drawn.
        if (("个股状态：".equals(tech) || "神奇电波".equals(tech)) && !"--".equals(statusText)) {
            canvas.drawText(tech, left, topPosForTechName, mPaint);
        }
    }

    /**
     * Draws a panel on the side of the curve opposite the cursor, holding a title, the wrapped
     * advice text and a fixed footer, and records its area on the TechGraph.
     */
    private void drawSuggestBox(Resources resources, String title, String data, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{resources, title, data, canvas}, this, changeQuickRedirect, false, 7945, new Class[]{Resources.class, String.class, String.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnit curveUnit = getCurveUnit();

        // 根据内容长度动态设置文字尺寸
        suggestPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.dp_10));
        // The digit height of the 10dp text is used as the row height for the space calculation
        // below.
        float textPaintHeight = TextMeasureHelper.getDigitHeight(suggestPaint);
        // 重心坐标
        float centerX = getCursorX();
        // The panel is sized against the unit width, because the main chart and the tech graph
        // share it.
        float curveWidth = curveUnit.mWidth;//主图和技术指标等宽
        float padding = resources.getDimensionPixelSize(R.dimen.dp_6);
        float successBlockGap = resources.getDimensionPixelSize(R.dimen.dp_6);            //两个内容区块的间隔
        float curveHeight = curveUnit.getCurveGraph().getHeight();
        float textSize = suggestPaint.getTextSize();
        // maxHeight is the footer baseline; useHeight removes the top padding, the title and
        // footer rows and one block gap. For example, height 200, padding 18, digit height 21 and
        // gap 18 give maxHeight 182 and useHeight 182 − 18 − 42 − 18 = 104.
        float maxHeight = curveHeight - padding;                                       //最大的高度文本框高度
        float useHeight = maxHeight - padding - textPaintHeight * 2 - successBlockGap;//实际内容可以占用多大像素的高度
        // The final value multiplies textSize to give the content width, so it acts as the number
        // of characters per line of the panel.
        float lineCount;                           //最终文本会占用多少行
        // Short advice (16 characters or fewer) is sized by how many rows fit: with 104/(21 + 18)
        // ≈ 2.67 rows and 16 characters, the middle branch gives max(4, ceil(16/2)) = 8.
        if (data.length() <= 16) {
            float maxLineCount = useHeight / (textPaintHeight + successBlockGap);
            float floorLineCount = (float) Math.floor(maxLineCount);
            // When fewer than two rows fit, the row height is derived from the space (less 2dp)
            // split into two rows with 1.5× spacing, and the text size is scaled by the same
            // ratio. For example, 60px of space and 6px for 2dp give a row height of 18; size 30
            // with digit height 21 becomes ≈25.7, and the gap becomes half of the new size.
            if (maxLineCount < 2) {
                textPaintHeight = (useHeight - resources.getDimensionPixelSize(R.dimen.dp_2)) / 2 / 1.5f;
                textSize = textSize / TextMeasureHelper.getDigitHeight(suggestPaint) * textPaintHeight;
                successBlockGap = textSize / 2;
                suggestPaint.setTextSize(textSize);
                lineCount = Math.max(4, (int) Math.ceil(data.length() / 2.0f));
            } else if (maxLineCount >= 2 && maxLineCount <= 5) {
                // Between two and five rows, the characters are spread over the whole rows that
                // fit, with at least 4 per line.
                lineCount = Math.max(4, (int) Math.ceil(data.length() / floorLineCount));
            } else {
                // 正文字号改为12dp
                suggestPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.dp_12));
                // When more than five rows fit, the text size becomes 12dp and the line length is
                // fixed at 4 characters, so the text size and row height are read again from the
                // paint.
                textSize = suggestPaint.getTextSize();
                textPaintHeight = TextMeasureHelper.getDigitHeight(suggestPaint);
                lineCount = 4;
            }
        } else {
            // Longer advice is sized by countLines, which measures with mPaint's row height
            // instead.
            lineCount = countLines(data, useHeight, successBlockGap);
        }
        float rectWidth = textSize * lineCount;
        float boxWidth = rectWidth + 2 * padding;
        // A four-character panel gets an extra textSize − padding of width on top of the two side
        // paddings.
        if (lineCount == 4) {//四行时动态加点宽度
            boxWidth += (textSize - padding);
        }
        // A cursor at or left of the middle puts the panel flush with the right edge; otherwise it
        // starts at x 0.
        boolean isLeftHalf = isLeftHalf(centerX, curveWidth);
        float startX = 0;
        if (isLeftHalf) {
            startX = curveWidth - boxWidth;
        }
        suggestPaint.setColor(resources.getColor(com.evtanix.ifind.android.R.color.kline_tech_sqdb_operation_suggest));
        suggestPaint.setAlpha(245);
        // The panel spans the full curve height with 8px corner radii, at alpha 245 over the
        // graph.
        RectF rectF = new RectF(startX, 0, startX + boxWidth, 0 + curveHeight);
        canvas.drawRoundRect(rectF, 8, 8, suggestPaint);

        //头部title
        float titleX = isLeftHalf ? padding + startX : padding;
        float titleY = padding + textPaintHeight;
        suggestPaint.setAlpha(255);
        // −1 is opaque white as an ARGB int and is used for the title and the body text.
        suggestPaint.setColor(-1);
        canvas.drawText(title, titleX, titleY, suggestPaint);
        //内容
        float contentX = isLeftHalf ? startX + 0 : 0;
        float contentY = titleY + textPaintHeight;
        if (paragraphTool == null) {
            paragraphTool = new ParagraphTextDrawTool();
        }
        paragraphTool.setLineSpacing(successBlockGap).setMarginLeft(padding).setMarginTop(successBlockGap);
        paragraphTool.drawParagraph(data, contentX, contentY, rectWidth, suggestPaint, canvas);
        //底部
        float bottomX = isLeftHalf ? padding + startX : padding;
        suggestPaint.setColor(resources.getColor(com.evtanix.ifind.android.R.color.kline_tech_sqdb_signal_introduce));
        // The footer baseline is maxHeight, one padding above the bottom of the panel.
        canvas.drawText(resources.getString(com.evtanix.ifind.android.R.string.signal_introduce), bottomX, maxHeight, suggestPaint);

        // The panel's rectangle is stored on the TechGraph's suggestion parameters, creating them
        // when missing; drawColorItem sets enabled to false before each advice item, so it stays
        // true only on frames where this panel is drawn.
        CurveGraph curveGraph = getCurveUnit().getCurveGraph();
        if (!(curveGraph instanceof TechGraph)) return;
        TechGraph techGraph = (TechGraph) curveGraph;
        TechGraph.SQDBOperationSuggestParameters suggestParameters = techGraph.getSuggestParameters();
        if (suggestParameters == null) {
            suggestParameters = techGraph.new SQDBOperationSuggestParameters();
            techGraph.setSuggestParameters(suggestParameters);
        }
        suggestParameters.enabled = true;
        suggestParameters.left = startX;
        //无上下偏移量
        suggestParameters.top = 0.0f;
        suggestParameters.width = boxWidth;
        suggestParameters.height = curveHeight;
    }

    /**
     * The comparison is inclusive, so a cursor exactly at the midpoint counts as the left half.
     */
    private boolean isLeftHalf(float centerX, float curveWidth) {
        return centerX <= curveWidth / 2f;
    }

    /**
     * Draws a 44×14dp rounded badge with the signal text, centred on the cursor x and clamped to
     * the graph edges; the top signal sits above the centre line in green, and every other value
     * sits below it in red.
     */
    private void drawSignalBox(Resources resources, String data, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{resources, data, canvas}, this, changeQuickRedirect, false, 7944, new Class[]{Resources.class, String.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnit curveUnit = getCurveUnit();
        float contentSize = resources.getDimensionPixelSize(R.dimen.dp_9);
        //为了获取真实值，必须设置size 后，再须要获取文本数值
        suggestPaint.setTextSize(contentSize);
        float screenWidth = curveUnit.mWidth;
        float contentWidth = suggestPaint.measureText(data);
        float contentHeight = TextMeasureHelper.getDigitHeight(suggestPaint);
        //背景宽度
        float backgroundWidth = resources.getDimensionPixelSize(R.dimen.dp_44);
        //背景高度
        float backgroundHeight = resources.getDimensionPixelSize(R.dimen.dp_14);
        //背景与中心线的间距
        float verticalGap = resources.getDimensionPixelSize(R.dimen.dp_3);

        //获取重心位置
        float centerX = getCursorX();
        float centerY = getCenterY();

        // 宽度
        float startX = centerX - backgroundWidth / 2;
        // 判断是左半边还是右半边 还是直接顶头
        if (centerX < backgroundWidth / 2) {//左边
            startX = 0;
        } else if (screenWidth - centerX < backgroundWidth / 2) {//右边
            startX = screenWidth - backgroundWidth;
        }
        // 高度
        float startY = centerY + verticalGap;
        // width and height hold the right and bottom coordinates, not sizes; they are passed
        // straight into the RectF.
        float width = startX + backgroundWidth;// 背景框长宽取终点坐标
        float height = startY + backgroundHeight;
        String topSignal = resources.getString(com.evtanix.ifind.android.R.string.top_signal);
        if (topSignal.equals(data)) {//顶部
            suggestPaint.setColor(ThemeManager.getCurveColor2(GREEN));
            // The top signal flips the badge above the centre line by the same 3dp gap, and the
            // bottom coordinate is recomputed to match.
            startY = centerY - verticalGap - backgroundHeight;
            height = startY + backgroundHeight;
        } else {
            suggestPaint.setColor(resources.getColor(com.evtanix.ifind.android.R.color.kline_tech_sqdb_red_signal));
        }
        // 文本框起点
        float textPaintStartX = (backgroundWidth - contentWidth) / 2 + startX;//居中显示
        // The baseline sits at startY + (badge height − text height)/2 + text height, which
        // centres the digit height vertically.
        float textPaintStartY = (backgroundHeight - contentHeight) / 2 + startY + contentHeight;

        RectF rectF = new RectF(startX, startY, width, height);
        canvas.drawRoundRect(rectF, 6, 6, suggestPaint);
        suggestPaint.setColor(-1);
        canvas.drawText(data, textPaintStartX, textPaintStartY, suggestPaint);
    }

    /**
     * Handles the value part of tech 7134 items by label: the status value is drawn inline, the
     * advice opens the panel, and the signal type shows a badge. Nothing is drawn unless the
     * unit's graph is a TechGraph.
     */
    private void drawColorItem(String tech, String valueText, float left, float top, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{tech, valueText, new Float(left), new Float(top), canvas}, this, changeQuickRedirect, false, 7941, new Class[]{String.class, String.class, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = HexinApplication.getApplication().getResources();
        if (getCurveUnit() == null) return;
        CurveGraph curveGraph = getCurveUnit().getCurveGraph();
        if (!(curveGraph instanceof TechGraph)) return;
        TechGraph.SQDBOperationSuggestParameters suggestParameters = ((TechGraph) curveGraph).getSuggestParameters();
        // The advice panel flag is cleared before the empty-value check, so an empty advice value
        // also leaves the panel disabled.
        if (suggestParameters != null && "操作建议：".equals(tech)) {
            suggestParameters.enabled = false;
        }
        switch (tech) {
            case "个股状态：":
                if (CurveUtil.isEmptyValue(valueText)) return;
                canvas.drawText(valueText, left, top, mPaint);
                break;
            case "操作建议：":
                if (CurveUtil.isEmptyValue(valueText)) return;
                drawSuggestBox(resources, tech, valueText, canvas);
                break;
            case "信号类型":
                if (CurveUtil.isEmptyValue(valueText)) return;
                // The signal badge and its operate event appear only while the cursor is visible,
                // so each cursor frame with a signal sends the event again.
                if (getCurveUnit().isCursorVisible()) {//实现定位选中了当前的技术数据会出现信号框和具体数值,未选中只出现技术指标名称
                    drawSignalBox(resources, valueText, canvas);
                    sendSqdbCbas();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only for tech 7131 with the feature setting on, a unit rid listed as a tech-detail rid,
     * and current period 5.
     */
    private boolean isZjbyTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7915, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return (getTechId() == 7131) && CFXFSettingUtil.isTechFeatureEnabled()
                && CurveConfig.isTechDetailRid(getCurveUnit().mRid) && getCurveUnit().getCurrentPeriod() == 5;
    }

    /**
     * Draws the link right-aligned, with its end 4dp inside mWidth, on the first item row's
     * baseline, and stores its width in cursorTextWidth so that items wrap before reaching it.
     */
    private void drawTechDetailLink(Canvas canvas, String drawString) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, drawString}, this, changeQuickRedirect, false, 7923, new Class[]{Canvas.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        mPaint.setColor(CommonThemeManager.getColor(context, R.color.blue_4691EE));
        cursorTextWidth = mPaint.measureText(drawString) + padding;
        float left = mWidth - cursorTextWidth;
        canvas.drawText(drawString, left, mParams.paddingTop + lineHeight + boxPadding / 2f, mPaint);
        // The same left value becomes the tap area, in parent coordinates through setDetailRect.
        setDetailRect(left, drawString);
    }

    private boolean isKcbTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7918, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // True only for tech 7137 when the tech-detail config enables it.
        return (getTechId() == 7137) && MiddlewareProxy.getTechDetailConfig().isKcbTechEnabled();
    }

    /**
     * Draws the name (plain or boxed), then the logo and dingdi link inside a save/restore, then
     * the right-hand link. The box must come first because drawLogo reads boxRect, and the links
     * after the restore are placed in unshifted coordinates.
     */
    private void drawTextAndLinks(Canvas canvas, String techName) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, techName}, this, changeQuickRedirect, false, 7910, new Class[]{Canvas.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (techName == null || context == null) {
            return;
        }
        mPaint.setAlpha(255);
        mPaint.setColor(getTextColor());
        // The no-arrow box takes precedence when both box flags are set.
        if (boxOutsideWithoutArrow) {
            drawBoxOutsideNoArrow(context, canvas, techName);
        } else if (boxOutside) {
            drawBoxOutside(context, canvas, techName);
        } else {
            canvas.drawText(techName, mParams.paddingLeft, mParams.paddingTop + lineHeight, mPaint);
        }
        String dingdiKey = context.getResources().getString(com.evtanix.ifind.android.R.string.fenshi_ai_dingdi);
        // 绘制logo时会平移画布，先保存再恢复
        canvas.save();
        // The logo and dingdi link are drawn only when NewTTOConfig is enabled and isSpecialText
        // matches the name.
        if (NewTTOConfig.isEnabled() && isSpecialText(techName)) {
            drawLogo(canvas, techName);

            // drawDingdiGoto runs while the canvas is still shifted by the logo, and it
            // compensates using logoOffsetX.
            if (techName.equals(dingdiKey) && HexinUtils.isSwitchOn(27)) {
                drawDingdiGoto(canvas);
            }
        }
        canvas.restore();
        // isDetailTech is checked before isMethodTech, so a tech matching both shows the detail
        // link.
        if (NewTTOConfig.isEnabled()) {
            if (isDetailTech()) {
                drawTechDetailLink(canvas, context.getString(com.evtanix.ifind.android.R.string.tech_detail));
            } else if (isMethodTech()) {
                drawTechDetailLink(canvas, getTechMethodText());
            } else {
                if (techName.equals("AI波段雷达") && HexinUtils.isSwitchOn(29)) {
                    drawBdldGoto(canvas);
                } else {
                    cursorTextWidth = 0;
                }
                // Without a detail or method link, detailRect is cleared, so hasDetailRect and
                // isInDetailRect report false; cursorTextWidth keeps the bdld width only when that
                // link is drawn.
                detailRect = null;
            }
        }
    }

    private boolean isZjbyL2Tech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7916, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return (getTechId() == 7136) && MiddlewareProxy.getTechDetailConfig().isZjbyL2TechEnabled();
    }

    /**
     * In top-name mode only bidName is drawn, centred; otherwise the item row is drawn.
     */
    private void drawCurveTopName(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7927, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showTopName) {
            int topName = (int) (mParams.paddingTop + lineHeight);
            mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.evtanix.ifind.android.R.color.curve_scale_default));
            // mPaint is shared with every other text draw, so CENTER alignment is switched back to
            // LEFT immediately afterwards.
            mPaint.setTextAlign(Paint.Align.CENTER);
            if (showTopName) {
                canvas.drawText(bidName, mWidth / 2f, topName, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            drawItems(canvas);
        }
    }

    private boolean isMiscTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7917, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // True only for tech 7139 when the tech-detail config enables it.
        return (getTechId() == 7139) && MiddlewareProxy.getTechDetailConfig().isMiscTechEnabled();
    }

    /**
     * 内置方法标题
     */
    private boolean isMethodTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7914, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        int techId = getTechId();
        // The title text for these six ids comes from getTechMethodText.
        return techId == 7103
                || techId == 7104
                || techId == 7105
                || techId == 7106
                || techId == 7114
                || techId == 7133;
    }

    /**
     * Draws the label and then the value with their own colours on the shared mPaint; the value
     * starts at left plus the label's measured width.
     */
    private void drawLabelValue(Canvas canvas, int left, int top, String tech, String values, int labelcolor, int valuecolor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), tech, values, new Integer(labelcolor), new Integer(valuecolor)}, this, changeQuickRedirect, false, 7931, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int curTechId = getTechId();
        setPaintColor(labelcolor);
        drawTechText(canvas, left, top, tech, values, curTechId);
        setPaintColor(valuecolor);
        drawValueText(canvas, left, top, tech, values, curTechId);
    }

    private boolean isDetailTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7913, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // Any one of the seven checks is enough for drawTextAndLinks to show the detail link.
        return isTechEnabled2() || isSpecialDataTech() || isZjbyL2Tech()
                || isMiscTech() || isKcbTech() || isTechTypeP() || isZjbyTech();
    }

    /**
     * Draws the arrowed name box: a background at least 32dp wide, the name, and a decoded arrow
     * icon after the name, recycled once drawn.
     */
    private void drawBoxOutside(Context context, Canvas canvas, String paramText) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{context, canvas, paramText}, this, changeQuickRedirect, false, 7906, new Class[]{Context.class, Canvas.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int iconId = com.evtanix.ifind.android.R.drawable.tech_change_arrow;
        iconId = CommonThemeManager.getDrawableRes(HexinApplication.getApplication(), iconId);
        Bitmap icon = BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), iconId);
        int boxSize = context.getResources().getDimensionPixelSize(R.dimen.dp_32);
        int boxRealLeftPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        int width = icon == null ? 0 : icon.getWidth();
        // Below the 32dp minimum the box is exactly 32dp; above it, the width is the text plus
        // both paddings, and drawBoxBackground adds the icon width and a 2dp left padding.
        float boxRealWidth = (boxPadding * 2 + width + mPaint.measureText(paramText)) < boxSize ? boxSize : boxPadding * 2 + mPaint.measureText(paramText);
        // Short text is centred inside the 32dp box; longer text starts one padding in, and the
        // draw call adds boxPadding again.
        float textStartX = (boxPadding * 2 + mPaint.measureText(paramText)) < boxSize ? (boxSize - mPaint.measureText(paramText)) / 2 : boxPadding;
        drawBoxBackground(canvas, boxRealLeftPadding, width, boxRealWidth);
        // The baseline uses the same box-centring rule as the no-arrow box, with iconGap as the
        // box height.
        canvas.drawText(paramText, boxPadding + textStartX, boxPadding + iconGap / 2f - (mPaint.getFontMetrics().top + mPaint.getFontMetrics().bottom) / 2f, mPaint);
        if (icon != null) {
            // The icon follows the text after a 2dp gap and is vertically centred within iconGap,
            // inside the padding.
            canvas.drawBitmap(icon, boxPadding + boxRealLeftPadding + textStartX + mPaint.measureText(paramText), (iconGap - icon.getHeight()) / 2f + boxPadding, null);
            icon.recycle();
        }
        // mPaint is left on a fixed gray after the name; the items set their own colours before
        // drawing.
        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232));
    }

    private boolean isTechTypeP() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7919, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // True only for tech 7138 when the tech-detail config enables it.
        return (getTechId() == 7138) && MiddlewareProxy.getTechDetailConfig().isTypePTechEnabled();
    }

    /**
     * 不带箭头的文本框
     */
    private void drawBoxOutsideNoArrow(Context context, Canvas canvas, String paramText) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{context, canvas, paramText}, this, changeQuickRedirect, false, 7907, new Class[]{Context.class, Canvas.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Minimum box width of 22dp; narrower names are centred inside it.
        int boxSize = context.getResources().getDimensionPixelSize(R.dimen.dp_22);         // 22dp

        float textWidth = mPaint.measureText(paramText);
        // boxPadding is overwritten to 2dp here, and drawItems then uses it for the item baseline
        // and row step.
        boxPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_2);                       //默认边距为2dp
        float textStartX = (textWidth + 2 * boxPadding) < boxSize ? (boxSize - textWidth) / 2 : boxPadding;          // 字符串左边距（当框宽度小于22dp则居中，反之等于边距）
        // textRight becomes padding + box width. For example, at density 3: padding 6, box 66 and
        // text 30 give 42 < 66, so textStartX is 18 and textRight 72.
        textRight = boxPadding + (textWidth + 2 * boxPadding < boxSize ? boxSize : textWidth + 2 * boxPadding);
        boxRect = new RectF(boxPadding, boxPadding, textRight, boxPadding + iconGap);
        boxPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), com.evtanix.ifind.android.R.color.gray_f6f6f6));
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setAntiAlias(true);
        canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, boxPaint);
        canvas.drawText(paramText, boxPadding + textStartX, boxPadding + iconGap / 2f - (mPaint.getFontMetrics().top + mPaint.getFontMetrics().bottom) / 2f, mPaint);
        // A 2dp gap is added after the box, so the items start at 78 in the example above.
        textRight += context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232));
    }

    /**
     * True only for tech 1001, with a data model, the feature setting on, period 5, and no extra
     * HTTP data on the curve object; without a curve unit it is false.
     */
    private boolean isSpecialDataTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7920, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        int curTechId = getTechId();
        if (getCurveUnit() != null) {
            CurveDataBean dataModel = getCurveUnit().getDataModel();
            return dataModel != null
                    && curTechId == 1001
                    && CFXFSettingUtil.isTechFeatureEnabled()
                    && getCurveUnit().getCurrentPeriod() == 5
                    && (dataModel.getCurveObj() == null || dataModel.getCurveObj().getExtraHttpData() == null);
        }
        return false;
    }

    private void drawValueText(Canvas canvas, int left, int top, String tech, String values, int curTechId) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), tech, values, new Integer(curTechId)}, this, changeQuickRedirect, false, 7932, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tech 7134 values go through drawColorItem, which may draw a panel or a badge instead of
        // inline text.
        if (7134 == curTechId) {
            drawColorItem(tech, values, mPaint.measureText(tech) + left, top, canvas);
        } else {
            canvas.drawText(values, mPaint.measureText(tech) + left, top, mPaint);
        }
    }

    private boolean isTechEnabled2() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7921, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // True only for tech 7144 when switch 30 is on.
        return getTechId() == 7144 && HexinUtils.isSwitchOn(30);
    }

    /**
     * Matches the name against fixed resource strings and the two literal names, or checks whether
     * it contains the macd resource string; an empty name never matches.
     */
    private boolean isSpecialText(String paramText) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramText}, this, changeQuickRedirect, false, 7912, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        if (TextUtils.isEmpty(paramText)) {
            return false;
        }
        String cjdb = context.getResources().getString(R.string.fenshi_cjdb);
        String dingdiKey = context.getResources().getString(com.evtanix.ifind.android.R.string.fenshi_ai_dingdi);
        String liangbi = context.getResources().getString(R.string.fenshi_liangbi);
        String zjby = context.getResources().getString(R.string.fenshi_zjby);
        String macd = context.getResources().getString(R.string.fenshi_macd);
        return cjdb.equals(paramText) || dingdiKey.equals(paramText) || liangbi.equals(paramText)
                || zjby.equals(paramText) || "主力密码".equals(paramText) || "AI波段雷达".equals(paramText) ||
                paramText.contains(macd);
    }

    /**
     * 绘制颜色区分的参数值
     */
    private void drawColorItems(Canvas canvas, List<ColorTextItem> items, int left, int top) {
        // Walks the items left to right, wrapping to a new row when an item would cross the
        // reserved link area or reach wrapIndex, and picks colours per item before drawing.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, items, new Integer(left), new Integer(top)}, this, changeQuickRedirect, false, 7929, new Class[]{Canvas.class, List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // index counts only non-arrow items; arrow items are checked against the current index but
        // do not advance it.
        int index = 0;
        for (ColorTextItem colorTextItem : items) {
            String tech = nullToEmpty(colorTextItem.getLabel());
            String values = nullToEmpty(colorTextItem.getValue());
            int techId = getTechId();
            // An arrow item holds a numeric direction in its value and is drawn as an icon instead
            // of text.
            if (ARROW_LABEL.equals(tech)) {
                left = drawArrowValue(canvas, left, top, index, values);
                continue;
            }
            float itemWidth = measureItemWidth(tech, values, techId);
            // The 4dp margin keeps items clear of the right-hand link text measured by
            // cursorTextWidth.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
            //当前内容超出宽度，或者画到文本指定范围，另起一行
            if (left + itemWidth > mWidth - cursorTextWidth - padding || (wrapIndex != 0 && wrapIndex == index)) {
                // Each new row steps down by lineHeight + rowGap + boxPadding/2 and restarts at
                // paddingLeft.
                top = (int) (top + (lineHeight + rowGap + boxPadding / 2f));
                left = mParams.paddingLeft;
            }

            //有的指标参数类型和参数值都是数组类型
            HashMap<Integer, Object> cloumnAttrNames = colorTextItem.getLabelColorMap();
            // Per-sign colours apply only when both maps are non-empty and the same size and key
            // 8026 gives a String[] in each; other items use the item's single colours.
            HashMap<Integer, Object> cloumnAttrValues = colorTextItem.getValueColorMap();
            if ((cloumnAttrNames != null && cloumnAttrNames.size() != 0) && (cloumnAttrValues != null && cloumnAttrValues.size() != 0) && (cloumnAttrNames.size() == cloumnAttrValues.size())) {
                Object cloumnAttrName = cloumnAttrNames.get(8026);
                Object cloumnAttrValue = cloumnAttrValues.get(8026);//正常指标此处取出来的cloumnAttrName是null
                if (cloumnAttrName instanceof String[] && cloumnAttrValue instanceof String[]) {
                    String[] names = (String[]) cloumnAttrName;
                    String[] values2 = (String[]) cloumnAttrValue;
                    int[] label = getThemeColors(names);
                    int[] value = getThemeColors(values2);
                    if (label != null && value != null) {
                        double parseNumber = parseNumber(values);
                        int labelcolor;
                        int valuecolor;
                        // A non-numeric value (the parseNumber sentinel) or a negative value uses
                        // colour 0, a positive value uses 1, and zero uses 2. For example, "-0.5"
                        // → 0, "1.2" → 1 and "0" → 2, so each array needs at least three entries.
                        if (parseNumber == -2147483648.0 || parseNumber < 0) {
                            labelcolor = label[0];
                            valuecolor = value[0];
                        } else if (parseNumber > 0) {
                            labelcolor = label[1];
                            valuecolor = value[1];
                        } else {
                            labelcolor = label[2];
                            valuecolor = value[2];
                        }
                        drawLabelValue(canvas, left, top, tech, values, labelcolor, valuecolor);
                        left += itemWidth + columnGap;
                        index++;

                        continue;
                    }
                }
            }

            drawLabelValue(canvas, left, top, tech, values, colorTextItem.getLabelColor(), colorTextItem.getValueColor());
            // Zero-width items, such as the 7134 advice and signal labels, take no horizontal
            // space and no column gap.
            if (0 != itemWidth) {
                left += itemWidth + columnGap;
            }
            index++;
        }
    }

    /**
     * Copies the model's items into a new list, so that trimPriceIndex can clear and refill it
     * without changing the model; an empty or missing list returns null.
     */
    @Nullable
    private List<ColorTextItem> getDisplayItems() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7934, new Class[0], List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        List<ColorTextItem> items = new ArrayList<>();
        List<ColorTextItem> colorTextItems = getColorTextItems();
        if (colorTextItems != null) {
            items.addAll(colorTextItems);
        }
        if (items.size() == 0) {
            return null;
        }
        //三个指标值且首个为价位指数时，只保留价位指数
        trimPriceIndex(items);
        return items;
    }

    /**
     * Maps the root view's cursor x into graph coordinates, using the axis positions for the
     * current zoom index and the current window position; it returns −1 when the list is missing
     * or the index is past its end.
     */
    private float getCursorX() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7943, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return (float) proxy.result;
            }
        }
        CurveUnit curveUnit = getCurveUnit();
        int pageZoomIndex = curveUnit.getPageZoomIndex();
        List list = curveUnit.getAixsPosList();
        float cx = -1;
        if (list != null && (pageZoomIndex <= list.size() - 1)) {
            float[] pos = (float[]) list.get(pageZoomIndex);
            int sPos = curveUnit.getCurrentWindowPos();
            cx = curveUnit.getCurveGraph().getAxisX(curveUnit.getRootView().mCursorX, pos, sPos);
        }
        return cx;
    }

    /**
     * Returns the teaching-ad icon for the current tech when it is cached and not recycled;
     * otherwise it starts an async download keyed by page and tech id and returns null, so
     * drawLogo uses the bundled icon until imageHandler triggers a redraw.
     */
    private Bitmap getTechBitmap() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7926, new Class[0], Bitmap.class);
            if (proxy.isSupported) {
                return (Bitmap) proxy.result;
            }
        }
        String key = TechEventDealHelper.getTechKey(getTechId());
        if (key != null) {
            com.evtanix.android.component.adnew.NewAdModel.TeachingAd teachingAd = AdsManager.getInstance().getTeachingAd(key);
            String iconUrl = teachingAd != null ? teachingAd.getIcon() : null;
            // A tech without a key, or an ad without an icon url, gets no download and returns
            // null.
            if (TextUtils.isEmpty(iconUrl)) {
                return null;
            }
            Bitmap bitmap = BitmapCacheManager.getInstance().getBitmapByUrl(0, iconUrl);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            // 缓存中没有时异步下载，完成后通过handler刷新
            BitmapCacheManager.DownloadModel model = BitmapCacheManager.DownloadModel.create(getCurveUnit().mPageKey, imageHandler, iconUrl,
                    getCurveUnit().mCurrentTechId, 1);
            BitmapCacheManager.getInstance().loadModelAsync(0, model);
        }
        return null;
    }

    /**
     * Returns the vertical middle of the graph's content area plus 0.5; the shift binds after the
     * subtraction, so top 10 and bottom 211 give 10 + 100 + 0.5 = 110.5.
     */
    private float getCenterY() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7947, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return (float) proxy.result;
            }
        }
        CurveUnit curveUnit = getCurveUnit();
        int bottom = curveUnit.getCurveGraph().getContentBottom();
        int top = curveUnit.getCurveGraph().getContentTop();
        return top + (bottom - top >> 1) + 0.5f;
    }

    private int getTechId() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7939, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        // −1 means there is no curve unit; it matches none of the tech-id checks.
        return getCurveUnit() != null ? getCurveUnit().mCurrentTechId : -1;
    }

    /**
     * Used by drawSuggestBox for advice longer than 16 characters; the result is a per-line
     * character count of at least 4.
     */
    private int countLines(String data, float useHeight, float successBlockGap) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Float(useHeight), new Float(successBlockGap)}, this, changeQuickRedirect, false, 7946, new Class[]{String.class, Float.TYPE, Float.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        float textHeight = TextMeasureHelper.getDigitHeight(mPaint);
        // This uses mPaint's height, not suggestPaint's, and rounds the row count down (at least
        // one). For example, 110/30 gives 3 rows, so a 30-char text gets max(4, 10) = 10.
        double maxLineCount = useHeight / (textHeight + successBlockGap);
        maxLineCount = Math.max(1, Math.floor(maxLineCount));
        return Math.max(4, (int) Math.ceil(data.length() / maxLineCount));
    }

    /**
     * Prefers the teaching title for the current tech and falls back to the default tech-method
     * string when there is no key or the title is empty.
     */
    private String getTechMethodText() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7911, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        String key = TechEventDealHelper.getTechKey(getTechId());
        String title = null;
        if (key != null) {
            title = AdsManager.getInstance().getTeachingTitle(key);
        }
        return TextUtils.isEmpty(title) ? context.getString(com.evtanix.ifind.android.R.string.tech_method) : title;
    }

    /**
     * Decodes each arrow bitmap only once and keeps it for later frames; drawArrowValue calls this
     * before it reads their sizes.
     */
    private void loadArrowBitmaps() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bitmapDown == null) {
            int iconId = com.evtanix.ifind.android.R.drawable.tech_arrow_down;
            bitmapDown = BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), iconId);
        }
        if (bitmapUp == null) {
            int iconId = com.evtanix.ifind.android.R.drawable.tech_arrow_up;
            bitmapUp = BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), iconId);
        }
    }

    private void initBoxStyle() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When there is no context, fixed pixel values replace the 16dp, 4dp and 2dp dimensions.
        iconGap = context == null ? 32 : context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        boxPadding = context == null ? 8 : context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        boxCornerRadius = context == null ? 4 : context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
    }

    /**
     * Keeps only the first item when there are exactly three and the first is labelled 价位指数; any
     * other list is left unchanged.
     */
    private void trimPriceIndex(List<ColorTextItem> items) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 7949, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items.size() == 3) {
            ColorTextItem priceItem = items.get(0);
            if (priceItem != null) {
                String name = priceItem.getLabel();
                if (PRICE_INDEX_LABEL.equals(name)) {
                    items.clear();
                    items.add(priceItem);
                }
            }
        }
    }

    /**
     * Used only for singleLine shrinking: true when the row end is past mWidth, provided mWidth
     * exceeds index × columnGap + paddingLeft. For example, 5 items with gap 18 and padding 10
     * need mWidth > 100, and left 320 with mWidth 300 returns true.
     */
    private boolean isWidthOverflow(int left, int index) {
        int right = index * columnGap + mParams.paddingLeft;
        return mWidth > right && left > mWidth;
    }

    private int drawLeftText(Canvas canvas, int left, int top) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top)}, this, changeQuickRedirect, false, 7937, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }

        // The kcb entry text comes first, and the items start 12dp after its measured width.
        if (showKcbEntry) {
            String kcbLeftText = drawKcbText(canvas, left, top, mPaint);
            left += (int) mPaint.measureText(kcbLeftText) + HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12);
        }
        return left;
    }

    private void setPaintColor(int labelcolor) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(labelcolor)}, this, changeQuickRedirect, false, 7938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Projection mode passes every label and value colour through PSUtils.convertColor.
        if (PSConfig.isProjectionMode) {
            mPaint.setColor(PSUtils.convertColor(labelcolor));
        } else {
            mPaint.setColor(labelcolor);
        }
    }

    private void sendSqdbCbas() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event name depends on whether CurveCoverTech allows the current tech.
        HexinCBASUtil.sendOperateCbas(1, CurveCoverTech.getInstance().isTechAllowed(getTechId()) ? "sqdb.qx.signal" : "sqdb.noqx.signal", null);
    }

    /**
     * Width of an item as label and value measured together; tech 7134 advice and signal labels
     * measure 0 because their content is drawn over the graph, not inline.
     */
    private float measureItemWidth(String tech, String values, int techId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tech, values, new Integer(techId)}, this, changeQuickRedirect, false, 7936, new Class[]{String.class, String.class, Integer.TYPE}, Float.TYPE);
            if (proxy.isSupported) {
                return (float) proxy.result;
            }
        }
        float technameWidth = 0;
        //技术指标7134时，"操作建议："和"信号类型"不占宽度
        if ((7134 == techId) && ("操作建议：".equals(tech) || "信号类型".equals(tech))) {
            technameWidth = 0;
        } else {
            technameWidth = mPaint.measureText(tech + values);
        }
        return technameWidth;
    }

    /**
     * Same construction as setDetailRect, but it writes dataRect, the tap area of the dingdi link.
     */
    private void setDetailRect2(float textLength, String text) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Float(textLength), text}, this, changeQuickRedirect, false, 7904, new Class[]{Float.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataRect == null) {
            dataRect = new Rect();
        }
        mPaint.getTextBounds(text, 0, text.length(), dataRect);
        // 作为边界 自动触发
        dataRect.left = (int) textLength + mLeft;
        dataRect.right += dataRect.left;

        dataRect.top = mTop + mParams.paddingTop - 5;
        dataRect.bottom = (int) (mTop + mParams.paddingTop + lineHeight + 10);
    }

    /**
     * Draws the dingdi link right-aligned while the canvas is still shifted by the logo, and
     * records its tap area in unshifted coordinates.
     */
    private void drawDingdiGoto(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7924, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        String drawString = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.fenshi_dingdi_ai_goto);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        mPaint.setColor(CommonThemeManager.getColor(context, R.color.blue_4691EE));
        // For example, mWidth 1000, text 120, padding 12 and logoOffsetX 200 give left 668 on the
        // shifted canvas, which is 868 on screen.
        float left = mWidth - mPaint.measureText(drawString) - padding - logoOffsetX;//减去画布已平移的距离
        canvas.drawText(drawString, left, mParams.paddingTop + lineHeight, mPaint);
        // logoOffsetX is added back, so the tap area matches where the text appears.
        setDetailRect2(left + logoOffsetX, drawString);
    }

    /**
     * Same construction as setDetailRect, but it writes detailRect2, the tap area of the bdld
     * link.
     */
    private void setDetailRect3(float textLength, String text) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Float(textLength), text}, this, changeQuickRedirect, false, 7905, new Class[]{Float.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (detailRect2 == null) {
            detailRect2 = new Rect();
        }
        mPaint.getTextBounds(text, 0, text.length(), detailRect2);
        // 作为边界 自动触发
        detailRect2.left = (int) textLength + mLeft;
        detailRect2.right += detailRect2.left;

        detailRect2.top = mTop + mParams.paddingTop - 5;
        detailRect2.bottom = (int) (mTop + mParams.paddingTop + lineHeight + 10);
    }

    /**
     * Draws a direction arrow for a numeric value and returns the x for the next item; a
     * non-numeric value returns left unchanged.
     */
    private int drawArrowValue(Canvas canvas, int left, int top, int index, String values) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), new Integer(index), values}, this, changeQuickRedirect, false, 7930, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        if (!HexinUtils.isNumeric2(values)) return left;
        loadArrowBitmaps();
        // The wrap test uses the up-arrow width with the same right-edge margin as text items.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        //当前内容超出宽度，或者画到文本指定范围，另起一行
        if (left + bitmapUp.getWidth() > mWidth - cursorTextWidth - padding || (wrapIndex != 0 && wrapIndex == index)) {
            top = (int) (top + (lineHeight + rowGap + boxPadding / 2f));
            left = mParams.paddingLeft;
        }
        //将小数点之前的数值取出来
        String numText = values.indexOf(".") > 0 ? values.substring(0, values.indexOf(".")) : values;
        // Only the part before the first dot is kept: "1.00" → "1", "-1.0" → "-1"; a value
        // starting with "." is kept whole and fails to parse in drawArrowIcon.
        left = drawArrowIcon(canvas, left, top, numText);
        return left;
    }

    /**
     * Draws an up arrow for 1 and a down arrow for −1, with the icon's bottom on the baseline,
     * then advances past it plus columnGap; any other number, or a parse failure (logged), leaves
     * left unchanged.
     */
    private int drawArrowIcon(Canvas canvas, int left, int top, String values) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), values}, this, changeQuickRedirect, false, 7935, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, String.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        try {
            int arrowType = Integer.parseInt(values);
            switch (arrowType) {
                case ONE:
                    canvas.drawBitmap(bitmapUp, left, top - bitmapDown.getHeight(), null);
                    left += bitmapDown.getWidth() + columnGap;
                    break;
                case -1:
                    canvas.drawBitmap(bitmapDown, left, top - bitmapDown.getHeight(), null);
                    left += bitmapDown.getWidth() + columnGap;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return left;
    }

    /**
     * Same layout as drawTechDetailLink but for the bdld goto text; its width also reserves space
     * through cursorTextWidth, which drawColorItems keeps clear.
     */
    private void drawBdldGoto(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7922, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        String drawString = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.bdld_goto);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        mPaint.setColor(CommonThemeManager.getColor(context, R.color.blue_4691EE));
        cursorTextWidth = mPaint.measureText(drawString) + padding;
        float left = mWidth - cursorTextWidth;
        canvas.drawText(drawString, left, mParams.paddingTop + lineHeight + boxPadding / 2f, mPaint);
        setDetailRect3(left, drawString);
    }

    private void drawBoxBackground(Canvas canvas, int boxRealLeftPadding, int width, float boxRealWidth) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas, new Integer(boxRealLeftPadding), new Integer(width), new Float(boxRealWidth)}, this, changeQuickRedirect, false, 7908, new Class[]{Canvas.class, int.class, int.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // textRight = padding + box width + icon width + left padding, which is where the arrowed
        // box ends and the items start.
        textRight = boxPadding + boxRealWidth + width + boxRealLeftPadding;
        // The box starts at (boxPadding, boxPadding) and is iconGap tall, the height that the
        // baseline formulas centre on.
        boxRect = new RectF(boxPadding, boxPadding, textRight, boxPadding + iconGap);
        boxPaint.setColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.color_tech_name_box_back));
        boxPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, boxPaint);
    }

    /**
     * Draws the kcb entry text in yellow at the given baseline and returns it, so that
     * drawLeftText can measure it.
     */
    private String drawKcbText(Canvas canvas, int left, int top, Paint paint) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), paint}, this, changeQuickRedirect, false, 7942, new Class[]{Canvas.class, int.class, int.class, Paint.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication().getBaseContext(), R.color.yellow_FEA31E));
        String kcbText = HexinApplication.getApplication().getString(R.string.kcb_weituoqushi);
        canvas.drawText(kcbText, left, top, paint);
        return kcbText;
    }

    /**
     * 绘制资金博弈Level2标识
     */
    public void drawZjbyLevel2(Context context, Canvas canvas, String text) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{context, canvas, text}, this, changeQuickRedirect, false, 7960, new Class[]{Context.class, Canvas.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decodes the level-2 logo on each call and draws it after the text, at alpha 165, into a
        // rect that starts at (1, 1).
        Bitmap zjby_level2 = BitmapFactory.decodeResource(context.getResources(), com.evtanix.form.R.drawable.zjby_level2);
        int width = context.getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.tech_zjby_l2_logo_width);
        int height = context.getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.tech_zjby_l2_logo_height);
        final Rect rect = new Rect(1, 1, width, height);

        Rect bounds = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        int padding = 5;
        float startX = bounds.width() + padding;
        int topPadding = context.getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_layer_toppadding);
        int logoMarginTop = context.getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.tech_zjby_l2_logo_margintop);
        // The sum is integer arithmetic before the float conversion: text height 30, top padding
        // 12, margin 6 and logo height 40 give 8/2 = 4; a negative result is clamped to 0.
        float startY = (bounds.height() + topPadding + logoMarginTop - height) / 2;
        if (startY < 0) {
            startY = 0;
        }
        // 调整高度
        canvas.translate(startX, startY);
        logoOffsetX += startX;
        mPaint.setAlpha(165);
        canvas.drawBitmap(zjby_level2, null, rect, mPaint);
        mPaint.setAlpha(255);
        // As with the other logos, the canvas stays shifted right by startX + width, so the caller
        // has to restore it.
        canvas.translate(width, -startY);
        logoOffsetX += width;
        textRight += width + mParams.paddingLeft;
    }

    /**
     * 设置参数间距
     */
    public void setTextRowSpacing(int space) {
        // Replaces the row gap directly in pixels, without the density scaling the constructor
        // applied.
        rowGap = space;
    }

    public void setShowParam(boolean show) {
        showParam = show;
    }

    /**
     * Whether this color text is visible (visibility 0).
     */
    public boolean isShowing() {
        return getVisibleAblity() == android.view.View.VISIBLE;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setShowTechValue(boolean showTechValue) {
        this.showTechValue = showTechValue;
    }

    public void setShowCursorValue(boolean showCursorValue) {
        this.showCursorValue = showCursorValue;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setTextAlignMode(int textAlignMode) {
        this.textAlignMode = textAlignMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setShowTechName(boolean show) {
        showTechName = show;
    }

    /**
     * 设置是否单行显示
     */
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    /**
     * Shares the given model instead of copying it, so changes to it reach this view through
     * onDataChanged.
     */
    public void setColorTextModel(CurveColorTextModel model) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7896, new Class[]{CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        colorTextModel = model;
        if (model != null) {
            colorTextModel.setChangeListener(this);
        }
    }

    /**
     * Keeps a copy of the model and then drops every line whose horizontal-indicator flag differs
     * from isHorizonal; with a null model, the existing one is filtered again.
     */
    public void setColorTextItems(CurveColorTextModel model, boolean isHorizonal) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{model, new Byte(isHorizonal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7897, new Class[]{CurveColorTextModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            colorTextModel = model.copy();
            if (colorTextModel != null) colorTextModel.setChangeListener(this);
        }
        if (colorTextModel != null) {
            int idSize = colorTextModel.getLineCount();
            for (int i = 0; i < idSize; i++) {
                CurveLineParser.EQCurveLineDesc desc = colorTextModel.getLineDesc2(i);
                Log.info("textmodel", "setColorTextItems():isHorizonal=" + isHorizonal + ", isShowHoriIndicator=" + desc.isShowHoriIndicator());
                if (isHorizonal == desc.isShowHoriIndicator()) {
                    continue;
                }
                // After a removal the count is read again and i steps back, so the entry that
                // moved into slot i is checked next. For flags [match, differ, match], slot 1 is
                // removed and the former third entry is checked at slot 1.
                colorTextModel.removeItem(i);
                idSize = colorTextModel.getLineCount();
                i--;
            }
        }
    }

    /**
     * 设置第几个指标参数开始换行，默认0不换行
     */
    public void setWrapIndex(int index) {
        // Both drawColorItems and measureTextHeight compare this against a running item index and
        // force a new row there; 0 disables the forced break, and 2 makes the third counted item
        // start a new row.
        wrapIndex = index;
    }

    //将数据绘制到画布上
    public void drawOnCanvas(Canvas canvas) {
        // Draws at mLeft/mTop like draw, but without calling super.draw or checkTextSize.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7900, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canvas != null) {
            canvas.save();
            canvas.translate(mLeft, mTop);
            drawContent(canvas);
            canvas.restore();
        }
    }

    public boolean hasDingdiGotoRect() {
        // Tap areas are reported only while showParam is true, which is when the cursor is hidden.
        return showParam && dataRect != null;
    }

    public boolean hasBdldGotoRect() {
        return showParam && detailRect2 != null;
    }

    /**
     * Returns the same Rect on each call, so a caller that keeps the result sees it change on the
     * next call.
     */
    public Rect obtainTextRect(int x1, int y1, int x2, int y2) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(x1), new Integer(y1), new Integer(x2), new Integer(y2)}, this, changeQuickRedirect, false, 7901, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Rect.class);
            if (proxy.isSupported) {
                return (Rect) proxy.result;
            }
        }
        if (textRect == null) {
            textRect = new Rect();
        }
        textRect.set(x1, y1, x2, y2);
        return textRect;
    }

    public List<ColorTextItem> getColorTextItems() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7956, new Class[0], List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        // This returns the model's own list; getDisplayItems copies it before trimming, and
        // measureTextHeight synchronises on it while walking.
        return colorTextModel != null ? colorTextModel.getItems() : null;
    }

    /**
     * Takes y before x. A positive width or height is used as given; −1 fills the canvas minus the
     * margins, and both cases turn off the matching recount flag. mWidth is set before measuring
     * the text height.
     */
    public int measureHeight(int y, int x) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(y), new Integer(x)}, this, changeQuickRedirect, false, 7952, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        int width = 0;
        int height = 0;
        int left = x + mParams.marginLeft;
        int top = y + mParams.marginTop;
        int w = mParams.width;
        if (w > 0) {
            width = w;
            isNeedReCountWidth = false;
        }
        int h = mParams.height;
        if (h > 0) {
            height = h;
            isNeedReCountHeight = false;
        }
        if (w == -1) {
            // For example, canvas width 1080, x 0 and side margins of 20 give left 20 and width
            // 1040.
            width = (mCanvasWidth - left - mParams.marginRight);
            isNeedReCountWidth = false;
        }
        if (h == -1) {
            height = (mCanvasHeight - top - mParams.marginBottom);
            isNeedReCountHeight = false;
        }
        mWidth = width;
        return measureTextHeight(height);
    }

    public boolean hasBoxBounds() {
        return showParam && boxBounds != null;
    }

    @Override
    public void onDataChanged(List<ColorTextItem> items) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 7959, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Subtracting the margins before measureHeight adds them back, so the measurement starts
        // from the current position.
        int x = mLeft;
        int y = mTop;
        int realHeight = mParams.marginTop;
        int realWidth = mParams.marginLeft;
        int tempheight = measureHeight(y - realHeight, x - realWidth);
        //实际高度与测量高度不一致, 代表需要重新测量
        if (mParams != null && tempheight != mHeight && getCurveUnit() != null && getCurveUnit().mPageKey != null) {
            // When the content height no longer matches mHeight, the controller is sent action 13
            // for this page so that it lays out again.
            Log.debug(TAG, TAG + "_onDataSetChange:force measure!!");
            CurveCtrlNew.getInstance().dispatchAction(getCurveUnit().mPageKey, 13, null);
        }
    }

    public boolean hasDetailRect() {
        return showParam && detailRect != null;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), canvas}, this, changeQuickRedirect, false, 7898, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base draw runs first; then the canvas moves to mLeft/mTop and the text size check
        // runs before drawing.
        super.draw(x, y, canvas);
        canvas.save();
        canvas.translate(mLeft, mTop);
        checkTextSize();
        drawContent(canvas);
        canvas.restore();
    }

    public int getTextColor() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7958, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        // Without a model the colour is −1, which setColor treats as opaque white.
        if (colorTextModel == null) {
            return -1;
        }
        return colorTextModel.getTextColor();
    }

    public String getTechName() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return colorTextModel != null ? colorTextModel.getText() : null;
    }

    /**
     * Walks the items with the same wrap rule as drawing but without drawing anything. It returns
     * the larger of height and the content bottom when the height is being recounted, sets mWidth
     * to the row end when the width is, and shrinks the text in singleLine mode until the row
     * fits.
     */
    public int measureTextHeight(int height) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 7950, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        List<ColorTextItem> items = getColorTextItems();
        if (items == null) {
            return height;
        }
        // The walk runs under the list's lock, so it does not interleave with other code that
        // synchronises on the same list.
        synchronized (items) {
            int left = mParams.paddingLeft;
            // For example, paddingTop 4 and lineHeight 30 start the first baseline at 34; one wrap
            // with rowGap 9 moves it to 73, and paddingBottom 4 makes the result 77.
            int top = (int) (mParams.paddingTop + lineHeight);
            int index = 0;
            for (ColorTextItem colorTextItem : items) {
                String tech = nullToEmpty(colorTextItem.getLabel());
                String values = nullToEmpty(colorTextItem.getValue());
                if (tech == null && values == null) {
                    index++;
                    continue;
                }
                float itemWidth = mPaint.measureText(tech + values);
                int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
                // While the width is still being recounted, rows never wrap for width, because the
                // width is derived from the row itself.
                boolean outWidth = left + itemWidth > mWidth - cursorTextWidth - padding && !isNeedReCountWidth;
                boolean overIndex = wrapIndex != 0 && wrapIndex == index;
                // singleLine turns off width wrapping but keeps the forced break at wrapIndex.
                if ((!singleLine && outWidth) || overIndex) {
                    top = (int) (top + (lineHeight + rowGap));
                    left = mParams.paddingLeft;
                }
                left += itemWidth + columnGap;
                index++;
            }
            top += mParams.paddingBottom;
            if (isNeedReCountHeight && (top > height)) {
                height = top;
            }
            if (isNeedReCountWidth) {
                mWidth = left;
            } else if (singleLine) {
                if (isWidthOverflow(left, index)) {
                    // Each overflow lowers the text size by 1px and measures again, repeating
                    // until isWidthOverflow is false.
                    mPaint.setTextSize(mPaint.getTextSize() - 1);
                    height = measureTextHeight(height);
                }
            }
            return height;
        }
    }

    /**
     * 获得多行文字显示指标模型
     */
    public CurveColorTextModel getColorTextModel() {
        return colorTextModel;
    }

    public CurveUnit getCurveUnit() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7953, new Class[0], CurveUnit.class);
            if (proxy.isSupported) {
                return (CurveUnit) proxy.result;
            }
        }
        // The parent is cast directly, so this view must be attached to a CurveUnit, or the cast
        // throws.
        return (CurveUnit) getParent();
    }

    public int[] getThemeColors(String[] colorKey) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{colorKey}, this, changeQuickRedirect, false, 7955, new Class[]{String[].class}, int[].class);
            if (proxy.isSupported) {
                return (int[]) proxy.result;
            }
        }
        // Resolves each key through the theme's curve colours in the same order; a null array
        // gives null.
        if (colorKey == null) {
            return null;
        }

        int[] result = new int[colorKey.length];
        for (int i = 0; i < colorKey.length; i++) {
            result[i] = ThemeManager.getCurveColor2(colorKey[i]);
        }
        return result;
    }

    public int getWrapIndex() {
        return wrapIndex;
    }

    public boolean isInDingdiGotoRect(float x, float y) {
        if (dataRect == null) {
            return false;
        }
        // The dingdi link accepts touches up to 16px outside its rectangle on every side.
        return x >= dataRect.left - 16 && x <= dataRect.right + 16
                && y >= dataRect.top - 16 && y <= dataRect.bottom + 16;
    }

    public boolean isInBdldGotoRect(float x, float y) {
        if (detailRect2 == null) {
            return false;
        }
        // The bdld link is hit-tested on its exact rectangle, without the 16px margin.
        return x >= detailRect2.left && x <= detailRect2.right
                && y >= detailRect2.top && y <= detailRect2.bottom;
    }

    public boolean isInBoxBounds(float x, float y) {
        if (boxBounds == null) {
            return false;
        }
        return x >= boxBounds.left && x <= boxBounds.right
                && y >= boxBounds.top && y <= boxBounds.bottom;
    }

    public boolean isInDetailRect(float x, float y) {
        if (detailRect == null) {
            return false;
        }
        return x >= detailRect.left - 16 && x <= detailRect.right + 16
                && y >= detailRect.top - 16 && y <= detailRect.bottom + 16;
    }

    public boolean isBoxOutside() {
        return boxOutside;
    }

    /**
     * 告知选线的可见性
     */
    @Override
    public void onCursorVisible(boolean visible) {
        // Showing the cursor hides the name and links and makes every has…Rect query false; hiding
        // it shows them again.
        showParam = !visible;
    }

    @Override
    public void onMeasure(int x, int y) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 7899, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(x, y);
        // GONE skips the height update. The top-name mode is exactly one line high.
        if (getVisibleAblity() != View.GONE) {
            // With a top name, the height is a single row: paddingTop + lineHeight.
            if (showTopName) {
                if (getVisibleAblity() != View.GONE) {
                    mHeight = (int) (lineHeight + mParams.paddingTop);
                }
            } else {
                // The height from super.onMeasure is passed in as the starting value, which
                // measureTextHeight enlarges only when it is recounting the height.
                mHeight = measureTextHeight(mHeight);
            }
        }
        Log.debug(TAG, TAG + "_onMeasure:mLeft=" + mLeft + ",mTop=" + mTop
                + ",parent=" + getCurveUnit().toString() + ",CS=" + mCanvasWidth
                + ",CH=" + mCanvasHeight + " ,mHeight = " + mHeight);

    }

    public double parseNumber(String values) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 7954, new Class[]{String.class}, Double.TYPE);
            if (proxy.isSupported) {
                return (double) proxy.result;
            }
        }
        // A numeric string is parsed as a double; anything else returns Integer.MIN_VALUE as a
        // double, which drawColorItems treats like a negative value.
        if (StringUtils.isNumeric(values)) {
            return Double.parseDouble(values);
        }
        return -2147483648.0;
    }

    boolean isInBoxRect(float x, float y) {
        if (boxRect == null) {
            return false;
        }
        // The box tap area extends 16px left and above, 4px right and 50px below the drawn box, in
        // parent coordinates.
        int expand = 16;
        return x >= boxRect.left + mLeft - expand && x <= boxRect.right + mLeft + 4
                && y >= boxRect.top + mTop - expand && y <= boxRect.bottom + mTop + 50;
    }

    /**
     * 绘制文本到画布
     */
    public void drawContent(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7909, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tap areas and offsets from the previous frame are cleared before drawing, so only
        // rectangles drawn in this frame can be hit; detailRect is handled by drawTextAndLinks
        // instead.
        boxBounds = null;
        dataRect = null;
        detailRect2 = null;
        logoOffsetX = 0;
        textRight = 0;
        String text = getTechName();
        // In box modes the name is drawn first and then the items, because the items start at
        // textRight.
        if ((boxOutside || boxOutsideWithoutArrow)) {
            drawTextAndLinks(canvas, text);
            drawCurveTopName(canvas);
        } else if (showParam) {
            // With the cursor hidden, only the name and links are drawn, and nothing at all when
            // showTechName is off.
            if (!showTechName) return;
            drawTextAndLinks(canvas, text);
        } else {
            // With the cursor visible and no box, only the items or the top name are drawn,
            // starting at paddingLeft.
            drawCurveTopName(canvas);
        }
    }

    /**
     * 允许设置绘制的文字的大小
     */
    @Override
    public void setTextSize(float textSize) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 7951, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setTextSize(textSize);
        // lineHeight is kept in step with the new size, because every baseline and row step uses
        // it.
        lineHeight = TextMeasureHelper.getAscentHeight(mPaint);
    }

    /**
     * 是否在中间显示竞价名称
     *
     * @param showTopName 是否显示
     */
    public void setShowTopName(boolean showTopName) {
        // Also switches onMeasure to the single-row height and makes drawCurveTopName skip the
        // items.
        this.showTopName = showTopName;
    }

    public void setBidName(@NonNull String mTopBidName) {
        this.bidName = mTopBidName;
    }

    public void setBoxOutside(boolean boxOutside) {
        // Arrowed box mode: drawContent draws the boxed name and then the items, and the no-arrow
        // flag wins if both are set.
        this.boxOutside = boxOutside;
    }

    public void setBoxOutsideWithoutArrow(boolean boxOutsideWithoutArrow) {
        this.boxOutsideWithoutArrow = boxOutsideWithoutArrow;
    }

    /**
     * 设置科创板微托入口
     */
    public void setKcbEntry(boolean KCBWeiTuoQuShi) {
        // When set, drawLeftText draws the kcb entry text before the items and moves them right.
        this.showKcbEntry = KCBWeiTuoQuShi;
    }

    public String nullToEmpty(String text) {
        // Labels and values are passed through this before measuring and drawing, so a null never
        // reaches measureText or drawText.
        return text == null ? "" : text;
    }
}
