/*
 * Adds a filled arrow after the base decoration of each K-line point that carries a technical
 * signal. A tech value of 1 draws the arrow in the rise colour and -1 in the tech-down colour. A
 * null tech, any other value or a skipped point adds nothing. Each arrow is one closed polygon: a
 * body one bar width wide and a head two bar widths wide, with lengths taken from the collection.
 * Which side of the bar the arrow sits on depends on how much room remains, while its pointing
 * direction depends only on the signal.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fennevex.graphstrategy.KLineStrategy;
import com.fennevex.model.imp.group.special.HXKLineModel;
import com.fennevex.model.imp.raw.HXKLinePointModel;
import com.fennevex.model.imp.raw.KLinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HXKLineStrategy extends KLineStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawPointDecoration(Canvas canvas, float hight, int index, float middleX, float barWidth, KLinePointModel point) {
        // When PatchProxy reports the call as supported, neither the base decoration nor the arrow
        // is drawn.
        if (PatchProxy.proxy(new Object[]{canvas, new Float(hight), new Integer(index), new Float(middleX), new Float(barWidth), point}, this, changeQuickRedirect, false, 111890, new Class[]{Canvas.class, Float.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE, KLinePointModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base decoration is drawn first, so the arrow is painted over it.
        super.drawPointDecoration(canvas, hight, index, middleX, barWidth, point);

        // 绘制技术指标
        if (point instanceof HXKLinePointModel && !point.isNeedSkip()) {
            int arrHeadHeight = ((HXKLineModel) pointCollection).getArrowHeadLength();
            int arrBigHeight = ((HXKLineModel) pointCollection).getArrowBodyLength();
            HXKLinePointModel data = (HXKLinePointModel) point;
            // pointHigh holds the point's low coordinate and pointLow its high coordinate. The
            // arrow geometry below uses them under these names.
            float pointHigh = point.getLowCoordinate();
            float pointLow = point.getHighCoordinate();
            if (data.getTech() == null) {
                return;
            }
            // A fresh Path per call means no shape carries over from an earlier point.
            Path path = new Path();
            if (data.getTech().getValue() == 1) {
                // 上升
                paint.setColor(pointCollection.getRiseColor());
                paint.setStyle(Paint.Style.FILL);
                // The arrow needs body + head + 3 px beyond pointHigh. With hight 400, body 10 and
                // head 6 it needs 19, so pointHigh 385 (gap 15) moves the arrow to the pointLow
                // side, while 380 (gap 20) keeps it at pointHigh.
                if (hight - pointHigh < arrBigHeight + 3 + arrHeadHeight) {
                    // 往上
                    path.moveTo(middleX - barWidth / 2, pointLow - 3);
                    path.lineTo(middleX + barWidth / 2, pointLow - 3);
                    path.lineTo(middleX + barWidth / 2, pointLow - 3 - arrBigHeight);
                    path.lineTo(middleX + barWidth, pointLow - 3 - arrBigHeight);
                    path.lineTo(middleX, pointLow - 3 - arrBigHeight - arrHeadHeight);
                    path.lineTo(middleX - barWidth, pointLow - 3 - arrBigHeight);
                    path.lineTo(middleX - barWidth / 2, pointLow - 3 - arrBigHeight);
                    path.close();
                } else {
                    // Here the tip sits 3 px past pointHigh and the body extends away from it
                    // toward larger y, so this rising arrow also points toward smaller y.
                    path.moveTo(middleX, pointHigh + 3);
                    path.lineTo(middleX - barWidth, pointHigh + 3 + arrHeadHeight);
                    path.lineTo(middleX - barWidth / 2, pointHigh + 3 + arrHeadHeight);

                    path.lineTo(middleX - barWidth / 2, pointHigh + 3 + arrHeadHeight + arrBigHeight);
                    path.lineTo(middleX + barWidth / 2, pointHigh + 3 + arrHeadHeight + arrBigHeight);

                    path.lineTo(middleX + barWidth / 2, pointHigh + 3 + arrHeadHeight);

                    path.lineTo(middleX + barWidth, pointHigh + 3 + arrHeadHeight);

                    path.close();


                }
                canvas.drawPath(path, paint);
            } else if (data.getTech().getValue() == -1) {
                // 下降
                paint.setColor(((HXKLineModel) pointCollection).getTechDownColor());
                paint.setStyle(Paint.Style.FILL);
                // For falling signals the room test compares pointLow - 1 with the same total
                // length. When the room is short, the arrow is drawn past pointHigh instead. Both
                // branches point toward larger y.
                if (pointLow - 1 < arrBigHeight + 3 + arrHeadHeight) {
                    path.moveTo(middleX - barWidth / 2, pointHigh + 3);
                    path.lineTo(middleX + barWidth / 2, pointHigh + 3);
                    path.lineTo(middleX + barWidth / 2, pointHigh + 3 + arrBigHeight);
                    path.lineTo(middleX + barWidth, pointHigh + 3 + arrBigHeight);
                    path.lineTo(middleX, pointHigh + 3 + arrBigHeight + arrHeadHeight);
                    path.lineTo(middleX - barWidth, pointHigh + 3 + arrBigHeight);
                    path.lineTo(middleX - barWidth / 2, pointHigh + 3 + arrBigHeight);
                    path.close();
                } else {
                    path.moveTo(middleX, pointLow - 3);
                    path.lineTo(middleX - barWidth, pointLow - 3 - arrHeadHeight);
                    path.lineTo(middleX - barWidth / 2, pointLow - 3 - arrHeadHeight);

                    path.lineTo(middleX - barWidth / 2, pointLow - 3 - arrHeadHeight - arrBigHeight);
                    path.lineTo(middleX + barWidth / 2, pointLow - 3 - arrHeadHeight - arrBigHeight);

                    path.lineTo(middleX + barWidth / 2, pointLow - 3 - arrHeadHeight);

                    path.lineTo(middleX + barWidth, pointLow - 3 - arrHeadHeight);

                    path.close();
                }
                canvas.drawPath(path, paint);


            }
        }
    }
}
