/*
 * Paints a view background from a plain color, a gradient or an image, plus an optional shadow and
 * a border with its own width, color and style on each side and optional elliptical corner radii.
 * Setters only store values and call invalidateSelf; all geometry is derived inside draw. draw
 * calls updateGeometry, which clamps widths, turns corner percentages into pixels, mirrors the
 * border for right-to-left layouts and fills the shared rects and radii arrays. It then paints the
 * shadow, then the background clipped to the outer shape, and then either one stroked path or four
 * filled side quads. After painting it mirrors the border back, so its fields never stay flipped
 * between draws.
 */
package com.zenvivo.android.b2c.dslrender.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.dslrender.render.utility.RTLUtil;

import java.util.Arrays;

/**
 * Holds one Border, one optional Shadow and at most one background source, and reuses its Paint,
 * Path, RectF and float[] fields on every draw so that drawing allocates almost nothing.
 */
public class BackgroundDrawable extends Drawable {

    /**
     * Style codes are plain ints so they fit in the int fields of the Rect stored in
     * Border.styles; zero means no line on that side.
     */
    public @interface BorderStyle {
        int STYLE_NONE = 0;
        int STYLE_SOLID = 1;
        int STYLE_DASHED = 2;
        int STYLE_DOTTED = 3;
    }

    /**
     * Each corner has a horizontal (X) and vertical (Y) radius in pixels, so corners may be
     * elliptical, plus a percentage that is only turned into pixels once bounds are known.
     */
    public static class BorderRadius {
        float topLeftX, topLeftY;
        float topRightX, topRightY;
        float bottomRightX, bottomRightY;
        float bottomLeftX, bottomLeftY;

        float topLeftPercent;
        float topRightPercent;
        float bottomRightPercent;
        float bottomLeftPercent;

        public BorderRadius() {
        }

        public BorderRadius(float topLeftX,
                            float topLeftY,
                            float topRightX,
                            float topRightY,
                            float bottomRightX,
                            float bottomRightY,
                            float bottomLeftX,
                            float bottomLeftY) {
            setAllCorners(topLeftX, topLeftY, topRightX, topRightY,
                    bottomRightX, bottomRightY, bottomLeftX, bottomLeftY);
        }

        /**
         * Each percentage is taken of the width for X and of the height for Y, so 50 percent on a
         * 100 x 40 bounds gives X = 50 and Y = 20. The result is written back into the pixel
         * fields, and once a corner holds values above zero, later calls with other bounds leave
         * it unchanged. Null or empty bounds leave everything untouched.
         */
        public void resolvePercentages(@Nullable Rect bounds) {
            if (bounds == null || bounds.isEmpty()) return;
            if (topLeftPercent > 0) {
                if (topLeftX <= 0) {
                    topLeftX = bounds.width() * topLeftPercent / 100f;
                }
                if (topLeftY <= 0) {
                    topLeftY = bounds.height() * topLeftPercent / 100f;
                }
            }

            // For the other three corners, a percentage is applied only while both of that
            // corner's axes are still zero or below.
            if (topRightPercent > 0 && topRightX <= 0 && topRightY <= 0) {
                if (topRightX <= 0) {
                    topRightX = bounds.width() * topRightPercent / 100f;
                }
                if (topRightY <= 0) {
                    topRightY = bounds.height() * topRightPercent / 100f;
                }
            }

            if (bottomRightPercent > 0 && bottomRightX <= 0 && bottomRightY <= 0) {
                if (bottomRightX <= 0) {
                    bottomRightX = bounds.width() * bottomRightPercent / 100f;
                }
                if (bottomRightY <= 0) {
                    bottomRightY = bounds.height() * bottomRightPercent / 100f;
                }
            }

            if (bottomLeftPercent > 0 && bottomLeftX <= 0 && bottomLeftY <= 0) {
                if (bottomLeftX <= 0) {
                    bottomLeftX = bounds.width() * bottomLeftPercent / 100f;
                }
                if (bottomLeftY <= 0) {
                    bottomLeftY = bounds.height() * bottomLeftPercent / 100f;
                }
            }
        }

        /**
         * Percentages count as a radius even before resolvePercentages has run, so callers can
         * decide on rounded drawing without knowing the bounds.
         */
        public boolean hasRadius() {
            return topLeftX > 0 || topLeftY > 0
                    || topRightX > 0 || topRightY > 0
                    || bottomRightX > 0 || bottomRightY > 0
                    || bottomLeftX > 0 || bottomLeftY > 0
                    || topLeftPercent > 0 || topRightPercent > 0
                    || bottomRightPercent > 0 || bottomLeftPercent > 0;
        }

