/*
 * Draws a half-disc gauge whose centre sits at the middle of the bottom edge. The half-disc is
 * split into equal wedges, and each wedge is pushed outward along its centre line so gaps appear
 * between them; the wedge at position rank is then painted a second time in its highlight color.
 * setRankSectorPart and setRank only store a value and invalidate. onDraw then fills the
 * background, recomputes centre and radius from the current size, draws every base wedge and
 * finally the highlighted one. Every method first hands the call to the Robust PatchProxy and
 * returns at once if it reports the call handled.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RankSector extends View {

    private static final String TAG = "RankSector";

    public static ChangeQuickRedirect changeQuickRedirect;

    private RankSectorPart rankSectorPart;

    /**
     * Fraction of the radius used twice: to shrink the radius so pushed-out wedges stay inside the
     * view, and as the length of each wedge's outward push.
     */
    private float offsetRatio = 0.1f;

    private int width;
    private int height;

    private int centerX = 0;
    private int centerY = 0;
    private float radius = 0;

    private int backgroundColor = Color.TRANSPARENT;

    /**
     * 1-based position of the highlighted wedge; the default -1 leaves every wedge unhighlighted.
     */
    private int rank = -1;


    public RankSector(Context context) {
        super(context);
    }

    public RankSector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69090, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawColor(backgroundColor);
        // Geometry is recomputed on each draw so it follows size changes; it must run before
        // drawRankContent, which reads centerX, centerY and radius.
        updateLayout();
        drawRankContent(canvas);
        super.onDraw(canvas);
    }

    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        width = getWidth();
        height = getHeight();
        // Example: width 400 and height 150 give min(150, 200) * 0.9 = 135 with centre (200, 150),
        // so the upper half circle fits with 15 px to spare above; width / 2 is integer division.
        radius = Math.min(height, width / 2) * (1 - offsetRatio);
        centerX = width / 2;
        centerY = height;
    }

    private void drawRankContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69092, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rankSectorPart == null) {
            Log.warn(TAG, "rankSectorPart is null.");
            return;
        }
        drawBaseSectors(canvas);
        // An out-of-range rank still leaves the base wedges drawn; this check also keeps
        // highLightColors[rank - 1] in bounds.
        if (rank <= 0 || rank > rankSectorPart.getSectorCount()) {
            Log.warn(TAG, "rank is invalid.");

        } else {
            drawRankSector(canvas, rank);
        }
    }

    private void drawRankSector(Canvas canvas, int rank) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(rank)}, this, changeQuickRedirect, false, 69094, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 构造画笔
        Paint paint = new Paint();
        // 填充矩形
        paint.setStyle(Paint.Style.FILL);
        // 笔触线宽
        paint.setStrokeWidth(4);
        // 是否开启抗锯齿
        paint.setAntiAlias(true);
        // 绘制椭圆范围
        RectF rectF = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        // 绘制角度
        float aveSectorDegree = 180.f / rankSectorPart.getSectorCount();
        // 起始角度 0-360
        // 起始角度 从x轴开始
        float startDegree = 180 + aveSectorDegree * (rank - 1);
        // 颜色
        paint.setColor(rankSectorPart.getHighLightColors()[rank - 1]);
        // 绘图
        // 沿扇区中线方向偏移，形成间隔
        float aveDegree = startDegree + aveSectorDegree / 2;
        // sin(90 - a) and cos(90 - a) equal cos(a) and sin(a), the unit vector at the wedge's
        // middle angle; with 3 wedges and rank 1 the start is 180 and the middle 210, so the
        // rectangle moves by about (-0.87, -0.5) * radius * 0.1, up and to the left.
        float dis = (float) (this.radius * offsetRatio * Math.sin(Math.toRadians(90 - aveDegree)));
        float disY = (float) (this.radius * offsetRatio * Math.cos(Math.toRadians(90 - aveDegree)));
        rectF.offset(dis, disY);
        // 参数2：startAngle 开始绘制弧的角度
        // 参数3：sweepAngle 这表示从[startAngle]开始绘制的弧度。 负数是逆时针的弧线。
        // 参数4：useCenter true为饼图效果、false为扇形弧线
        canvas.drawArc(rectF, startDegree, aveSectorDegree, true, paint);
        rectF.offset(-dis, -disY);

    }

    private void drawBaseSectors(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69093, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 构造画笔
        Paint paint = new Paint();
        // 填充矩形
        paint.setStyle(Paint.Style.FILL);
        // 笔触线宽
        paint.setStrokeWidth(4);
        // 是否开启抗锯齿
        paint.setAntiAlias(true);
        // 绘制椭圆范围
        RectF rectF = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        // 绘制角度
        float aveSectorDegree = 180.f / rankSectorPart.getSectorCount();
        // 起始角度 0-360
        // 起始角度 从x轴开始
        float startDegree = 180;
        int[] unHighLightColors = rankSectorPart.getUnHighLightColors();
        // unHighLightColors needs at least sectorCount entries. With sectorCount 0 the angle is
        // infinite, the loop does not run, and every rank fails the check in drawRankContent, so
        // only the background shows.
        for (int i = 0; i < rankSectorPart.getSectorCount(); i++) {
            // 颜色
            paint.setColor(unHighLightColors[i]);
            // 绘图
            // 沿扇区中线方向偏移，形成间隔
            float aveDegree = startDegree + aveSectorDegree / 2;
            float dis = (float) (this.radius * offsetRatio * Math.sin(Math.toRadians(90 - aveDegree)));
            float disY = (float) (this.radius * offsetRatio * Math.cos(Math.toRadians(90 - aveDegree)));
            rectF.offset(dis, disY);
            // 参数2：startAngle 开始绘制弧的角度
            // 参数3：sweepAngle 这表示从[startAngle]开始绘制的弧度。 负数是逆时针的弧线。
            // 参数4：useCenter true为饼图效果、false为扇形弧线
            canvas.drawArc(rectF, startDegree, aveSectorDegree, true, paint);
            // Undoing the shift before advancing keeps each wedge's push relative to the unshifted
            // rectangle instead of letting the shifts add up.
            rectF.offset(-dis, -disY);
            startDegree += aveSectorDegree;
        }

    }

    public void setRank(int rank) {
        if (PatchProxy.proxy(new Object[]{new Integer(rank)}, this, changeQuickRedirect, false, 69089, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is not checked here; drawRankContent validates it on the next draw.
        this.rank = rank;
        invalidate();
    }

    public void setRankSectorPart(RankSectorPart rankSectorPart) {
        if (PatchProxy.proxy(new Object[]{rankSectorPart}, this, changeQuickRedirect, false, 69088, new Class[]{RankSectorPart.class}, Void.TYPE).isSupported) {
            return;
        }
        // null is accepted; the next draw then logs a warning and shows only the background.
        this.rankSectorPart = rankSectorPart;
        invalidate();
    }

}
