/*
 * Draws one flag on a chart curve: a dot at an anchor point, a vertical stem, and a rounded box
 * holding a stock name and a signed, unit-scaled money flow, colored by the flow's sign.
 * notifyDataOk binds a datum and sets the bounds and anchor. layout then picks a side of the dot
 * and asks findSlotBelow or findSlotAbove for a stem long enough to clear sibling flags' boxes,
 * and onMeasure and onDraw use the resulting origin, stem and boardRect, so calls must come in
 * that order. A selected flag pulses: two postDelayed loops grow circles and a halo,
 * restartAfterDelay begins the next cycle, and animGeneration lets stale callbacks discard
 * themselves. Most methods first ask PatchProxy.proxy and skip their own body when its result
 * isSupported.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance is one flag. Sibling instances in the same ViewGroup are inspected by
 * findSlotBelow and findSlotAbove, so placement depends on the parent's child order and on which
 * siblings are main flags.
 */
public class CurveMarkFlowView extends View {
    private static final String TAG = "CurveMarkFlowView";

    /**
     * STEP_COUNT splits each loop into ten ticks: ANIM_DURATION / STEP_COUNT gives 70 ms per inner
     * tick and ANIM_PERIOD / STEP_COUNT gives 120 ms per outer tick; resetRings divides the radius
     * spans by the same literal 10.
     */
    private static final int STEP_COUNT = 10;
    private static final float ALPHA_MAX = 0.8f;
    private static final float ALPHA_MIN = 0.1f;
    /**
     * ALPHA_STEP is used as the per-index slowdown in stepCircles: circle i grows by (1 - 0.2 * i)
     * of radiusStep, giving factors 1, 0.8, 0.6 and 0.4 for the four circles.
     */
    private static final float ALPHA_STEP = 0.2f;
    private static final float ZERO_ALPHA = 0;
    /**
     * FADE_RATIO caps the alpha of the expanding circles at 0.15, about 38 of 255.
     * BASE_ALPHA_RATIO and ALPHA_MIN bound the halo alpha in drawDot, from 0.3 down to 0.1.
     */
    private static final float FADE_RATIO = 0.15f;
    private static final float BASE_ALPHA_RATIO = 0.3f;
    /**
     * SHORT_DELAY hides the rings 20 ms after a cycle ends, and LONG_DELAY restarts the cycle
     * after 300 ms; both are used in restartAfterDelay.
     */
    private static final int SHORT_DELAY = 20;
    private static final int LONG_DELAY = 300;
    private static final int ANIM_PERIOD = 1200;
    private static final int ANIM_DURATION = 700;
    private static final float SPEED_RATIO = 0.1f;
    /**
     * BORDER_WIDTH is how far the stem runs past the box edge into the box, so the line meets the
     * 1 px outline without a gap.
     */
    private static final int BORDER_WIDTH = 2;
    /**
     * Read from the application's resources when the class is initialized, so
     * HexinApplication.getApplication() must already return a live application before this class
     * is first used. It is also the starting stem length for every slot search.
     */
    private static final int DEFAULT_STEM_HEIGHT = (int) HexinApplication.getApplication().getResources()
            .getDimensionPixelSize(R.dimen.yd_curve_markflag_stem_default_height);
    private String flowText;
    private String flagId;
    private String stockName;
    /**
     * boardRect is the label box in this view's own coordinates. setRectBounds fills it during
     * layout, and drawing, hit testing and getRealBoardRect all read it.
     */
    private Rect boardRect;
    private int boxHeight;
    /**
     * layoutTop and layoutLeft are this view's origin in parent coordinates; anchorPoint minus
     * them gives the dot's local position used by every draw call.
     */
    private int layoutTop;
    private int layoutLeft;
    private int layoutWidth;
    private int layoutHeight;
    /**
     * When drawBelow is true the box hangs under the dot, so drawStem runs the line downward to
     * the box top instead of upward to its bottom.
     */
    private boolean drawBelow = false;
    private int stemLength;
    private int bgColor;
    private int innerDotColor;
    private Paint textPaint;
    private Paint dotPaint;
    private Point anchorPoint;
    private int textSize;
    /**
     * Ring radii are multiples of innerRadius. midRadius caps the expanding circles, and
     * outerRadius caps the halo and also reserves room beside and around the dot in the layout
     * size.
     */
    private int midRadius;
    private int outerRadius;
    private int innerRadius;
    /**
     * currentInnerRadius tracks circle 0's radius during the inner loop; currentOuterRadius is the
     * halo radius drawn in drawDot.
     */
    private float currentInnerRadius;
    private float currentOuterRadius;
    /**
     * ringsHidden suppresses ring drawing. ringsComplete is set once the inner loop reaches
     * midRadius, and it switches the outer loop to fading the circles.
     */
    private boolean ringsHidden = true;
    private boolean ringsComplete = false;
    /**
     * Per-tick increments computed by resetRings: radiusStep for the circles and outerRadiusStep
     * for the halo.
     */
    private float radiusStep;
    private float outerRadiusStep;
    private List<CircleItem> circles = new ArrayList<>();
    /**
     * stopped ends both loops at their next tick. animating makes start() return at once while a
     * cycle is running.
     */
    private boolean stopped = true;
    private boolean animating = false;
    /**
     * Every posted Runnable captures animGeneration. start() increments it, so callbacks from an
     * earlier cycle see a mismatch and return without touching state.
     */
    private int animGeneration = 0;
    private boolean selected;
    /**
     * setText sets positive (flow >= 0, so zero counts as positive), and getColor uses it to pick
     * red or green.
     */
    private boolean positive = false;
    /**
     * notifyDataOk sets these bounds in parent coordinates. layout compares the anchor to their
     * center, and the slot searches never push the box past topBound or bottomBound.
     */
    private int leftBound;
    private int rightBound;
    private int topBound;
    private int bottomBound;

