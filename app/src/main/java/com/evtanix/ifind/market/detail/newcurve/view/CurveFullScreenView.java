/*
 * Draws a skin-supplied full-screen icon inside the curve area and turns touches on it into curve
 * events. draw shifts the canvas to mLeft/mTop, scales the skin bitmap to the layout params' size
 * and paints it at that corner. dispatchEvent checks the touch point with contain and the
 * getVisibleAblity value before posting a CurveEvent through dataSource. The model methods
 * inherited from CurveBase are empty, and getModel returns null.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CurveFullScreenView extends CurveBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public CurveFullScreenView(Context context) {
        this.context = context;
    }

    @Override
    public void setModel(CurveComponentModel model) {

    }

    @Override
    public void createModel(List<TechLine> graphList, CurveUnitModel parentModel, boolean updateChildUnit) {

    }

    @Override
    public void updateModel() {

    }

    @Override
    public void clearModel(boolean flag) {

    }

    @Override
    public CurveComponentModel getModel() {
        return null;
    }

    /**
     * A touch counts only when it lands inside this component's bounds and getVisibleAblity
     * returns 0. ACTION_DOWN posts the event and returns true, and ACTION_UP posts the same event
     * code. Every other action, and every touch outside, returns false without posting.
     */
    @Override
    public boolean dispatchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 75101, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (contain(motionEvent.getX(), motionEvent.getY()) && getVisibleAblity() == 0) {
            // It posts event 1002 but still returns false.
            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                this.dataSource.execute(new CurveEvent(1002, motionEvent));
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.dataSource.execute(new CurveEvent(1002, motionEvent));
                return true;
            }
        }
        return false;
    }

    /**
     * Reports interception for every touch, whatever its position or this component's state.
     */
    @Override
    public boolean shouldInterceptTouchEvent() {
        return true;
    }

    @Override
    public void onBackGround() {

    }

    @Override
    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int getHeight() {
        return this.mHeight;
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        Bitmap temBitmap;
        Object[] args = {new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas};
        ChangeQuickRedirect changeQuickRedirect = CurveFullScreenView.changeQuickRedirect;
        Class[] argTypes = new Class[3];
        Class intType = Integer.TYPE;
        argTypes[0] = intType;
        argTypes[1] = intType;
        argTypes[2] = Canvas.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 75100, argTypes, Void.TYPE).isSupported) {
            return;
        }
        // save and restore bracket the translate, so the shift to mLeft/mTop does not carry over
        // to later drawing on the same canvas.
        canvas.save();
        canvas.translate((float) this.mLeft, (float) this.mTop);
        // The drawable is looked up from SkinManager on every draw, so the current skin is always
        // used. Only a BitmapDrawable is drawn; any other kind leaves the area blank. A new scaled
        // bitmap of getParams().width by getParams().height is created on each call, and Paint(1)
        // sets ANTI_ALIAS_FLAG.
        Drawable fullScreenDrawable = SkinManager.getInstance().getDrawable(R.drawable.hxmarket_drawable_full_screen);
        if (fullScreenDrawable instanceof BitmapDrawable) {
            temBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) fullScreenDrawable).getBitmap(), getParams().width, getParams().height, true);
        } else {
            temBitmap = null;
        }
        if (temBitmap != null) {
            canvas.drawBitmap(temBitmap, 0.0f, 0.0f, new Paint(1));
        }
        canvas.restore();
    }
}
