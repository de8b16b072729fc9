/*
 * A collapsible menu button that flips a stored preference between a single combined buy/sell
 * queue and separate queues. It starts as an icon. The first tap expands it to text naming the
 * mode a second tap would switch to. The second tap flips the preference, logs the new mode,
 * notifies the listener and collapses. A host forwards touch events to handleTouchEvent, so a
 * press outside the button collapses it without changing the mode.
 */
package com.evtanix.android.biz_hangqing.level2.zbwt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinCBASUtil;

/**
 * zbwt菜单按钮
 */
public class Level2ZbwtMenuButton extends ConstraintLayout implements Component {

    private static final String TAG = "Level2ZbwtMenuButton";

    public Level2ZbwtMenuButton(Context context) {
        super(context);
    }

    public Level2ZbwtMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2ZbwtMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Nullable
    private ImageView menuIcon;
    @Nullable
    private TextView menuText;

    /**
     * True while the text form is shown; decides whether the next tap expands the button or
     * toggles the mode.
     */
    private boolean expanded;

    /**
     * One listener, replaced by each setter call; it may be null, which toggleQueueMode checks.
     */
    OnZbwtMenuClickedListener menuClickListener;

    /**
     * 切换 买卖同列/买卖分开
     * 记录sp
     * 打点
     */
    private void toggleQueueMode() {
        // An unset preference reads as true, meaning single queue. Example: unset, so true is
        // read, false is committed and "maimaifenkai" is sent for the new separate mode.
        boolean current = SPUtils.getBooleanDefault("sp_name_zbwt_menu", "sp_key_zbwt_is_single_queue", true);
        SPUtils.commitBooleanDefault("sp_name_zbwt_menu", "sp_key_zbwt_is_single_queue", !current);
        if (current) {
            HexinCBASUtil.sendBehaviorCbas("maimaifenkai", true);
        } else {
            HexinCBASUtil.sendBehaviorCbas("maimaitonglie", true);
        }
        // The listener runs after the new value is committed, so it sees the updated mode.
        if (menuClickListener != null) {
            menuClickListener.onZbwtMenuClicked();
        }
    }

    @Override
    public void onPageFinishInflate() {
        menuIcon = findViewById(R.id.zbwt_menu);
        menuText = findViewById(R.id.zbwt_text);
        // Clicks are wired only here, so taps do nothing until the page framework calls
        // onPageFinishInflate.
        setOnClickListener(this::onMenuClicked);
    }

    /**
     * 设置图标样式
     */
    private void showIcon() {
        if (menuIcon != null) {
            menuIcon.setVisibility(VISIBLE);
        }
        if (menuText != null) {
            menuText.setVisibility(GONE);
        }
    }

    /**
     * 设置文字样式
     */
    private void showText() {
        if (menuIcon != null) {
            menuIcon.setVisibility(GONE);
        }
        if (menuText != null) {
            menuText.setVisibility(VISIBLE);
        }

        //切换文字状态
        boolean singleQueue = SPUtils.getBooleanDefault("sp_name_zbwt_menu", "sp_key_zbwt_is_single_queue", true);
        // The text names the opposite of the stored mode, which is what a second tap will switch
        // to.
        if (singleQueue) {
            menuText.setText("买卖分开");
        } else {
            menuText.setText("买卖同列");
        }
    }


    /**
     * menu button的点击事件
     * <p>
     * 第一次点击展开按钮，展示"同列/分开"
     * 第二次点击切换同列或者分开
     *
     * @param view 被点击的view
     */
    private void onMenuClicked(View view) {
        if (!expanded) {
            showText();
            expanded = true;
        } else {
            toggleQueueMode();
            // The button returns to the icon after toggling, matching the collapsed flag.
            showIcon();
            expanded = false;
        }
    }

    /**
     * 处理按下事件，按下位置在按钮区域外时收起按钮
     *
     * @param ev 当前消息内容
     */
    public void handleTouchEvent(MotionEvent ev) {
        // Only presses made while expanded are handled; the raw touch point and the button's
        // on-screen rectangle are both in screen coordinates, so they can be compared directly.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && expanded) {
            int top, bottom, left, right;
            float x = ev.getRawX();
            float y = ev.getRawY();
            int[] location = {0, 0};
            getLocationOnScreen(location);
            top = location[1];
            bottom = top + getHeight();
            left = location[0];
            right = left + getWidth();

            // Points on the edges count as inside; a press outside collapses the button but leaves
            // the stored mode unchanged.
            if (x < left || x > right || y < top || y > bottom) {
                showIcon();
                expanded = false;
                HXLog.handicapLogger().d(TAG, "dispatchTouchEvent: close button");
            }
            HXLog.handicapLogger().d(TAG, "dispatchTouchEvent: x={}, y={}, top={}, bottom={}, left={}, right={}", x, y, top, bottom, left, right);
        }
    }

    public void setOnZbwtMenuClickedListener(OnZbwtMenuClickedListener listener) {
        this.menuClickListener = listener;
    }

    /**
     * 切换买卖同列/买卖分开后回调该事件
     */
    public interface OnZbwtMenuClickedListener {
        void onZbwtMenuClicked();
    }


    /********************** 空实现 ***************************/
    @Override
    public int OnNotifyProcess(String s) {
        // The Component callbacks here have no effect on this button, and this one always returns
        // 0.
        return 0;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

}
