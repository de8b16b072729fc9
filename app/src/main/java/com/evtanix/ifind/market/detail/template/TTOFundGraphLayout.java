/*
 * Wraps the graph child view, which must implement ITTOContent or the cast fails, and forwards
 * content calls such as init, request, refresh, working state and theme changes to it. Each
 * forward does nothing when the child is absent. Lifecycle and parameter calls reach the child
 * only when it also implements Component. Separately, every touch is watched in dispatchTouchEvent
 * to spot a short vertical swipe and report its direction to a listener, while all events still
 * pass on to the children.
 */
package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.fund.secondscreen.view.FundNetWorthLayout;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.manager.ITTOContentExt;
import com.evtanix.ifind.market.detail.template.compatible.ITouchMoveUpDownComponent;
import com.evtanix.ifind.market.detail.template.compatible.TouchMoveUpDownListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

public class TTOFundGraphLayout extends RelativeLayout implements ITTOContentExt, ITouchMoveUpDownComponent {
    public TTOFundGraphLayout(Context context) {
        super(context);
    }

    public TTOFundGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTOFundGraphLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set once from the layout in onFinishInflate; it is null before that, so calls made earlier
     * are ignored.
     */
    private ITTOContent contentView;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = (ITTOContent) findViewById(R.id.graph);
    }

    @Override
    public void request() {
        if (contentView != null) {
            contentView.request(true);
        }
    }

    @Override
    public void request(Object o) {
        // The argument is ignored; this behaves exactly like request(), asking the child with
        // true.
        if (contentView != null) {
            contentView.request(true);
        }
    }

    @Override
    public void init(Object o) {
        if (contentView != null) {
            contentView.init(o);
        }
    }

    @Override
    public void saveState() {

    }

    @Override
    public void refresh() {
        if (contentView != null) {
            contentView.refresh();
        }
    }

    @Override
    public boolean isWorking() {
        if (contentView != null) {
            return contentView.isWorking();
        }
        return false;
    }

    @Override
    public void setExtraParam(Object o) {

    }

    @Override
    public void requestWithLastParam() {
        // No parameter is remembered here, so this is just a fresh request.
        request();
    }

    @Override
    public void removeRequest() {
        if (contentView != null) {
            contentView.removeRequest();
        }
    }

    @Override
    public void setWorking(boolean b) {
        if (contentView != null) {
            contentView.setWorking(b);
        }
    }

    @Override
    public View getShareView() {
        if (contentView != null) {
            return (View) contentView;
        }
        return this;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public void setContentType(String contentType) {

    }

    @Override
    public void themeChanged() {
        if (contentView != null) {
            contentView.themeChanged();
        }
    }

    @Override
    public void onForeground(int from) {
        // The from value is ignored, and a child that implements only ITTOContent gets no
        // foreground callback.
        if (contentView instanceof Component) {
            ((Component) contentView).onForeground();
        }
    }

    @Override
    public void onRemove() {
        if (contentView != null) {
            contentView.onRemove();
        }
    }

    @Override
    public void refreshEQParam(EQParam mEQParam) {
        if (contentView instanceof Component) {
            ((Component) contentView).parseRuntimeParam(mEQParam);
        }
    }

    public void restoreView() {
        // Only the fund net worth child has a restore step; any other content type is left as it
        // is.
        if (contentView instanceof FundNetWorthLayout) {
            ((FundNetWorthLayout) contentView).restoreView();
        }
    }

    public void onBackground() {
        if (contentView instanceof Component) {
            ((Component) contentView).onBackground();
        }
    }

    /**
     * Action_Down 到 Action_Up 的最长间隔（毫秒），超过则不视为上下滑动
     */
    public static final long LONG_PRESS_TIMEOUT = 500;
    /**
     * Action_Down 与 Action_Up 的最小垂直偏移，超过才视为上下滑动
     */
    public static final int MOVE_UP_DOWN_MIN_OFFSET = 20;

    /**
     * Down time and position, recorded on ACTION_DOWN and compared on ACTION_UP. They are relative
     * to this view and are overwritten by each new gesture.
     */
    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;

    private TouchMoveUpDownListener touchMoveUpDownListener;
    @Override
    public void setTouchMoveUpDownListener(TouchMoveUpDownListener mTouchMoveUpDownListener) {
        this.touchMoveUpDownListener = mTouchMoveUpDownListener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event means that when no child takes ACTION_DOWN, the rest of the
        // gesture is still routed to this view, so its ACTION_UP reaches dispatchTouchEvent.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("TTOFundGraphLayout", "dispatchTouchEvent()\t" +  getResources().getConfiguration().orientation);
        // Only down and up are examined; a cancelled gesture leaves the recorded down values in
        // place until the next ACTION_DOWN replaces them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownTime = System.currentTimeMillis();
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float moveOffsetX = ev.getX() - touchDownX;
                float moveOffsetY = ev.getY() - touchDownY;
                long pressTime = System.currentTimeMillis() - touchDownTime;
                Log.i("TTOFundGraphLayout", "dispatchTouchEvent()\tACTION_UP\t" + moveOffsetX + "\t" + moveOffsetY + "\t" + pressTime);
                // Example: down at (100,200), then up 300 ms later at (105,150), gives an X offset
                // of 5 and a Y offset of -50. Since 300 is under 500, 5 is under 50 and 50 exceeds
                // 20, it counts, and the negative Y calls onMoveUp. A 600 ms press or an X offset
                // of 60 would be ignored.
                if (touchMoveUpDownListener != null && pressTime < LONG_PRESS_TIMEOUT && Math.abs(moveOffsetX) < Math.abs(moveOffsetY) && Math.abs(moveOffsetY) > MOVE_UP_DOWN_MIN_OFFSET) {
                    if (moveOffsetY > 0) {
                        touchMoveUpDownListener.onMoveDown();
                    } else {
                        touchMoveUpDownListener.onMoveUp();
                    }
                }
                break;
            }
        }
        // Detection never consumes anything, so the children's own touch handling is unchanged
        // whether or not a swipe was reported.
        return super.dispatchTouchEvent(ev);
    }
}
