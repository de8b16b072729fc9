/*
 * Draws one marker on a curve chart: a filled dot at an anchor point and, for the main flag, a
 * text board joined to the dot by a vertical stem, plus pulsing rings while the flag is selected.
 * notifyDataOk reads this flag's map entry (anchor point, bottom bound, name, time) and the times
 * of the two entries before it. layout(left, top) then places the board above or below the dot and
 * shifts it or changes the stem length so it does not overlap the sibling flags that carry those
 * times. onMeasure sizes the view from the text width, board height and stem, and onDraw paints
 * relative to layoutLeft/layoutTop. start, animateDot, animateRing and scheduleStart chain delayed
 * Runnables that share the idle/running/ringsReady/growDone flags with setSelecte and onDestory,
 * while the static mSelectedId decides which instance counts as selected.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurveMarkFlagView extends View {

    /**
     * The Point stored under this key becomes anchorPoint by reference, and notifyDataOk offsets
     * that same object by margin.
     */
    public static final String KEY_PONIT_DATA = "key_point_data";

    public static final String KEY_CURVE_TOP_BOUNDS = "key_curve_top";

    /**
     * notifyDataOk casts this entry to Integer for bottomBound, so a map without it fails on
     * unboxing.
     */
    public static final String KEY_CURVE_BOTTOM_BOUNDS = "key_curve_bottom";


    /**
     * Every method guarded by PatchProxy.proxy returns early, with the redirect's result where one
     * is expected, when this redirect reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both as the gap kept between boards and bounds, and as the shortest stem the fallback
     * in layout will set.
     */
    private static final int SPACING = 10; // 标志间的最小间距
    private static final int INNER_MARGIN = 10;

    private static final float FULL_RATIO = 0.8f;

    /**
     * Together with ALPHA_OFFSET this sets the outer ring's alpha range: 0.30*255 = 76 at
     * innerRadius, falling linearly to 0.10*255 = 25 at outerRadius.
     */
    private static final float LOW_RATIO = 0.1f;

    /**
     * Middle ring i grows by radiusStep*(1 - i*0.2), so the four rings grow at 1.0, 0.8, 0.6 and
     * 0.4 of the step and spread apart.
     */
    private static final float SCALE_STEP = 0.20f; // 各层扩散环增长步长的递减比例
    private static final float ZERO_OFFSET = 0.0f;

    /**
     * Highest alpha a middle ring reaches, 0.15*255 = 38, when its radius equals midRadius.
     */
    private static final float ALPHA_FACTOR = 0.15f; // 扩散环透明度系数

    private static final float ALPHA_OFFSET = 0.30f; // 外层扩散环的初始透明度系数

    private static final float MIN_RATIO = 0.1f;

    /**
     * Milliseconds after a full pulse before ringsReady turns true and the rings stop being drawn.
     */
    private static final int SHOW_DELAY = 20; // 扩散完成后隐藏扩散环的时延

    /**
     * Milliseconds after a full pulse before start() runs the next one.
     */
    private static final int START_DELAY = 300; // 每次扩散开始的时间间隔

    /**
     * Each outer-ring tick is posted LONG_DURATION/10 = 120 ms apart, and it takes 10 steps of
     * outerStep to reach outerRadius, so about 1200 ms.
     */
    private static final int LONG_DURATION = 1200; // 外层扩散环动画时长

    /**
     * Middle-ring ticks are 70 ms apart, and ten steps of radiusStep bring the first ring to
     * midRadius in about 700 ms.
     */
    private static final int SHORT_DURATION = 700; // 中间扩散环动画时长

    private static final String LOG_TAG = "CurveMarkFlagView";

    /**
     * Shared by every instance: notifyDataOk marks a flag selected when its flagId equals this
     * string, which starts as "-1".
     */
    public static String mSelectedId = "" + -1; // 选中标志id

    private Paint paint;

    private Paint ringPaint; // 扩散环画笔

    /**
     * Board bounds in this view's own coordinates, set at the end of layout; drawing, contain and
     * onTouchEvent all use it.
     */
    private Rect flagRect;

    /**
     * Dot centre in the same coordinate space as layoutLeft/layoutTop; drawing converts it to
     * local coordinates by subtracting those two.
     */
    private Point anchorPoint;

    /**
     * True when the board hangs below the dot; it decides how layoutTop, boardRect and flagRect
     * are derived.
     */
    private boolean stemBelow;

    private boolean selected;

    private boolean pressed;

    private int innerRadius; //内部实心圆的半径

    /**
     * Three times innerRadius, and never reached by the middle rings, which stop at midRadius.
     */
    private int outerRadius; // 外部扩散最大半径

    /**
     * Radius of the first middle ring, taken from advanceRings each tick; it grows from
     * innerRadius and is capped at midRadius.
     */
    private float dotRadius;

    /**
     * Current outer ring radius, growing by outerStep each tick and capped at outerRadius.
     */
    private float ringRadius;

    /**
     * Set by reset to a tenth of (midRadius - innerRadius); for innerRadius 4 that is 0.4.
     */
    private float radiusStep; //内环增长步长

    /**
     * Set by reset to a tenth of (outerRadius - innerRadius); for innerRadius 4 that is 0.8.
     */
    private float outerStep; // 外环增长步长

    private List<CircleItem> circleItems;

    /**
     * While true, every pending animation Runnable exits without reposting, which is how the pulse
     * stops.
     */
    private boolean idle; // 是否空闲的标志

    /**
     * Blocks start() from beginning a second overlapping pulse; scheduleStart and deselection
     * clear it.
     */
    private boolean running; // 是否正在执行

    private boolean ringsReady; // 为true时不绘制扩散环

    /**
     * Set once the middle rings reach midRadius; from then on each outer tick also fades the
     * middle rings via fadeRings.
     */
    private boolean growDone; //　是否完全增长完成

    /**
     * Left, right and top bounds come from the parent's edges inset by margin; the bottom bound
     * comes from the data map.
     */
    private int leftBound;

    private int rightBound;

    private int topBound;

    private int bottomBound;

    /**
     * Time of the entry at index-1; layout looks up the sibling flag with this id to avoid
     * overlapping it.
     */
    private String previousTime;

    private String earlierTime; //更早时间

    /**
     * The entry's "time" value; siblings find this flag by it, and selection compares it with
     * mSelectedId.
     */
    private String flagId;

    /**
     * Left and top of this view in the parent's space, computed by layout and exposed through the
     * getters.
     */
    private int layoutLeft;

    private int layoutTop;

    private String flagText;

    private int textSize;

    /**
     * Starts from a dimension resource; placeFlag and layout change it, and nothing restores the
     * resource value, so a changed length carries into later layouts.
     */
    private int stemHeight;

    private int boardColor;

    private int stemColor;

    private int innerDotColor;

    private int fullBgColor;

    private int selectedBgColor;

    /**
     * Inset used for leftBound/rightBound/topBound and for offsetting the anchor point.
     */
    private int margin;

    private int midRadius;

    /**
     * Set when layout changes stemHeight so flagHeight, which includes the stem, is measured again
     * before layout ends.
     */
    private boolean needsMeasure;

    private int selectedTextColor;

    private int normalTextColor;

    /**
     * Only a main flag draws its board and stem; every flag draws its dot.
     */
    private boolean mainFlag;


    /**
     * Text width plus horizontal padding, from onMeasure; it keeps its old value while flagText is
     * null.
     */
    private int flagWidth;


    /**
     * boardHeight + stemHeight + innerRadius + outerRadius, which leaves room for the board, the
     * stem and the largest ring around the dot.
     */
    private int flagHeight;


    private int boardHeight;
    /**
     * Board bounds in parent space; sibling flags read it through getBoardRect to detect overlap.
     */
    private Rect boardRect;

    /**
     * Reads sizes and theme colours from the application's resources and starts idle with rings
     * hidden; for innerRadius 4 px, midRadius becomes 8 and outerRadius 12.
     */
    public CurveMarkFlagView(Context context) {
        super(context);
        stemHeight = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.yd_curve_markflag_stem_default_height);
        boardColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_board_color);
        fullBgColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_bg_full_color);
        selectedBgColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_selected_bg_color);
        stemColor = boardColor;
        selectedTextColor = HexinApplication.getApplication().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);
        normalTextColor = boardColor;
        innerDotColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_inner_dot_color);
        circleItems = new ArrayList<CircleItem>();
        idle = true;
        ringsReady = true;
        growDone = false;
        running = false;
        textSize = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smallest);
        margin = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);
        pressed = false;
        needsMeasure = false;
        mainFlag = false;

        flagRect = new Rect();
        boardRect = new Rect();
        innerRadius = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.yd_curve_markflag_dot_inner_radius);
        midRadius = innerRadius * 2;
        outerRadius = innerRadius * 3;
        dotRadius = innerRadius;
        ringRadius = innerRadius;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        // The ring colour is not set here; refreshColors sets it, and notifyDataOk calls
        // refreshColors.
        ringPaint = new Paint();
        ringPaint.setStrokeWidth(1);
        ringPaint.setStyle(Style.FILL);
        ringPaint.setAntiAlias(true);
    }

    /**
     * Positioning is done by the two-argument layout below, not by the framework's layout pass.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 去掉View默认的layout方法
    }

    /**
     * Places the board with placeFlag, then resolves overlap with the previousTime flag and then
     * with the earlierTime flag, each by switching sides, shifting right or lengthening or
     * shortening the stem. Finally it remeasures if the stem changed and sets flagRect in local
     * coordinates. It needs anchorPoint from notifyDataOk and flagWidth/boardHeight from an
     * earlier onMeasure.
     */
    public void layout(int left, int top) {
        if (PatchProxy.proxy(new Object[]{left, top}, this, changeQuickRedirect, false, 8405, new Class[]{int.class, int.class},
                void.class).isSupported) {
            return;
        }
        Log.info(LOG_TAG, LOG_TAG + "_layout() top = " + top + ", left = " + left);
        if (anchorPoint == null) {
            return;
        }
        placeFlag(top, left, anchorPoint);
        // findFlagRect returns a copy, so intersect below, which shrinks the rect to the overlap,
        // does not alter the sibling's own boardRect.
        Rect oldFlagRect = findFlagRect(previousTime);
        boolean lastOverlap = false;
        if (oldFlagRect != null) {
            // The old top is saved first because intersect overwrites oldFlagRect with the overlap
            // area; from here on its width and height are those of the overlap, not of the sibling
            // board.
            int oldTop = oldFlagRect.top;
            lastOverlap = oldFlagRect.intersect(boardRect);
            if (lastOverlap) {
                // flip is true when this board lies farther from the dot than the old one, so
                // moving it farther away (a longer stem) clears the overlap; false means a shorter
                // stem is the way out.
                boolean flip = stemBelow && boardRect.top > oldTop || !stemBelow && boardRect.top < oldTop;
                if (!stemBelow) {
                    // A board above the dot first tries moving below it, keeping the current stem,
                    // if that still ends SPACING above bottomBound.
                    if (anchorPoint.y + innerRadius + stemHeight + boardHeight + SPACING < bottomBound) {
                        stemBelow = true;
                        // With the board below, the view starts outerRadius above the dot so the
                        // rings fit; e.g. top 0, anchor y 50, outerRadius 12 gives layoutTop 38.
                        // An anchor closer to the top than innerRadius pins it to top.
                        layoutTop = top + (anchorPoint.y < innerRadius ? 0 : anchorPoint.y - outerRadius);
                        setBounds(layoutLeft, anchorPoint.y + stemHeight + innerRadius,
                                layoutLeft + flagWidth, anchorPoint.y + stemHeight + boardHeight + innerRadius, boardRect);
                    } else {
                        // Shift right by overlap width plus SPACING, only if the board stays
                        // inside rightBound and its left edge stays left of the anchor so the stem
                        // still meets the board.
                        if (layoutLeft + flagWidth + oldFlagRect.width() + SPACING <= rightBound && (layoutLeft + oldFlagRect.width() + SPACING <= anchorPoint.x)) {
                            layoutLeft += oldFlagRect.width() + SPACING;
                            // Keeps at least outerRadius between the view's left edge and the dot
                            // so the largest ring is not cut off on the left.
                            if (layoutLeft > anchorPoint.x - outerRadius) {
                                layoutLeft = anchorPoint.x - outerRadius;
                            }
                            setBounds(layoutLeft, layoutTop, layoutLeft + flagWidth, layoutTop + boardHeight, boardRect);
                        } else if (flip) {
                            // Lengthen the stem upward past the overlap if the board's top still
                            // clears topBound.
                            if (layoutTop - oldFlagRect.height() - SPACING > topBound) {
                                stemHeight += oldFlagRect.height() + SPACING;
                                // placeFlag recomputes side and stem from the new stemHeight, and
                                // may shorten the stem or move the board below if the top bound is
                                // crossed.
                                placeFlag(top, left, anchorPoint);
                                needsMeasure = true;
                            } else {
                                // Otherwise shorten the stem by 2*boardHeight - overlap height +
                                // SPACING, putting the board below the old one, if it stays
                                // SPACING above the dot.
                                if (boardRect.bottom + boardHeight * 2 - oldFlagRect.height() < anchorPoint.y - innerRadius - SPACING) {
                                    stemHeight -= boardHeight * 2 - oldFlagRect.height() + SPACING;
                                    placeFlag(top, left, anchorPoint);
                                    needsMeasure = true;
                                }
                            }
                        } else {
                            // Shorten the stem by the overlap height plus SPACING if the moved
                            // board still ends above the dot's top edge.
                            if (layoutTop + boardHeight + oldFlagRect.height() + SPACING < anchorPoint.y - innerRadius) {
                                stemHeight -= oldFlagRect.height() + SPACING;
                                placeFlag(top, left, anchorPoint);
                                needsMeasure = true;
                            } else {
                                // Otherwise lengthen the stem by 2*boardHeight - overlap height +
                                // SPACING to jump above the old board, if its top stays SPACING
                                // below topBound.
                                if (boardRect.top - (boardHeight * 2 - oldFlagRect.height()) > topBound + SPACING) {
                                    stemHeight += boardHeight * 2 - oldFlagRect.height() + SPACING;
                                    placeFlag(top, left, anchorPoint);
                                    needsMeasure = true;
                                }
                            }
                        }
                    }

                } else {
                    // Board below the dot: the same order with directions reversed, first a shift
                    // right, then a longer stem downward when flip is true, otherwise a shorter
                    // one.
                    if (layoutLeft + flagWidth + oldFlagRect.width() + SPACING <= rightBound && (layoutLeft + oldFlagRect.width() + SPACING <= anchorPoint.x)) {
                        layoutLeft += oldFlagRect.width() + SPACING;
                        if (layoutLeft > anchorPoint.x - outerRadius) {
                            layoutLeft = anchorPoint.x - outerRadius;
                        }
                        setBounds(layoutLeft, anchorPoint.y + stemHeight + innerRadius, layoutLeft + flagWidth,
                                anchorPoint.y + stemHeight + boardHeight + innerRadius, boardRect);
                    } else if (flip) {
                        if (boardRect.bottom + oldFlagRect.height() + SPACING <= bottomBound) {
                            stemHeight += oldFlagRect.height() + SPACING;
                            placeFlag(top, left, anchorPoint);
                            needsMeasure = true;
                        } else {
                            // No room below: shorten the stem so the board sits above the old
                            // board, provided it stays SPACING below the dot.
                            if (boardRect.top - (boardHeight * 2 - oldFlagRect.height()) > anchorPoint.y + innerRadius + SPACING) {
                                stemHeight -= boardHeight * 2 - oldFlagRect.height() + SPACING;
                                placeFlag(top, left, anchorPoint);
                                needsMeasure = true;
                            }
                        }
                    } else {
                        if (boardRect.top - oldFlagRect.height() - SPACING > anchorPoint.y + innerRadius) {
                            stemHeight -= oldFlagRect.height() + SPACING;
                            placeFlag(top, left, anchorPoint);
                            needsMeasure = true;
                        } else {
                            // Cannot shorten enough: lengthen to jump below the old board if it
                            // stays SPACING above bottomBound.
                            if (boardRect.bottom + boardHeight * 2 - oldFlagRect.height() < bottomBound - SPACING) {
                                stemHeight += boardHeight * 2 - oldFlagRect.height() + SPACING;
                                placeFlag(top, left, anchorPoint);
                                needsMeasure = true;
                            }
                        }
                    }
                }
            }
        }

        // Second pass against the flag two entries back, tested against boardRect as left by the
        // first pass.
        Rect moreEarlyRect = findFlagRect(earlierTime);
        if (moreEarlyRect != null) {
            int oldTop = moreEarlyRect.top;
            boolean moreEarlyOverlap = moreEarlyRect.intersect(boardRect);
            if (moreEarlyOverlap) {
                boolean flip = (stemBelow && boardRect.top > oldTop) || (!stemBelow && boardRect.top < oldTop);
                boolean success = false;
                // Here a horizontal shift is tried before any vertical move, and success records
                // whether any move was taken.
                if (layoutLeft + flagWidth + moreEarlyRect.width() + SPACING <= rightBound && (layoutLeft + moreEarlyRect.width() + SPACING <= anchorPoint.x)) { // 水平方向偏移
                    success = true;
                    layoutLeft += moreEarlyRect.width() + SPACING;
                    if (layoutLeft > anchorPoint.x - outerRadius) {
                        layoutLeft = anchorPoint.x - outerRadius;
                    }
                    // The first value is the board's top edge and the second its bottom edge for
                    // the current side.
                    int overlapBottom = stemBelow ? anchorPoint.y + stemHeight + innerRadius : layoutTop;
                    int overlapTop = stemBelow ? anchorPoint.y + stemHeight + boardHeight + innerRadius : layoutTop + boardHeight;
                    setBounds(layoutLeft, overlapBottom, layoutLeft + flagWidth,
                            overlapTop, boardRect);
                } else {
                    if (stemBelow) {
                        if (flip && (boardRect.bottom + moreEarlyRect.height() + SPACING) <= bottomBound) {
                            success = true;
                            stemHeight += moreEarlyRect.height() + SPACING;
                            placeFlag(top, left, anchorPoint);
                            needsMeasure = true;
                        } else if (!flip && (boardRect.top - moreEarlyRect.height() - SPACING) > anchorPoint.y + innerRadius) {
                            success = true;
                            stemHeight -= moreEarlyRect.height() + SPACING;
                            placeFlag(top, left, anchorPoint);
                            needsMeasure = true;
                        }
                    } else {
                        if (flip && (boardRect.top - moreEarlyRect.height() - SPACING) > topBound) {
                            success = true;
                            stemHeight += moreEarlyRect.height() + SPACING;
                            placeFlag(top, left, anchorPoint);
                            needsMeasure = true;
                        } else if (!flip && (boardRect.bottom + moreEarlyRect.height() + SPACING) < anchorPoint.y - innerRadius) {
                            success = true;
                            stemHeight -= moreEarlyRect.height() + SPACING;
                            placeFlag(top, left, anchorPoint);
                            needsMeasure = true;
                        }
                    }
                }

                // Fallback: with flip false the stem collapses to SPACING; with flip true it
                // stretches so the board stops SPACING short of the bound, e.g. bottomBound 300,
                // board bottom 260, stem 20 gives 20 + 40 - 10 = 50.
                if (success == false) { // 都不行时，调整标志线长度并水平偏移
                    if (stemBelow && flip == false) {
                        stemHeight = SPACING;
                        needsMeasure = true;
                    } else if (stemBelow == false && flip == false) {
                        stemHeight = SPACING;
                        needsMeasure = true;
                    } else if (stemBelow && flip) {
                        stemHeight = stemHeight + (bottomBound - boardRect.bottom) - SPACING;
                        needsMeasure = true;
                    } else if (stemBelow == false && flip) {
                        stemHeight = stemHeight + (boardRect.top - topBound) - SPACING;
                        needsMeasure = true;
                    }
                    // Shift right by the smaller of the room to rightBound and the distance from
                    // the board's left edge to the anchor, each less SPACING and never negative;
                    // e.g. room 40 and distance 10 gives 10.
                    int diff = rightBound - boardRect.right - SPACING;
                    int diff2 = anchorPoint.x - boardRect.left - SPACING;
                    diff = Math.min(diff, diff2);
                    if (diff < 0) {
                        diff = 0;
                    }
                    layoutLeft += diff;
                    // layoutTop and boardRect are rebuilt here from the final stemHeight directly,
                    // not through placeFlag.
                    if (stemBelow) {
                        layoutTop = top + (anchorPoint.y < innerRadius ? 0 : anchorPoint.y - outerRadius);
                        setBounds(layoutLeft, anchorPoint.y + stemHeight + innerRadius, layoutLeft + flagWidth,
                                anchorPoint.y + stemHeight + boardHeight + innerRadius, boardRect);
                    } else {
                        layoutTop = top + (anchorPoint.y - innerRadius - stemHeight - boardHeight);
                        setBounds(layoutLeft, layoutTop, layoutLeft + flagWidth,
                                layoutTop + boardHeight, boardRect);
                    }

                }
            }
        }

        if (needsMeasure) {
            Log.info(LOG_TAG, LOG_TAG + "_layout() : " + flagText + " need force measure");
            // onMeasure ignores its arguments, so zeros just force flagHeight to be recomputed
            // from the new stemHeight.
            onMeasure(0, 0);
            needsMeasure = false;
        }

        // Above the dot the view starts at the board's top, so the board is the first boardHeight
        // rows; below it the view starts outerRadius above the dot, so the board ends at
        // outerRadius + innerRadius + stemHeight + boardHeight = flagHeight.
        if (!stemBelow) {
            setBounds(0, 0, flagWidth, boardHeight, flagRect);
        } else {
            setBounds(0, flagHeight - boardHeight, flagWidth, flagHeight, flagRect);
        }

    }

    /**
     * 外层扩散环的扩散动画
     */
    private void animateRing() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8421, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Each 120 ms tick reposts itself, fades the middle rings once growDone is set, and grows
        // the outer ring; when both radii are full it hands over to scheduleStart instead, ending
        // this pulse.
        if (idle || !selected) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8428, new Class[]{},
                        void.class).isSupported) {
                    return;
                }
                // Completion is checked before idle, so a finished pulse still schedules the next
                // one.
                if (isFullyGrown()) {
                    scheduleStart();
                    return;
                }
                if (idle) {
                    return;
                }
                // Reposting before the update keeps the chain going; only the idle and completion
                // checks above end it.
                animateRing();
                if (growDone) // 中间扩散环增长完成后继续匀速扩散并逐渐透明
                {
                    fadeRings();
                }
                ringRadius += outerStep;
                if (ringRadius > outerRadius) {
                    ringRadius = outerRadius;
                }
                invalidate();
            }
        }, LONG_DURATION / 10);
    }

    /**
     * 中间扩散环的扩散动画
     */
    private void animateDot() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8420, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Each 70 ms tick advances the middle rings and reposts itself until dotRadius reaches
        // midRadius, which sets growDone on the following tick.
        if (idle || !selected) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8427, new Class[]{},
                        void.class).isSupported) {
                    return;
                }
                if (dotRadius >= midRadius) {
                    growDone = true;
                    return;
                }
                if (idle) {
                    return;
                }
                animateDot();
                dotRadius = advanceRings();
                if (dotRadius > midRadius) {
                    dotRadius = midRadius;
                }
                invalidate();
            }
        }, SHORT_DURATION / 10);

    }

    /**
     * A pulse is complete only when both the middle and the outer radius have hit their caps.
     */
    private boolean isFullyGrown() {
        return dotRadius >= midRadius && ringRadius >= outerRadius;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 8407, new Class[]{int.class, int.class},
                void.class).isSupported) {
            return;
        }
        // flagText is null only before the first setText, since setText stores empty for null.
        if (flagText != null) {
            flagWidth = (int) paint.measureText(flagText) + getPaddingLeft() + getPaddingRight();
        }
        // Board height is a fixed dimension resource plus vertical padding; e.g. 16 px with 4 px
        // padding on each side gives 24.
        boardHeight = HexinApplication.getApplication().getResources().getDimensionPixelSize(com.ralnovo.android.R.dimen.default_360dp_of_16) + getPaddingBottom() + getPaddingTop();
        flagHeight = boardHeight + stemHeight + innerRadius + outerRadius;
        setMeasuredDimension(flagWidth, flagHeight);
        Log.info(LOG_TAG, LOG_TAG + "_onMeasure() : [" + flagWidth + ", " + flagHeight + "]");
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8408, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        Log.info(LOG_TAG, LOG_TAG + "_onDraw() :");
        super.onDraw(canvas);
        // The canvas state is saved and restored around all drawing so paint and layer changes do
        // not leak to later drawing.
        int count = canvas.save();
        if (mainFlag) { // 仅主标志绘制标签框和标志线
            drawBoard(canvas);
            drawStem(canvas);
        }
        drawDot(canvas);

        canvas.restoreToCount(count);
    }

    /**
     * Draws the stem in local coordinates from the dot's edge, innerRadius from its centre, to the
     * board's near edge, at x = anchor.x - layoutLeft.
     */
    private void drawStem(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8410, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (canvas == null) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }
        paint.setStyle(Style.STROKE);
        paint.setColor(stemColor);
        paint.setAlpha(255);
        paint.setStrokeWidth(1);

        if (stemBelow) {
            canvas.drawLine(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop + innerRadius, anchorPoint.x - layoutLeft, flagRect.top, paint);
        } else {
            canvas.drawLine(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop - innerRadius, anchorPoint.x - layoutLeft, flagRect.bottom, paint);
        }
    }

    /**
     * Fills the board (opaque when selected, a translucent layer otherwise), strokes its border,
     * then centres the text horizontally.
     */
    private void drawBoard(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8411, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (canvas == null) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }

        paint.setAlpha(255);
        paint.setStyle(Style.FILL);
        if (selected == true) {
            paint.setColor(selectedBgColor);
            canvas.drawRoundRect(new RectF(flagRect.left, flagRect.top, flagRect.right, flagRect.bottom), 2.0f, 2.0f, paint);
        } else {
            // Layer alpha out of 255; theme type 1 gets a denser background, 180 instead of 120.
            int alpha = 120;
            if (ThemeManager.getThemeType() == 1) {
                alpha = 180;
            }
            int layerId = canvas.saveLayerAlpha(flagRect.left + 1, flagRect.top + 1, flagRect.right - 1,
                    flagRect.bottom - 1, alpha, Canvas.ALL_SAVE_FLAG);
            paint.setColor(fullBgColor);
            canvas.drawRoundRect(new RectF(flagRect.left, flagRect.top, flagRect.right, flagRect.bottom), 2.0f, 2.0f, paint);
            canvas.restoreToCount(layerId);
        }

        paint.setStrokeWidth(1);
        paint.setColor(boardColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(flagRect.left, flagRect.top, flagRect.right, flagRect.bottom), 2.0f, 2.0f, paint);

        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(selected ? selectedTextColor : normalTextColor);
        paint.setTextSize(textSize);

        float hei = getFontHeight();
        float dis = paint.measureText(flagText);
        float left = flagRect.left + (flagWidth - dis) / 2;
        // Approximate vertical centring; e.g. boardHeight 32 and font height 18 give a baseline of
        // top + 16 + 6 = top + 22, with boardHeight/2 being integer division.
        float baseline = flagRect.top + boardHeight / 2 + (hei / 3);

        canvas.drawText(flagText, left, baseline, paint);

    }

    private float getFontHeight() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8413, new Class[]{},
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        FontMetrics fm = paint.getFontMetrics();

        // ascent is negative, so descent - ascent is the full glyph height; e.g. ascent -14.2 and
        // descent 3.7 give ceil(17.9) = 18.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * The inner dot is drawn whenever the view is visible; the rings are drawn only while the flag
     * is selected, not idle and ringsReady is false.
     */
    private void drawDot(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8409, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (canvas == null) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }
        //绘制蓄能水落的一圈圈涟漪圆环也就是扩散环

        paint.setStyle(Style.FILL);
        paint.setAntiAlias(true);

        paint.setColor(innerDotColor);
        // anchorPoint must be set by notifyDataOk before this view is drawn, since it is
        // dereferenced here.
        canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, innerRadius, paint);
        if (selected == false || ringsReady == true || idle == true) {
            return;
        }

        // 各个层环
        for (CircleItem item : circleItems) {
            float radius = item.radius;
            int alpha = item.alpha;
            ringPaint.setAlpha(alpha);
            canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, radius, ringPaint);
        }

        // 最外形扩散环
        float step = -(ringRadius - innerRadius) * (ALPHA_OFFSET - LOW_RATIO) / (outerRadius - innerRadius);
        int a2 = (int) ((ALPHA_OFFSET + step) * 255);
        ringPaint.setAlpha(a2);
        canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, ringRadius, ringPaint);

    }

    /**
     * 扩散环的扩散半径发生了变化，并且所有扩散环随着扩散的进行透明度也要变化，总体风格就是扩散环的尺寸越小越透明
     *
     * @return 返回列表中第一个扩散环的半径，也就是最大的
     */
    private float advanceRings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8422, new Class[]{},
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // With no rings, returning midRadius makes animateDot cap and finish on its next tick.
        if (circleItems == null || circleItems.size() == 0) {
            return midRadius;
        }
        int len = circleItems.size();
        for (int i = 0; i < len; i++) {
            CircleItem item = circleItems.get(i);
            float radius = item.radius;
            // 按实际比例计算出扩散环透明度：比例越小越透明,扩散环尺寸越小越透明
            int alpha = (int) ((ALPHA_FACTOR + ((1 - (radius - innerRadius) / (midRadius - innerRadius)) * (-ALPHA_FACTOR))) * 255);
            item.alpha = alpha;
            // Ring 0 always gets the full step, so it stays the largest and its radius is
            // returned.
            if (i == 0) {
                item.radius += radiusStep;
            } else {
                item.radius += radiusStep * (1 - i * SCALE_STEP);
            }

        }
        return circleItems.get(0).radius;
    }

    /**
     * 扩散环大于等于过了界值时需要逐步减小到全透明
     */
    private void fadeRings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8423, new Class[]{},
                void.class).isSupported) {
            return;
        }
        if (circleItems == null || circleItems.size() == 0) {
            return;
        }
        int len = circleItems.size();
        for (int i = 0; i < len; i++) {
            CircleItem item = circleItems.get(i);
            // One alpha for all rings, driven by the outer ring's progress; e.g. dot 8, ring 10,
            // mid 8, outer 12 gives 0.15 - 2*0.15/4 = 0.075, alpha 19, reaching 0 when the ring
            // hits outerRadius.
            float percent = ALPHA_FACTOR - (ringRadius - dotRadius) * ALPHA_FACTOR / (outerRadius - midRadius);
            item.radius += radiusStep;
            item.alpha = (int) (percent * 255);
        }
    }

    private void scheduleStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8424, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // A flag that is not visible gets no next pulse, so the loop stops until start() is called
        // again.
        if (getVisibility() != VISIBLE) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8429, new Class[]{},
                        void.class).isSupported) {
                    return;
                }
                ringsReady = true;
                invalidate();
            }
        }, SHOW_DELAY);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8430, new Class[]{},
                        void.class).isSupported) {
                    return;
                }
                // running is cleared first, otherwise start() would return at its own guard.
                running = false;
                start();
            }
        }, START_DELAY);

    }

    /**
     * Changing selection resets running so start() is not blocked by a stale value; deselecting
     * sets idle, which makes the pending Runnables exit on their next tick.
     */
    public void setSelecte(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8414, new Class[]{boolean.class},
                void.class).isSupported) {
            return;
        }
        if (selected == flag) {
            return;
        }
        selected = flag;
        if (selected == true && running == true) {
            running = false;
        }
        idle = !selected;
        ringsReady = !selected;
        invalidate();
        if (selected) {
            start();
        }
    }

    /**
     * Hit test against the board in this view's coordinates; fractional coordinates are truncated
     * toward zero.
     */
    public boolean contain(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 8415, new Class[]{float.class, float.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return flagRect.contains((int) x, (int) y);
    }

    /**
     * Rewinds one pulse: both radii back to innerRadius, steps at a tenth of each growth range,
     * and four fresh middle rings at innerRadius with alpha 0.
     */
    private void reset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8419, new Class[]{},
                void.class).isSupported) {
            return;
        }
        ringsReady = false;
        growDone = false;
        dotRadius = innerRadius;
        ringRadius = innerRadius;
        radiusStep = (midRadius - innerRadius) / 10f;
        outerStep = (outerRadius - innerRadius) / 10f;
        circleItems.clear();
        for (int i = 0; i < 4; i++) // 中间环四层
        {
            circleItems.add(new CircleItem(innerRadius, 0));
        }
    }

    /**
     * When the flag is not selected the state is still reset, but both animate calls return at
     * once because idle or !selected holds.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8418, new Class[]{},
                void.class).isSupported) {
            return;
        }
        if (running == true) {
            return;
        }
        if (selected) {
            idle = false;
            ringsReady = false;
            running = true;
        }
        reset();
        animateDot();
        animateRing();
    }

    /**
     * 重置状态，停止动画
     */
    public void onDestory() {
        // Stops animation through the idle and running flags and clears links to siblings and
        // selection; anchorPoint is zeroed in place, which also changes the Point held in the data
        // map.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8425, new Class[]{},
                void.class).isSupported) {
            return;
        }
        if (circleItems != null) {
            circleItems.clear();
        }
        selected = false;
        idle = true;
        ringsReady = true;
        running = false;
        previousTime = null;
        earlierTime = null;
        if (anchorPoint != null) {
            anchorPoint.set(0, 0);
        }
        flagId = null;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void notifyDataOk(int index, List<HashMap<String, Object>> data) {
        if (PatchProxy.proxy(new Object[]{index, data}, this, changeQuickRedirect, false, 8404, new Class[]{int.class, List.class},
                void.class).isSupported) {
            return;
        }
        // Null data or an index outside the list hides the view and returns with all other state
        // left as it was.
        if (data == null || (index < 0) || (index >= data.size())) {
            this.setVisibility(GONE);
            return;
        }
        // The parent must be a ViewGroup, as the cast requires; its edges inset by margin become
        // the left, right and top bounds.
        ViewGroup parent = (ViewGroup) getParent();
        leftBound = parent.getLeft() + margin;
        rightBound = parent.getRight() - margin;
        topBound = parent.getTop() + margin;
        HashMap<String, Object> markObj = data.get(index);
        bottomBound = (Integer) markObj.get(KEY_CURVE_BOTTOM_BOUNDS);
        setText((String) markObj.get("stockName"));
        Point point = ((Point) markObj.get(KEY_PONIT_DATA));
        flagId = (String) (markObj.get("time"));
        // previousTime and earlierTime are only assigned when such entries exist; otherwise they
        // keep whatever value they had.
        if (index > 0) {
            HashMap<String, Object> preObj = data.get(index - 1);
            previousTime = (String) (preObj.get("time"));
        }
        if (index > 1) {
            HashMap<String, Object> earlyObj = data.get(index - 2);
            earlierTime = (String) (earlyObj.get("time"));
        }
        selected = TextUtils.equals(CurveMarkFlagView.mSelectedId, flagId);
        if (!selected) {
            // Clearing running lets a later selection start a fresh pulse.
            running = false;
        }
        refreshColors();
        anchorPoint = point;
        if (point != null) {
            // This offsets the Point stored in the map itself, so each call made with the same map
            // moves it by margin again.
            point.offset(margin, margin);
        }
        if (selected) {
            start();
        }
    }

    /**
     * Centres the board on point.x, clamps it into [leftBound, rightBound - flagWidth] with the
     * right clamp applied last, then picks the side and sets layoutTop and boardRect; e.g. point.x
     * 20, width 60, leftBound 10 gives -10 clamped to 10.
     */
    private void placeFlag(int top, int left, Point point) {
        if (PatchProxy.proxy(new Object[]{top, left, point}, this, changeQuickRedirect, false, 8406, new Class[]{int.class, int.class,
                Point.class}, void.class).isSupported) {
            return;
        }
        // 保证不脱出父控件边界
        layoutLeft = left + (point.x - flagWidth / 2);
        if (layoutLeft < leftBound) {
            layoutLeft = leftBound;
        }
        if (layoutLeft + flagWidth > rightBound) {
            layoutLeft = rightBound - flagWidth;
        }
        if (point.y - innerRadius - stemHeight - boardHeight <= topBound) // 修正浮标往上的位置上面不满足才能转向
        {
            // e.g. point.y 80, innerRadius 4, boardHeight 30, topBound 10 gives 36 >= SPACING, so
            // the stem becomes 36 and the board's top lands exactly on topBound.
            if (point.y - innerRadius - boardHeight - topBound >= SPACING) { // 容许缩短上去的高度
                stemHeight = point.y - innerRadius - boardHeight - topBound;
                stemBelow = false;
                layoutTop = top + (point.y - (innerRadius + stemHeight) - boardHeight);
                setBounds(layoutLeft, layoutTop, layoutLeft + flagWidth, layoutTop + boardHeight, boardRect);
            } else {
                // Not even a SPACING-long stem fits above, so the board goes below with the
                // current stemHeight.
                stemBelow = true;
                layoutTop = top + (point.y < innerRadius ? 0 : point.y - outerRadius);
                setBounds(layoutLeft, point.y + stemHeight + innerRadius, layoutLeft + flagWidth,
                        point.y + stemHeight + boardHeight + innerRadius, boardRect);
            }
        } else {
            stemBelow = false;
            layoutTop = top + (point.y - (innerRadius + stemHeight) - boardHeight);
            setBounds(layoutLeft, layoutTop, layoutLeft + flagWidth, layoutTop + boardHeight, boardRect);
        }
    }

    private void setBounds(int l, int t, int r, int b, Rect rect) {
        if (PatchProxy.proxy(new Object[]{l, t, r, b, rect}, this, changeQuickRedirect, false, 8412, new Class[]{int.class, int.class,
                int.class, int.class, Rect.class}, void.class).isSupported) {
            return;
        }
        // On null the values go into a new local Rect that the caller never gets back.
        if (rect == null) {
            rect = new Rect();
        }
        rect.set(l, t, r, b);
    }

    public void setText(String text) {
        // null is stored as empty so measureText and drawText always get a string.
        if (text == null) {
            flagText = "";
        } else {
            flagText = text;
        }
    }

    public String getText() {
        return flagText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8426, new Class[]{MotionEvent.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Press tracking in local coordinates: a down inside the board arms it, a move outside
        // disarms it, and an up inside while armed calls performClick; cancel disarms and consumes
        // the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (flagRect.contains((int) event.getX(), (int) event.getY())) {
                    pressed = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (flagRect.contains((int) event.getX(), (int) event.getY())) {
                    return true;
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_UP:
                boolean press = pressed;
                pressed = false;
                if (press && flagRect.contains((int) event.getX(), (int) event.getY())) {
                    this.performClick();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                return true;
        }
        return false;
    }

    public int getLayoutLeft() {
        return layoutLeft;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    public String getFlagId() {
        return flagId;
    }

    public boolean isMainFlag() {
        return mainFlag;
    }

    /**
     * Only affects onDraw, which draws the board and stem only for the main flag.
     */
    public void setIsMainFlag(boolean isMain) {
        mainFlag = isMain;
    }

    private Rect findFlagRect(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 8416, new Class[]{String.class},
                Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        // With no time there is nothing to match, which is the case for the first entries in the
        // list.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        Rect rect = null;
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ViewGroup group = (ViewGroup) parent;
            int count = group.getChildCount();
            if (count > 0) {
                // Scans the parent's children from last to first, so when several flags share the
                // id the last added one wins.
                for (int i = count - 1; i >= 0; i--) {
                    View v = group.getChildAt(i);
                    if (v instanceof CurveMarkFlagView) {
                        CurveMarkFlagView child = (CurveMarkFlagView) v;
                        if (TextUtils.equals(child.getFlagId(), time)) {
                            Rect old = child.getBoardRect();
                            // A copy is returned because layout calls intersect on it, which would
                            // otherwise overwrite the sibling's boardRect.
                            rect = new Rect(old);
                            break;
                        }
                    }
                }
            }
        }
        return rect;
    }

    /**
     * Re-reads all theme colours so a theme change shows on the next draw; the ring paint's colour
     * is set only here.
     */
    private void refreshColors() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8417, new Class[]{},
                void.class).isSupported) {
            return;
        }
        boardColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_board_color);
        fullBgColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_bg_full_color);
        selectedBgColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_selected_bg_color);
        stemColor = boardColor;
        selectedTextColor = HexinApplication.getApplication().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);
        normalTextColor = boardColor;
        innerDotColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_inner_dot_color);
        int ringColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_outer_dot_color);
        ringPaint.setColor(ringColor);
    }

    /**
     * Returns the live rect, not a copy; findFlagRect copies it before use.
     */
    private Rect getBoardRect() {
        return boardRect;
    }

    /**
     * 扩散环数据结构
     */
    public class CircleItem {
        float radius; // 记录每层扩散环半径
        int alpha; // 记录每层扩散环透明值

        CircleItem(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }

}