        public void setAllCorners(float topLeftX,
                           float topLeftY,
                           float topRightX,
                           float topRightY,
                           float bottomRightX,
                           float bottomRightY,
                           float bottomLeftX,
                           float bottomLeftY) {
            this.topLeftX = topLeftX;
            this.topLeftY = topLeftY;
            this.topRightX = topRightX;
            this.topRightY = topRightY;
            this.bottomRightX = bottomRightX;
            this.bottomRightY = bottomRightY;
            this.bottomLeftX = bottomLeftX;
            this.bottomLeftY = bottomLeftY;
        }

        /**
         * Swaps each left corner with the right corner on the same edge, in pixels and in percent.
         * Calling it twice restores the original state, and draw relies on this.
         */
        public void mirrorForRtl() {
            float temp = topLeftX;
            topLeftX = topRightX;
            topRightX = temp;
            temp = topLeftY;
            topLeftY = topRightY;
            topRightY = temp;
            temp = bottomLeftX;
            bottomLeftX = bottomRightX;
            bottomRightX = temp;
            temp = bottomLeftY;
            bottomLeftY = bottomRightY;
            bottomRightY = temp;

            temp = topLeftPercent;
            topLeftPercent = topRightPercent;
            topRightPercent = temp;
            temp = bottomLeftPercent;
            bottomLeftPercent = bottomRightPercent;
            bottomRightPercent = temp;
        }
    }

    /**
     * Per-side values sit in Rect and RectF fields: left, top, right and bottom each hold the
     * value for that edge. colors holds ARGB ints, where zero (fully transparent) means no color.
     */
    public static class Border {
        public Rect styles;
        public RectF widths;
        public Rect colors;
        public BorderRadius radius;

        /**
         * The default is solid black with zero width, so the border is not drawable until a width
         * is set.
         */
        public Border() {
            this.styles = new Rect(BorderStyle.STYLE_SOLID, BorderStyle.STYLE_SOLID, BorderStyle.STYLE_SOLID, BorderStyle.STYLE_SOLID);
            this.widths = new RectF();
            this.colors = new Rect(0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000);
            this.radius = new BorderRadius();
        }

        public Border(float width, int color, float radius) {
            this(width, color, radius, BorderStyle.STYLE_SOLID);
        }

        public Border(float width, int color, float radius, @BorderStyle int style) {
            this.styles = new Rect(style, style, style, style);
            this.widths = new RectF(width, width, width, width);
            this.colors = new Rect(color, color, color, color);
            this.radius = new BorderRadius(radius, radius, radius, radius, radius, radius, radius, radius);
        }

        @BorderStyle
        public static int parseBorderStyle(String strStyle) {
            if (TextUtils.isEmpty(strStyle)) {
                return BorderStyle.STYLE_SOLID;
            }
            switch (strStyle.toUpperCase()) {
                case "SOLID":
                    return BorderStyle.STYLE_SOLID;
                case "DASHED":
                    return BorderStyle.STYLE_DASHED;
                case "DOTTED":
                    return BorderStyle.STYLE_DOTTED;
                default:
                    return BorderStyle.STYLE_NONE;
            }
        }

        /**
         * A border that only has a radius still counts as visible, because the radius alone makes
         * draw clip the background to a rounded shape.
         */
        public boolean isVisible() {
            return isBorderDrawable() || hasBorderRadius();
        }

        public boolean hasBorderColor() {
            return colors != null
                    && (colors.left != 0
                    || colors.top != 0
                    || colors.right != 0
                    || colors.bottom != 0);
        }

        public boolean hasBorderRadius() {
            return radius != null && radius.hasRadius();
        }

        public boolean hasBorderStyle() {
            return styles != null
                    && (styles.left != 0
                    || styles.top != 0
                    || styles.right != 0
                    || styles.bottom != 0);
        }

        /**
         * A border is painted only when at least one side has a style, at least one has a positive
         * width and at least one has a non-zero color; each side is still checked on its own when
         * sides are drawn as quads.
         */
        public boolean isBorderDrawable() {
            return hasBorderStyle() && hasBorderWidth() && hasBorderColor();
        }

        public boolean hasBorderWidth() {
            return widths != null
                    && (widths.left > 0
                    || widths.top > 0
                    || widths.right > 0
                    || widths.bottom > 0);
        }

        /**
         * All three of style, width and color must match on every side; for example, a red top
         * over three black sides sends drawing down the mitred path.
         */
        public boolean isUniform() {
            return styles.left == styles.top && styles.left == styles.right && styles.left == styles.bottom
                    && widths.left == widths.top && widths.left == widths.right && widths.left == widths.bottom
                    && colors.left == colors.top && colors.left == colors.right && colors.left == colors.bottom;
        }

