/*
 * Makes a short tap anywhere on the PDF view notify one registered listener, while every touch
 * event still reaches the normal PDF view handling. The ACTION_DOWN position is stored and
 * compared with the ACTION_UP position.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 点击控件，扩大范围到整个视图
 */
public class ClickPDFView extends PDFView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position of the latest ACTION_DOWN, in view pixels; ACTION_UP measures against it.
     */
    private float downX;
    private float downY;

    public interface IOnMyClickListener {
        void onClick();
    }

    private IOnMyClickListener clickListener;

    public void setiOnMyClickListener(IOnMyClickListener iOnMyClickListener) {
        this.clickListener = iOnMyClickListener;
    }

    public ClickPDFView(Context context, @Nullable AttributeSet set) {
        super(context, set);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 66459, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();
                // 抬起点与按下点距离很小时视为点击
                if (Math.abs(upX - downX) < 20 && Math.abs(upY - downY) < 20) {
                    if (null != clickListener) {
                        clickListener.onClick();
                    }
                }
                break;
        }

        // The event is passed on after the check, so a tap still reaches the PDF view and
        // scrolling and zooming keep working.
        return super.dispatchTouchEvent(ev);
    }
}
