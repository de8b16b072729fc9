/*
 * Draws a three-tab bar (control, triggered, invalid): the selected tab gets red text and a bottom
 * indicator bar, the others gray text and no bar. initView must run before initEvent, setTheme,
 * recycle or any restyle, since they all use the three TextViews it finds. setTheme builds the
 * indicator and applies the current position. A click changes position, restyles and notifies the
 * OnTabChangeListener, while changeTitle and setSelect change it in code without notifying.
 * frameId and lastFrameId are only stored for callers and start at 3028 after initData.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.interfaces.OnTabChangeListener;

public class MyOrderTab extends LinearLayout implements View.OnClickListener {
    /**
     * These positions are the values passed to OnTabChangeListener and accepted by getCBASObj.
     */
    public static final int TAB_POSITION_CONTROL = 0;
    public static final int TAB_POSITION_TRIGGERED = 1;
    public static final int TAB_POSITION_INVALID = 2;

    /**
     * Keys for getTabColor, not color values.
     */
    private static final int COLOR_SELECTED = 0;
    private static final int COLOR_UNSELECTED = 1;


    private TextView tabControl;
    private TextView tabTriggered;
    private TextView tabInvalid;

    /**
     * Underline shared by whichever tab is selected. It is built in setTheme and cleared in
     * recycle. While it is null, updateTabStyle sets no bar on any tab.
     */
    private Drawable indicatorDrawable;


    private int position;

    private OnTabChangeListener tabChangeListener;
    private int frameId;
    private int lastFrameId;

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getLastFrameId() {
        return lastFrameId;
    }

    public void setLastFrameId(int lastFrameId) {
        this.lastFrameId = lastFrameId;
    }
    /**
     * Returns the logging suffix for a tab position, or an empty string for any other position.
     */
    public static String getCBASObj(int position) {
        String obj="";
        switch (position){
            case TAB_POSITION_CONTROL:
                obj=".jiankong";
                break;
            case TAB_POSITION_TRIGGERED:
                obj=".chufa";
                break;
            case TAB_POSITION_INVALID:
                obj=".shixiao";
                break;
            default:break;

        }
        return obj;
    }

    public MyOrderTab(Context context) {
        super(context);
    }

    public MyOrderTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Reads the skin color on every call, so a theme change is picked up. An unknown type gives 0.
     */
    private int getTabColor(int colorType){
        switch (colorType){
            case COLOR_SELECTED:
                return HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
            case  COLOR_UNSELECTED:
                return HxThemeManager.getSkinColor(getContext(), R.color.gray_666666);
            default:break;
        }
        return 0;
    }


    /**
     * Restyles all three tabs from position. An unknown position, such as -1, leaves the current
     * styles untouched.
     */
    private void updateTabStyle() {
        switch (position) {
            case TAB_POSITION_CONTROL:
                tabControl.setTextColor(getTabColor(COLOR_SELECTED));
                tabControl.setCompoundDrawables(null, null, null, indicatorDrawable);
                tabTriggered.setTextColor(getTabColor(COLOR_UNSELECTED));
                tabTriggered.setCompoundDrawables(null, null, null, null);
                tabInvalid.setTextColor(getTabColor(COLOR_UNSELECTED));
                tabInvalid.setCompoundDrawables(null, null, null, null);
                break;
            case TAB_POSITION_TRIGGERED:
                tabControl.setTextColor(getTabColor(COLOR_UNSELECTED));
                tabControl.setCompoundDrawables(null, null, null, null);
                tabTriggered.setTextColor(getTabColor(COLOR_SELECTED));
                tabTriggered.setCompoundDrawables(null, null, null, indicatorDrawable);
                tabInvalid.setTextColor(getTabColor(COLOR_UNSELECTED));
                tabInvalid.setCompoundDrawables(null, null, null, null);
                break;
            case TAB_POSITION_INVALID:
                tabControl.setTextColor(getTabColor(COLOR_UNSELECTED));
                tabControl.setCompoundDrawables(null, null, null, null);
                tabTriggered.setTextColor(getTabColor(COLOR_UNSELECTED));
                tabTriggered.setCompoundDrawables(null, null, null, null);
                tabInvalid.setTextColor(getTabColor(COLOR_SELECTED));
                tabInvalid.setCompoundDrawables(null, null, null, indicatorDrawable);
                break;
            default:
                break;
        }
    }


    /**
     * Restyles only when the selection changes, and never calls the listener.
     */
    public void changeTitle(int select) {
        if (select == position) {
            return;
        }
        position = select;
        updateTabStyle();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Sets defaults without restyling. 3028 becomes both the current and the last frame id.
     */
    public void initData() {
        frameId=3028;
        lastFrameId=frameId;
        position = TAB_POSITION_CONTROL;
    }

    public void initEvent() {
        tabControl.setOnClickListener(this);
        tabTriggered.setOnClickListener(this);
        tabInvalid.setOnClickListener(this);
    }

    public void initView() {
        tabControl = (TextView) findViewById(R.id.tv_tab_control);
        tabTriggered = (TextView) findViewById(R.id.tv_tab_triggered);
        tabInvalid = (TextView) findViewById(R.id.tv_tab_invalid);
    }

    @Override
    public void onClick(View v) {
        // A view with none of the three ids leaves -1, which is then stored as position and
        // matches no style case.
        int tempPosition = -1;
        int viewId = v.getId();
        if (viewId == R.id.tv_tab_control) {
            tempPosition = TAB_POSITION_CONTROL;
        } else if (viewId == R.id.tv_tab_triggered) {
            tempPosition = TAB_POSITION_TRIGGERED;
        } else if (viewId == R.id.tv_tab_invalid) {
            tempPosition = TAB_POSITION_INVALID;
        }
        // Clicking the tab already selected neither restyles nor notifies.
        if (tempPosition == position) {
            return;
        }
        position = tempPosition;
        updateTabStyle();
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(position);
        }
    }

    /**
     * Removes the bar from all tabs and drops the drawable. setTheme must run again before a
     * selected tab shows a bar.
     */
    public void recycle() {
        tabControl.setCompoundDrawables(null, null, null, null);
        tabTriggered.setCompoundDrawables(null, null, null, null);
        tabInvalid.setCompoundDrawables(null, null, null, null);
        indicatorDrawable = null;
    }

    public void removeEvent() {
        tabControl.setOnClickListener(null);
        tabTriggered.setOnClickListener(null);
        tabInvalid.setOnClickListener(null);

        // Listeners are cleared before recycle, so no click can restyle with the dropped
        // indicator.
        recycle();
    }

    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Stores the position without restyling. setSelect restyles every time, even for the same
     * position.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(int select) {
        position = select;
        updateTabStyle();
    }

    public void setTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        if (indicatorDrawable != null) {
            indicatorDrawable = null;
        }
        // Rebuilds the indicator in the current selected color, so a theme change also recolors
        // the bar.
        indicatorDrawable = HxDrawableUtil.createShapeDrawable(getTabColor(COLOR_SELECTED),
                0, 0, 0);
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_2);
        // setCompoundDrawables draws with the bounds already set on the drawable, so these bounds
        // of dp_70 by dp_2 are needed for the bar to appear.
        indicatorDrawable.setBounds(0, 0, width, height);
        updateTabStyle();
    }
}