        /**
         * Passes styles, widths and colors to the RTLUtil helpers and swaps the corner radii left
         * for right, so that afterwards the geometry code treats the mirrored values as ordinary
         * left and right.
         */
        public void mirrorForRtl() {
            RTLUtil.flipRect(styles);
            RTLUtil.flipRectF(widths);
            RTLUtil.flipRect(colors);
            radius.mirrorForRtl();
        }
    }

    /**
     * dx and dy offset the shadow from the shape, and radius is its blur; all four values go
     * straight to Paint.setShadowLayer.
     */
    public static class Shadow {
        public float radius;
        public float dx;
        public float dy;
        public int color;

        public Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /**
     * When set, updateGeometry mirrors the border before computing geometry and draw mirrors it
     * back afterwards.
     */
    private boolean rtl = false;
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * Replaced wholesale by setBorderSpec and replaceBorder; draw changes its widths, radii and
     * mirroring in place.
     */
    private Border border = new Border();
    private Shadow shadow;
    private GradientDrawable gradientDrawable;
    /**
     * When non-null, drawing uses the image ahead of the gradient and the color, even if those are
     * also set.
     */
    private Drawable imageDrawable;
    private Rect shadowBounds = new Rect();
    private RectF shadowInnerRect = new RectF();

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * roundRectPath is shared by the outer clip, the rounded color fill and both shadow routines,
     * and each of them resets it before use.
     */
    private final Path roundRectPath = new Path();
    private final Path outerClipPath = new Path();
    private final Path strokePath = new Path();
    private final Path sidePath = new Path();

    /**
     * outerRect is the full bounds, innerRect is the bounds minus each border width, and
     * strokeRect lies halfway between them, so a stroke of the border width centred on it covers
     * exactly the border band.
     */
    private final RectF outerRect = new RectF();
    private final RectF innerRect = new RectF();
    private final RectF strokeRect = new RectF();
    /**
     * Holds the points where neighbouring mitred side quads meet; updated by drawMitredBorders on
     * each call.
     */
    private final RectF miterRect = new RectF();

    /**
     * All three arrays use the Path.addRoundRect layout: X,Y pairs for top-left, top-right,
     * bottom-right, then bottom-left.
     */
    private final float[] outerRadii = new float[8];
    private final float[] innerRadii = new float[8];
    private final float[] strokeRadii = new float[8];

    public BackgroundDrawable() {
    }

    public BackgroundDrawable(boolean rtl) {
        this.rtl = rtl;
    }

    /**
     * DIFFERENCE removes the inner area from the clip, so side quads that reach inward past the
     * border band are cut back to it.
     */
    private void clipOutsideInnerRect(Canvas canvas) {
        outerClipPath.reset();
        outerClipPath.addRect(innerRect, Path.Direction.CW);
        canvas.clipPath(outerClipPath, Region.Op.DIFFERENCE);
    }

    private void clipOutsideInnerRoundRect(Canvas canvas) {
        outerClipPath.reset();
        outerClipPath.addRoundRect(innerRect, innerRadii, Path.Direction.CW);
        canvas.clipPath(outerClipPath, Region.Op.DIFFERENCE);
    }

    /**
     * The clip has no matching restore inside draw, so it also limits the border drawn after the
     * background.
     */
    private void clipToOuterRoundRect(Canvas canvas) {
        roundRectPath.reset();
        roundRectPath.addRoundRect(outerRect, outerRadii, Path.Direction.CW);
        canvas.clipPath(roundRectPath);
    }

    /**
     * Used only when the border is not visible, so no rounding is applied; a transparent color
     * paints nothing.
     */
    private void drawBackground(Canvas canvas) {
        if (imageDrawable != null) {
            imageDrawable.setBounds(getBounds());
            imageDrawable.draw(canvas);
        } else if (gradientDrawable != null) {
            gradientDrawable.setBounds(getBounds());
            gradientDrawable.draw(canvas);
        } else if (backgroundColor != Color.TRANSPARENT) {
            fillPaint.setColor(backgroundColor);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(getBounds(), fillPaint);
        }
    }

    private GradientDrawable.Orientation angleToOrientation(int angle) {
        // Only multiples of 45 that give 45 to 315 after the modulo get their own orientation; 0,
        // 360, negative angles such as -90, and values like 30 all fall to BOTTOM_TOP, while 450
        // becomes 90 and gives LEFT_RIGHT.
        switch (angle % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 135:
                return GradientDrawable.Orientation.TL_BR;
            case 180:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 315:
                return GradientDrawable.Orientation.BR_TL;
            default:
                return GradientDrawable.Orientation.BOTTOM_TOP;
        }
    }

