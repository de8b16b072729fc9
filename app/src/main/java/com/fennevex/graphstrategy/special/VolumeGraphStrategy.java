/*
 * Draws a volume chart of bar models, one vertical rect or line per bar, each standing on the
 * bottom edge. A bar's x comes from the collection's x coordinates or from auto layout, which
 * advances a running position by the scaled step, the stroke width and the bar width. While
 * drawing, each bar's raw y is replaced by its screen y and its x is recorded on the bar.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.imp.group.special.VolumeGraphModel;
import com.fennevex.model.imp.raw.BarModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class VolumeGraphStrategy extends GraphStrategyImp<VolumeGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111901, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pointCollection == null) {
            return;
        }

        List<BarModel> bars = ((VolumeGraphModel) pointCollection).getPoints();
        if (bars != null && bars.size() > 0) {
            float scaleX = pointCollection.getXScale();
            float scaleY = pointCollection.getYScale();
            float xStep = pointCollection.getXStep() * scaleX;
            boolean needAutoLayout = false;
            float startXCoordinate = 0.5f;
            float yStartCoordinate = pointCollection.getTop() + 1.0f;
            float yEndCoordinate = (float) pointCollection.getHeight() - 1.0f;
            float[] xCoordinates = null;

            if (pointCollection.getXCoordinates() == null) {
                needAutoLayout = true;
            } else {
                if (pointCollection.getXCoordinates().length == bars.size()) {
                    xCoordinates = pointCollection.getXCoordinates();
                }
            }

            for (int i = 0; i < bars.size(); i++) {
                BarModel bar = bars.get(i);
                // Auto layout example: step 10, scale 1, bar width 8, no stroke and fill style
                // give centers 10.5, 28.5, 46.5; null or skipped bars still take the leading
                // advance but not the bar width.
                if (needAutoLayout) {
                    startXCoordinate += xStep + (bar != null ? bar.getStrokeWidth() : 0);
                } else if (xCoordinates != null) {
                    startXCoordinate = xCoordinates[i];
                }

                if (bar == null || bar.isNeedSkip()) {
                    continue;
                }
                
                //  设置柱的终坐标
                float yRealCoordinate = (yEndCoordinate - bar.getYCoordinateRaw()) * scaleY;  //  表明了柱将要从下往上绘制
                // Tops at or above the canvas top are clamped to the band start; tops at or below
                // the bottom are set to the bottom itself, giving a zero-height bar.
                if (yRealCoordinate <= 0.0f) {
                    yRealCoordinate = yStartCoordinate;
                } else if (yRealCoordinate >= yEndCoordinate) {
                    yRealCoordinate = yEndCoordinate;
                }
                // The draw calls below read the top back from the bar, so this write has to come
                // first.
                bar.setYCoordinateRaw(yRealCoordinate);
                bar.setXCoordinate(startXCoordinate);//  记录下坐标点x


                //  draw the bar
                paint.setColor(bar.getColor());
                paint.setStrokeWidth(bar.getStrokeWidth());
                // The paint is shared by all bars, so its style is switched per bar; a style other
                // than fill or stroke is left as it is.
                if (bar.isStroke()) {
                    if (paint.getStyle() == Paint.Style.FILL) {
                        paint.setStyle(Paint.Style.STROKE);
                    }
                } else {
                    if (paint.getStyle() == Paint.Style.STROKE) {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }

                // The bar is centered on its x: width 8 at 28.5 spans 24.5 to 32.5.
                float startXActualCoordinate = startXCoordinate - ((float) bar.getBarWidth() / 2.0f);
                float endXActualCoordinate = startXActualCoordinate + (float) bar.getBarWidth();
                if (!bar.isUseLine()) {
                    canvas.drawRect(startXActualCoordinate, bar.getYCoordinateRaw(), endXActualCoordinate, yEndCoordinate, paint);
                } else {
                    canvas.drawLine(startXCoordinate, bar.getYCoordinateRaw(), startXCoordinate, yEndCoordinate, paint);
                }

                // A stroked rect also advances by its stroke width, since the outline adds that
                // much to its drawn width.
                if (needAutoLayout) {
                    if (bar.isStroke() && !bar.isUseLine()) {
                        startXCoordinate += bar.getBarWidth() + bar.getStrokeWidth();
                    } else {
                        startXCoordinate += bar.getBarWidth();
                    }
                }
            }

        }

    }

}
