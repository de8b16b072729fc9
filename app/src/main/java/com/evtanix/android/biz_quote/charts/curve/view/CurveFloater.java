/*
 * Positions and draws a small text label next to a chart cursor: a price on the left or right
 * axis, a time under the graph, or a buy/sell point's price and quantity. getFloaterPosition
 * passes the parent unit's graph to computePosition. computePosition measures the text for the
 * floater's type, clamps the label inside the graph and stores mWidth, mHeight, textWidth, visible
 * and the buy/sell selection as side effects. drawFloater and drawBsPointFloater compute the
 * position first and then read those fields to paint the background, text, border and cursor line.
 * Label text comes from getColorTextItems, which picks a text model by indicator kind, and the
 * last drawn origin is kept so contain can hit-test taps.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.indicator.fetchdata.FormulaIndicatorHelper;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.view.TagTextViewHelper;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;
import com.galdabex.utils.PSUtils;

import java.util.List;
import java.util.Locale;

/**
 * A floater must be a child of a CurveUnit, because getParentUnit casts getParent() without a
 * check. Its type, passed to the constructor or to setType, picks the layout branch, the text
 * model and the cursor line.
 */
public class CurveFloater extends CurveView {
    /**
     * Each overridable method first calls PatchProxy.proxy with this field and its own method id.
     * When the returned result reports isSupported, that result is used and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only for TYPE_LEFT_AXIS in computePosition. LEFT puts the label so it ends at the
     * graph's left edge, and RIGHT starts it at that edge.
     */
    public enum FloaterAlign {
        LEFT,
        RIGHT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static final String SPACE = " ";
    /**
     * Initial paint text size set by the constructor; setTextSize replaces it later.
     */
    public static final int TEXT_SIZE = 15;

    /**
     * Despite its name, this is used as a horizontal shift: isCursorOnBsPoint subtracts it from
     * the cursor X before testing it against bsPointX.
     */
    public static final float OFFSET_Y = 10f;

    /**
     * The four type values choose the branch in computePosition, the model in each
     * getXxxTextModel, and the indicator line drawn in drawFloater.
     */
    public static final int TYPE_LEFT_AXIS = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_RIGHT_AXIS = 2;
    public static final int TYPE_BS_POINT = 3;
    /**
     * Units appended after the price and the quantity when a buy/sell point's text is built,
     * giving "price元 * num股".
     */
    public static final String YUAN_UNIT = "元";
    public static final String SHARES_UNIT = "股";
    /**
     * Added once to the measured width and height in computePosition, and to the widest text in
     * getMaxTextWidth.
     */
    private static final int PADDING = 2;
    /**
     * Insets the stroked border by half a pixel so the line stays inside the filled rounded rect.
     */
    private static final float HALF_PIXEL = 0.5f;
    private static final String COLON = ":";
    private static final String TIME_LABEL = "分时";
    private static final String ARROW = ">";
    /**
     * Single rect reused for every background and border; setBounds creates it on first use and
     * then only resets its edges.
     */
    private RectF bounds;
    private boolean showBorder = false;
    //偏移量(用于判断点击范围)
    private float offsetX;
    /**
     * Both offsets are written by drawFloater with the origin it translates to, and both are
     * cleared by resetOffset.
     */
    private float offsetY;
    //气泡横向半径
    private int radiusX;
    //气泡纵向半径
    private int radiusY;

    /**
     * Shared scratch buffer for the text of one item or one buy/sell point. It is cleared with
     * setLength(0) before each use, so text never carries over between items.
     */
    private StringBuilder textBuilder = new StringBuilder();
    private FloaterAlign align = FloaterAlign.LEFT;
    private int type = TYPE_LEFT_AXIS;
    /**
     * Width of the measured text: the widest item for axis types, or the whole line for time and
     * buy/sell types. drawFloater and drawBsPointFloater center the text with it.
     */
    private float textWidth = 0;
    //是否动态更改方向
    private boolean dynamicDirection = false;
    //是否只显示text
    private boolean onlyShowText = false;
    /**
     * When set, appendTimeLabel adds no suffix even in a live minute K-line.
     */
    private boolean onlyShowTime = false;
    //是否反向
    public boolean reversed = false;
    //文字垂直居中
    public boolean verticalCenter = false;
    /**
     * Index in the buy/sell point list of the point under the cursor, or -1 for none. It is reset
     * and set by computePosition's non-line buy/sell branch and then read by drawBsPointFloater.
     */
    private int selectedIndex = -1;
    /**
     * Cursor X of the last buy/sell report sent by sendBsSelectedCbas. It is used to skip a
     * repeated report at the same X, and it is set back to 0 after an eventType 1 report.
     */
    private float lastCursorX = 0;
    /**
     * Changed only on an eventType 2 call while the previous move position still lies on a point.
     */
    private float lastMoveCursorX;
    /**
     * X of the last buy/sell point examined in computePosition's loop. It keeps that value even
     * when no point matched, and isCursorOnBsPoint compares against it.
     */
    private float bsPointX;
    /**
     * When set, getDataTextModel returns drawLineFloaterTextModel, a label whose values are all
     * "--" is hidden, and the time and buy/sell layouts and cursor lines change.
     */
    private boolean isDrawLineFloater = false;
    /**
     * Only the TIME branch and the line buy/sell branch of computePosition assign this. For other
     * types it keeps whatever value it had, and drawFloater stops when it is false.
     */
    private boolean visible = true;
    /**
     * Text source for a draw-line floater. It is used only when getTextModel falls through to
     * getDataTextModel.
     */
    private CurveColorTextModel drawLineFloaterTextModel;
    //浮标数据来源，为空时使用父视图
    @Nullable
    private CurveUnit dataSourceUnit;
    //价格浮标背景颜色
    private int priceFloaterBgColor = -1;
    //是否显示发行价格
    private boolean needDrawIssue = false;
    //文字绘制基线的纵向偏移
    private static final float BLANK_SIZE = HexinApplication.getApplication().getResources().getDimension(R.dimen.curve_floater_blank);