    /**
     * The fill comes first and the border is painted on top. Whenever a radius exists, the fill is
     * limited to the outer rounded shape, either by clipping or by painting the rounded path
     * itself.
     */
    private void drawBackgroundAndBorder(Canvas canvas) {
        if (imageDrawable != null) {
            if (border.hasBorderRadius()) {
                clipToOuterRoundRect(canvas);
            }
            imageDrawable.setBounds(getBounds());
            imageDrawable.draw(canvas);
        } else if (gradientDrawable != null) {
            if (border.hasBorderRadius()) {
                clipToOuterRoundRect(canvas);
            }
            gradientDrawable.setBounds(getBounds());
            gradientDrawable.draw(canvas);
        } else if (backgroundColor != Color.TRANSPARENT) {
            fillPaint.setColor(backgroundColor);
            fillPaint.setStyle(Paint.Style.FILL);
            // With a drawable border, the clipped rectangle is filled so the clip also trims the
            // border. With a radius but no border, the rounded path is filled directly and no clip
            // is left behind.
            if (!border.hasBorderRadius() || border.isBorderDrawable()) {
                if (border.hasBorderRadius()) {
                    clipToOuterRoundRect(canvas);
                }
                canvas.drawRect(getBounds(), fillPaint);
            } else {
                roundRectPath.reset();
                roundRectPath.addRoundRect(outerRect, outerRadii, Path.Direction.CW);
                canvas.drawPath(roundRectPath, fillPaint);
            }
        } else if (border.hasBorderRadius()) {
            clipToOuterRoundRect(canvas);
        }

        if (border.isBorderDrawable()) {
            drawBorder(canvas, border);
        }
    }

    private void drawBorder(Canvas canvas, Border border) {
        if (border.isUniform()) {
            drawUniformBorder(canvas, border);
        } else {
            drawMitredBorders(canvas, border);
        }
    }

    /**
     * Fills the quadrilateral through the four given points in order, as one side of a mitred
     * border; the caller has already clipped away the inner area.
     */
    private void drawBorderSide(Canvas canvas,
                                int color,
                                float lt_x,
                                float lt_y,
                                float rt_x,
                                float rt_y,
                                float rb_x,
                                float rb_y,
                                float lb_x,
                                float lb_y) {
        borderPaint.reset();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(color);

        sidePath.reset();
        sidePath.moveTo(lt_x, lt_y);
        sidePath.lineTo(rt_x, rt_y);
        sidePath.lineTo(rb_x, rb_y);
        sidePath.lineTo(lb_x, lb_y);
        sidePath.lineTo(lt_x, lt_y);
        canvas.drawPath(sidePath, borderPaint);
    }

