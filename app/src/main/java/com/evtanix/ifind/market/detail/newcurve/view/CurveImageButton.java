/*
 * Draws a skin image at this component's position and reports taps on it to an OnClickListener.
 * The constructor loads the drawable and records HxThemeManager's current theme. draw reloads the
 * drawable from imageResId only when that theme value has changed, so the image follows theme
 * switches without a lookup on every frame. dispatchEvent consumes an ACTION_UP inside the bounds
 * while getVisibleAblity returns 0, and passes every other event to CurveBase. The model methods
 * are empty and getModel returns null.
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
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CurveImageButton extends CurveBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Drawable drawable;
    private int imageResId;
    private OnClickListener listener;
    /**
     * The theme value the cached drawable was loaded under. draw compares it with the current
     * theme to decide whether to reload.
     */
    private int themeVersion;

    public static interface OnClickListener {
        void onClick(CurveImageButton curveImageButton);
    }

    public CurveImageButton(Context context, int id) {
        super(context);
        this.imageResId = id;
        this.drawable = SkinManager.getInstance().getDrawable(id);
        this.themeVersion = HxThemeManager.getCurrentTheme();
        this.isShouldInterceptTouchEvent = true;
    }

    public int getImageResId() {
        return this.imageResId;
    }

    /**
     * Only ACTION_UP counts as a click, and it is consumed even when no listener is set.
     * ACTION_DOWN, other actions and taps outside the bounds go to CurveBase.dispatchEvent.
     */
    @Override
    public boolean dispatchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 75150, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (contain(motionEvent.getX(), motionEvent.getY()) && motionEvent.getAction() == MotionEvent.ACTION_UP && getVisibleAblity() == 0) {
            if (this.listener != null) {
                this.listener.onClick(this);
            }
            return true;
        }
        return super.dispatchEvent(motionEvent);
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        Bitmap temBitmap;
        Object[] args = {new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas};
        ChangeQuickRedirect changeQuickRedirect = CurveImageButton.changeQuickRedirect;
        Class[] argTypes = new Class[3];
        Class intType = Integer.TYPE;
        argTypes[0] = intType;
        argTypes[1] = intType;
        argTypes[2] = Canvas.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 75149, argTypes, Void.TYPE).isSupported) {
            return;
        }
        // CurveBase draws first, so the image is painted over its output.
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        canvas.save();
        canvas.translate((float) this.mLeft, (float) this.mTop);
        // Reload the drawable when the theme has changed
        int currentTheme = HxThemeManager.getCurrentTheme();
        if (this.themeVersion != currentTheme) {
            this.drawable = SkinManager.getInstance().getDrawable(imageResId);
            this.themeVersion = currentTheme;
        }
        // Only a BitmapDrawable is drawn. On every draw it is scaled to getParams().width by
        // getParams().height into a new bitmap, and Paint(1) sets ANTI_ALIAS_FLAG.
        if (this.drawable instanceof BitmapDrawable) {
            temBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) this.drawable).getBitmap(), getParams().width, getParams().height, true);
        } else {
            temBitmap = null;
        }
        if (temBitmap != null) {
            canvas.drawBitmap(temBitmap, 0.0f, 0.0f, new Paint(1));
        }
        canvas.restore();
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks, but inside taps are still
     * consumed.
     */
    public void setClickListener(OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void clearModel(boolean needResetGraphVisiable) {
    }

    @Override
    public void createModel(List<TechLine> list, CurveUnitModel curveUnitModel, boolean isUpperUnit) {
    }

    @Override
    public CurveComponentModel getModel() {
        return null;
    }

    @Override
    public void onBackGround() {
    }

    @Override
    public void setModel(CurveComponentModel curveComponentModel) {
    }

    @Override
    public void updateModel() {
    }
}
