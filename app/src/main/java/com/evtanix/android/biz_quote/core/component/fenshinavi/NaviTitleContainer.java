/*
 * A LinearLayout that opens a link from its NaviTitleGroup child when tapped, but only for taps
 * that begin away from its left and right edges. onFinishInflate finds the child and registers
 * this view as its own click listener. onTouchEvent records on each ACTION_DOWN whether the touch
 * lies inside the allowed band. The onClick that the same gesture later triggers reads that flag
 * and forwards the tap to the child's handleClickEvent.
 */
package com.evtanix.android.biz_quote.core.component.fenshinavi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.form.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NaviTitleContainer extends LinearLayout implements View.OnClickListener {
    /**
     * Compared directly with MotionEvent.getX, so it is in pixels; for example, with a width of
     * 300 only x strictly between 24 and 276 counts.
     */
    private static final int CLICK_EDGE_INSET = 24;
    public static ChangeQuickRedirect changeQuickRedirect;
    private NaviTitleGroup titleGroup;
    /**
     * Written on each ACTION_DOWN and read in onClick; false until the first touch.
     */
    private boolean touchInArea;

    public NaviTitleContainer(Context context) {
        super(context);
    }

    public NaviTitleContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NaviTitleContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11268, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(StockNameIconManager.LOG_TAG, "Navi Click" + " inArea:" + touchInArea);
        if (touchInArea) {
            // titleGroup stays null when inflation found no child with id navi_title, and then the
            // tap does nothing.
            NaviTitleGroup group = titleGroup;
            if (group != null) {
                group.handleClickEvent();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleGroup = (NaviTitleGroup) findViewById(R.id.navi_title);
        // Being clickable makes super.onTouchEvent track the gesture and call performClick, which
        // is what reaches onClick.
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11267, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Later events of the same gesture keep the flag set here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Clicks only count when the touch starts away from both horizontal edges
            touchInArea = event.getX() > CLICK_EDGE_INSET && event.getX() < ((float) (getWidth() - CLICK_EDGE_INSET));
        }
        // The flag is set before this call, so the click it may fire sees the value for the
        // current gesture.
        return super.onTouchEvent(event);
    }
}