    private void drawMitredBorders(Canvas canvas, Border border) {
        // The save and restore keep the DIFFERENCE clip from reaching whatever is drawn after the
        // border.
        canvas.save();

        if (border.hasBorderRadius()) {
            clipOutsideInnerRoundRect(canvas);
        } else {
            clipOutsideInnerRect(canvas);
        }

        /**
         * miter border start
         *       0
         *       ---------
         *  l    |       |  r
         *       |       |
         *       ---------
         *       2
         */
        if (border.hasBorderRadius()) {
            /**
             *        h1
             *       ---
             *  ===> w1 w2 <====
             *       h2
             *
             * -->h' = (w1 * h1) / (w1 + w2)
             */
            if (innerRect.width() > innerRect.height()) {
                // Splits the inner height between top and bottom in the ratio of their widths.
                // With top = bottom = 4 and an inner height of 40, border_ltw = 4 * 40 / 8 = 20.
                final float border_ltw = border.widths.top * innerRect.height() / (border.widths.bottom + border.widths.top);
                // The angle grows with the share of left width in left plus top, and its tangent
                // scales border_ltw. With left = top, the angle is pi/4, its tangent is 1, and
                // border_l = 20 for the example above.
                final float border_l = (float) Math.tan(border.widths.left / (border.widths.left + border.widths.top) *
                        Math.PI / 2) * border_ltw;
                final float border_r = (float) Math.tan(border.widths.right / (border.widths.right + border.widths.top) *
                        Math.PI / 2) * border_ltw;

                miterRect.left = innerRect.left + border_l;
                miterRect.right = innerRect.right - border_r;
                // miterRect is collapsed to a horizontal line, so the four side quads meet along
                // one seam across the middle of a wide rounded shape.
                miterRect.bottom = miterRect.top = innerRect.top + border_ltw;
            } else {
                // The tall case is the same calculation on the other axis: the inner width is
                // shared between left and right, and the seam is a vertical line.
                final float border_ltw = border.widths.left * innerRect.width() / (border.widths.right + border.widths.left);
                final float border_t = (float) Math.tan(border.widths.top / (border.widths.left + border.widths.top) *
                        Math.PI / 2) * border_ltw;
                final float border_b = (float) Math.tan(border.widths.bottom / (border.widths.left + border.widths.bottom) *
                        Math.PI / 2) * border_ltw;

                miterRect.right = miterRect.left = innerRect.left + border_ltw;
                miterRect.top = innerRect.top + border_t;
                miterRect.bottom = innerRect.bottom - border_b;
            }
        } else {
            // Without radii, each side quad runs from one outer edge to the matching inner edge,
            // which gives straight corner joins between neighbouring sides.
            miterRect.set(innerRect);
        }

        RectF tmp = outerRect;
        // Sides with no style, no width or a zero color are skipped, and each side that is drawn
        // is filled solid whatever its style, since only the uniform path applies a dash effect.
        if (border.styles.left != BorderStyle.STYLE_NONE
                && border.widths.left > 0 && border.colors.left != 0) {
            drawBorderSide(
                    canvas,
                    border.colors.left,
                    tmp.left,
                    tmp.top,
                    tmp.left,
                    tmp.bottom,
                    miterRect.left,
                    miterRect.bottom,
                    miterRect.left,
                    miterRect.top
            );
        }

        if (border.styles.top != BorderStyle.STYLE_NONE
                && border.widths.top > 0 && border.colors.top != 0) {
            drawBorderSide(
                    canvas,
                    border.colors.top,
                    tmp.left,
                    tmp.top,
                    tmp.right,
                    tmp.top,
                    miterRect.right,
                    miterRect.top,
                    miterRect.left,
                    miterRect.top
            );
        }

        if (border.styles.right != BorderStyle.STYLE_NONE
                && border.widths.right > 0 && border.colors.right != 0) {
            drawBorderSide(
                    canvas,
                    border.colors.right,
                    tmp.right,
                    tmp.top,
                    tmp.right,
                    tmp.bottom,
                    miterRect.right,
                    miterRect.bottom,
                    miterRect.right,
                    miterRect.top
            );
        }

        if (border.styles.bottom != BorderStyle.STYLE_NONE
                && border.widths.bottom > 0 && border.colors.bottom != 0) {
            drawBorderSide(
                    canvas,
                    border.colors.bottom,
                    tmp.left,
                    tmp.bottom,
                    tmp.right,
                    tmp.bottom,
                    miterRect.right,
                    miterRect.bottom,
                    miterRect.left,
                    miterRect.bottom
            );
        }

        canvas.restore();
    }

    private void drawUniformBorder(Canvas canvas, Border border) {
        // The left side's values are used for all sides; this is correct only because isUniform
        // has already confirmed that all four match.
        int borderStyle = border.styles.left;
        float borderWidth = border.widths.left;
        int borderColor = border.colors.left;

        borderPaint.reset();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // A null effect from createDashPathEffect leaves a solid stroke.
        borderPaint.setPathEffect(createDashPathEffect(borderStyle, borderWidth));

        strokePath.reset();
        // strokeRadii are the outer radii minus half the width, so the curve of the stroke lies
        // midway between the outer and inner outlines.
        if (border.hasBorderRadius()) {
            strokePath.addRoundRect(strokeRect, strokeRadii, Path.Direction.CW);
        } else {
            strokePath.addRect(strokeRect, Path.Direction.CW);
        }
        canvas.drawPath(strokePath, borderPaint);
    }

    /**
     * The white fill is the shape that casts the shadow; the background drawn afterwards covers it
     * wherever it is opaque.
     */
    private void drawShadowLayer(Canvas canvas) {
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);

        if (border.hasBorderRadius()) {
            roundRectPath.reset();
            roundRectPath.addRoundRect(outerRect, outerRadii, Path.Direction.CW);
            canvas.drawPath(roundRectPath, shadowPaint);
        } else {
            canvas.drawRect(getBounds(), shadowPaint);
        }
    }

