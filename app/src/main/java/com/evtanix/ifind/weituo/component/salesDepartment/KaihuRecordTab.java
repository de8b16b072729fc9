/*
 * Draws a two-tab header, one tab for records still waiting to complete and one for those already
 * complete, and keeps the selected tab in position (0 or 1). The host calls initView to find the
 * two TextViews, then setTheme to build the underline drawable and its height, then initEvent to
 * hook up clicks; every method that touches the tabs needs initView first. Clicks, defaultSelect,
 * changeTitle and setSelect all lead into refreshTabs, which restyles both tabs from position, and
 * only clicks and defaultSelect report a change to the listener. Most methods first ask PatchProxy
 * whether a replacement is registered on changeQuickRedirect, and return early if it is.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KaihuRecordTab extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 等待完成的位置
     */
    public static final int TAB_POSITION_WAIT_COMPLETE = 0;
    /**
     * 已经完成的位置
     */
    public static final int TAB_POSITION_HAS_COMPLETE = 1;

    /**
     * Internal values for refreshTabs and getTabColor; they equal the public TAB_POSITION
     * constants, so a public position can be stored in position directly.
     */
    private static final int POSITION_WAIT = 0;
    private static final int POSITION_HAS = 1;

    private TextView waitTab;
    private TextView hasTab;
    private OnTabChangeListener tabChangeListener;
    /**
     * Starts at the waiting tab, so a first defaultSelect(0) or changeTitle(0) sees no change and
     * skips refreshTabs.
     */
    private int position = POSITION_WAIT;
    /**
     * Height in pixels of the underline; zero until setTheme runs.
     */
    private int indicatorHeight;
    /**
     * Underline shown below the selected tab's text; null until setTheme and again after recycle,
     * and while null the selected tab simply shows no underline.
     */
    private Drawable selectedDrawable;
    /**
     * True while the current tab was chosen through defaultSelect, false after a user click.
     */
    private boolean defaultSelected = true;
    /**
     * When false, onClick ignores taps.
     */
    private boolean checkable = true;

    public KaihuRecordTab(Context context) {
        super(context);
    }

    public KaihuRecordTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a public tab position to its fixed tracking string; any other value gives the empty
     * string.
     */
    public String getCBASObj(int position) {
        switch(position) {
            case TAB_POSITION_WAIT_COMPLETE:
                return "khjd.incomplete";

            case TAB_POSITION_HAS_COMPLETE:
                return "khjd.done";

            default:
                return "";
        }
    }

    /**
     * The argument names a look, not a tab: POSITION_WAIT gives the red skin color used for the
     * selected tab, POSITION_HAS the gray used for the unselected one, and any other value gives
     * 0.
     */
    private int getTabColor(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90207, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        switch (position) {
            case POSITION_WAIT:
                return HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);

            case POSITION_HAS:
                return HxThemeManager.getSkinColor(getContext(), R.color.gray_666666);

            default:
                return 0;
        }
    }

    /**
     * The selected tab gets red text, the underline and no bottom padding; the other gets gray
     * text, no drawable and bottom padding of indicatorHeight, which matches the space the
     * underline takes so both labels stay level. For position 1 the roles swap, so waitTab turns
     * gray and hasTab red. A position other than 0 or 1 leaves both tabs as they are.
     */
    private void refreshTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90206, new Class[0], Void.TYPE).isSupported) {
            switch (position) {
                case POSITION_WAIT:
                    waitTab.setTextColor(getTabColor(POSITION_WAIT));
                    waitTab.setCompoundDrawables(null, null, null, selectedDrawable);
                    waitTab.setPadding(0, 0, 0, 0);
                    hasTab.setTextColor(getTabColor(POSITION_HAS));
                    hasTab.setCompoundDrawables(null, null, null, null);
                    hasTab.setPadding(0, 0, 0, indicatorHeight);
                    return;

                case POSITION_HAS:
                    waitTab.setTextColor(getTabColor(POSITION_HAS));
                    waitTab.setCompoundDrawables(null, null, null, null);
                    waitTab.setPadding(0, 0, 0, indicatorHeight);
                    hasTab.setTextColor(getTabColor(POSITION_WAIT));
                    hasTab.setCompoundDrawables(null, null, null, selectedDrawable);
                    hasTab.setPadding(0, 0, 0, 0);
                    return;

                default:
                    return;
            }
        }
    }

    /**
     * Moves the selection without notifying the listener and without touching defaultSelected;
     * passing the current position does nothing.
     */
    public void changeTitle(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90211, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && position != this.position) {
            this.position = position;
            refreshTabs();
        }
    }

    /**
     * Marks the selection as program-chosen even when the position is unchanged, but restyles and
     * notifies only when it differs; e.g. with position 0, defaultSelect(1) refreshes the tabs and
     * calls onTabChanged(1).
     */
    public void defaultSelect(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90212, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.defaultSelected = true;
            if (position != this.position) {
                this.position = position;
                refreshTabs();
                if (this.tabChangeListener != null) {
                    this.tabChangeListener.onTabChanged(this.position);
                }
            }
        }
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Needs initView first, since both tabs are dereferenced here.
     */
    public void initEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90208, new Class[0], Void.TYPE).isSupported) {
            this.waitTab.setOnClickListener(this);
            this.hasTab.setOnClickListener(this);
        }
    }

    /**
     * Must run before any other tab method, because the two TextViews are looked up only here and
     * must already be among this layout's children.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90204, new Class[0], Void.TYPE).isSupported) {
            this.waitTab = (TextView) findViewById(R.id.tv_tab_wait);
            this.hasTab = (TextView) findViewById(R.id.tv_tab_has);
        }
    }

    public boolean isDefaultSelect() {
        return this.defaultSelected;
    }

    @Override
    public void onClick(View v) {
        // The whole click is ignored while checkable is false.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90214, new Class[]{View.class}, Void.TYPE).isSupported && this.checkable) {
            int i;
            int id = v.getId();
            if (id == R.id.tv_tab_wait) {
                i = POSITION_WAIT;
            } else if (id == R.id.tv_tab_has) {
                i = POSITION_HAS;
            } else {
                i = -1;
            }
            // Tapping the already selected tab does nothing; a new tab clears defaultSelected,
            // restyles and notifies the listener.
            if (i != this.position) {
                this.position = i;
                this.defaultSelected = false;
                refreshTabs();
                if (this.tabChangeListener != null) {
                    this.tabChangeListener.onTabChanged(this.position);
                }
            }
        }
    }

    /**
     * After this, refreshTabs draws no underline until setTheme builds a new one.
     */
    public void recycle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90213, new Class[0], Void.TYPE).isSupported) {
            this.waitTab.setCompoundDrawables(null, null, null, null);
            this.waitTab.setPadding(0, 0, 0, 0);
            this.hasTab.setCompoundDrawables(null, null, null, null);
            this.hasTab.setPadding(0, 0, 0, 0);
            this.selectedDrawable = null;
        }
    }

    /**
     * Detaches the click handler before recycling, so later taps no longer change position.
     */
    public void removeEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90209, new Class[0], Void.TYPE).isSupported) {
            this.waitTab.setOnClickListener(null);
            this.hasTab.setOnClickListener(null);
            recycle();
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Stores the position only; the tabs keep their old look until something calls refreshTabs,
     * such as setTheme or setSelect.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Unlike changeTitle, this always restyles, even for the current position, and never notifies
     * the listener.
     */
    public void setSelect(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90210, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.position = position;
            refreshTabs();
        }
    }

    /**
     * Rebuilds the underline as a shape in the selected color, sized by the dp_70 and dp_2
     * dimensions, then restyles so both tabs take the new skin colors. The bounds must be set
     * because setCompoundDrawables draws a drawable at its own bounds.
     */
    public void setTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90205, new Class[0], Void.TYPE).isSupported) {
            setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_item));
            if (this.selectedDrawable != null) {
                this.selectedDrawable = null;
            }
            this.selectedDrawable = HxDrawableUtil.createShapeDrawable(getTabColor(0), 0, 0, 0);
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
            this.indicatorHeight = getResources().getDimensionPixelSize(R.dimen.dp_2);
            this.selectedDrawable.setBounds(0, 0, itemWidth, this.indicatorHeight);
            refreshTabs();
        }
    }
}
