/*
 * Extends CurveUnit so that each model lifecycle call (set, update, update data, clear,
 * background) is handled first by the base class and then repeated on a CurveTwinklePoint, when
 * one is found in the curve under R.id.curveTwinklePoint. As an OnMinMaxUpdateListener, it asks
 * the graph to recompute axis positions on every min/max change. Each overridden method begins
 * with a Robust PatchProxy check and returns early when an installed patch handles the call.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveTwinklePoint;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenshiUnit extends CurveUnit implements OnMinMaxUpdateListener {
    private final static String TAG = "FenshiUnit";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached lookup result. It stays null while the curve has no view with that id, and then every
     * forwarding step is skipped.
     */
    private CurveTwinklePoint twinklePoint;

    public FenshiUnit(Context context) {
        super(context);
    }

    /**
     * Retries the lookup on each call while the cache is null, so a twinkle point that appears
     * after inflation is still picked up. Once found, it is kept and not looked up again.
     */
    private boolean hasTwinklePoint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75295, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (twinklePoint == null) {
            twinklePoint = (CurveTwinklePoint) curveCtrlNew.findViewInCurve(R.id.curveTwinklePoint);
        }
        return twinklePoint != null;
    }

    @Override
    public void onMinMaxUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "updateMinMax()," );
        // Axis positions depend on the min/max range, so they are recomputed after each range
        // change.
        mCurveGraph.requestAxisPos();
    }

    @Override
    public void clearModel(boolean needResetGraphVisiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(needResetGraphVisiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75291, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.clearModel(needResetGraphVisiable);

        // The twinkle point gets clearModel with the same flag and then onRemove, in that order,
        // only after the base class has cleared.
        if(hasTwinklePoint()){
            twinklePoint.clearModel(needResetGraphVisiable);
            twinklePoint.onRemove();
        }
    }

    @Override
    public void onBackGround() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackGround();

        if(hasTwinklePoint()){
            twinklePoint.onBackGround();
        }

    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Eager lookup once the children exist. If this finds nothing, hasTwinklePoint repeats the
        // lookup later.
        twinklePoint = (CurveTwinklePoint) curveCtrlNew.findViewInCurve(R.id.curveTwinklePoint);
    }

    @Override
    public void setModel(CurveComponentModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75290, new Class[]{CurveComponentModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setModel(model);

        // The twinkle point receives the same model instance, after the base class has taken it.
        if(hasTwinklePoint()){
            twinklePoint.setModel(model);
        }
    }

    @Override
    public void updateModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateModel();
        if(hasTwinklePoint()){
            twinklePoint.updateModel();
        }
    }

    @Override
    public void updateModelData(int dataPoint, CurveObj curveObj, float x, float y, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPoint), curveObj, new Float(x), new Float(y), new Integer(zoomIndex)}, this, changeQuickRedirect, false, 75293, new Class[]{Integer.TYPE, CurveObj.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateModelData(dataPoint, curveObj, x, y, zoomIndex);
        // Passes the data point, coordinates and zoom index on unchanged, so the twinkle point
        // follows the same position the base unit just updated.
        if(hasTwinklePoint()){
            twinklePoint.updateModelData(dataPoint, curveObj, x, y, zoomIndex);
        }
    }


}
