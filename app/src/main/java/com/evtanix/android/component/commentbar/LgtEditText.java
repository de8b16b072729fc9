/*
 * An EditText that lets a host intercept the Back key before the input method handles it.
 * dispatchKeyEventPreIme passes a Back release to the listener set with setOnBackKeyListener and
 * consumes the event. A PatchProxy check at the start can replace the method's result.
 */
package com.evtanix.android.component.commentbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可监听返回键的EditText
 */
public class LgtEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LgtEditText(Context context) {
        super(context);
    }

    public LgtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LgtEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19879, new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 当点击返回键时，执行回调
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backKeyListener != null) {
                backKeyListener.onBack();
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private onBackKeyListener backKeyListener;

    public void setOnBackKeyListener(onBackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    public interface onBackKeyListener {
        void onBack();
    }
}
