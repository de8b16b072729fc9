/*
 * A Button that reports background resource ids and mode values to optional listeners.
 * setBackgroundResource and the two-argument setBackground apply the background first and then
 * pass the resource id on. setMode stores nothing and only forwards the value. Each listener slot
 * holds one listener, a later setter replaces it, and while a slot is null nothing is reported.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HookResourceButton extends Button {


    /**
     * resource mode 通知监听
     */
    public interface OnModeSetListener {
        void onModeSet(int mode);
    }

    /**
     * background resource id 通知监听
     */
    public interface OnBackResSetListener {
        void onBackResSet(int backResId);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private OnBackResSetListener backResListener;
    private OnModeSetListener modeListener;

    public HookResourceButton(Context context) {
        super(context);
    }

    public HookResourceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HookResourceButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * The caller supplies both the drawable and the resource id it came from; only this overload
     * reports an id, since the plain setBackground(Drawable) is not overridden.
     */
    public void setBackground(Drawable background, int resid) {
        if (PatchProxy.proxy(new Object[]{background, new Integer(resid)}, this, changeQuickRedirect, false, 35958, new Class[]{Drawable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setBackground(background);

        if(backResListener != null){
            backResListener.onBackResSet(resid);
        }

    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 35957, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setBackgroundResource(resid);
        // The listener runs after the superclass has applied the background, so it sees the new
        // background already in place.
        if(backResListener != null){
            backResListener.onBackResSet(resid);
        }
    }


    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 35956, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a mode listener this call has no effect at all.
        if(modeListener != null){
            modeListener.onModeSet(mode);
        }
    }

    public void setOnBackResSetListener(OnBackResSetListener onBackResSetListener) {
        this.backResListener = onBackResSetListener;
    }

    public void setOnModeSetListener(OnModeSetListener modeListener) {
        this.modeListener = modeListener;
    }
}
