/*
 * A full-area overlay that hides itself right after inflation and shows a tip text and a reload
 * button. The button forwards taps to an ILoadCallBack set by the host. While touch interception
 * is on, the overlay consumes every touch that reaches it. Its child views are looked up only in
 * onFinishInflate, so the layout must contain tv_tips and btn_reload, and both getters return null
 * until inflation from XML has finished.
 */
package com.evtanix.hexinuilib.component.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageReload extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button loadButton;
    private TextView tvTips;

    public Button getLoadButton() {
        return loadButton;
    }

    public TextView getTvTips() {
        return tvTips;
    }

    private ILoadCallBack loadCallBackListener;
    /**
     * Defaults to true, so an inflated overlay blocks touches to the views beneath it until
     * setTouchEventIntercept(false) is called.
     */
    private boolean touchEventIntercept = true;
    public PageReload(Context context) {
        super(context);
    }

    public PageReload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PageReload(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Starts hidden, so the host must call setVisibility to show it.
        setVisibility(GONE);
        // Both lookups need the children to be already inflated, which is why they happen here and
        // not in the constructors.
        tvTips = (TextView) findViewById(R.id.tv_tips);
        loadButton = (Button) findViewById(R.id.btn_reload);
        loadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53864, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap made before a callback is set does nothing.
                if (loadCallBackListener != null) {
                    loadCallBackListener.loadCallback();
                }
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //必须要消耗事件，不让后面的事件分发生效
        return touchEventIntercept;
    }

    public boolean isTouchEventIntercept() {
        return touchEventIntercept;
    }

    public void setILoadCallBackListener(ILoadCallBack loadCallBackListener) {
        this.loadCallBackListener = loadCallBackListener;
    }

    public void setTouchEventIntercept(boolean touchEventIntercept) {
        this.touchEventIntercept = touchEventIntercept;
    }

    public interface ILoadCallBack {
        void loadCallback();
    }
}
