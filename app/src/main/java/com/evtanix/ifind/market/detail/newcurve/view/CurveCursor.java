/*
 * A curve component that draws a crosshair cursor at the touched data point, and on a
 * value-matching curve moves its y to the plotted value. createModel collects the visible lines
 * that draw a graph or take part in max/min into a CurveCursorModel on the unit. setModel then
 * takes that model back from the unit, and updateModelData reads its lines, so setModel must run
 * before a value match. updateModelData stores the position and sets visibility. draw paints a
 * vertical line, plus a dashed horizontal line and a dot in dashed mode. clearModel sets both
 * coordinates to -1, which hides the cursor.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveCursorModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * description:显示并匹配y值
 */
public class CurveCursor extends CurveBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String logTag = "CurveCursor";
    /**
     * -1 means no cursor. draw and updateModelData show the cursor only while both coordinates are
     * above 0.
     */
    private float cursorX = -1;
    private float cursorY = -1;
    /**
     * Set only by setModel from the unit model; createModel hands its own new model to the unit
     * instead.
     */
    private CurveCursorModel cursorModel;
    protected Paint paint;
    /**
     * Only MODE_DASHED adds the horizontal line and the dot; any other value draws just the
     * vertical line.
     */
    private int cursorMode;

    /**
     * Radius of the dot at the crossing; 0 until setRadius is called.
     */
    private float radius;

    //虚线
    public static final int MODE_DASHED = 1;
    //实线
    public static final int MODE_SOLID = 2;

    public CurveCursor(Context context) {
        super(context);
        // The paint starts in FILL style with a 1-pixel stroke and the cursor color. draw switches
        // it to STROKE for the dashed line and sets FILL again afterwards.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        cursorMode = MODE_DASHED;
        paint.setColor(context.getResources().getColor(R.color.curve_cursor_color));
        radius = 0;
    }

    @Override
    public void createModel(
            List<TechLine> paramMap,
            CurveUnitModel model,
            boolean bNewUnit) {

        if (PatchProxy.proxy(new Object[]{paramMap, model, new Byte(bNewUnit ? (byte) 1 :
                (byte) 0)}, this, changeQuickRedirect, false, 75080, new Class[]{List.class,
                CurveUnitModel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        int nKeyCount = paramMap.size();
        CurveCursorModel cursorModel = null;
        for (int i = 0; i < nKeyCount; i++) {
            TechLine desc = paramMap.get(i);
            if (desc.isHide()) {
                continue;
            }
            // The model is created on the first visible line, even if that line adds nothing, and
            // is set on the unit after the loop. If every line is hidden or the list is empty, the
            // unit gets null.
            if (cursorModel == null) {
                cursorModel = new CurveCursorModel();
            }
            CurveLineParser.EQCurveLineDesc lineDesc = paramMap.get(i).getLineDesc();
            // Only lines that are drawn or that affect the max/min range are registered, and the
            // value match in updateModelData searches only these.
            if (lineDesc.showGraph() || lineDesc.needCalculateMaxMin()) {
                cursorModel.addTechLine(desc);
            }
        }
        model.setCursorModel(cursorModel);
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas),
                        canvas}, this, changeQuickRedirect, false, 75076, new Class[]{int.class,
                        int.class, Canvas.class}, void.class) .isSupported) {
            return;
        }
        Log.i(logTag, "cursorX=" + cursorX);
        // Both coordinates must be positive, so 0 also counts as no cursor; otherwise the
        // component hides itself instead of drawing.
        if (cursorX > 0 && cursorY > 0) {
            paint.setStyle(Paint.Style.FILL);
            // The vertical line spans from the top padding down to the height minus the bottom
            // padding.
            canvas.drawLine(cursorX, mParams.paddingTop, cursorX, mHeight - mParams.paddingBottom, paint);
            if (cursorMode == MODE_DASHED) {
                int sx = mParams.paddingLeft;
                int ex = mWidth - mParams.paddingRight;
                paint.setStyle(Paint.Style.STROKE);
                Path path = new Path();
                path.moveTo(sx, cursorY);
                path.lineTo(ex, cursorY);
                DashPathEffect effect
                        = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);
                paint.setPathEffect(effect);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cursorX, cursorY, radius, paint);
            }
        } else {
            setVisibleablity(View.INVISIBLE);
        }
    }

    public void setCursorColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false,
                75077, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        paint.setColor(color);
    }

    public void setCursorMode(int cursorMode) {
        this.cursorMode = cursorMode;
    }

    @Override
    public void forceUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75082, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Needs a model already set by setModel.
        cursorModel.setEnabled(true);
        updateModel();
    }

    @Override
    public void clearModel(boolean bResetGraphVisiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(bResetGraphVisiable ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 75081, new Class[]{boolean.class}, void.class)
                .isSupported) {
            return;
        }
        cursorX = -1;
        cursorY = -1;
        setVisibleablity(View.INVISIBLE);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public CurveComponentModel getModel() {
        return cursorModel;
    }

    @Override
    public void setModel(CurveComponentModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75078,
                new Class[]{CurveComponentModel.class}, void.class) .isSupported) {
            return;
        }
        // Only a CurveUnitModel is used; any other model leaves the current cursor model as it is.
        if (model instanceof CurveUnitModel) {
            cursorModel = ((CurveUnitModel) model).getCursorModel();
        }
    }

    @Override
    public void updateModel() {
        //nothing to do
    }

    @Override
    public void updateModelData(int dataPointIndex, CurveObj curveObj, float x, float y, int
            zoomIndex) {
        Object[] objs = {dataPointIndex, curveObj, x, y, zoomIndex};
        ChangeQuickRedirect cq = changeQuickRedirect;
        Class[] cz = {int.class, CurveObj.class, float.class, float.class, int.class};
        if (PatchProxy.proxy(objs, this, cq, false, 75079, cz, void.class).isSupported) {
            return;
        }

        // A negative index changes nothing. A negative x hides the cursor but keeps the old
        // coordinates.
        if (dataPointIndex < 0) {
            return;
        }
        if (x < 0) {
            setVisibleablity(View.INVISIBLE);
            return;
        }
        android.util.Log.i(logTag, "x:" + x + "\ty:" + y + "\tzoom:" + zoomIndex);
        cursorX = x;
        cursorY = y;
        // On a value-matching curve, y comes from the data instead of the touch. The first line of
        // type 100 or 113 named "数值" is used, and its first draw data id selects the series.
        if (curveObj.isMatchValueLine()) {
            // 重新设置光标Y的值的时候，强制最大为 canvas 最底端
            int maxTop = mHeight - 1;
            float[] dataArr = curveObj.getAxisPos(zoomIndex);
            if (dataArr != null && dataArr.length > 0) {
                int nKeyCount = cursorModel.getTechLineCount();
                CurveObj.EQCurveItemData cacheData = null;
                for (int j = 0; j < nKeyCount; ++j) {
                    CurveLineParser.EQCurveLineDesc desc = cursorModel.getLineDesc4(j);
                    if (desc != null && (desc.getLineType() == 100 ||
                            desc.getLineType() == 113)) {
                        String txt = desc.getParamName();
                        if (txt == null || !txt.equals("数值")) {
                            continue;
                        }
                        int[] splits = desc.getDrawDataIds();
                        if (splits != null && splits.length > 0) {
                            CurveObj.TagMaxMin tagMaxMin = curveObj.getMaxMin(desc.getClassId());
                            if (tagMaxMin == null) {
                                break;
                            }
                            double dMax = tagMaxMin.getMax();
                            double dMin = tagMaxMin.getMin();
                            double dLimit = dMax - dMin;
                            // When max or min equals these values, or the point's value below
                            // does, the search stops and cursorY keeps the touched y.
                            if (dMax == -2.147483647E09 || dMin == 2.147483647E09) {
                                break;
                            }
                            cacheData = curveObj.getItemData(splits[0]);
                            double[] realValue = null;
                            if (cacheData != null) {
                                realValue = cacheData.getValues();
                            }
                            if (realValue == null) {
                                break;
                            }
                            double val = realValue[dataPointIndex];
                            if (val == 2.147483647E09) {
                                break;
                            }
                            // Maps the value linearly into the view height. With height 200, min
                            // 10, max 20 and value 15, top is 100. A value at max gives 0, which
                            // becomes 1, and a value under min is capped at mHeight - 1.
                            int top = (int) (mHeight - (val - dMin) * mHeight / dLimit);
                            if (top == 0) {
                                top = 1;
                            }
                            cursorY = Math.min(top, maxTop);
                            break;
                        }
                        // 数值线，只匹配一根即可
                        break;
                    }
                }
            }
        } else if(curveObj.isLimitToCanvas()) {
            // Otherwise, a curve that limits the cursor to the canvas caps y at the canvas bottom.
            android.util.Log.i(logTag, "updateModelData: y:"+cursorY +"\tbottom:"+getBottomOfCanvas());
            cursorY = Math.min(cursorY,getBottomOfCanvas());
        }
        android.util.Log.i(logTag, "cursorX:"+cursorX +"\tcursorY:"+cursorY);

        // Visibility follows the same positive-coordinate rule that draw checks.
        if (cursorX > 0 && cursorY > 0) {
            setVisibleablity(View.VISIBLE);
        } else {
            setVisibleablity(View.INVISIBLE);
        }
        updateModel();
    }

    @Override
    public void setUpUnit(boolean bIsUpUnit) {

    }

    @Override
    public void onBackGround() {

    }
}
