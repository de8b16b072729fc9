/*
 * Draws a small intraday preview: a dashed baseline, a price curve and an optional gradient fill
 * beneath it. setCacheData stores a SelfStockFenshiCacheData and picks a trend type from the sign
 * of its last value, which selects rise, drop or flat colors. drawChart then maps the cached
 * data-unit path into the given rectangle through computeCurvePath, which also sets baseY, the
 * pixel row where the price equals basePrice. The matrix, dash path and gradient cache are static
 * and shared by every instance. They are reset or re-configured on each use.
 */
package com.evtanix.hexinuilib.component.fenshi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.Log;
import android.util.SparseArray;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.attrmodel.SkinConfig;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HexinSkinResUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfStockPreviewFenshi {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LINE_TYPE_DROP = 2;
    private static final int LINE_TYPE_FLAT = 3;
    private static final int LINE_TYPE_NONE = 0;
    private static final int LINE_TYPE_RISE = 1;
    /**
     * ANDing with this keeps only the RGB bits, so the gradient's end color is fully transparent.
     */
    private static final int colorMask = 16777215;
    private static final float dashLength = 6.0f;
    private static final int gradientStartMask = 1308622847;
    private static final float strokeWidth = 1.0f;
    private float baseY;
    private SelfStockFenshiCacheData cacheData;
    private Context context;
    private float density;
    private int padding;
    private Paint paint;
    private static final PathEffect dashEffect = new DashPathEffect(new float[]{6.0f, 6.0f, 6.0f, 6.0f}, 0.0f);
    private static Matrix scaleMatrix = new Matrix();
    private static Path dashPath = new Path();
    /**
     * Keyed by trend type, negated in night mode. Because the gradients are shared, each lookup
     * overwrites the local matrix before drawing.
     */
    private static SparseArray<LinearGradient> gradientCache = new SparseArray<>(6);
    private boolean showShadow = true;
    private Path curvePath = new Path();
    private Path fillPath = new Path();
    String logTag = "SelfStockPreviewFenshi";
    /**
     * 0 means nothing to draw, 1 rise, 2 drop, 3 flat; set only by setCacheData.
     */
    private int trendType = 0;

    public SelfStockPreviewFenshi(Context context) {
        this.paint = new Paint(1);
        init(context);
    }

    /**
     * Builds a vertical gradient from y 0 to 0.9 in local units, fading from the masked start
     * color to transparent. The local matrix then stretches it to the chart's height.
     */
    private LinearGradient createGradient(int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 53927, new Class[]{Integer.TYPE}, LinearGradient.class);
        return proxy.isSupported ? (LinearGradient) proxy.result : new LinearGradient(0.0f, 0.0f, 0.0f, 0.9f, color & gradientStartMask, color & colorMask, Shader.TileMode.CLAMP);
    }

    private void drawDashedLine(Canvas canvas, float startX, float width, float posY) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(width), new Float(posY)}, this, changeQuickRedirect, false, 53924, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.paint.setStrokeWidth(1.0f);
        this.paint.setColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setPathEffect(dashEffect);
        dashPath.reset();
        dashPath.moveTo(startX, posY);
        dashPath.lineTo(startX + width, posY);
        canvas.drawPath(dashPath, this.paint);
        // The paint is shared with the curve drawing, so the dash effect is cleared here.
        this.paint.setPathEffect(null);
    }

    /**
     * Returns null for type 0 and also for any unknown type. Otherwise it returns the cached
     * gradient, creating it on first use, with the given matrix set as its local matrix.
     */
    private LinearGradient getTrendGradient(int lineType, Matrix matrix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(lineType), matrix}, this, changeQuickRedirect, false, 53926, new Class[]{Integer.TYPE, Matrix.class}, LinearGradient.class);
        if (proxy.isSupported) {
            return (LinearGradient) proxy.result;
        }
        if (lineType == 0) {
            return null;
        }
        // separate cache slot per skin mode
        int cacheKey = SkinConfig.isNightMode(this.context) ? -lineType : lineType;
        LinearGradient linearGradient = null;
        if (lineType == 1) {
            linearGradient = gradientCache.get(cacheKey);
            if (linearGradient == null) {
                linearGradient = createGradient(HexinSkinResUtils.Companion.getInstance().getSkinColor(R.color.common_stock_rise_color));
                gradientCache.put(cacheKey, linearGradient);
            }
            linearGradient.setLocalMatrix(matrix);
        } else if (lineType != 2) {
            if (lineType == 3) {
                linearGradient = gradientCache.get(cacheKey);
                if (linearGradient == null) {
                    linearGradient = createGradient(HexinSkinResUtils.Companion.getInstance().getSkinColor(HexinSkinResUtils.commonStockRiseColorId));
                    gradientCache.put(cacheKey, linearGradient);
                }
                linearGradient.setLocalMatrix(matrix);
            }
        } else {
            linearGradient = gradientCache.get(cacheKey);
            if (linearGradient == null) {
                linearGradient = createGradient(HexinSkinResUtils.Companion.getInstance().getSkinColor(R.color.common_stock_drop_color));
                gradientCache.put(cacheKey, linearGradient);
            }
            linearGradient.setLocalMatrix(matrix);
        }
        return linearGradient;
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 53920, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Used later as the curve's stroke width in pixels.
        this.density = Resources.getSystem().getDisplayMetrics().density + 0.5f;
        this.padding = this.context.getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * Sets scaleX and scaleY so the path fits inside the rectangle with padding at the top and
     * bottom, then transforms the cached path into curvePath. It picks one of three vertical
     * layouts depending on whether the data range stays above, below or on both sides of zero.
     */
    private void computeCurvePath(float left, float top, float width, float height) {
        float translateY;
        float scaleY;
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(width), new Float(height)}, this, changeQuickRedirect, false, 53925, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SelfStockFenshiCacheData selfStockFenshiCacheData = this.cacheData;
        // Spreads pointCount slots over the width, so slot 0 lands at left and slot pointCount - 1
        // at left + width.
        float scaleX = width / (selfStockFenshiCacheData.pointCount - 1);
        float minValue = selfStockFenshiCacheData.minValue;
        // All-zero data draws a flat line through the middle.
        if (minValue == 0.0f && selfStockFenshiCacheData.maxValue == 0.0f) {
            translateY = (height / 2.0f) + top;
            this.baseY = translateY;
            scaleY = 1.0f;
        } else if (minValue >= 0.0f) {
            // Zero sits at the bottom padding and maxValue maps to top + padding.
            this.baseY = top + (height - this.padding);
            translateY = this.baseY;
            scaleY = -(height - (this.padding * 2)) / selfStockFenshiCacheData.maxValue;
        } else {
            float maxValue = selfStockFenshiCacheData.maxValue;
            // All values are at or below zero: zero maps to top + padding and minValue to the
            // bottom padding.
            if (maxValue <= 0.0f) {
                this.baseY = this.padding + top;
                scaleY = (height - (this.padding * 2)) / minValue;
                // This translate includes top, like the other branches.
                translateY = this.padding + top;
            } else {
                // Mixed signs: maxValue maps to top + padding and minValue to the bottom padding.
                // For example, with max 1.5, min -0.5, height 100 and padding 8, scaleY is -42 and
                // translateY is top + 71, so 1.5 maps to top + 8, -0.5 to top + 92 and zero
                // (baseY) to top + 71.
                scaleY = -(height - (this.padding * 2)) / (maxValue - minValue);
                translateY = (this.padding - (maxValue * scaleY)) + top;
                this.baseY = translateY;
            }
        }
        this.curvePath.reset();
        this.fillPath.reset();
        scaleMatrix.reset();
        // Scale is applied before translate, so the data's y is multiplied by scaleY first and
        // then offset to translateY.
        scaleMatrix.setScale(scaleX, scaleY);
        scaleMatrix.postTranslate(left, translateY);
        this.cacheData.curvePath.transform(scaleMatrix, this.curvePath);
        if (this.showShadow) {
            this.fillPath.addPath(this.curvePath);
            // The fill closes down to the bottom padding under the last point (nextIndex - 1
            // equals lastX) and back to left. The shaded area therefore ends where the data ends,
            // not at the right edge.
            this.fillPath.lineTo((this.cacheData.nextIndex - 1) * scaleX + left, top + height - this.padding);
            this.fillPath.lineTo(left, top + height - this.padding);
            this.fillPath.close();
        }
    }

    public void drawCurve(Canvas canvas, float left, float top, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(left), new Float(top), new Float(width), new Float(height)}, this, changeQuickRedirect, false, 53923, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawChart(true, canvas, left, top, width, height);
    }

    public void setShadowEnabled(boolean needShadow) {
        this.showShadow = needShadow;
    }

    /**
     * A zero-sized rectangle draws nothing. Without a trend or data, only the dashed line is
     * drawn, at mid-height. Otherwise computeCurvePath must run before the dashed line so that
     * baseY is current.
     */
    public void drawChart(boolean isDrawDashedLine, Canvas canvas, float left, float top, float width, float height) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDrawDashedLine ? (byte) 1 : (byte) 0), canvas, new Float(left), new Float(top), new Float(width), new Float(height)}, this, changeQuickRedirect, false, 53922, new Class[]{Boolean.TYPE, Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported || width <= 0.0f || height <= 0.0f) {
            return;
        }
        SelfStockFenshiCacheData selfStockFenshiCacheData = this.cacheData;
        if (this.trendType == 0 || selfStockFenshiCacheData == null || selfStockFenshiCacheData.isCurveEmpty()) {
            this.baseY = (height / 2.0f) + top;
            if (isDrawDashedLine) {
                drawDashedLine(canvas, left, width, this.baseY);
            }
            return;
        }
        Log.i(this.logTag, "drawCurve " + ((Object) null));
        computeCurvePath(left, top, width, height);
        if (isDrawDashedLine) {
            drawDashedLine(canvas, left, width, this.baseY);
        }
        SelfStockFenshiCacheData currentData = this.cacheData;
        // At least two slots and two drawn points are required to draw a curve.
        if (currentData.pointCount < 2 || currentData.nextIndex < 2) {
            return;
        }
        Paint paint = this.paint;
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        scaleMatrix.reset();
        // Stretches the 0 to 0.9 gradient over the chart height. scaleMatrix is free to reuse here
        // because computeCurvePath has already consumed it.
        scaleMatrix.setScale(strokeWidth, height);
        LinearGradient trendGradient = null;
        int type = this.trendType;
        if (type == 1) {
            trendGradient = getTrendGradient(1, scaleMatrix);
            this.paint.setColor(HexinSkinResUtils.Companion.getInstance().getSkinColor(R.color.common_stock_rise_color));
        } else if (type == 2) {
            trendGradient = getTrendGradient(2, scaleMatrix);
            this.paint.setColor(HexinSkinResUtils.Companion.getInstance().getSkinColor(R.color.common_stock_drop_color));
        } else {
            trendGradient = getTrendGradient(3, scaleMatrix);
            this.paint.setColor(HexinSkinResUtils.Companion.getInstance().getSkinColor(HexinSkinResUtils.commonStockRiseColorId));
        }
        if (this.showShadow) {
            this.paint.setShader(trendGradient);
            canvas.drawPath(this.fillPath, this.paint);
        }
        this.paint.setShader(null);
        this.paint.setStyle(Paint.Style.STROKE);
        // The stroke is drawn after the fill, so the line stays on top of the gradient.
        this.paint.setStrokeWidth(this.density);
        canvas.drawPath(this.curvePath, this.paint);
    }

    /**
     * A null or empty cache clears both paths and sets the trend to 0. Otherwise a zero lastY
     * gives flat. For fund or TBM stocks, as reported by StockMarketUtils, a positive lastY maps
     * to type 2 and a negative one to type 1. Other stocks get the reverse mapping.
     */
    public void setCacheData(SelfStockFenshiCacheData selfStockFenshiCacheData) {
        if (PatchProxy.proxy(new Object[]{selfStockFenshiCacheData}, this, changeQuickRedirect, false, 53921, new Class[]{SelfStockFenshiCacheData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cacheData = selfStockFenshiCacheData;
        if (selfStockFenshiCacheData != null && !selfStockFenshiCacheData.isCurveEmpty()) {
            if (StockMarketUtils.isFundOrTbmStock(selfStockFenshiCacheData.stockInfo)) {
                this.trendType = selfStockFenshiCacheData.lastY == 0.0f ? 3 : selfStockFenshiCacheData.lastY > 0.0f ? 2 : 1;
                return;
            } else {
                this.trendType = selfStockFenshiCacheData.lastY == 0.0f ? 3 : selfStockFenshiCacheData.lastY > 0.0f ? 1 : 2;
                return;
            }
        }
        this.curvePath.reset();
        this.fillPath.reset();
        this.trendType = 0;
    }
}
