/*
 * Web view that behaves like BaseWebView but can cap its measured height.
 */
package com.evtanix.ifind.weituo.interact2;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 交互弹窗中的webview  提供最大高度限定功能
 */
public class DialogWebView extends BaseWebView {

    private static final String TAG = "DialogWebView";
    /**
     * Cap in pixels; -1 means no cap, and any value from 0 up is enforced, 0 included.
     */
    private int maxHeight = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public DialogWebView(Context context) {
        super(context);
    }

    public DialogWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent measures first and only a taller result is cut back, e.g. measured 1200 with cap
     * 800 becomes 800 while the width is kept.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 94507, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(maxHeight > -1 && getMeasuredHeight() > maxHeight){
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    /**
     * The new cap takes effect on the next measure pass.
     */
    public void setMaxHeight(int height){
        maxHeight = height;
    }
}