    private void drawShadowBitmap(Canvas canvas) {
        // The bitmap gets a margin on every side so the blur is not cut off; for example, a radius
        // of 10 gives extend = 24 pixels.
        int extend = (int) (shadow.radius * 2.4f);
        shadowBounds.set(getBounds());
        shadowBounds.inset(-extend, -extend);

        Bitmap bitmap;
        try {
            // A failed allocation, for example one that runs out of memory, is caught and this
            // frame is drawn without a shadow.
            bitmap = Bitmap.createBitmap(
                    shadowBounds.width(),
                    shadowBounds.height(),
                    Bitmap.Config.ARGB_4444
            );
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        Canvas tmpCanvas = new Canvas(bitmap);
        // A point at (0,0) lands at bitmap pixel (extend - dx, extend - dy), and its shadow,
        // offset by (dx, dy), lands at (extend, extend). Drawing the bitmap at (dx - extend, dy -
        // extend) then puts the shape back at (0,0) with the shadow at (dx, dy).
        tmpCanvas.translate(-shadow.dx + extend, -shadow.dy + extend);

        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);

        if (border.hasBorderRadius()) {
            shadowInnerRect.set(outerRect);
            // The one-pixel inset keeps the white casting shape inside the area that the
            // background and border paint over afterwards.
            shadowInnerRect.inset(1, 1);
            roundRectPath.reset();
            roundRectPath.addRoundRect(shadowInnerRect, outerRadii, Path.Direction.CW);
            tmpCanvas.drawPath(roundRectPath, shadowPaint);
        } else {
            shadowInnerRect.set(getBounds());
            shadowInnerRect.inset(1, 1);
            tmpCanvas.drawRect(shadowInnerRect, shadowPaint);
        }

        canvas.drawBitmap(bitmap, shadow.dx - extend, shadow.dy - extend, null);

        // A new bitmap is created on each call and released here once it has been drawn.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void drawShadow(Canvas canvas) {
        if (shadow == null) {
            return;
        }

        // API 28 and above draw the shadow layer straight onto the canvas; older versions render
        // it into an offscreen bitmap first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawShadowLayer(canvas);
        } else {
            drawShadowBitmap(canvas);
        }
    }

    /**
     * When the left and right widths together exceed the width of the bounds, both are scaled in
     * proportion to fill it exactly. For example, on a width of 100, widths of 80 and 40 become
     * 66.67 and 33.33. The result is written back into border.widths, and the same is done for top
     * and bottom against the height.
     */
    private void clampBorderWidths() {
        final Rect bounds = getBounds();
        if (bounds.width() > 0 && (border.widths.left + border.widths.right) > bounds.width()) {
            border.widths.left = bounds.width() * border.widths.left / (border.widths.left + border.widths.right);
            border.widths.right = bounds.width() - border.widths.left;
        }
        if (bounds.height() > 0 && (border.widths.top + border.widths.bottom) > bounds.height()) {
            border.widths.top = bounds.height() * border.widths.top / (border.widths.top + border.widths.bottom);
            border.widths.bottom = bounds.height() - border.widths.top;
        }
    }

    private void updateGeometry() {
        // Clamping comes first so the inner rect can never be inverted. Percentages are resolved
        // next, because the radii below read the resolved pixel values.
        clampBorderWidths();
        final RectF borderWidth = border.widths;
        final BorderRadius borderRadius = border.radius;
        borderRadius.resolvePercentages(getBounds());

        // Mirroring comes before the rects are built so that widths and radii are already swapped
        // when the inner and stroke geometry is computed.
        if (rtl) {
            border.mirrorForRtl();
        }

        outerRect.set(getBounds());

        innerRect.set(getBounds());
        innerRect.left += borderWidth.left;
        innerRect.top += borderWidth.top;
        innerRect.right -= borderWidth.right;
        innerRect.bottom -= borderWidth.bottom;

        strokeRect.set(getBounds());
        strokeRect.left += borderWidth.left / 2f;
        strokeRect.top += borderWidth.top / 2f;
        strokeRect.right -= borderWidth.right / 2f;
        strokeRect.bottom -= borderWidth.bottom / 2f;

        outerRadii[0] = borderRadius.topLeftX;
        outerRadii[1] = borderRadius.topLeftY;
        outerRadii[2] = borderRadius.topRightX;
        outerRadii[3] = borderRadius.topRightY;
        outerRadii[4] = borderRadius.bottomRightX;
        outerRadii[5] = borderRadius.bottomRightY;
        outerRadii[6] = borderRadius.bottomLeftX;
        outerRadii[7] = borderRadius.bottomLeftY;

        // Inner corners shrink by the adjacent width and never go below zero. For example, a 12
        // pixel radius with a 4 pixel border gives 8, and a 3 pixel radius gives 0, which is a
        // square inner corner.
        innerRadii[0] = Math.max(borderRadius.topLeftX - borderWidth.left, 0f);
        innerRadii[1] = Math.max(borderRadius.topLeftY - borderWidth.top, 0f);
        innerRadii[2] = Math.max(borderRadius.topRightX - borderWidth.right, 0f);
        innerRadii[3] = Math.max(borderRadius.topRightY - borderWidth.top, 0f);
        innerRadii[4] = Math.max(borderRadius.bottomRightX - borderWidth.right, 0f);
        innerRadii[5] = Math.max(borderRadius.bottomRightY - borderWidth.bottom, 0f);
        innerRadii[6] = Math.max(borderRadius.bottomLeftX - borderWidth.left, 0f);
        innerRadii[7] = Math.max(borderRadius.bottomLeftY - borderWidth.bottom, 0f);

        // Offsetting by half the width puts each stroke corner between its outer and inner curve;
        // a 12 pixel radius with a 4 pixel border gives 10.
        strokeRadii[0] = Math.max(borderRadius.topLeftX - borderWidth.left / 2f, 0f);
        strokeRadii[1] = Math.max(borderRadius.topLeftY - borderWidth.top / 2f, 0f);
        strokeRadii[2] = Math.max(borderRadius.topRightX - borderWidth.right / 2f, 0f);
        strokeRadii[3] = Math.max(borderRadius.topRightY - borderWidth.top / 2f, 0f);
        strokeRadii[4] = Math.max(borderRadius.bottomRightX - borderWidth.right / 2f, 0f);
        strokeRadii[5] = Math.max(borderRadius.bottomRightY - borderWidth.bottom / 2f, 0f);
        strokeRadii[6] = Math.max(borderRadius.bottomLeftX - borderWidth.left / 2f, 0f);
        strokeRadii[7] = Math.max(borderRadius.bottomLeftY - borderWidth.bottom / 2f, 0f);
    }

    @Nullable
    private PathEffect createDashPathEffect(@BorderStyle int style, float width) {
        // Dash lengths scale with the stroke width: dashed at width 2 is 6 on and 6 off, while
        // dotted is 2 on and 2 off. SOLID, NONE and any other code return no effect.
        switch (style) {
            case BorderStyle.STYLE_DASHED:
                return new DashPathEffect(
                        new float[]{width * 3f, width * 3f, width * 3f, width * 3f},
                        0
                );
            case BorderStyle.STYLE_DOTTED:
                return new DashPathEffect(
                        new float[]{width, width, width, width},
                        0
                );
            case BorderStyle.STYLE_SOLID:
            case BorderStyle.STYLE_NONE:
            default:
                return null;
        }
    }

    public void setBorderBottomStyle(String style) {
        setBorderBottomStyle(Border.parseBorderStyle(style));
    }

    public void setBorderBottomStyle(@BorderStyle int style) {
        border.styles.bottom = style;
        invalidateSelf();
    }

    public void setBorderBottomWidth(float width) {
        border.widths.bottom = width;
        invalidateSelf();
    }

    public void setBorderColor(int color) {
        border.colors.set(color, color, color, color);
        invalidateSelf();
    }

    public void setBorderLeftColor(int color) {
        border.colors.left = color;
        invalidateSelf();
    }

    public void setBorderLeftStyle(@BorderStyle int style) {
        border.styles.left = style;
        invalidateSelf();
    }

    public void setBorderLeftStyle(String style) {
        setBorderLeftStyle(Border.parseBorderStyle(style));
    }

    public void setBorderLeftWidth(float width) {
        border.widths.left = width;
        invalidateSelf();
    }

    /**
     * Only the pixel radii are set, so any percentage set earlier still applies to a corner whose
     * pixel radius is zero or below.
     */
    public void setBorderRadius(float radius) {
        border.radius.setAllCorners(radius, radius, radius, radius, radius, radius, radius, radius);
        invalidateSelf();
    }

    public void setBorderRadiusPercent(float borderRadiusPercent) {
        border.radius.topLeftPercent = borderRadiusPercent;
        border.radius.topRightPercent = borderRadiusPercent;
        border.radius.bottomRightPercent = borderRadiusPercent;
        border.radius.bottomLeftPercent = borderRadiusPercent;
        invalidateSelf();
    }

    public void setBorderRightColor(int color) {
        border.colors.right = color;
        invalidateSelf();
    }

    public void setBorderRightStyle(@BorderStyle int style) {
        border.styles.right = style;
        invalidateSelf();
    }

    public void setBorderRightStyle(String style) {
        setBorderRightStyle(Border.parseBorderStyle(style));
    }

    public void setBorderRightWidth(float width) {
        border.widths.right = width;
        invalidateSelf();
    }

    public void setBorderStyle(@BorderStyle int style) {
        border.styles.set(style, style, style, style);
        invalidateSelf();
    }

    public void setBorderStyle(String style) {
        setBorderStyle(Border.parseBorderStyle(style));
    }

    public void setBorderTopColor(int color) {
        border.colors.top = color;
        invalidateSelf();
    }

    /**
     * Sets both axes to the same value, so the corner is circular.
     */
    public void setBorderTopLeftRadius(float borderTopLeftRadius) {
        this.border.radius.topLeftX = borderTopLeftRadius;
        this.border.radius.topLeftY = borderTopLeftRadius;
        invalidateSelf();
    }

    public void setBorderTopLeftRadiusPercent(float borderTopLeftRadiusPercent) {
        border.radius.topLeftPercent = borderTopLeftRadiusPercent;
        invalidateSelf();
    }

    public void setBorderTopRightRadius(float borderTopRightRadius) {
        this.border.radius.topRightX = borderTopRightRadius;
        this.border.radius.topRightY = borderTopRightRadius;
        invalidateSelf();
    }

    public void setBorderTopRightRadiusPercent(float borderTopRightRadiusPercent) {
        border.radius.topRightPercent = borderTopRightRadiusPercent;
        invalidateSelf();
    }

    public void setBorderTopStyle(@BorderStyle int style) {
        border.styles.top = style;
        invalidateSelf();
    }

    public void setBorderTopStyle(String style) {
        setBorderTopStyle(Border.parseBorderStyle(style));
    }

    public void setBorderTopWidth(float width) {
        border.widths.top = width;
        invalidateSelf();
    }

    public void setBorderWidth(float width) {
        border.widths.set(width, width, width, width);
        invalidateSelf();
    }

    /**
     * Clears the gradient and the image, because either of them would otherwise be drawn ahead of
     * the color.
     */
    public void setBackgroundColor(int bgColor) {
        this.backgroundColor = bgColor;
        this.gradientDrawable = null;
        this.imageDrawable = null;
        invalidateSelf();
    }

    public void setGradientColors(int angle, int[] colors) {
        // A null or empty color array is ignored and leaves the current background in place.
        if (colors != null && colors.length > 0) {
            this.gradientDrawable = new GradientDrawable(angleToOrientation(angle), colors);
            this.backgroundColor = Color.TRANSPARENT;
            this.imageDrawable = null;
            invalidateSelf();
        }
    }

    /**
     * Expects either a color as an Integer, or an int[] whose first element is the gradient angle
     * and the rest its colors. For example, {90, red, blue} gives a left-to-right gradient from
     * red to blue. Any other type is ignored.
     */
    public void setBackgroundValue(Object value) {
        if (value instanceof Integer) {
            setBackgroundColor(((Integer) value));
        } else if (value instanceof int[]) {
            int[] gradientColors = ((int[]) value);
            setGradientColors(gradientColors[0], Arrays.copyOfRange(gradientColors, 1, gradientColors.length));
        }
    }

    /**
     * Other backgrounds are kept, but a non-null image is drawn in their place; passing null
     * brings them back.
     */
    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        invalidateSelf();
    }

    /**
     * A new Shadow replaces any previous one.
     */
    public void setShadow(float shadowRadius, float shadowOffsetX, float shadowOffsetY, int shadowColor) {
        this.shadow = new Shadow(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * Without a visible border, the geometry is never computed, and only the shadow and the
     * unclipped background are painted.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!border.isVisible()) {
            drawShadow(canvas);
            drawBackground(canvas);
            return;
        }

        // The geometry must be updated before the shadow, because the rounded shadow reads
        // outerRect and outerRadii.
        updateGeometry();
        drawShadow(canvas);
        drawBackgroundAndBorder(canvas);
        // updateGeometry mirrored the border for RTL; mirroring it back keeps the next draw from
        // flipping it again.
        if (rtl) {
            border.mirrorForRtl();
        }
    }

    public Border getBorder() {
        return border;
    }

    /**
     * Returns the live array, which holds the values from the last draw that had a visible border,
     * and which is in mirrored order while an RTL draw is in progress.
     */
    public float[] getOuterRadii() {
        return outerRadii;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Builds a new Border with the same width, color, style and radius on every side, dropping any
     * per-side values and percentages.
     */
    public void setBorderSpec(float width, int color, float radius, @BorderStyle int style) {
        this.border = new Border(width, color, radius, style);
        invalidateSelf();
    }

    /**
     * The given object is kept by reference, so later setters, and the clamping and percentage
     * steps in draw, change the caller's Border too.
     */
    public void replaceBorder(Border border) {
        this.border = border;
        invalidateSelf();
    }

    public void setBorderBottomColor(int color) {
        border.colors.bottom = color;
        invalidateSelf();
    }

    /**
     * Sets both axes to the same value, so the corner is circular; the percentage for this corner
     * is left as it is.
     */
    public void setBorderBottomLeftRadius(float radius) {
        border.radius.bottomLeftX = radius;
        border.radius.bottomLeftY = radius;
        invalidateSelf();
    }

    public void setBorderBottomLeftRadiusPercent(float radiusPercent) {
        border.radius.bottomLeftPercent = radiusPercent;
        invalidateSelf();
    }

    public void setBorderBottomRightRadius(float radius) {
        this.border.radius.bottomRightX = radius;
        this.border.radius.bottomRightY = radius;
        invalidateSelf();
    }

    public void setBorderBottomRightRadiusPercent(float radiusPercent) {
        border.radius.bottomRightPercent = radiusPercent;
        invalidateSelf();
    }
}
