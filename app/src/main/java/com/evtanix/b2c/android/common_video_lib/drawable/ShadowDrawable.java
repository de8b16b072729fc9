/*
 * Paints a soft shadow around a rounded rectangle, with an optional fill colour inside it.
 * onBoundsChange lays out two straight strips (left and top) and two quarter-circle corners
 * (top-left and top-right), then builds a gradient shader for each. draw paints those four pieces,
 * rotates the canvas 180° about the centre and paints them again to cover the right edge, the
 * bottom edge and the lower corners, then fills the inset rectangle. The colour setters recompute
 * startColor, endColor and gradientColors and rebuild any existing shaders. Dark mode replaces the
 * two-stop fade with a four-stop fade. Each method that calls PatchProxy returns early, with
 * PatchProxy's result, when that call reports itself as handled.
 */
package com.evtanix.b2c.android.common_video_lib.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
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

    /**
     * Passed to the PatchProxy.proxy checks at the top of the guarded methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shadowRadius;
    private final int shadowWidth;
    /**
     * Distance from an outer edge to a corner's centre. With width 10 and radius 20 it is 30, so
     * the straight strips stop 30 px short of each corner and the corner gradients have radius 30.
     */
    private final int shadowExtent;
    /**
     * startColor is where each gradient begins, at the inner edge, and it also sets the paint
     * alpha in draw. endColor has the same RGB with zero alpha, so the fade ends transparent in
     * the shadow's own hue.
     */
    private int startColor, endColor;

    /**
     * The bounds inset by shadowWidth on every side. It stays null until the first non-empty
     * bounds arrive, and draw skips the background while it is null.
     */
    @Nullable
    private RectF backgroundRect;

    private int backgroundColor;

    /**
     * Last value passed to setAlpha, in the range 0–255. draw multiplies it into each colour's own
     * alpha.
     */
    private int drawAlpha = 255;

    /**
     * Strips and corners are null until buildShadows runs, and drawShadows and updateShaders do
     * nothing while any of them is null.
     */
    @Nullable
    private RectShadow leftShadow, topShadow;

    @Nullable
    private RadialShadow topLeftCorner, topRightCorner;
    private boolean darkMode = false;
    /**
     * Dark-mode stop colours: shadowColor ANDed with each entry of shadowColors, which keeps the
     * RGB bits and masks the alpha bits. Only applyShadowColors sets this field, and dark-mode
     * shader building reads it.
     */
    private int[] gradientColors;
    //******************************************Dark mode params*******************************************************
    private static final float[] shadowPositions = { 0f, 0.4f, 0.6f, 1.0f };
    private static final int[] shadowColors = { 0xB2FFFFFF, 0x4CFFFFFF, 0x33FFFFFF, 0x00FFFFFF };
    //***************************************************************************************************************


    public ShadowDrawable(int shadowWidth, int shadowRadius) {
        // Both values must be positive, so that shadowExtent exceeds shadowRadius and the radial
        // start ratio stays below 1.
        if (shadowWidth <= 0 || shadowRadius <= 0) {
            throw new IllegalArgumentException("shadow width and shadow radius must > 0");
        }
        this.shadowWidth = shadowWidth;
        this.shadowRadius = shadowRadius;
        this.shadowExtent = shadowWidth + shadowRadius;
    }

    /**
     * Recreates all four pieces from the current bounds. For example, with bounds (0,0,200,100),
     * width 10 and radius 20, the left strip is (0,30,10,70) and the top strip is (30,0,170,10),
     * and the corners are centred at (30,30) and (170,30).
     */
    private void buildShadows() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46931, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        final Rect bounds = getBounds();

        leftShadow = new RectShadow();
        leftShadow.bounds = new Rect(bounds.left, bounds.top + shadowExtent, bounds.left + shadowWidth,
                bounds.bottom - shadowExtent);
        leftShadow.shader = createLeftGradient(bounds);

        topShadow = new RectShadow();
        topShadow.bounds = new Rect(bounds.left + shadowExtent, bounds.top,
                bounds.right - shadowExtent, bounds.top + shadowWidth);
        topShadow.shader = createTopGradient(bounds);

        // The ratio shadowRadius/shadowExtent marks where the shadow ring starts inside a corner
        // gradient; 20/30 gives about 0.667.
        final float[] radialPositions = createRadialPositions((float) shadowRadius / shadowExtent);
        final int[] radialColors = getRadialColors();

        topLeftCorner = new RadialShadow();
        // Arcs sweep 90° clockwise from startAngle: -180 covers the upper-left quarter and -90
        // covers the upper-right quarter.
        topLeftCorner.startAngle = -180;
        topLeftCorner.centerX = bounds.left + shadowExtent;
        topLeftCorner.centerY = bounds.top + shadowExtent;
        // A square of side 2×shadowExtent around the centre, e.g. (0,0,60,60); only its arc
        // quarter gets filled.
        topLeftCorner.bounds = new RectF(bounds.left, bounds.top, topLeftCorner.centerX + shadowExtent,
                topLeftCorner.centerY + shadowExtent);
        RadialGradient topLeftShader = new RadialGradient(topLeftCorner.centerX, topLeftCorner.centerY, shadowExtent, radialColors,
                radialPositions, Shader.TileMode.CLAMP);
        topLeftCorner.shader = topLeftShader;

        topRightCorner = new RadialShadow();
        topRightCorner.startAngle = -90;
        topRightCorner.centerX = bounds.right - shadowExtent;
        topRightCorner.centerY = bounds.top + shadowExtent;
        topRightCorner.bounds = new RectF(topRightCorner.centerX - shadowExtent, bounds.top,
                bounds.right, topRightCorner.centerY + shadowExtent);

        RadialGradient topRightShader = new RadialGradient(topRightCorner.centerX, topRightCorner.centerY, shadowExtent, radialColors,
                radialPositions, Shader.TileMode.CLAMP);
        topRightCorner.shader = topRightShader;
    }

    private void drawShadows(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 46936, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each piece is painted with its own shader, and the paint alpha set in draw scales all of
        // them.
        if (leftShadow != null && topLeftCorner != null && topShadow != null
                && topRightCorner != null) {
            paint.setShader(leftShadow.shader);
            canvas.drawRect(leftShadow.bounds, paint);

            paint.setShader(topLeftCorner.shader);
            canvas.drawArc(topLeftCorner.bounds, topLeftCorner.startAngle, 90f, true, paint);

            paint.setShader(topShadow.shader);
            canvas.drawRect(topShadow.bounds, paint);

            paint.setShader(topRightCorner.shader);
            canvas.drawArc(topRightCorner.bounds, topRightCorner.startAngle, 90f, true, paint);

        }
    }

    /**
     * The two leading transparent stops keep the circle clear up to the shadowRadius ratio. The
     * array has six entries in dark mode and four otherwise, matching createRadialPositions, so
     * the two methods must change together.
     */
    private int[] getRadialColors() {
        if (darkMode) {
            return new int[]{0x00000000, 0x00000000,
                    gradientColors[0], gradientColors[1], gradientColors[2], gradientColors[3]};
        } else {
            return new int[] { 0x00000000, 0x00000000, startColor, endColor };
        }

    }

    /**
     * Only applyShadowColors calls this, and only when keepOriginAlpha is true; light mode and
     * dark mode use different masks.
     */
    private int getShadowColor() {
        // Alpha mask applied to the shadow start color
        if (darkMode) {
            return 0xB2FFFFFF;
        } else {
            return 0xCCFFFFFF;
        }
    }

    /**
     * Runs from the inner edge x = left + shadowWidth (start colour) to the outer edge x = left
     * (end colour), so the strip fades outward. CLAMP keeps the end colours beyond that span.
     */
    private LinearGradient createLeftGradient(final Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 46933, new Class[]{Rect.class}, LinearGradient.class);
        if(result.isSupported) {
            return (LinearGradient) result.result;
        }

        if (darkMode) {
            return new LinearGradient(rect.left + shadowWidth, rect.top, rect.left, rect.top,
                                        gradientColors, shadowPositions, Shader.TileMode.CLAMP);
        } else {
            return new LinearGradient(rect.left + shadowWidth, rect.top, rect.left, rect.top,
                                        startColor, endColor, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Example in light mode with start 0.667: {0, 0.665, 0.666, 1}. The two close stops just below
     * start turn the clear centre into colour sharply, and the colour then fades to the rim. In
     * dark mode the 0.4 and 0.6 strip offsets map into [start,1]: 0.667+0.333×0.4 ≈ 0.8 and ≈
     * 0.867.
     */
    private float[] createRadialPositions(float start) {
        float[] positions;
        if (darkMode) {
            positions = new float[]{0f, start - 0.002f, start - 0.001f,
                    start + (1.0f - start) * shadowPositions[1], start + (1.0f - start) * shadowPositions[2], 1.0f};
        } else {
            positions = new float[] { 0f, start - 0.002f, start - 0.001f, 1f };
        }
        return positions;
    }

    /**
     * The left gradient turned upward: it runs from y = top + shadowWidth to y = top.
     */
    private LinearGradient createTopGradient(final Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 46932, new Class[]{Rect.class}, LinearGradient.class);
        if(result.isSupported) {
            return (LinearGradient) result.result;
        }
        if (darkMode) {
            return new LinearGradient(rect.left, rect.top + shadowWidth, rect.left, rect.top,
                                        gradientColors, shadowPositions, Shader.TileMode.CLAMP);
        } else {
            return new LinearGradient(rect.left, rect.top + shadowWidth, rect.left, rect.top,
                                        startColor, endColor, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Rebuilds only the shaders and keeps the existing geometry, so colour changes apply without
     * new bounds. Before the first layout it returns early, and buildShadows later picks up the
     * stored colours.
     */
    private void updateShaders() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (leftShadow == null || topShadow == null || topLeftCorner == null
                || topRightCorner == null) {
            return;
        }
        final Rect bounds = getBounds();
        leftShadow.shader = createLeftGradient(bounds);
        topShadow.shader = createTopGradient(bounds);
        float[] positions = createRadialPositions((float) shadowRadius / shadowExtent);
        final int[] radialColors = getRadialColors();

        topLeftCorner.shader = new RadialGradient(topLeftCorner.centerX, topLeftCorner.centerY, shadowExtent,
                radialColors, positions, Shader.TileMode.CLAMP);

        topRightCorner.shader = new RadialGradient(topRightCorner.centerX, topRightCorner.centerY, shadowExtent,
                radialColors, positions, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 46935, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a shader set, the paint takes only the alpha from this colour. For example, a start
        // alpha of 204 with drawAlpha 128 gives 102.
        paint.setColor(startColor);
        paint.setAlpha(Color.alpha(startColor) * drawAlpha / 255);

        // The left and top pieces are drawn once, then the canvas is rotated 180° about the centre
        // and the same pieces land on the right and bottom edges and the lower corners. save and
        // restore keep that rotation away from the background fill.
        canvas.save();
        drawShadows(canvas);
        canvas.rotate(180f, getBounds().centerX(), getBounds().centerY());
        drawShadows(canvas);
        canvas.restore();

        // The shader is cleared so the background is a solid colour rather than the last corner
        // gradient.
        paint.setShader(null);
        // Skipped when the background is transparent, which is what setShadowColor passes.
        if (backgroundColor != Color.TRANSPARENT && backgroundRect != null) {
            paint.setColor(backgroundColor);
            paint.setAlpha(Color.alpha(backgroundColor) * drawAlpha / 255);
            canvas.drawRoundRect(backgroundRect, shadowRadius, shadowRadius, paint);
        }
    }

    public void setShadowColor(int shadowColor) {
        if(PatchProxy.proxy(new Object[]{shadowColor}, this, changeQuickRedirect, false, 46927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the shadow only: the background is transparent, so draw skips the fill.
        setShadowAndBackgroundColor(shadowColor, Color.TRANSPARENT);
    }

    public void setShadowAndBackgroundColor(int shadowColor, int backgroundColor) {
        if(PatchProxy.proxy(new Object[]{shadowColor, backgroundColor}, this, changeQuickRedirect, false, 46928, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyShadowColors(shadowColor, backgroundColor, true);
    }

    /**
     * When keepOriginAlpha is true, shadowColor is ANDed with the mask from getShadowColor; when
     * false, it is used as given. The colours are stored before updateShaders so the rebuilt
     * shaders see them, and invalidateSelf then requests a redraw.
     */
    public void applyShadowColors(int shadowColor, int backgroundColor, boolean keepOriginAlpha) {
        if(PatchProxy.proxy(new Object[]{shadowColor, backgroundColor, keepOriginAlpha ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 46929, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        startColor = keepOriginAlpha ? shadowColor & getShadowColor() :shadowColor;
        gradientColors = new int[] {shadowColor & shadowColors[0], shadowColor & shadowColors[1], shadowColor & shadowColors[2],
                shadowColor & shadowColors[3]};
        endColor = 0x00ffffff & shadowColor;
        this.backgroundColor = backgroundColor;
        updateShaders();
        invalidateSelf();
    }

    /**
     * Only sets the flag. Shaders built earlier keep the light-mode look until applyShadowColors
     * or a bounds change rebuilds them. Dark-mode building reads gradientColors, so
     * applyShadowColors must have run before shaders are built.
     */
    public void enableDarkMode() {
        darkMode = true;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if(PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 46930, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onBoundsChange(bounds);

        // Null or empty bounds leave the previous pieces and the previous background rectangle in
        // place.
        if (bounds == null || bounds.isEmpty()) {
            return;
        }

        buildShadows();
        // With bounds (0,0,200,100) and width 10 this gives (10,10,190,90), which leaves room for
        // the strips.
        backgroundRect = new RectF(bounds);
        backgroundRect.inset(shadowWidth, shadowWidth);

    }

    @Override
    public void setAlpha(int alpha) {
        if(PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 46937, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // draw overwrites the paint alpha, so drawAlpha is the value that persists.
        paint.setAlpha(alpha);
        drawAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        if(PatchProxy.proxy(new Object[]{cf}, this, changeQuickRedirect, false, 46938, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    /**
     * Reported as translucent because the gradients fade to zero alpha.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Holds one corner: its centre, arc box, start angle and radial shader. Only the enclosing
     * class can construct it.
     */
    public static class RadialShadow {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int centerX;
        private int centerY;
        private RectF bounds;
        private int startAngle;
        private RadialGradient shader;

        private RadialShadow() {}
    }

    /**
     * Holds one straight strip: its rectangle and its linear shader.
     */
    public static class RectShadow {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Rect bounds;
        private LinearGradient shader;

        private RectShadow() {}
    }
}
