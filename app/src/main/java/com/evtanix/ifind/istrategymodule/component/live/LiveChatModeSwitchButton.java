/*
 * Shows a two-sided toggle made of two image buttons and forwards a tap to a caller's listener
 * only when the tap changes the selected side. setSelectedTab stores the side in selectState and
 * swaps the backgrounds and images of both buttons. onClick calls it before the matching listener,
 * and the constructor calls it so that the right side starts selected.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 聊天模式左右切换按钮
 *
 */
public class LiveChatModeSwitchButton extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A color resource loaded through getDrawable to clear the background of the unselected side.
     */
    public static final int UNSELECTED_BG = R.color.transparent;
    public static final int SELECTED_BG = R.drawable.chatmode_selected;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private ImageView leftButton;
    private ImageView rightButton;

    /**
     * Holds LEFT or RIGHT once the constructor has run; it is 0 only before the constructor's
     * setSelectedTab call.
     */
    private int selectState = 0;
    private OnClickListener leftClickListener;
    private OnClickListener rightClickListener;

    public LiveChatModeSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.istrategy_live_chatmodeswitch_button, this, true);
        leftButton = (ImageView) findViewById(R.id.imgbtn_left);
        rightButton = (ImageView) findViewById(R.id.imgbtn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setSelectedTab(RIGHT);
    }

    public int getSelectState() {
        return this.selectState;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65060, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.imgbtn_left) {
            // A tap on the side that is already selected returns at once, so listeners fire only
            // on a real change.
            if (selectState == LEFT) {
                return;
            }
            // State and images switch before the listener runs, so the listener reads the new
            // selectState.
            setSelectedTab(LEFT);
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        } else if (id == R.id.imgbtn_right) {
            if (selectState == RIGHT) {
                return;
            }
            setSelectedTab(RIGHT);
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        }
    }

    /**
     * 设置左右两侧按钮的监听器
     */
    public void setSelectedListener(OnClickListener leftButtonlistener, OnClickListener rightButtonListener) {
        // Either listener may be null; onClick then only switches the look.
        this.leftClickListener = leftButtonlistener;
        this.rightClickListener = rightButtonListener;

    }

    /**
     * 设置哪侧按钮被选中
     */
    public void setSelectedTab(int buttonSide) {
        if (PatchProxy.proxy(new Object[]{new Integer(buttonSide)}, this, changeQuickRedirect, false, 65059,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Any value is stored, but only LEFT and RIGHT change the images; other values leave them
        // as they were.
        selectState = buttonSide;

        switch (buttonSide) {
            case LEFT:
                leftButton.setBackground(SkinManager.getInstance().getDrawable(SELECTED_BG));
                rightButton.setBackground(SkinManager.getInstance().getDrawable(UNSELECTED_BG));
                SkinManager.getInstance().setImageResource(leftButton,R.drawable.istrategy_liveroom_master_selected_bg);
                SkinManager.getInstance().setImageResource(rightButton,R.drawable.istrategy_liveroom_common_unselected_bg);
                break;
            case RIGHT:
                leftButton.setBackground(SkinManager.getInstance().getDrawable(UNSELECTED_BG));
                rightButton.setBackground(SkinManager.getInstance().getDrawable(SELECTED_BG));
                SkinManager.getInstance().setImageResource(leftButton,R.drawable.istrategy_liveroom_master_unselected_bg);
                SkinManager.getInstance().setImageResource(rightButton,R.drawable.istrategy_liveroom_commmon_selected_bg);
                break;
        }
    }
}
