/*
 * Draws a box shadow around a rounded rectangle: a band shadowWidth thick that fades outward along
 * the bounds, quarter-circle corner wedges, and an optional solid inner rounded rectangle. On each
 * non-empty bounds change, buildShadows creates the top-left half: left strip, top strip, and the
 * top-left and top-right wedges, each with its gradient. draw paints that half, rotates the canvas
 * 180 degrees about the center and paints it again. Color setters replace only the gradients and
 * keep the built geometry. Most methods first offer the call to PatchProxy and return early when a
 * patch handles it.
 */
package com.evtanix.android.base_common_ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShadowDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Paired with defaultGradientStops; applyShadowColors ANDs each entry with the caller's color
     * to form gradientColors, the custom-mode ramp.
     */
    private static final int[] defaultGradientColors = {-1291845633, 1291845631, 872415231,
            16777215};
    private static final float[] defaultGradientStops = {0.0f, 0.4f, 0.6f, 1.0f};
    private final int shadowRadius;
    private final int shadowWidth;
    private int[] gradientColors;
    private RectShadow leftShadow;
    private Paint paint;
    private RectF shadowBounds;
    /**
     * shadowWidth + shadowRadius: the distance from the bounds edge to each corner wedge's center,
     * and the radius of each corner gradient.
     */
    private final int totalShadowSize;
    private RectShadow topShadow;
    private RadialShadow topLeftCorner;
    private RadialShadow topRightCorner;
    private int innerColor;
    private int shadowColor;
    /**
     * shadowColor with its alpha byte cleared, used as the transparent end of the default
     * gradients so the fade keeps the same RGB.
     */
    private int shadowRgb;
    /**
     * Set only by enableCustomColors; switches every gradient between the two-color fade and the
     * multi-stop gradientColors ramp.
     */
    private boolean useCustomColors;
    /**
     * Value from setAlpha, 0..255; draw scales each paint color's own alpha by it.
     */
    private int drawAlpha = 255;

    public ShadowDrawable(int shadowWidth, int shadowRadius) {
        // Both sizes must be positive; totalShadowSize is fixed here, so the band and corner sizes
        // can't change later.
        if (shadowWidth <= 0 || shadowRadius <= 0) {
            throw new IllegalArgumentException("shadow width and shadow radius must > 0");
        }
        // Paint.ANTI_ALIAS_FLAG smooths the arc edges of the corner pieces.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.useCustomColors = false;
        this.shadowWidth = shadowWidth;
        this.shadowRadius = shadowRadius;
        this.totalShadowSize = shadowWidth + shadowRadius;
    }

    // 构建所有阴影元素并根据当前bounds设置它们
    private void buildShadows() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2924, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Reads the bounds already stored before onBoundsChange runs; the pieces keep this
        // geometry until the next bounds change.
        Rect bounds = getBounds();
        // 创建并设置左侧阴影
        this.leftShadow = new RectShadow();
        // The left strip covers the band width and stops totalShadowSize short of top and bottom,
        // where the wedges take over; e.g. bounds 0,0,100,80 with width 10 and radius 20 gives
        // Rect(0,30,10,50).
        this.leftShadow.bounds = new Rect(bounds.left, bounds.top + this.totalShadowSize,
                bounds.left + this.shadowWidth, bounds.bottom - this.totalShadowSize);
        this.leftShadow.shader = createLeftGradient(bounds);
        // 创建并设置顶部阴影
        this.topShadow = new RectShadow();
        // The same rule for the top edge, e.g. Rect(30,0,70,10) for the bounds above.
        this.topShadow.bounds = new Rect(bounds.left + this.totalShadowSize, bounds.top,
                bounds.right - this.totalShadowSize, bounds.top + this.shadowWidth);
        this.topShadow.shader = createTopGradient(bounds);
        // 计算放射状渐变的色彩位置
        float[] stops = getGradientStops(((float) this.shadowRadius) /
                ((float) this.totalShadowSize));
        // Colors and stops always have equal length in each mode (four default, six custom), as
        // RadialGradient requires; e.g. 20/30 gives stops 0, 0.6647, 0.6657, 1, transparent inside
        // the inner corner radius then fading across the band.
        int[] colors = getShadowColors();
        // 创建并设置左上角阴影
        this.topLeftCorner = new RadialShadow();
        // Angles run clockwise from the x axis, so starting at -180 and sweeping 90 covers the
        // upper-left quadrant around the center.
        this.topLeftCorner.startAngle = -180;
        this.topLeftCorner.centerX = bounds.left + this.totalShadowSize;
        this.topLeftCorner.centerY = bounds.top + this.totalShadowSize;
        // The arc oval is a square of side 2 * totalShadowSize centered on the corner center, so
        // the wedge radius equals the gradient radius.
        this.topLeftCorner.bounds = new RectF(bounds.left, bounds.top, this.topLeftCorner.centerX +
                this.totalShadowSize, this.topLeftCorner.centerY + this.totalShadowSize);
        this.topLeftCorner.shader = new RadialGradient(this.topLeftCorner.centerX,
                this.topLeftCorner.centerY, this.totalShadowSize, colors, stops,
                Shader.TileMode.CLAMP);
        // 创建并设置右上角阴影
        this.topRightCorner = new RadialShadow();
        this.topRightCorner.startAngle = -90;
        this.topRightCorner.centerX = bounds.right - this.totalShadowSize;
        this.topRightCorner.centerY = bounds.top + this.totalShadowSize;
        this.topRightCorner.bounds = new RectF(this.topRightCorner.centerX - this.totalShadowSize,
                bounds.top, bounds.right, this.topRightCorner.centerY + this.totalShadowSize);
        this.topRightCorner.shader = new RadialGradient(this.topRightCorner.centerX,
                this.topRightCorner.centerY, this.totalShadowSize, colors, stops,
                Shader.TileMode.CLAMP);
    }

    // 绘制阴影元素
    private void drawShadows(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2929,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // One Paint is shared and its shader swapped per piece; drawArc with useCenter true fills
        // a pie wedge from the corner center.
        this.paint.setShader(this.leftShadow.shader);
        canvas.drawRect(this.leftShadow.bounds, this.paint);
        this.paint.setShader(this.topLeftCorner.shader);
        canvas.drawArc(this.topLeftCorner.bounds, this.topLeftCorner.startAngle, 90.0f, true,
                this.paint);
        this.paint.setShader(this.topShadow.shader);
        canvas.drawRect(this.topShadow.bounds, this.paint);
        this.paint.setShader(this.topRightCorner.shader);
        canvas.drawArc(this.topRightCorner.bounds, this.topRightCorner.startAngle, 90.0f, true,
                this.paint);
    }

    private int[] getShadowColors() {
        // Two leading transparent entries match the first two stops from getGradientStops, so the
        // core of each wedge stays clear.
        return this.useCustomColors ? new int[]{0, 0, this.gradientColors[0], this
                .gradientColors[1], this.gradientColors[2], this.gradientColors[3]} : new int[]{0,
                0, this.shadowColor, this.shadowRgb};
    }

    private int getShadowColor() {
        // A fixed mask ANDed with the caller's color when isUseAlpha is true; the mode is read at
        // call time.
        int firstShadowColor = this.useCustomColors ? -1291845633 : -855638017;
        return firstShadowColor;
    }

    private LinearGradient createLeftGradient(Rect bounds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect,
                false, 2926, new Class[]{Rect.class}, LinearGradient.class);
        if (proxy.isSupported) {
            return (LinearGradient) proxy.result;
        }
        // Runs horizontally from the inner band edge (left + shadowWidth) to the outer edge
        // (left), so the first color sits against the content; CLAMP holds the end colors, and
        // only the strip's rect is drawn.
        return this.useCustomColors ? new LinearGradient(bounds.left + this.shadowWidth, bounds
                .top, bounds.left, bounds.top, this.gradientColors, defaultGradientStops, Shader
                .TileMode.CLAMP) : new LinearGradient(bounds.left + this.shadowWidth, bounds.top,
                bounds.left, bounds.top, this.shadowColor, this.shadowRgb, Shader.TileMode.CLAMP);
    }

    private float[] getGradientStops(float radiusPart) {
        // The 0.002 and 0.001 offsets make a near-hard edge just inside radiusPart; custom mode
        // maps the middle default stops into the band, e.g. radiusPart 2/3 turns 0.4 and 0.6 into
        // 0.8 and 0.8667.
        return this.useCustomColors ? new float[]{0.0f, radiusPart - 0.002f, radiusPart - 0.001f,
                radiusPart + ((1.0f - radiusPart) * defaultGradientStops[1]), radiusPart + ((1.0f
                - radiusPart) * defaultGradientStops[2]), 1.0f} : new float[]{0.0f, radiusPart -
                0.002f, radiusPart - 0.001f, 1.0f};
    }

    private LinearGradient createTopGradient(Rect bounds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect,
                false, 2925, new Class[]{Rect.class}, LinearGradient.class);
        if (proxy.isSupported) {
            return (LinearGradient) proxy.result;
        }
        // The vertical form of createLeftGradient: from top + shadowWidth up to top, with x held
        // constant.
        return this.useCustomColors ? new LinearGradient(bounds.left, bounds.top + this
                .shadowWidth, bounds.left, bounds.top, this.gradientColors, defaultGradientStops,
                Shader.TileMode.CLAMP) : new LinearGradient(bounds.left, bounds.top + this
                .shadowWidth, bounds.left, bounds.top, this.shadowColor, this.shadowRgb, Shader
                .TileMode.CLAMP);
    }

    // 根据当前bounds更新所有渐变
    private void updateShaders() {
        // Does nothing until buildShadows has created all four pieces; it replaces only shaders
        // and reuses stored centers.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2927, new Class[0],
                Void.TYPE).isSupported || this.leftShadow == null || this.topShadow == null
                || this.topLeftCorner == null || this.topRightCorner == null) {
            return;
        }
        Rect bounds = getBounds();
        this.leftShadow.shader = createLeftGradient(bounds);
        this.topShadow.shader = createTopGradient(bounds);
        float[] stops = getGradientStops(((float) this.shadowRadius) /
                ((float) this.totalShadowSize));
        int[] colors = getShadowColors();
        this.topLeftCorner.shader = new RadialGradient(this.topLeftCorner.centerX, this
                .topLeftCorner.centerY, this.totalShadowSize, colors, stops, Shader.TileMode.CLAMP);
        this.topRightCorner.shader = new RadialGradient(this.topRightCorner.centerX, this
                .topRightCorner.centerY, this.totalShadowSize, colors, stops, Shader.TileMode.CLAMP);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2928,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // setColor followed by setAlpha scales the color's own alpha by drawAlpha, e.g. 200 * 128
        // / 255 = 100; the paint alpha still modulates the shader.
        this.paint.setColor(this.shadowColor);
        this.paint.setAlpha((this.shadowColor >>> 24) * this.drawAlpha / 255);
        // save/restore keeps the rotation off the inner fill; the rotated pass paints the right
        // and bottom strips and lower corners, relying on the pieces being symmetric about the
        // center.
        canvas.save();
        // 画左上
        drawShadows(canvas);
        // 画右下
        canvas.rotate(180.0f, getBounds().centerX(), getBounds().centerY());
        drawShadows(canvas);
        canvas.restore();
        // Cleared so the inner fill is a flat color, not the last wedge gradient.
        this.paint.setShader(null);
        if (this.innerColor != 0) {
            this.paint.setColor(this.innerColor);
            this.paint.setAlpha((this.innerColor >>> 24) * this.drawAlpha / 255);
            // shadowBounds sits shadowWidth inside the bounds, and its corner radius matches the
            // clear core of the wedges, so the fill meets the band without a gap.
            canvas.drawRoundRect(this.shadowBounds, (float) this.shadowRadius, (float) this
                    .shadowRadius, this.paint);
        }
    }

    public void setShadowColor(int shadowColor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(shadowColor)}, this,
                changeQuickRedirect, false, 2920, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // innerColor 0 also removes any inner fill set earlier, since draw skips it.
        setShadowAndInnerColor(shadowColor, 0);
    }

    public void setShadowAndInnerColor(int shadowColor, int innerColor) {
        Object[] objArr = {Integer.valueOf(shadowColor), Integer.valueOf(innerColor)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2921, new Class[]{Integer
                .TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyShadowColors(shadowColor, innerColor, true);
    }

    public void applyShadowColors(int shadowColor, int innerColor, boolean isUseAlpha) {
        Object[] objArr = {Integer.valueOf(shadowColor), Integer.valueOf(innerColor), Byte
                .valueOf(isUseAlpha ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2922, new Class[]{Integer
                .TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only shadowColor is masked; gradientColors and shadowRgb use the raw color.
        this.shadowColor = isUseAlpha ? getShadowColor() & shadowColor : shadowColor;
        this.gradientColors = new int[]{defaultGradientColors[0] & shadowColor,
                defaultGradientColors[1] & shadowColor, defaultGradientColors[2] & shadowColor,
                defaultGradientColors[3] & shadowColor};
        this.shadowRgb = shadowColor & 16777215;
        this.innerColor = innerColor;
        // Before the first bounds change this returns early, and buildShadows picks up the stored
        // colors later.
        updateShaders();
        invalidateSelf();
    }

    public void enableCustomColors() {
        // Only flips the flag; gradients switch mode when applyShadowColors or a bounds change
        // next rebuilds them.
        this.useCustomColors = true;
    }

    @Override // android.graphics.drawable.Drawable
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 2923,
                new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onBoundsChange(bounds);
        // Null or empty bounds leave the previous pieces and shadowBounds as they were.
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        buildShadows();
        this.shadowBounds = new RectF(bounds);
        // E.g. bounds 0,0,100,80 with width 10 gives the inner rect 10,10,90,70.
        this.shadowBounds.inset((float) this.shadowWidth, (float) this.shadowWidth);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(alpha)}, this,
                changeQuickRedirect, false, 2930, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        this.drawAlpha = alpha;
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (PatchProxy.proxy(new Object[]{colorFilter}, this, changeQuickRedirect, false, 2931,
                new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set on the shared Paint, so it applies to every strip, wedge and the inner fill.
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return -3;
    }

    /**
     * One straight strip: its rectangle and linear gradient, created by buildShadows and re-shaded
     * by updateShaders.
     */
    public class RectShadow {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Rect bounds;
        private LinearGradient shader;

        private RectShadow() {
        }
    }

    /**
     * One corner wedge: arc oval, gradient center, start angle in degrees and radial gradient.
     */
    public class RadialShadow {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RectF bounds;
        private int centerX;
        private int centerY;
        private RadialGradient shader;
        private int startAngle;

        private RadialShadow() {
        }
    }
}
