/*
 * Draws a horizontal three-part bar: a left shape with the die gradient, a solid middle
 * parallelogram and a right shape with the zhang gradient. The outer ends are rounded and the
 * inner borders slanted, separated by small gaps. updateLeftPercent turns three counts into
 * diePercent, pingPercent and zhangPercent, and onDraw rebuilds all three paths from those
 * fractions and the current view size on every frame. initProgressTheme rebuilds both gradients,
 * swapping their color pairs when HxThemeManager.isRiseDownRedUp() is true. Every method other
 * than the constructors first asks PatchProxy whether to skip its body.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GradientZhangDieView extends View {

    public static final int LEFT_RANGE = 180;
    public static final int LEFT_START = 90;
    public static final int MAX = 360;
    public static final float MAX_PERCENT = 0.99f;
    public static final float MIN_PERCENT = 0.01f;
    public static final int RIGHT_RANGE = 180;
    public static final int RIGHT_START = -90;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private Path diePath;
    /**
     * Starts at 0.5 with zhangPercent 0.5 and pingPercent 0, so before the first update the bar
     * draws as two equal halves with an empty middle.
     */
    private float diePercent = .5f;
    private Shader dieShader;
    /**
     * Horizontal space between neighboring parts; the bar width subtracts it twice, once per
     * border.
     */
    private int gap;
    /**
     * Bar height, which is also the diameter of each rounded end.
     */
    private int knobSize;
    private int margin;
    private Path middlePath;
    private int middleColor;
    /**
     * Horizontal shift between the top and bottom of each slanted border, and also the least width
     * the left part may be given.
     */
    private int minGap;
    private float pingPercent = 0.0F;
    /**
     * Reused for both end arcs, so onDraw allocates no rectangle.
     */
    private RectF rect;
    /**
     * Recomputed in onDraw before any use, so the 0 set in initDrawing never reaches the canvas.
     */
    private int top;
    private Path zhangPath;
    private float zhangPercent = .5f;
    private Shader zhangShader;

    public GradientZhangDieView(Context context) {
        this(context, null);
    }

    public GradientZhangDieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDrawing();
        initProgressTheme();
    }

    /**
     * Reads the dimensions and builds the paint, paths and default gradients. The constructor
     * calls initProgressTheme right after, which replaces the gradients and middle color set here.
     */
    private void initDrawing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Paint newPaint = new Paint();
        this.paint = newPaint;
        newPaint.setAntiAlias(true);
        this.margin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        this.top = 0;
        this.gap = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        this.minGap = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        this.diePath = new Path();
        this.zhangPath = new Path();
        this.middlePath = new Path();
        // The gradient spans x 0 to 360 px with MIRROR tiling, so on a wider bar the colors
        // reflect back every 360 px instead of stretching.
        this.dieShader = new LinearGradient(0.0f, 0.0f, 360.0f, 0.0f, new int[]{CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.die_start), CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.die_end)}, null, Shader.TileMode.MIRROR);
        this.knobSize = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        // Runs from x 360 back to 0, so its color order is reversed against the die gradient.
        this.zhangShader = new LinearGradient(360.0f, 0.0f, 0.0f, 0.0f, new int[]{CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.zhang_start), CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.zhang_end)}, null, Shader.TileMode.MIRROR);
        this.middleColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);
        this.rect = new RectF();
    }

    /**
     * Reads the current theme colors each time, so calling it again rebuilds both gradients and
     * the middle color and then redraws.
     */
    public final void initProgressTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When true, the pairs swap: the right shape gets the die colors running left to right,
        // and the left shape gets the zhang colors running in reverse.
        if (HxThemeManager.isRiseDownRedUp()) {
            this.zhangShader = new LinearGradient(0.0f, 0.0f, 360.0f, 0.0f, new int[]{CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.die_start), CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.die_end)}, null, Shader.TileMode.MIRROR);
            this.dieShader = new LinearGradient(360.0f, 0.0f, 0.0f, 0.0f, new int[]{CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.zhang_start), CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.zhang_end)}, null, Shader.TileMode.MIRROR);
        } else {
            // Same two gradients as initDrawing builds.
            this.dieShader = new LinearGradient(0.0f, 0.0f, 360.0f, 0.0f, new int[]{CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.die_start), CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.die_end)}, null, Shader.TileMode.MIRROR);
            this.zhangShader = new LinearGradient(360.0f, 0.0f, 0.0f, 0.0f, new int[]{CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.zhang_start), CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.zhang_end)}, null, Shader.TileMode.MIRROR);
        }
        this.middleColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);
        invalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5536, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Paths and paint are fields reused across frames, so each is reset before rebuilding;
        // paint.reset also clears anti-aliasing, which is why it is set again.
        this.diePath.reset();
        this.middlePath.reset();
        this.zhangPath.reset();
        this.paint.reset();
        this.paint.setAntiAlias(true);
        int width = getWidth();
        int height = getHeight();
        // Centers the bar vertically: a height of 40 with knobSize 16 gives top 12.
        this.top = (int) ((height - this.knobSize) / 2.0f);
        this.rect.set(this.margin, this.top, this.margin + this.knobSize, this.top + this.knobSize);
        // Sweeping 180 degrees from 90 (bottom) through 180 (left) to 270 (top) draws the left
        // rounded end.
        this.diePath.addArc(this.rect, 90.0f, 180.0f);
        // Leaves room for both margins, both gaps and the two half-circle ends: width 360, margin
        // 8, gap 2 and knobSize 8 give 332.
        float barWidth = ((width - (this.margin * 2)) - (this.gap * 2)) - this.knobSize;
        float zhangWidth = barWidth * this.zhangPercent;
        float pingWidth = barWidth * this.pingPercent;
        float dieWidth = barWidth * this.diePercent;
        // left part: rounded start, slanted end
        this.diePath.lineTo(this.margin + (this.knobSize / 2.0f), this.top);
        this.diePath.lineTo(this.margin + (this.knobSize / 2.0f) + dieWidth, this.top);
        // The bottom corner sits minGap left of the top one, which makes the slant; filling closes
        // the shape back to the arc's start at the bottom of the circle.
        this.diePath.lineTo((this.margin + (this.knobSize / 2.0f) + dieWidth) - this.minGap, this.top + this.knobSize);
        this.paint.setShader(this.dieShader);
        canvas.drawPath(this.diePath, this.paint);
        // middle part: parallelogram between the two gradients
        this.middlePath.moveTo(this.margin + (this.knobSize / 2.0f) + dieWidth + this.gap, this.top);
        this.middlePath.lineTo(this.margin + (this.knobSize / 2.0f) + dieWidth + this.gap + pingWidth, this.top);
        this.middlePath.lineTo((this.margin + (this.knobSize / 2.0f) + dieWidth + this.gap + pingWidth) - this.minGap, this.top + this.knobSize);
        this.middlePath.lineTo((this.margin + (this.knobSize / 2.0f) + dieWidth + this.gap) - this.minGap, this.top + this.knobSize);
        // Clears the die shader so the flat middle color shows.
        this.paint.setShader(null);
        this.paint.setColor(this.middleColor);
        canvas.drawPath(this.middlePath, this.paint);
        // right part: slanted start, rounded end
        this.zhangPath.moveTo(this.margin + (this.knobSize / 2.0f) + dieWidth + (this.gap * 2) + pingWidth, this.top);
        this.zhangPath.lineTo(this.margin + (this.knobSize / 2.0f) + dieWidth + (this.gap * 2) + pingWidth + zhangWidth, this.top);
        // A knobSize square centered on the right end's x, bounding the rounded cap.
        this.rect.set((this.margin + (this.knobSize / 2.0f) + dieWidth + (this.gap * 2) + pingWidth + zhangWidth) - (this.knobSize / 2.0f), this.top, this.margin + (this.knobSize / 2.0f) + dieWidth + (this.gap * 2) + pingWidth + zhangWidth + (this.knobSize / 2.0f), this.top + this.knobSize);
        // addArc begins a new contour running from the top through the right to the bottom; the
        // following lines close that contour along the bottom edge and up the slanted start.
        this.zhangPath.addArc(this.rect, -90.0f, 180.0f);
        this.zhangPath.lineTo(this.margin + (this.knobSize / 2.0f) + dieWidth + (this.gap * 2) + pingWidth + zhangWidth, this.top + this.knobSize);
        // The bottom-left corner is shifted left by minGap, matching the middle part's slant.
        this.zhangPath.lineTo((this.margin + (this.knobSize / 2.0f) + dieWidth + (this.gap * 2) + pingWidth) - this.minGap, this.top + this.knobSize);
        this.zhangPath.lineTo(this.margin + (this.knobSize / 2.0f) + dieWidth + (this.gap * 2) + pingWidth, this.top);
        this.paint.setShader(this.zhangShader);
        canvas.drawPath(this.zhangPath, this.paint);
    }

    public void setMiddleColor(int middleColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(middleColor)}, this, changeQuickRedirect, false, 5533, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.middleColor = middleColor;
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    /**
     * The method takes raw counts, and only their shares matter. With all three at zero the total
     * is 0, both ratios are taken as 0, and the clamps then give each side its sliver.
     */
    public void updateLeftPercent(int zhang, int ping, int die) {
        Object[] args = {new Integer(zhang), new Integer(ping), new Integer(die)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 5532, new Class[]{intType, intType, intType}, Void.TYPE).isSupported) {
            return;
        }
        // Example: zhang 30, ping 10 and die 60 give total 100, zhangRatio 0.3, dieRatio 0.6 and
        // pingPercent 0.1.
        float total = ((ping + zhang) + die) * 1.0f;
        float zhangRatio = total == 0.0f ? 0.0f : zhang / total;
        float dieRatio = total == 0.0f ? 0.0f : die / total;
        // Each side is kept within 0.01 to 0.99, so neither part vanishes and neither fills the
        // whole bar.
        if (zhangRatio < 0.01f) {
            zhangRatio = 0.01f;
        } else if (zhangRatio > 0.99f) {
            zhangRatio = 0.99f;
        }
        if (dieRatio < 0.01f) {
            dieRatio = 0.01f;
        } else if (dieRatio > 0.99f) {
            dieRatio = 0.99f;
        }
        // The same bar width as in onDraw, taken from the current getWidth; before layout it is
        // negative, and the check below is skipped.
        int width = ((getWidth() - (this.margin * 2)) - (this.gap * 2)) - this.knobSize;
        // the left part must be at least as wide as its slant
        if (width > 0 && width * dieRatio < this.minGap) {
            // Example: width 332, minGap 4, zhang 999, ping 0, die 1: zhangRatio clamps to 0.99
            // and dieRatio to 0.01, which widens to 4/332, about 0.012. The sum then passes 1, so
            // zhangRatio drops by about 0.002, to about 0.988.
            dieRatio = this.minGap / (float) width;
            if (dieRatio + zhangRatio > 1.0f) {
                zhangRatio -= dieRatio - 0.01f;
            }
        }
        this.diePercent = dieRatio;
        this.zhangPercent = zhangRatio;
        // The middle takes the remainder, so the three shares always add to 1.
        this.pingPercent = (1.0f - zhangRatio) - dieRatio;
        // Unlike postInvalidate in setMiddleColor, invalidate must be called on the UI thread.
        invalidate();
    }
}