    /**
     * translate shifts the anchor point and the left, right and top bounds inward by the chart
     * margin.
     */
    private int translate;

    /**
     * pressed records that the gesture started inside the box, so ACTION_UP clicks only for a
     * press that began there.
     */
    private boolean pressed = false;
    /**
     * Only main flags draw anything in onDraw, and only main siblings count as obstacles in the
     * slot searches.
     */
    private boolean mainFlag = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one value is shared by every instance: the id of the selected flag, compared with
     * each datum's "time" string in notifyDataOk. It starts as the string form of -1.
     */
    public static String mSelectedId = String.valueOf(-1);
    /**
     * Map keys read from each datum in notifyDataOk: the anchor Point and the Integer bottom
     * bound.
     */
    public static final String KEY_PONIT_DATA = "key_point_data";
    public static final String KEY_CURVE_BOTTOM_BOUNDS = "key_curve_bottom";

    /**
     * Resolves sizes and colors once. The two paints are reused and reconfigured by each draw
     * method, so every draw step sets the style, color and width it needs before drawing.
     */
    public CurveMarkFlowView(Context context) {
        super(context);
        boxHeight = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_28);
        boardRect = new Rect();
        textSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_18);
        translate = getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        stemLength = DEFAULT_STEM_HEIGHT;
        bgColor = HexinApplication.getApplication().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);
        innerDotColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_inner_dot_color);

        //动画效果：阴影区域效果扩展
        innerRadius = (int) HexinApplication.getApplication().getResources()
                .getDimensionPixelSize(R.dimen.yd_curve_markflag_dot_inner_radius);
        // For example, an inner radius of 3 px gives midRadius 6 and outerRadius 9.
        midRadius = innerRadius * 2;
        outerRadius = innerRadius * 3;
        // Both current radii start at innerRadius, so a view that has not started animating shows
        // no growth.
        currentInnerRadius = innerRadius;
        currentOuterRadius = innerRadius;

        dotPaint = new Paint();
        dotPaint.setStrokeWidth(1.0f);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
    }

    public void setIsMainFlag(boolean mainFlag) {
        this.mainFlag = mainFlag;
    }

    public boolean isMainFlag() {
        return mainFlag;
    }

    /**
     * Binds the datum at index i; a null list or an index outside 0..size-1 hides the view
     * instead. The map must hold an Integer under KEY_CURVE_BOTTOM_BOUNDS and a Double under
     * "capitalFlow", because both are unboxed and a missing value throws NullPointerException.
     * Call this before layout, which reads the bounds and anchor set here.
     */
    public void notifyDataOk(int i, List<HashMap<String, Object>> root) {
        Class[] paramArrayOfClass = new Class[2];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = List.class;
        // When changeQuickRedirect takes the call, PatchProxy.proxy returns a result with
        // isSupported set and the body is skipped. The numeric argument only identifies the method
        // to the proxy.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), root}, this, changeQuickRedirect, false,
                22709, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        if (root == null || i < 0 || i >= root.size()) {
            setVisibility(View.GONE);
            return;
        }
        // The view must be attached to a ViewGroup here, because the parent is cast and
        // dereferenced. getLeft and getRight give the parent's position in its own parent, shifted
        // inward by translate.
        ViewGroup parent = (ViewGroup) getParent();
        leftBound = parent.getLeft() + translate;
        rightBound = parent.getRight() - translate;
        topBound = 0 + translate;


        HashMap<String, Object> datum = root.get(i);
        int bottom = (Integer) datum.get(KEY_CURVE_BOTTOM_BOUNDS);
        bottomBound = bottom;
        setText((String) datum.get("stockName"), (Double) datum.get("capitalFlow"));
        Point anchor = (Point) datum.get(KEY_PONIT_DATA);
        String flagid = (String) datum.get("time");
        flagId = flagid;
        // Selection is recomputed from the shared static mSelectedId on each bind, and a selected
        // flag starts its pulse right away.
        selected = TextUtils.equals(mSelectedId, flagid);
        refreshColors();
        anchorPoint = anchor;
        if (anchorPoint != null) {
            // The Point from the map is shifted in place, not copied, so the map and this view
            // hold the same translated object; onDestory later resets that same object.
            anchorPoint.offset(translate, translate);
        }
        if (selected) {
            start();
        }
    }

    public void setTranslate(int translate) {
        this.translate = translate;
    }

    public int getTranslate() {
        return translate;
    }

    /**
     * Hit test against boardRect, which is in this view's own coordinates, so x and y must be
     * relative to this view. The dot and stem do not count as hits.
     */
    public boolean contain(float x, float y) {
        Class[] paramArrayOfClass = new Class[2];
        paramArrayOfClass[0] = Float.TYPE;
        paramArrayOfClass[1] = Float.TYPE;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false,
                22730, paramArrayOfClass, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (boolean) localPatchProxyResult.result;
        }
        return boardRect.contains((int) x, (int) y);
    }

    /**
     * Chooses where the box goes relative to the anchor. In the right half of the bounds the box
     * goes left of the dot, otherwise right of it; in the upper half it goes below, otherwise
     * above. Example: with bounds 0..400 by 0..200, anchor (300, 50) is right and upper, so
     * layoutBottomRight runs. A null anchor leaves the previous layout values. Passing true lets
     * the first attempt fall back to the other vertical side.
     */
    public void layout(int leftOfCanvas, int topOfCanvas) {
        Class[] paramArrayOfClass = new Class[2];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(leftOfCanvas), Integer.valueOf(topOfCanvas)}, this, changeQuickRedirect, false,
                22710, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        Point center = anchorPoint;
        int layoutCenterPointX = (leftBound + rightBound) / 2;
        int layoutCenterPointY = (topBound + bottomBound) / 2;

        if (center != null) {
            if (center.x > layoutCenterPointX) {
                if (center.y < layoutCenterPointY) {
                    layoutBottomRight(leftOfCanvas, topOfCanvas, true);
                } else {
                    layoutTopRight(leftOfCanvas, topOfCanvas, true);
                }
            } else {
                if (center.y < layoutCenterPointY) {
                    layoutBottomLeft(leftOfCanvas, topOfCanvas, true);
                } else {
                    layoutTopLeft(leftOfCanvas, topOfCanvas, true);
                }
            }
        }
    }

    /**
     * Puts the box under the dot with its right edge at the dot; the view top is outerRadius above
     * the anchor so the halo fits. If findSlotBelow reports -1 and rollBack is true, it tries
     * above with rollBack false, so the two methods call each other at most once. With rollBack
     * false, the clamped stem returned by the search is used as is.
     */
    private void layoutBottomRight(int leftOfCanvas, int topOfCanvas, boolean rollBack) {
        Class[] paramArrayOfClass = new Class[3];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = Integer.TYPE;
        paramArrayOfClass[2] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(leftOfCanvas), Integer.valueOf(topOfCanvas), Byte.valueOf(rollBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22711, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        drawBelow = true;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;
        int[] result = findSlotBelow(getFlagId(), anchorPoint.x, anchorPoint.y, layoutWidth, boxHeight, false);
        if (result[0] > 0 || !rollBack) {
            layoutLeft = anchorPoint.x + outerRadius - layoutWidth;
            layoutTop = anchorPoint.y - outerRadius;
            stemLength = result[1];
            layoutHeight = getLayoutHeight();
            // Worked numbers: outerRadius 9, stem 20 and boxHeight 28 give layoutHeight 57 and a
            // boardRect from 29 to 57. The dot sits at local y 9 and local x layoutWidth - 9, the
            // right edge of the box.
            setRectBounds(0, outerRadius + stemLength, layoutWidth - outerRadius, layoutHeight, boardRect);
        } else {
            layoutTopRight(leftOfCanvas, topOfCanvas, false);
        }
    }

    /**
     * Mirror of layoutBottomRight with the box above the dot. The view top is stem plus boxHeight
     * above the anchor, so the box fills local rows 0..boxHeight, and the dot sits at local y stem
     * + boxHeight with outerRadius of room below it.
     */
    private void layoutTopRight(int leftOfCanvas, int topOfCanvas, boolean rollBack) {
        Class[] paramArrayOfClass = new Class[3];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = Integer.TYPE;
        paramArrayOfClass[2] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(leftOfCanvas), Integer.valueOf(topOfCanvas), Byte.valueOf(rollBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22712, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        drawBelow = false;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;
        int[] topResult = findSlotAbove(getFlagId(), anchorPoint.x, anchorPoint.y, layoutWidth, boxHeight, false);
        if (topResult[0] > 0 || !rollBack) {
            stemLength = topResult[1];
            layoutLeft = anchorPoint.x + outerRadius - layoutWidth;
            layoutTop = anchorPoint.y - stemLength - boxHeight;
            layoutHeight = getLayoutHeight();
            setRectBounds(0, 0, layoutWidth - outerRadius, boxHeight, boardRect);
        } else {
            layoutBottomRight(leftOfCanvas, topOfCanvas, false);
        }
    }

    /**
     * Like layoutBottomRight, but the box extends rightward. The view starts outerRadius left of
     * the anchor, the dot is at local x outerRadius, and the box spans outerRadius..layoutWidth.
     * Passing true makes findSlotBelow test the span anchorX..anchorX + flagWidth.
     */
    private void layoutBottomLeft(int leftOfCanvas, int topOfCanvas, boolean rollBack) {
        Class[] paramArrayOfClass = new Class[3];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = Integer.TYPE;
        paramArrayOfClass[2] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(leftOfCanvas), Integer.valueOf(topOfCanvas), Byte.valueOf(rollBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22713, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        drawBelow = true;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;
        int[] bottomResult = findSlotBelow(getFlagId(), anchorPoint.x, anchorPoint.y, layoutWidth, boxHeight, true);
        if (bottomResult[0] > 0 || !rollBack) {
            layoutLeft = anchorPoint.x - outerRadius;
            layoutTop = anchorPoint.y - outerRadius;
            stemLength = bottomResult[1];
            layoutHeight = getLayoutHeight();
            setRectBounds(outerRadius, outerRadius + stemLength, layoutWidth, layoutHeight, boardRect);
        } else {
            layoutTopLeft(leftOfCanvas, topOfCanvas, false);
        }
    }

    /**
     * Box above the dot and to its right, placed as in layoutTopRight but mirrored horizontally;
     * the fallback goes to layoutBottomLeft with rollBack false.
     */
    private void layoutTopLeft(int leftOfCanvas, int topOfCanvas, boolean rollBack) {
        Class[] paramArrayOfClass = new Class[3];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = Integer.TYPE;
        paramArrayOfClass[2] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(leftOfCanvas), Integer.valueOf(topOfCanvas), Byte.valueOf(rollBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22714, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        drawBelow = false;
        layoutWidth = measureWidth();
        stemLength = DEFAULT_STEM_HEIGHT;
        int[] topResult = findSlotAbove(getFlagId(), anchorPoint.x, anchorPoint.y, layoutWidth, boxHeight, true);
        if (topResult[0] > 0 || !rollBack) {
            stemLength = topResult[1];
            layoutLeft = anchorPoint.x - outerRadius;
            layoutTop = anchorPoint.y - stemLength - boxHeight;
            layoutHeight = getLayoutHeight();
            setRectBounds(outerRadius, 0, layoutWidth, boxHeight, boardRect);
        } else {
            layoutBottomLeft(leftOfCanvas, topOfCanvas, false);
        }
    }

    public int getLayoutLeft() {
        return layoutLeft;
    }

    public int getLayoutTop() {
        return layoutTop;
    }


    /**
     * Measures lazily when no width has been computed yet, so callers can get a width before
     * layout. Once the width is positive, it is returned as stored.
     */
    public int getLayoutWidth() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22717, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (int) localPatchProxyResult.result;
        }
        if (layoutWidth <= 0) {
            layoutWidth = measureWidth();
        }
        return layoutWidth;
    }

    /**
     * Height is the box plus the stem plus outerRadius, the last giving room for the dot and halo
     * at the stem's far end. Reading it also stores the value in layoutHeight.
     */
    public int getLayoutHeight() {
        layoutHeight = boxHeight + stemLength + outerRadius;
        return layoutHeight;
    }

    /**
     * Width is the wider of the two text lines measured with textPaint, plus horizontal padding,
     * plus outerRadius for the dot's overhang beside the box. Example: a 60 px name, an 80 px flow
     * text, no padding and outerRadius 9 give 89. It writes layoutWidth directly; once setText has
     * made stockName non-null, the result does not depend on the previous width.
     */
    private int measureWidth() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22718, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (int) localPatchProxyResult.result;
        }
        if (stockName != null) {
            layoutWidth = (int) textPaint.measureText(stockName) + getPaddingLeft() + getPaddingRight();
        }
        if (flowText != null) {
            int flowWidth = (int) textPaint.measureText(flowText) + getPaddingLeft() + getPaddingRight();
            if (flowWidth > layoutWidth) {
                layoutWidth = flowWidth;
            }
        }
        layoutWidth += outerRadius;
        return layoutWidth;
    }


    /**
     * Ignores the parent's specs and reports the size computed from the text and the stem. It uses
     * the stemLength that layout left; before any layout, that is the default stem.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Class[] paramArrayOfClass = new Class[2];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false,
                22719, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        layoutWidth = measureWidth();
        layoutHeight = getLayoutHeight();
        setMeasuredDimension(layoutWidth, layoutHeight);
        Log.info(TAG, "CurveMarkFlowView_onMeasure() : [" + layoutWidth + ", " + layoutHeight + "]");
    }

    /**
     * Only main flags paint. The label is drawn first, then the stem, then the dot, so the dot
     * covers the stem's end. save and restoreToCount return the canvas to its prior state whatever
     * the helpers leave behind.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                22720, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        Log.info(TAG, "CurveMarkFlowView_onDraw() :");
        super.onDraw(canvas);

        int draw = canvas.save();
        if(mainFlag) {
            drawLabel(canvas);
            drawStem(canvas);
            drawDot(canvas);
        }
        canvas.restoreToCount(draw);
    }

    /**
     * Draws a filled rounded box, then a 1 px outline, then two centered text lines. A selected
     * flag gets a solid fill in the rise/fall color with text in bgColor. An unselected flag gets
     * the same fill through a layer of alpha 90 (theme type 1) or 50 out of 255, with text in the
     * fill color. setText must have run first, since both strings are measured.
     */
    private void drawLabel(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                22724, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;

        if (canvas != null && getVisibility() == View.VISIBLE) {
            textPaint.setAlpha(255);
            textPaint.setStyle(Paint.Style.FILL);
            if (selected) {
                textPaint.setColor(getColor());
                canvas.drawRoundRect(new RectF(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom), 2, 2,
                        textPaint);
            } else {
                int alpha = ThemeManager.getThemeType() == 1 ? 90 : 50;
                int layerId = canvas.saveLayerAlpha(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom, alpha, Canvas.ALL_SAVE_FLAG);
                textPaint.setColor(getColor());
                canvas.drawRoundRect(new RectF(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom), 2, 2,
                        textPaint);
                canvas.restoreToCount(layerId);
            }

            textPaint.setStrokeWidth((float) 1);
            textPaint.setColor(getColor());
            textPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(new RectF(boardRect.left, boardRect.top, boardRect.right, boardRect.bottom), 2, 2,
                    textPaint);

            textPaint.setStrokeWidth(0.0f);
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(selected ? bgColor : getColor());
            textPaint.setTextSize(this.textSize);
            // Both lines start at the same x, which centers the wider line in the box, so the
            // narrower line stays left-aligned with it.
            float maxTextWidth = Math.max(textPaint.measureText(stockName), textPaint.measureText(flowText));
            float x = boardRect.left + (boardRect.right - boardRect.left - maxTextWidth) / 2;
            // The lines are centered at one quarter and three quarters of the box height, for
            // example 7 and 21 in a 28 px box, and each is nudged 1 dp toward the middle.
            int centerY = boardRect.top + (boardRect.bottom - boardRect.top) / 4;
            float y = baselineOf(centerY) + getResources().getDimension(com.fennevex.R.dimen.dp_1);
            canvas.drawText(stockName, x, y, textPaint);
            y = baselineOf(boardRect.top + (boardRect.bottom - boardRect.top) * 3 / 4) - getResources().getDimension(com.fennevex.R.dimen.dp_1);
            canvas.drawText(flowText, x, y, textPaint);
        }
    }

    /**
     * The solid inner dot is always drawn in the rise/fall color. The rings are drawn only when
     * the flag is selected, the rings are shown and the animation is not stopped: each CircleItem
     * with its own alpha, then the halo at currentOuterRadius.
     */
    private void drawDot(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                22721, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;

        if (canvas != null && getVisibility() == View.VISIBLE) {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            innerDotColor = getColor();
            textPaint.setColor(innerDotColor);
            canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, innerRadius, textPaint);

            if (!selected || ringsHidden || stopped) {
                return;
            }

            for (CircleItem circleItem : circles) {
                float radius = circleItem.radius;
                int alpha = circleItem.alpha;
                dotPaint.setAlpha(alpha);
                canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, radius, dotPaint);
            }
            // Halo alpha falls linearly from 0.3 at innerRadius to 0.1 at outerRadius. With inner
            // 3, outer 9 and the halo at 6: 0.3 - 0.2 * 3 / 6 = 0.2, giving alpha 51.
            float alpha = (float) (BASE_ALPHA_RATIO
                    - ((BASE_ALPHA_RATIO - ALPHA_MIN) * (currentOuterRadius - innerRadius))
                    / (outerRadius - innerRadius));
            dotPaint.setAlpha((int) (alpha * (float) 255));
            canvas.drawCircle(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop, currentOuterRadius, dotPaint);
        }
    }

    /**
     * The line starts innerRadius from the dot's center, at the dot's edge, and ends BORDER_WIDTH
     * inside the box's near edge.
     */
    private void drawStem(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                22722, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;

        if (canvas != null && getVisibility() == View.VISIBLE) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(getColor());
            textPaint.setAlpha(255);
            textPaint.setStrokeWidth(1.0f);
            if (drawBelow) {
                canvas.drawLine(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop + innerRadius, anchorPoint.x
                        - layoutLeft, boardRect.top + BORDER_WIDTH, textPaint);
            } else {
                canvas.drawLine(anchorPoint.x - layoutLeft, anchorPoint.y - layoutTop - innerRadius,
                        anchorPoint.x - layoutLeft, boardRect.bottom - BORDER_WIDTH, textPaint);
            }
        }
    }

    /**
     * Returns the rings to their start: four circles at innerRadius with alpha 0, both current
     * radii at innerRadius, and per-tick steps of one tenth of each span. With inner 3, radiusStep
     * is 0.3 (span 3 to 6) and outerRadiusStep is 0.6 (span 3 to 9).
     */
    private void resetRings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22733, new Class[0], Void.TYPE).isSupported)
            return;

        ringsHidden = false;
        ringsComplete = false;
        currentInnerRadius = innerRadius;
        currentOuterRadius = innerRadius;
        radiusStep = ((float) midRadius - innerRadius) / 10;
        outerRadiusStep = ((float) outerRadius - innerRadius) / 10;
        circles.clear();
        for (int i = 0; i < 4; i++) {
            circles.add(new CircleItem(innerRadius, 0));
        }
    }

    /**
     * Starts one pulse cycle, and the animating check keeps a second call from stacking extra
     * loops. Only a selected view clears stopped and bumps the generation. For an unselected view
     * the rings are reset, and both schedule calls return at once because they check stopped and
     * selected.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22732, new Class[0], Void.TYPE).isSupported)
            return;

        if (animating) {
            return;
        }
        if (selected) {
            stopped = false;
            ringsHidden = false;
            animating = true;
            animGeneration++;
        }
        resetRings();
        scheduleInnerGrow();
        scheduleOuterGrow();
    }

    /**
     * Inner loop, one tick every 70 ms. Each tick queues the next tick first, then grows the
     * circles through stepCircles and clamps circle 0's radius to midRadius. The tick that finds
     * the radius already at midRadius sets ringsComplete and ends the loop. Since radiusStep is a
     * tenth of the span, this takes about ten ticks, roughly 700 ms.
     */
    private void scheduleInnerGrow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22734, new Class[0], Void.TYPE).isSupported)
            return;

        if (stopped || !selected) {
            return;
        }
        int duration = ANIM_DURATION / STEP_COUNT;
        final int generation = animGeneration;
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        22741, new Class[0], Void.TYPE).isSupported)
                    return;
                // A mismatch means start() ran again after this was posted. Returning here keeps
                // two cycles from stepping the same rings.
                if (generation != animGeneration) {
                    return;
                }
                if (currentInnerRadius >= midRadius) {
                    ringsComplete = true;
                    return;
                }
                if (stopped) {
                    return;
                }
                scheduleInnerGrow();
                currentInnerRadius = stepCircles();
                if (currentInnerRadius > midRadius) {
                    currentInnerRadius = midRadius;
                }
                invalidate();
            }
        }, duration);
    }

    /**
     * Outer loop, one tick every 120 ms. It grows the halo by outerRadiusStep and clamps it at
     * outerRadius, which takes about ten ticks or 1200 ms. Once ringsComplete is set, it also
     * fades the circles on each tick. The loop ends when ringsFinished holds, handing over to
     * restartAfterDelay, or when stopped is set.
     */
    private void scheduleOuterGrow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22735, new Class[0], Void.TYPE).isSupported)
            return;

        if (stopped || !selected) {
            return;
        }
        int duration = ANIM_PERIOD / STEP_COUNT;
        final int generation = animGeneration;
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        22742, new Class[0], Void.TYPE).isSupported)
                    return;
                if (generation != animGeneration) {
                    return;
                }
                if (ringsFinished()) {
                    restartAfterDelay();
                } else if (stopped) {
                    return;
                } else {
                    scheduleOuterGrow();
                    if (ringsComplete) {
                        fadeCircles();
                    }
                    currentOuterRadius += outerRadiusStep;
                    if (currentOuterRadius > outerRadius) {
                        currentOuterRadius = outerRadius;
                    }
                    invalidate();
                }
            }
        }, duration);
    }

    /**
     * The flow's sign picks the color. When isRiseDownRedUp is true, a positive flow is green and
     * a negative one red; otherwise it is the reverse. The resource color then passes through
     * ColorBlindnessManager.translateColor.
     */
    private int getColor() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22723, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (int) localPatchProxyResult.result;
        }
        if (HxThemeManager.isRiseDownRedUp()) {
            return ColorBlindnessManager.translateColor(getResources().getColor(
                    positive ? com.fennevex.R.color.green_009900 : com.fennevex.R.color.red_E93030));
        } else {
            return ColorBlindnessManager.translateColor(getResources().getColor(
                    !positive ? com.fennevex.R.color.green_009900 : com.fennevex.R.color.red_E93030));
        }
    }

    /**
     * Converts boardRect to parent coordinates by adding this view's layout origin. Siblings call
     * it during their slot searches, so it reflects this view's last layout.
     */
    private Rect getRealBoardRect() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22727, new Class[0], Rect.class);
        if (localPatchProxyResult.isSupported) {
            return (Rect) localPatchProxyResult.result;
        }
        return new Rect(layoutLeft + boardRect.left, layoutTop + boardRect.top, layoutLeft + boardRect.right, layoutTop + boardRect.bottom);
    }

    /**
     * Returns the baseline that puts the text's vertical middle at y; ascent is negative. Example:
     * ascent -20 and descent 5 give y + 12.5 - 5 = y + 7.5, so the glyphs span y - 12.5 to y +
     * 12.5.
     */
    private float baselineOf(int y) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(y)}, this, changeQuickRedirect, false,
                22725, new Class[]{Integer.TYPE}, Float.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (float) localPatchProxyResult.result;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return y + (metrics.descent - metrics.ascent) / 2 - metrics.descent;
    }

    /**
     * Reloads the theme colors on each bind. The outer dot color goes into dotPaint, which draws
     * both the circles and the halo, and drawDot then changes only its alpha.
     */
    private void refreshColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22731, new Class[0], Void.TYPE).isSupported)
            return;

        bgColor = HexinApplication.getApplication().getResources().getColor(R.color.dpyd_curve_mark_bg_full_color);
        innerDotColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_inner_dot_color);
        int outerDotColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_mark_outer_dot_color);
        dotPaint.setColor(outerDotColor);
    }

    /**
     * True only when both the circles and the halo have reached their caps, which ends a cycle.
     */
    private boolean ringsFinished() {
        return currentInnerRadius >= midRadius && currentOuterRadius >= outerRadius;
    }

    /**
     * Advances the four circles by one inner tick and returns circle 0's radius, which drives
     * currentInnerRadius. Each circle's alpha comes from its radius before growth: FADE_RATIO
     * times its progress from innerRadius to midRadius. With inner 3 and mid 6, the first tick
     * gives radii 3.3, 3.24, 3.18 and 3.12 with alpha 0; on the next, circle 0 at 3.3 gets 0.015 *
     * 255, truncated to 3. An empty list returns midRadius, which ends the inner loop.
     */
    private float stepCircles() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22736, new Class[0], Float.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (float) localPatchProxyResult.result;
        }
        if (circles == null || circles.size() == 0) {
            return midRadius;
        }
        int size = circles.size();
        for (int i = 0; i < size; i++) {
            CircleItem circleItem = circles.get(i);
            float radius = circleItem.radius;
            float gradientRatio = (radius - innerRadius) / (midRadius - innerRadius);
            float alpha = FADE_RATIO - (1.0f - gradientRatio) * FADE_RATIO;
            circleItem.alpha = (int) (alpha * 255);
            //序号越大的圆环扩展越慢
            if (i == 0) {
                circleItem.radius = radius + radiusStep;
            } else {
                float speedFactor = 1.0f - i * ALPHA_STEP;
                circleItem.radius = radius + radiusStep * speedFactor;
            }
        }
        return circles.get(0).radius;
    }

    /**
     * Runs after the inner loop completes. Every circle keeps growing by radiusStep, and all share
     * one alpha that falls as the halo moves from midRadius to outerRadius. With mid 6, outer 9,
     * currentInnerRadius 6 and the halo at 7.8, the ratio is 0.6 and alpha is 0.15 * 0.4 = 0.06,
     * giving 15.
     */
    private void fadeCircles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22737, new Class[0], Void.TYPE).isSupported)
            return;

        if (circles == null || circles.size() == 0) {
            return;
        }
        int size = circles.size();
        for (int i = 0; i < size; i++) {
            CircleItem circleItem = circles.get(i);
            float gradientRatio = (currentOuterRadius - currentInnerRadius) / (outerRadius - midRadius);
            float alpha = FADE_RATIO - gradientRatio * FADE_RATIO;
            circleItem.radius += radiusStep;
            circleItem.alpha = (int) (alpha * 255);
        }
    }

    /**
     * Ends a cycle. An invisible view only clears animating and stops. Otherwise the rings are
     * hidden after 20 ms and start() runs after 300 ms; animating is cleared first so start() does
     * not return early, and start() bumps the generation for the new cycle. Both callbacks check
     * the generation captured here.
     */
    private void restartAfterDelay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22738, new Class[0], Void.TYPE).isSupported)
            return;

        if (getVisibility() != View.VISIBLE) {
            animating = false;
            return;
        }
        final int generation = animGeneration;
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        22743, new Class[0], Void.TYPE).isSupported)
                    return;
                if (generation != animGeneration) {
                    return;
                }

                ringsHidden = true;
                invalidate();
            }
        }, SHORT_DELAY);
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        22744, new Class[0], Void.TYPE).isSupported)
                    return;
                if (generation != animGeneration) {
                    return;
                }
                animating = false;
                start();
            }
        }, LONG_DELAY);
    }

    /**
     * Does nothing when the state is unchanged. Deselecting sets stopped, so both loops end at
     * their next tick, but it leaves animating as it was; that is why selecting clears animating
     * first, or start() would return early. stopped and ringsHidden follow the new state before
     * start() runs.
     */
    public void setSelecte(boolean selected) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22729, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        if (selected && animating) {
            animating = false;
        }
        stopped = !selected;
        ringsHidden = !selected;
        invalidate();
        if (this.selected) {
            start();
        }
    }

    /**
     * Stores the name, with null becoming empty, and builds the flow text from the absolute value
     * with a "-" prefix for negatives: in 亿 above 100000000, in 万 from 10000, and plain below
     * that, using the pattern 0.00. Examples: -123456789 gives "-1.23亿" and 25000 gives "2.50万".
     * 100000000 itself is not above the limit, so it gives "10000.00万". 0 counts as positive and
     * gives "0.00".
     */
    public void setText(String stockName, double flow) {
        if (PatchProxy.proxy(new Object[]{stockName, Double.valueOf(flow)}, this, changeQuickRedirect, false,
                22728, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported)
            return;

        this.stockName = stockName == null ? "" : stockName;
        this.positive = flow >= 0.0;
        flow = Math.abs(flow);
        this.flowText = !positive ? "-" : "";
        if (flow > 100000000) {
            DecimalFormat format = new com.landevex.utils.DecimalFormat("0.00");
            this.flowText += format.format(flow / 10000 / 10000) + "亿";
        } else if (flow >= 10000) {
            DecimalFormat format = new com.landevex.utils.DecimalFormat("0.00");
            this.flowText += format.format(flow / 10000) + "万";
        } else {
            DecimalFormat format = new com.landevex.utils.DecimalFormat("0.00");
            this.flowText += format.format(flow);
        }
    }

    public String getText() {
        return stockName;
    }

    public String getFlagId() {
        return flagId;
    }

    /**
     * Returns {status, stem}. status is the stem when a clear slot below was found, or -1 when
     * clearing the obstacles would push the box past bottomBound; in that case the stem puts the
     * box bottom exactly on bottomBound. An empty id skips the search and returns the default
     * stem.
     */
    private int[] findSlotBelow(String targetId, int anchorX, int anchorY, int flagWidth, int flagHeight,
                                boolean moreAtLeft) {
        Class[] paramArrayOfClass = new Class[6];
        paramArrayOfClass[0] = String.class;
        paramArrayOfClass[1] = Integer.TYPE;
        paramArrayOfClass[2] = Integer.TYPE;
        paramArrayOfClass[3] = Integer.TYPE;
        paramArrayOfClass[4] = Integer.TYPE;
        paramArrayOfClass[5] = Boolean.TYPE;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{targetId, Integer.valueOf(anchorX), Integer.valueOf(anchorY),
                Integer.valueOf(flagWidth), Integer.valueOf(flagHeight), Byte.valueOf(moreAtLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22716, paramArrayOfClass, int[].class);

        if (localPatchProxyResult.isSupported) {
            return (int[]) localPatchProxyResult.result;
        }
        int initStemHeight = DEFAULT_STEM_HEIGHT;
        int stemHeight = initStemHeight;
        if (TextUtils.isEmpty(targetId)) {
            return new int[]{stemHeight, stemHeight};
        }
        if (TextUtils.isEmpty(targetId)) {
            return new int[]{stemHeight, stemHeight};
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int childCount = group.getChildCount();
            if (childCount > 0) {
                // Siblings are scanned in child order, and the scan stops at the first one
                // carrying this flag's id, so only flags earlier in the parent's child order act
                // as obstacles. Each sibling is tested once, against the box position at that
                // moment.
                for (int i = 0; i < childCount; i++) {
                    View childAt = group.getChildAt(i);
                    if (childAt instanceof CurveMarkFlowView) {
                        CurveMarkFlowView flagView = (CurveMarkFlowView) childAt;
                        if (TextUtils.equals(flagView.getFlagId(), targetId)) {
                            break;
                        }
                        if (flagView.isMainFlag()) {
                            Rect realRect = flagView.getRealBoardRect();
                            int otherPadding = 2;
                            int otherTop = 0;
                            int otherBottom = 0;
                            // Horizontal test: moreAtLeft true means the box spans anchorX to
                            // anchorX + flagWidth, and false means anchorX - flagWidth to anchorX.
                            // A sibling outside that span leaves otherTop and otherBottom at 0,
                            // which makes the vertical test below skip it.
                            if (moreAtLeft ? realRect.right >= anchorX && realRect.left <= anchorX + flagWidth
                                    : realRect.right >= anchorX - flagWidth && realRect.left <= anchorX) {
                                otherTop = realRect.top;
                                otherBottom = realRect.bottom;
                            }

                            int flagTop = anchorY + stemHeight;
                            int flagBottom = flagTop + flagHeight;
                            // Example: anchorY 100, stem 20 and flagHeight 28 put the box at
                            // 120..148. A sibling box at 110..140 overlaps, so the stem grows by
                            // 140 - 120 + 2 to 42, and the box moves to 142..170, 2 px below the
                            // sibling.
                            if (flagTop <= otherBottom && flagBottom >= otherTop && (otherTop != 0
                                    || otherBottom != 0)) {
                                stemHeight += otherBottom - flagTop + otherPadding;
                                int anchorBottom = anchorY + stemHeight + flagHeight;
                                if (anchorBottom > bottomBound) {
                                    return new int[]{-1, bottomBound - anchorY - flagHeight};
                                }
                            }
                        }
                    }
                }
            }
        }


        return new int[]{stemHeight, stemHeight};
    }

    /**
     * Mirror of findSlotBelow for a box above the anchor: obstacles push the box upward, and a -1
     * status comes with the stem that puts the box top exactly on topBound.
     */
    private int[] findSlotAbove(String targetId, int anchorX, int anchorY, int flagWidth, int flagHeight,
                                boolean ltr) {

        Class[] paramArrayOfClass = new Class[6];
        paramArrayOfClass[0] = String.class;
        paramArrayOfClass[1] = Integer.TYPE;
        paramArrayOfClass[2] = Integer.TYPE;
        paramArrayOfClass[3] = Integer.TYPE;
        paramArrayOfClass[4] = Integer.TYPE;
        paramArrayOfClass[5] = Boolean.TYPE;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{targetId, Integer.valueOf(anchorX), Integer.valueOf(anchorY),
                Integer.valueOf(flagWidth), Integer.valueOf(flagHeight), Byte.valueOf(ltr ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22715, paramArrayOfClass, int[].class);

        if (localPatchProxyResult.isSupported) {
            return (int[]) localPatchProxyResult.result;
        }
        int initStemHeight = DEFAULT_STEM_HEIGHT;
        int stemHeight = initStemHeight;
        if (TextUtils.isEmpty(targetId)) {
            return new int[]{stemHeight, stemHeight};
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int childCount = group.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View childAt = group.getChildAt(i);
                    if (childAt instanceof CurveMarkFlowView) {
                        CurveMarkFlowView flagView = (CurveMarkFlowView) childAt;
                        if (TextUtils.equals(flagView.getFlagId(), targetId)) {
                            break;
                        }
                        if (flagView.isMainFlag()) {
                            Rect realRect = flagView.getRealBoardRect();
                            int otherPadding = 2;
                            int otherTop = 0;
                            int otherBottom = 0;
                            if (ltr ? realRect.right >= anchorX && realRect.left <= anchorX + flagWidth
                                    : realRect.right >= anchorX - flagWidth && realRect.left <= anchorX) {
                                otherTop = realRect.top;
                                otherBottom = realRect.bottom;
                            }
                            int flagTop = anchorY - stemHeight - flagHeight;
                            int flagBottom = flagTop + flagHeight;
                            if (flagTop <= otherBottom && flagBottom >= otherTop && (otherTop != 0
                                    || otherBottom != 0)) {
                                // Example: anchorY 200, stem 20 and flagHeight 28 put the box at
                                // 152..180. A sibling at 170..198 overlaps, so the stem grows by
                                // 180 - 170 + 2 to 32, and the box moves to 140..168, 2 px above
                                // the sibling.
                                stemHeight += flagBottom - otherTop + otherPadding;
                                int anchorTop = anchorY - stemHeight - flagHeight;
                                if (anchorTop < topBound) {
                                    return new int[]{-1, anchorY - flagHeight - topBound};
                                }
                            }
                        }
                    }
                }
            }
        }
        return new int[]{stemHeight, stemHeight};
    }

    /**
     * Writes the four edges into the given Rect. The layout methods pass boardRect, so it changes
     * in place.
     */
    private void setRectBounds(int l, int t, int r, int b, Rect rect) {
        Class[] paramArrayOfClass = new Class[5];
        paramArrayOfClass[0] = Integer.TYPE;
        paramArrayOfClass[1] = Integer.TYPE;
        paramArrayOfClass[2] = Integer.TYPE;
        paramArrayOfClass[3] = Integer.TYPE;
        paramArrayOfClass[4] = Rect.class;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b), rect}, this, changeQuickRedirect, false,
                22726, paramArrayOfClass, Void.TYPE).isSupported)
            return;
        Rect localRect = rect;
        if (localRect == null) {
            localRect = new Rect();
        }
        localRect.set(l, t, r, b);
    }

    /**
     * Clears the rings and the flags, so the growth loops schedule no further ticks and drawDot
     * skips the rings. It also zeroes the anchor Point, which is the same object held in the datum
     * map, and drops flagId, so sibling slot searches no longer stop at this view by id.
     */
    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                22739, new Class[0], Void.TYPE).isSupported)
            return;

        if (circles != null) {
            circles.clear();
        }
        selected = false;
        stopped = true;
        ringsHidden = true;
        animating = false;
        if (anchorPoint != null) {
            anchorPoint.set(0, 0);
        }
        flagId = null;
    }

    /**
     * Left empty because this view has no children. Its position in the parent is computed by
     * layout(int, int) and exposed through getLayoutLeft and getLayoutTop.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Only presses inside boardRect count. A DOWN outside returns false, so under Android's
     * dispatch this view gets no further events from that gesture. A MOVE that leaves the box
     * clears pressed, and an UP clicks only if the press started inside and ends inside. CANCEL is
     * consumed and clears pressed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                22740, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (boolean) localPatchProxyResult.result;
        }
        int eventType = event.getAction();
        boolean usfull = false;
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
                usfull = boardRect.contains((int) event.getX(), (int) event.getY());
                if (usfull) {
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                usfull = true;
                break;
            case MotionEvent.ACTION_MOVE:
                usfull = boardRect.contains((int) event.getX(), (int) event.getY());
                if (!usfull) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                usfull = pressed && boardRect.contains((int) event.getX(), (int) event.getY());
                if (usfull) {
                    performClick();
                }
                pressed = false;
            default:
                break;
        }
        return usfull;
    }

    /**
     * Reports this class's own selected flag rather than View's selected state, which setSelecte
     * does not change.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * One expanding circle: its radius in pixels and its alpha from 0 to 255. stepCircles or
     * fadeCircles rewrites both on each tick, and drawDot reads them.
     */
    public class CircleItem {
        float radius;
        int alpha;

        CircleItem(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}