    /**
     * When onlyShowText is set, this replaces the composed text both when the time label is
     * measured and when each item is drawn.
     */
    private String floaterText;
    // A disabled floater draws nothing.
    private boolean floaterEnabled = true;
    // Whether the rounded background is drawn behind the text.
    private boolean backgroundVisible = true;
    private boolean showWithCursor = true;
    // Set while the left floater shows the latest intraday price at the right data end.
    private boolean highlight = false;

    /**
     * The parent must be a CurveUnit, or the cast throws ClassCastException.
     */
    private CurveUnit getParentUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8072, new Class[0], CurveUnit.class);
        if (result.isSupported) {
            return (CurveUnit) result.result;
        }
        return (CurveUnit) getParent();
    }

    /**
     * Returns the label's top-left corner as {x, y} in the parent's coordinates, or null when
     * there is nothing to show. It also writes mWidth and mHeight (text size plus PADDING) and
     * textWidth, and it may write visible, selectedIndex and bsPointX, all of which the draw
     * methods read afterwards.
     */
    private float[] computePosition(int type, CurveGraph curveGraph, float cursorX, float cursorY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), curveGraph, new Float(cursorX), new Float(cursorY)}, this, changeQuickRedirect, false, 8065, new Class[]{Integer.TYPE, CurveGraph.class, Float.TYPE, Float.TYPE}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        if (curveGraph == null) {
            return null;
        }
        // A null item list is tolerated only for TYPE_BS_POINT, because the non-line buy/sell text
        // is built from the point list instead.
        List<ColorTextItem> list = getColorTextItems();
        if (type != TYPE_BS_POINT && list == null) {
            return null;
        }
        int left = curveGraph.mLeft;
        int top = curveGraph.mTop;
        int graphWidth = curveGraph.mWidth;
        int graphHeight = curveGraph.mHeight;
        float desX = 0;
        float desY = 0;
        float[] positions = new float[2];
        float textHeight = 0;
        float textWidth = 0;

        // Axis label: lines are stacked. Width is the widest non-null item, and height is one font
        // height per non-null item plus PADDING. Example: widths 40 and 52 with font height 14
        // give textWidth 52 and textHeight 30, so mWidth 54 and mHeight 32.
        if (type == TYPE_LEFT_AXIS || type == TYPE_RIGHT_AXIS) {
            for (ColorTextItem item : list) {
                String text = item.getValue();
                if (text != null) {
                    textWidth = Math.max(textWidth, mPaint.measureText(text));
                    textHeight += getFontHeight();
                }
            }
            textHeight += PADDING;
            //定位在左侧
            if (type == TYPE_LEFT_AXIS) {
                if (align == FloaterAlign.LEFT) {
                    // The left-aligned label ends at the graph's left edge, and max with 0 keeps
                    // it on the canvas. Example: left 30 and textWidth 52 give desX 0.
                    desX = Math.max(left - textWidth, 0);
                } else if (align == FloaterAlign.RIGHT) {
                    desX = left;
                }
            } else if (type == TYPE_RIGHT_AXIS) {
                // The right edge is reserved for the text, two spaces and PADDING, which matches
                // the two-space widening in drawFloater. The int cast truncates one space's width
                // before it is doubled.
                desX = left + graphWidth - textWidth - (int) mPaint.measureText(SPACE) * 2 - PADDING;
            }
            // Centers the label on the cursor, then keeps it inside the graph. Example: top 0,
            // height 200, textHeight 30, cursorY 190 give desY 175; since 175+30+2 > 200, desY
            // becomes 168.
            desY = cursorY - textHeight / 2;

            if (desY <= top) {
                desY = top;
            } else if (desY + textHeight + PADDING > top + graphHeight) {
                desY = top + graphHeight - textHeight - PADDING;
            }
            positions[0] = desX;
            positions[1] = desY;
            this.mWidth = (int) textWidth + PADDING;
            this.mHeight = (int) textHeight + PADDING;
            this.textWidth = textWidth;
        } else if (type == TYPE_TIME) {
            // Time label: one line made of every item padded with spaces, each followed by the
            // time suffix from appendTimeLabel.
            textHeight = getFontHeight();
            StringBuilder temp = new StringBuilder();
            boolean isVisible = false;
            for (ColorTextItem item : list) {
                String text = item.getValue();
                if (text != null) {
                    // "--" is treated as an empty value, so a draw-line floater whose items all
                    // read "--" becomes invisible.
                    if (!text.equals("--")) {
                        isVisible = true;
                    }
                    temp.append(SPACE);
                    temp.append(text);
                    temp.append(SPACE);
                    appendTimeLabel(temp);
                }
            }
            // The whole line is replaced by floaterText so the measured width matches what
            // drawFloater draws when onlyShowText is set.
            if (onlyShowText) {
                temp = new StringBuilder();
                temp.append(this.floaterText);
            }
            visible = (isVisible || !isDrawLineFloater);
            textWidth = mPaint.measureText(temp.toString());

            //y坐标是曲线图下方
            CurveViewGroup.CurveLayoutParams parms = this.mParams;
            // Sits just below the graph, lowered by the layout's marginTop. A draw-line floater is
            // raised by its own getHeight().
            desY = top + graphHeight + (parms != null ? parms.marginTop : 0) - (isDrawLineFloater ? getHeight() : 0);
            // Centered on the cursor, then clamped to the graph's width. Example: left 0, width
            // 300, textWidth 80, cursorX 280 give desX 240; since 240+80 >= 300, desX becomes 220.
            desX = cursorX - (textWidth / 2);
            if (desX <= left) {
                desX = left;
            } else if (desX + textWidth >= left + graphWidth) {
                desX = left + graphWidth - textWidth;
            }
            positions[0] = desX;
            positions[1] = desY;
            Log.info("floater", "cursorX=" + cursorX + "desX=" + desX + ", desY=" + desY + ", textWidth=" + textWidth + ", graphWidth=" + graphWidth);
            this.mWidth = (int) textWidth + PADDING;
            this.mHeight = (int) textHeight + PADDING;
            this.textWidth = textWidth;
        } else if (type == TYPE_BS_POINT) {
            // Draw-line variant: builds the text like the time label but without the time suffix,
            // and pins the label to the graph's top.
            if (isDrawLineFloater) {
                if (list == null) {
                    return null;
                }
                textHeight = getFontHeight();
                StringBuilder temp = new StringBuilder();
                boolean isVisible = false;
                for (ColorTextItem item : list) {
                    String text = item.getValue();
                    if (text != null) {
                        if (!text.equals("--")) {
                            isVisible = true;
                        }
                        temp.append(SPACE);
                        temp.append(text);
                        temp.append(SPACE);
                    }
                }
                visible = (isVisible || !isDrawLineFloater);
                textWidth = mPaint.measureText(temp.toString());

                desY = top;
                desX = cursorX - (textWidth / 2);
                if (desX <= left) {
                    desX = left;
                } else if (desX + textWidth >= left + graphWidth) {
                    desX = left + graphWidth - textWidth;
                }
                positions[0] = desX;
                positions[1] = desY;
                Log.info("floater", "cursorX=" + cursorX + "desX=" + desX + ", desY=" + desY + ", textWidth=" + textWidth + ", graphWidth=" + graphWidth);
                this.mWidth = (int) textWidth + PADDING;
                this.mHeight = (int) textHeight + PADDING;
                this.textWidth = textWidth;
            } else {
                // Cleared on every pass so drawBsPointFloater never uses a selection from an
                // earlier cursor position.
                selectedIndex = -1;
                if (curveGraph.getBsPointDataModel() == null) {
                    return null;
                }
                List<BSPointModel> bsPointList = curveGraph.getBsPointDataModel().pointList;
                if (bsPointList == null || bsPointList.size() == 0) {
                    return null;
                }
                // One array of x positions per zoom page, indexed by data index. An out-of-range
                // page index hides the floater.
                List<float[]> aixsPosList = getParentUnit().getAixsPosList();
                int pageZoomIndex = getParentUnit().getPageZoomIndex();
                if (pageZoomIndex >= aixsPosList.size()) {
                    return null;
                }
                float[] xs = aixsPosList.get(pageZoomIndex);

                if (curveGraph.graphModel == null) {
                    return null;
                }
                textHeight = getFontHeight();
                StringBuilder temp = new StringBuilder();
                int startIndex = curveGraph.graphModel.getStart();
                int endIndex = curveGraph.graphModel.getEnd();
                boolean showDialog = true;
                // Only points whose data index lies in the visible window [start, end) are tested.
                // The first one near the cursor wins and ends the scan. xs must hold an entry for
                // every such index.
                for (int i = 0; i < bsPointList.size(); i++) {
                    BSPointModel bsPoint = bsPointList.get(i);
                    if (bsPoint == null) {
                        continue;
                    }
                    int indexInData = bsPoint.getIndex();
                    if (indexInData < startIndex || indexInData >= endIndex) {
                        continue;
                    }
                    String hands = bsPoint.getNum();
                    String price = bsPoint.getPrice();
                    bsPointX = xs[indexInData];
                    HXLog.xcsKbsLogger().i("KlineBSPointUtils", "cursorX == {}, bsPointX == {}", cursorX, bsPointX);
                    if (isCursorOnBsPoint(cursorX)) {
                        // A point with an empty price or quantity is still selected, but its text
                        // stays empty, so its width is 0.
                        if (!TextUtils.isEmpty(hands) && !TextUtils.isEmpty(price)) {
                            temp.append(SPACE);
                            temp.append(price).append(YUAN_UNIT).append(" * ");
                            temp.append(hands).append(SHARES_UNIT);
                            temp.append(SPACE);
                        }
                        textWidth = mPaint.measureText(temp.toString());
                        selectedIndex = i;
                        showDialog = false;
                        break;
                    }
                }

                // No visible point is under the cursor, so no position is returned and nothing is
                // drawn.
                if (showDialog) {
                    return null;
                }

                //y坐标是曲线图方向
                desY = top;
                desX = cursorX - (textWidth / 2);
                if (desX <= left) {
                    desX = left;
                } else if (desX + textWidth >= left + graphWidth) {
                    desX = left + graphWidth - textWidth;
                }
                positions[0] = desX;
                positions[1] = desY;
                Log.info("floater", "cursorX=" + cursorX + "desX=" + desX + ", desY=" + desY + ", textWidth=" + textWidth + ", graphWidth=" + graphWidth);
                this.mWidth = (int) textWidth + PADDING;
                this.mHeight = (int) textHeight + PADDING;
                this.textWidth = textWidth;
            }
        }

        return positions;
    }

    private void appendTimeLabel(StringBuilder temp) {
        if(PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, 8066, new Class[]{StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The suffix is added only for a live minute K-line, unless onlyShowTime is set or
        // ScreenFoldConfigure.isExpand() is true; this method and drawFloater must add it the same
        // way so width and text agree.
        if (isKlineLive() && !onlyShowTime && !ScreenFoldConfigure.isExpand()) {
            temp.append(SPACE);
            temp.append(SPACE);
            temp.append(TIME_LABEL);
            temp.append(SPACE);
            temp.append(ARROW);
            temp.append(SPACE);
        }
    }

    private boolean isCursorOnBsPoint(float cursorX) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(cursorX)}, this, changeQuickRedirect, false, 8071, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Accepts a window half as wide as getHalfFontHeight, centered on bsPointX after OFFSET_Y
        // is subtracted from the cursor. Example: half font height 14 and bsPointX 100 match
        // cursorX strictly between 103 and 117.
        return cursorX - OFFSET_Y > bsPointX - getHalfFontHeight() / 2
                && cursorX - OFFSET_Y < bsPointX + getHalfFontHeight() / 2;
    }


    //返回是否有空间多画一行发行价格
    private boolean hasRoomForIssue(float cursorY, float mHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(cursorY), new Float(mHeight)}, this, changeQuickRedirect, false, 8057, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The cursor must lie in a band that leaves room for the extra issue line. With the module
        // enabled it needs mHeight below and mHeight plus getBgOffset above; otherwise it needs
        // 2*mHeight below and mHeight above.
        if (HexinUtils.isModuleEnabled()) {
            return (cursorY <= getParentUnit().getBottomOfCanvas() - mHeight &&
                    cursorY >= getParentUnit().getTopOfCanvas() + mHeight + getBgOffset(mHeight));
        } else {
            return (cursorY <= getParentUnit().getBottomOfCanvas() - 2 * mHeight &&
                    cursorY >= getParentUnit().getTopOfCanvas() + mHeight);
        }
    }


    private boolean isKlineLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8067, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for a KlineUnit parent on the minute period that is not showing history.
        return getParentUnit() instanceof KlineUnit
                && isMinutePeriod() && !((KlineUnit) getParentUnit()).isShowHistory();
    }

    private boolean isTagEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads one ext-data entry from the curve's base file. Only a Double value counts: it is
        // truncated to int and checked by TagTextViewHelper.isTargetFlag. Any missing piece yields
        // false.
        if (getParent() instanceof CurveUnit) {
            CurveDataBase curveObj = ((CurveUnit) getParent()).getCurveObj();
            if (curveObj != null && curveObj.getBaseFile() != null) {
                Object obj = curveObj.getBaseFile().getExtData(34393);
                if (obj instanceof Double) {
                    int flag = ((Double) obj).intValue();
                    return TagTextViewHelper.isTargetFlag(flag);
                }
            }
        }
        return false;
    }

    private void sendBsSelectedCbas(int eventType, float cursorX) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), new Float(cursorX)}, this, changeQuickRedirect, false, 8062, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("AM_CURVE", "CurveFloater sendBSSelectedCBAS eventType == " + eventType
                + "cursorX == " + cursorX + "mLastMoveCursorX == " + lastMoveCursorX + "mLastCursorX == " + lastCursorX);
        // -1 is never reported. A move (2) that starts from a position still on a point only
        // records the new X. A report at the same X as the last one is skipped.
        if (eventType == -1) {
            return;
        } else if (eventType == 2 && isCursorOnBsPoint(lastMoveCursorX)) {
            lastMoveCursorX = cursorX;
            return;
        } else if (lastCursorX == cursorX) {
            return;
        }

        lastCursorX = cursorX;
        int type = 0;
        // eventType 1 is reported as 1 and clears lastCursorX, so the next call reports at any X.
        // eventType 2 maps to 2, and any other code maps to 0.
        if (eventType == 1) {
            type = 1;
            lastCursorX = 0;
        } else if (eventType == 2) {
            type = 2;
        }
        HexinCBASUtil.sendOperateCbasWithPage(type, "kxian_oldfenshi.bsmingxi", null, false);
    }

    private void setBounds(float left, float top, float right, float bottom) {
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(right), new Float(bottom)}, this, changeQuickRedirect, false, 8080, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The single rect is created on first use and then reset in place, so a border drawn later
        // uses whichever rect was set last.
        if (bounds == null) {
            bounds = new RectF(left, top, right, bottom);
        } else {
            bounds.set(left, top, right, bottom);
        }
    }

    private float getHalfFontHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8070, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Builds a throwaway Paint at the dp_10 size, so the result does not depend on mPaint's
        // current text size. It returns half of descent minus ascent.
        float fontSize = HexinApplication.getApplication().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_10);
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        float fontHeight = paint.descent() - paint.ascent();
        return fontHeight / 2;
    }

    public float getDoubleSpaceWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8069, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Uses the current paint text size, so it changes when setTextSize does.
        return mPaint.measureText(SPACE) * 2;
    }

    public boolean isDrawLineFloater() {
        return isDrawLineFloater;
    }

    public boolean isDynamicDirection() {
        return dynamicDirection;
    }

    public boolean isMinutePeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8056, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isKlineLive depends on this check, and it needs a CurveUnit parent.
        return getParentUnit().getCurrentPeriod() == 5;
    }

    /**
     * Puts the hit area back at the untranslated canvas rectangle, as if nothing had been drawn.
     */
    public void resetOffset() {
        offsetX = 0;
        offsetY = 0;
    }

    public void setOffsetX(float coordx) {
        this.offsetX = coordx;
    }

    public void setOffsetY(float coordy) {
        this.offsetY = coordy;
    }

    /**
     * Redirects only the text lookup in getTextModel; getDataUnit falls back to the parent unit
     * while this is unset.
     */
    public void setDataSourceUnit(@NonNull CurveUnit dataSourceUnit) {
        this.dataSourceUnit = dataSourceUnit;
    }

    public void setDrawLineFloaterTextModel(@NonNull CurveColorTextModel drawLineFloaterTextModel) {
        this.drawLineFloaterTextModel = drawLineFloaterTextModel;
    }

    public void setDynamicDirection(boolean dynamicDirection) {
        this.dynamicDirection = dynamicDirection;
    }

    public void setAlign(FloaterAlign floaterAlign) {
        this.align = floaterAlign;
    }

    public void setShowBorder(boolean show) {
        this.showBorder = show;
    }

    public void setDrawLineFloater(boolean isDrawLineFloater) {
        this.isDrawLineFloater = isDrawLineFloater;
    }

    public void setNeedDrawIssue(boolean needDrawIssue) {
        this.needDrawIssue = needDrawIssue;
    }

    public void setOnlyShowText(boolean onlyShowText) {
        this.onlyShowText = onlyShowText;
    }

    public void setOnlyShowTime(boolean ifOnlyShowTime) {
        this.onlyShowTime = ifOnlyShowTime;
    }

    public void setPriceFloaterBgColor(int customPriceFloaterBgColor) {
        this.priceFloaterBgColor = customPriceFloaterBgColor;
    }

    public void setFloaterEnabled(boolean floaterEnabled) {
        this.floaterEnabled = floaterEnabled;
    }

    public void setBackgroundVisible(boolean backgroundVisible) {
        this.backgroundVisible = backgroundVisible;
    }

    public void setShowWithCursor(boolean showWithCursor) {
        this.showWithCursor = showWithCursor;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    /**
     * The padding getMaxTextWidth adds to the widest text.
     */
    public int getPadding() {
        return PADDING;
    }

    /**
     * Measures the text width again from the current text model.
     */
    public void refresh() {
        this.textWidth = getMaxTextWidth();
    }

    public void setText(String text) {
        floaterText = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets the paint's initial size and enables anti-aliasing; setType can change the type later.
     */
    public CurveFloater(int type) {
        this.type = type;
        mPaint.setTextSize(TEXT_SIZE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public boolean contain(float coordx, float coordy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(coordx), new Float(coordy)}, this, changeQuickRedirect, false, 8082, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Tests against the canvas rectangle shifted by the origin used in the last drawFloater.
        // Before any draw, or after resetOffset, the shift is 0.
        boolean insideX = coordx >= getLeftOfCanvas() + offsetX &&
                coordx <= getRightOfCanvas() + offsetX;
        boolean insideY = coordy >= getTopOfCanvas() + offsetY &&
                coordy <= getBottomOfCanvas() + offsetY;
        return insideX && insideY;
    }

    @Override
    public void draw(int v_state, int leftNav, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(v_state), new Integer(leftNav), canvas}, this, changeQuickRedirect, false, 8054, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the base drawing runs here; the label itself is painted by drawFloater or
        // drawBsPointFloater.
        super.draw(v_state, leftNav, canvas);
    }

    public void drawFloater(Canvas canvas, float cursorX, float cursorY, int bgColor, int tagColor, int paintedWidth, boolean drawLine) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(cursorX), new Float(cursorY), new Integer(bgColor), new Integer(tagColor), new Integer(paintedWidth), new Byte(drawLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8055, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-positive cursor X or a disabled floater draws nothing, and the stored offsets are
        // left as they were.
        if (cursorX <= 0 || !floaterEnabled) {
            return;
        }
        // Must run first: it refreshes visible, mWidth, mHeight and textWidth, which every later
        // step reads.
        float[] positions = getFloaterPosition(cursorX, cursorY);
        if (!visible) {
            return;
        }
        List<ColorTextItem> list = getColorTextItems();
        if (positions == null || list == null) {
            return;
        }
        // The caller must have an outstanding save, because this restore pops it and the following
        // save replaces it. The translate stays in effect until the caller restores again.
        canvas.restore();
        canvas.save();
        canvas.translate(positions[0], positions[1]);
        setOffsetX(positions[0]);
        setOffsetY(positions[1]);
        checkTextSize();

        if (this.getType() == TYPE_TIME) {
            reversed = true;
        }
        int spaceWidth = (int) mPaint.measureText(SPACE);
        // Axis labels and non-line buy/sell labels are widened by two spaces. Example: text 52
        // plus PADDING 2 with a 4px space gives mWidth 62.
        if (this.getType() != TYPE_TIME && !(this.getType() == TYPE_BS_POINT && isDrawLineFloater)) {
            this.mWidth = this.mWidth + 2 * spaceWidth;
        }
        //画背景边框
        mPaint.setStyle(Paint.Style.FILL);
        // -1 means no custom color was set, so the caller's bgColor is used.
        int floaterBgColor = priceFloaterBgColor == -1 ? bgColor : priceFloaterBgColor;

        mPaint.setColor(floaterBgColor);
        final float bgHeight = mHeight;
        setBounds(0, 0, this.mWidth, bgHeight);

        radiusY = radiusX = HexinApplication.getApplication().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_1);

        String issuePriceTextTitle = HexinApplication.getApplication().getString(R.string.issue_price) + COLON;
        float issuePriceTitleWidth = mPaint.measureText(issuePriceTextTitle + getIssuePriceText());

        // The issue line is added only when it is requested, a positive base value exists, there
        // is room around the cursor and the tag flag is on. Otherwise the single rect set above is
        // used.
        if (needDrawIssue && getIssuePriceText() != null && hasRoomForIssue(cursorY, bgHeight) && isTagEnabled()) {

            // In issue mode the first rect is moved up by half the label height, and a second rect
            // aligned to the right is set just below it for the issue text. That second rect is
            // the one the following fill and the border use.
            float bgWidth = this.mWidth;

            //重新设置bounds背景框 增加高度及位置
            setBounds(0, -bgHeight / 2, bgWidth, bgHeight / 2);

            //先画发行价格和时间的背景框
            if (backgroundVisible) canvas.drawRoundRect(bounds, radiusX, radiusY, mPaint);

            //设置显示文案背景框区域
            setBounds(this.mWidth - issuePriceTitleWidth, bgHeight / 2, this.mWidth, 3 * bgHeight / 2);
        }
        //画文字背景框
        if (backgroundVisible) canvas.drawRoundRect(bounds, radiusX, radiusY, mPaint);

        // Centers the text in the widened box. Example: mWidth 62 and textWidth 52 give 5; when
        // not reversed, 5-4 = 1. Values at or below 0 become 1.
        float textOffset = (this.mWidth - textWidth) / 2;
        if (!reversed) {
            textOffset -= spaceWidth;
        }
        if (textOffset <= 0) {
            textOffset = 1;
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            ColorTextItem item = list.get(i);
            String text = item.getValue();
            textBuilder.setLength(0);
            if (text != null) {
                if (PSConfig.isIsUsing()) {
                    mPaint.setColor(PSUtils.getPSTextColor(item.getValueColor()));
                } else {
                    mPaint.setColor(item.getValueColor());
                }
                // 文字统一使用白色
                mPaint.setColor(Color.WHITE);
                textBuilder.append(SPACE);
                textBuilder.append(text);
                textBuilder.append(SPACE);
                // The time suffix is added per item, the same way computePosition measured it, so
                // the centered text fits.
                if (this.getType() == TYPE_TIME) {
                    appendTimeLabel(textBuilder);
                }
                if (onlyShowText) {
                    textBuilder.setLength(0);
                    textBuilder.append(this.floaterText);
                }
                float subWidth = mPaint.measureText(textBuilder.toString());
                drawIssueText(canvas, bgHeight, issuePriceTextTitle, issuePriceTitleWidth, textOffset, cursorY);
                // Each item is drawn after the previous one on the same line, advancing by its
                // measured width.
                textOffset += subWidth;
            }
        }
        //画边框
        if (showBorder) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(tagColor);
            bounds.inset(HALF_PIXEL, HALF_PIXEL);            //注意，圆角边框用了0.5的补偿
            canvas.drawRoundRect(bounds, radiusX, radiusY, mPaint);
        }

        //画指示线
        if (drawLine) {
            // Positions are converted into the translated space by subtracting the label origin.
            // Left-axis lines run from the label's right edge to startX; right-axis lines run from
            // startX2 to the label's left edge.
            switch (this.getType()) {
                case TYPE_LEFT_AXIS:
                    float startX = isDrawLineFloater ? (cursorX - positions[0]) : paintedWidth;
                    drawHorizontalCursor(canvas, cursorY - positions[1], this.mWidth, startX, mTop);
                    break;
                case TYPE_TIME:
                    if (isDrawLineFloater) {
                        drawVerticalCursor(canvas, cursorX - positions[0], cursorY - positions[1], 0);
                    }
                    break;
                case TYPE_RIGHT_AXIS:
                    float startX2 = isDrawLineFloater ? (cursorX - positions[0]) : (this.mWidth - paintedWidth);
                    drawHorizontalCursor(canvas, cursorY - positions[1], startX2, 0, mTop);
                    break;
                case TYPE_BS_POINT:
                    if (isDrawLineFloater) {
                        // A line buy/sell floater draws a vertical line from the label's bottom
                        // down to the cursor.
                        drawVerticalCursor(canvas, cursorX - positions[0], mHeight, cursorY - positions[1]);
                    }
                    break;
            }
        }

    }

    public void drawIssueText(Canvas canvas, float bgHeight, String issuePriceTextTitle, float issuePriceTitleWidth, float textOffset, float cursorY) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(bgHeight), issuePriceTextTitle, new Float(issuePriceTitleWidth), new Float(textOffset), new Float(cursorY)}, this, changeQuickRedirect, false, 8058, new Class[]{Canvas.class, Float.TYPE, String.class, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Baseline mHeight/2 minus half of (top + bottom) centers the font's box vertically in the
        // label.
        if (verticalCenter) {
            final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            float offsetY = mHeight / 2 - top / 2 - bottom / 2;
            canvas.drawText(textBuilder.toString(), textOffset, offsetY, mPaint);
        } else {
            // Uses the same condition as drawFloater's issue background. The issue text goes half
            // a label height lower and the main text half a height higher, so each lands in its
            // own rect.
            if (needDrawIssue && getIssuePriceText() != null && hasRoomForIssue(cursorY, bgHeight) && isTagEnabled()) {
                String textForDraw = (issuePriceTextTitle + getIssuePriceText());
                float priceTextWidth = this.mWidth - issuePriceTitleWidth;
                //先画发行价格
                canvas.drawText(textForDraw, priceTextWidth, getFontHeight() + bgHeight / 2 - BLANK_SIZE, mPaint);
                canvas.drawText(textBuilder.toString(), textOffset, getFontHeight() - bgHeight / 2 - BLANK_SIZE, mPaint);
            } else {
                canvas.drawText(textBuilder.toString(), textOffset, getFontHeight() - BLANK_SIZE, mPaint);
            }
        }
    }

    public void drawBsPointFloater(Canvas canvas, float cursorX, float cursorY, int bgColor, int tagColor, int eventType) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(cursorX), new Float(cursorY), new Integer(bgColor), new Integer(tagColor), new Integer(eventType)}, this, changeQuickRedirect, false, 8061, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (cursorX <= 0) {
            return;
        }
        // Runs computePosition first, which sets selectedIndex, mWidth, mHeight and textWidth for
        // this cursor.
        float[] positions = getFloaterPosition(cursorX, cursorY);
        if (positions == null) {
            return;
        }

        CurveUnit curveUnit = getParentUnit();
        if (curveUnit == null) {
            return;
        }
        CurveGraph curveGraph = curveUnit.getCurveGraph();
        if (curveGraph == null) {
            return;
        }
        List<BSPointModel> bsPointList = curveGraph.getBsPointDataModel().pointList;
        if (bsPointList == null || bsPointList.size() == 0) {
            return;
        }
        canvas.restore();
        canvas.save();
        canvas.translate(positions[0], positions[1]);
        reversed = true;
        int spaceWidth = (int) mPaint.measureText(SPACE);

        // Always widened by two spaces, even for the line variant, unlike drawFloater.
        this.mWidth = this.mWidth + 2 * spaceWidth;

        //画背景边框
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(bgColor);
        setBounds(0, 0, this.mWidth, this.mHeight);

        float textOffset = (this.mWidth - textWidth) / 2;
        if (!reversed) {
            textOffset -= spaceWidth;
        }
        if (textOffset <= 0) {
            textOffset = 1;
        }
        // The canvas stays translated even when no point is selected; the caller's restore undoes
        // it.
        if (selectedIndex == -1) {
            return;
        }
        BSPointModel bsPoint = bsPointList.get(selectedIndex);
        if (bsPoint == null) {
            return;
        }
        //画气泡背景框
        canvas.drawRoundRect(bounds, radiusX, radiusY, mPaint);
        textBuilder.setLength(0);

        if (bsPoint.getType().endsWith("B")) {
            mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.history_fenshi_buy_color));
        } else if (bsPoint.getType().endsWith("S")) {
            mPaint.setColor(Color.WHITE);
        }
        textBuilder.append(SPACE);
        textBuilder.append(bsPoint.getPrice());
        textBuilder.append(YUAN_UNIT);
        textBuilder.append(" * ");
        textBuilder.append(bsPoint.getNum());
        textBuilder.append(SHARES_UNIT);
        textBuilder.append(SPACE);

        if (verticalCenter) {
            final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            float offsetY = mHeight / 2 - top / 2 - bottom / 2;
            canvas.drawText(textBuilder.toString(), textOffset, offsetY, mPaint);
        } else {
            canvas.drawText(textBuilder.toString(), textOffset, getFontHeight() - BLANK_SIZE, mPaint);
        }
        if (showBorder) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(tagColor);
            bounds.inset(HALF_PIXEL, HALF_PIXEL);
            canvas.drawRoundRect(bounds, radiusX, radiusY, mPaint);
        }

        // A report is sent only after a selected point was drawn, so the early returns above never
        // send one.
        sendBsSelectedCbas(eventType, cursorX);
    }

    private void drawHorizontalCursor(Canvas canvas, float y, float start, float end, int top) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(y), new Float(start), new Float(end), new Integer(top)}, this, changeQuickRedirect, false, 8059, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        // Uses the screen density as the stroke width, or 2 when the density is not yet positive.
        float width = EQConstants.screenDensity > 0f ? EQConstants.screenDensity : 2;
        mPaint.setStrokeWidth(width);
        // Moves the line up by the graph's top, which drawFloater passes as mTop.
        y = y - top;
        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.curve_cursor));
        canvas.drawLine(start, y, end, y, mPaint);
    }

    private void drawVerticalCursor(Canvas canvas, float x, float start, float end) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(x), new Float(start), new Float(end)}, this, changeQuickRedirect, false, 8060, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        float width = EQConstants.screenDensity > 0f ? EQConstants.screenDensity : 2;
        mPaint.setStrokeWidth(width);
        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.curve_cursor));
        canvas.drawLine(x, start, x, end, mPaint);
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }


    //获取发行价格
    @Nullable
    private String getIssuePriceText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8075, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formats a positive base value with two decimals in the default locale. For example 12.5
        // becomes "12.50", or "12,50" where the comma is the decimal mark. A zero or negative
        // value returns null, which turns off the issue line.
        if (getParent() instanceof CurveUnit) {
            CurveObj curveObj = ((CurveUnit) getParent()).getCurveObj();
            if (curveObj != null) {
                double baseValue = curveObj.getBaseValue();
                if (baseValue > 0) {
                    return String.format(Locale.getDefault(), "%.2f", baseValue);
                }
            }
        }
        return null;
    }

    //平台指标的浮标
    private CurveColorTextModel getPlatformTextModel(int type, CurveUnit unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), unit}, this, changeQuickRedirect, false, 8078, new Class[]{Integer.TYPE, CurveUnit.class}, CurveColorTextModel.class);
        if (result.isSupported) {
            return (CurveColorTextModel) result.result;
        }
        // Axis types use the tag model and TYPE_TIME uses the line model; TYPE_BS_POINT and
        // missing data give null.
        PlatFormTechData data = unit.mPlatFormTechData;
        if (data != null) {
            switch (type) {
                case TYPE_LEFT_AXIS:
                case TYPE_RIGHT_AXIS:
                    return data.getTagColorModel();
                case TYPE_TIME:
                    return data.getLineColorModel();
                default:
                    break;
            }
        }
        return null;
    }


    private CurveColorTextModel getDataTextModel(int type, CurveUnit unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), unit}, this, changeQuickRedirect, false, 8079, new Class[]{Integer.TYPE, CurveUnit.class}, CurveColorTextModel.class);
        if (result.isSupported) {
            return (CurveColorTextModel) result.result;
        }
        // The draw-line model takes priority over the unit's data model for every type, and may be
        // null if it was never set.
        if (isDrawLineFloater) {
            return drawLineFloaterTextModel;
        }

        CurveDataBean bean = unit.getDataModel();
        if (bean != null) {
            switch (type) {
                case TYPE_LEFT_AXIS:
                case TYPE_RIGHT_AXIS:
                    // This tech id has no axis label; the time label is unaffected.
                    if (unit.getCurrentTechId() == 7134) {
                        return null;
                    }
                    return bean.getLeftFloatButtonModel();
                case TYPE_TIME:
                    return bean.getDownFloatButtonModel();
                default:
                    break;
            }
        }
        return null;
    }

    private CurveColorTextModel getIndicatorTextModel(int type, CurveUnit unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), unit}, this, changeQuickRedirect, false, 8074, new Class[]{Integer.TYPE, CurveUnit.class}, CurveColorTextModel.class);
        if (result.isSupported) {
            return (CurveColorTextModel) result.result;
        }
        // Only axis types get a model here, so time and buy/sell floaters show nothing on these
        // indicators.
        IndicatorProcessor processor = unit.mIndicatorProcessor;
        if (processor != null) {
            switch (type) {
                case TYPE_LEFT_AXIS:
                case TYPE_RIGHT_AXIS:
                    return processor.getModel().getSecondaryColorText();
                default:
                    break;
            }
        }
        return null;
    }

    private CurveColorTextModel getTextModel(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8073, new Class[]{Integer.TYPE}, CurveColorTextModel.class);
        if (result.isSupported) {
            return (CurveColorTextModel) result.result;
        }
        // Priority: a large tech id on the data unit uses the platform model; otherwise, if the
        // parent unit's tech is formula-supported, the indicator model is used; any other case
        // uses the data model.
        CurveUnit dataSourceUnit = getDataUnit();
        if (TechConfig.INSTANCE.isLargeTechId(dataSourceUnit.mCurrentTechId)) {
            return getPlatformTextModel(type, dataSourceUnit);
        } else if (FormulaIndicatorHelper.isTechSupported(getParentUnit().mTech)) {
            return getIndicatorTextModel(type, dataSourceUnit);
        } else {
            return getDataTextModel(type, dataSourceUnit);
        }
    }

    private float getBgOffset(float height) {
        // Two configured dimensions plus the label height; hasRoomForIssue uses the sum as the
        // space needed above the cursor.
        int[] values = CurveConfig.dimensionValues;
        return values[35] + height + values[42];
    }

    private CurveUnit getDataUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], CurveUnit.class);
        if (result.isSupported) {
            return (CurveUnit) result.result;
        }
        // The explicit data source wins; without one, text comes from the parent unit.
        return this.dataSourceUnit == null ? getParentUnit() : this.dataSourceUnit;
    }

    public List<ColorTextItem> getColorTextItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8063, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null when no model applies, and callers treat null as nothing to draw.
        CurveColorTextModel colorTextModel = getTextModel(type);
        if (colorTextModel != null) {
            return colorTextModel.getItems();
        }
        return null;
    }

    @Override
    public void setTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 8081, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPaint.setTextSize(size);
    }

    public float getMaxTextWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8068, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Uses the same width rule as the axis branch of computePosition but leaves no side
        // effects. Example: items 40 and 52 wide give 54; an empty or missing list gives 0.
        float textWidth = 0;
        List<ColorTextItem> list = getColorTextItems();
        if (list == null || list.isEmpty()) {
            return textWidth;
        }
        for (ColorTextItem item : list) {
            String text = item.getValue();
            if (text != null) {
                textWidth = Math.max(textWidth, mPaint.measureText(text));
            }
        }
        textWidth += PADDING;
        return textWidth;
    }

    public float[] getFloaterPosition(float cursorX, float cursorY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(cursorX), new Float(cursorY)}, this, changeQuickRedirect, false, 8064, new Class[]{Float.TYPE, Float.TYPE}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        // Gives null without a parent unit; otherwise computePosition runs with this floater's
        // current type.
        CurveUnit curveUnit = getParentUnit();
        if (curveUnit != null) {
            CurveGraph curveGraph = curveUnit.getCurveGraph();
            return computePosition(type, curveGraph, cursorX, cursorY);
        }
        return null;
    }

    public int getType() {
        return type;
    }
}
