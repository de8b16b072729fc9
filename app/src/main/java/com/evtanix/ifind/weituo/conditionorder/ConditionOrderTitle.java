/*
 * Two-tab header view whose position field (0 or 1) selects a tab. The selected tab's text gets
 * kaiping_bg_color and the other tab gets the skin's unselected color. onFinishInflate binds the
 * two text views, resets position to 0 and both frame ids to 3026, and attaches click handling. A
 * click changes the position, recolors and notifies the tab listener. changeTitle and setSelect
 * change the position from code without notifying. The frame ids are only stored and read back.
 */
package com.evtanix.ifind.weituo.conditionorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.interfaces.OnTitleChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConditionOrderTitle extends LinearLayout implements View.OnClickListener {

    /**
     * These equal the position values used by the switches and onClick.
     */
    public static final int CONDITIONORDER_POSITION_NEW = 0;
    public static final int CONDITIONORDER_POSITION_MY = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleNew;
    private TextView titleMy;
    /**
     * Both default to 3026 in resetDefaults; nothing in this view reads them apart from the
     * getters.
     */
    private int frameId;
    private int lastFrameId;
    private int position;
    private OnTitleChangeListener tabChangeListener;

    public ConditionOrderTitle(Context context) {
        super(context);
    }

    public ConditionOrderTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This sets state but no colors. Text keeps the layout's colors until setSelect, setTheme,
     * changeTitle with another tab, or a click recolors it.
     */
    private void resetDefaults() {
        position = 0;
        frameId = 3026;
        lastFrameId = 3026;
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleNew = (TextView) findViewById(R.id.tv_header_bar_title_new);
        this.titleMy = (TextView) findViewById(R.id.tv_header_bar_title_my);
    }

    /**
     * Needs bindViews to have run first, or both views are null. The unselected color is read from
     * the skin on every call. Positions other than 0 and 1 leave the colors as they are.
     */
    private void updateTextColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (this.position) {
            case 0:
                this.titleNew.setTextColor(getResources().getColor(R.color.kaiping_bg_color));
                this.titleMy.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.stock_price_prewarning_unselected_color));
                return;
            case 1:
                this.titleNew.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.stock_price_prewarning_unselected_color));
                this.titleMy.setTextColor(getResources().getColor(R.color.kaiping_bg_color));
                return;
            default:
                return;
        }
    }

    /**
     * Maps 0 to ".tiaojian" and 1 to ".my"; any other position gives "".
     */
    public static String getCBASObj(int position) {
        switch (position) {
            case 0:
                return ".tiaojian";
            case 1:
                return ".my";
            default:
                return "";
        }
    }

    /**
     * Does nothing when select equals the current position. Right after inflation, changeTitle(0)
     * therefore applies no colors, and the tab listener is never called.
     */
    public void changeTitle(int select) {
        if (PatchProxy.proxy(new Object[]{new Integer(select)}, this, changeQuickRedirect, false, 90677, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || select == this.position) {
            return;
        }
        this.position = select;
        updateTextColors();
    }

    public int getFrameId() {
        return this.frameId;
    }

    public int getLastFrameId() {
        return this.lastFrameId;
    }

    public int getPosition() {
        return this.position;
    }

    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleNew.setOnClickListener(this);
        this.titleMy.setOnClickListener(this);
    }

    /**
     * A view that is neither title gives -1. Unless the position is already -1, that stores -1,
     * keeps the old colors and passes -1 to the listener.
     */
    @Override
    public void onClick(View view) {
        int newPosition;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_header_bar_title_new) {
            newPosition = 0;
        } else if (id != R.id.tv_header_bar_title_my) {
            newPosition = -1;
        } else {
            newPosition = 1;
        }

        // Tapping the tab that is already selected neither recolors nor notifies.
        if (newPosition == this.position) {
            return;
        }
        this.position = newPosition;
        updateTextColors();
        if (this.tabChangeListener != null) {
            this.tabChangeListener.onTitileTabChanged(this.position);
        }
    }

    /**
     * The order matters: views are bound before defaults are reset and before click listeners are
     * attached to them.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        resetDefaults();
        initEvent();
    }

    /**
     * Clears both click listeners; initEvent attaches them again.
     */
    public void removeEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleNew.setOnClickListener(null);
        this.titleMy.setOnClickListener(null);
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setLastFrameId(int lastFrameId) {
        this.lastFrameId = lastFrameId;
    }

    public void setOnTitleTabChangeListener(OnTitleChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Stores the position without recoloring. After this, a click on that tab is ignored even
     * though its colors are stale.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Unlike changeTitle, this always recolors, even for the same position, and it does not notify
     * the listener.
     */
    public void setSelect(int select) {
        if (PatchProxy.proxy(new Object[]{new Integer(select)}, this, changeQuickRedirect, false, 90680, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.position = select;
        setTheme();
    }

    /**
     * Reapplies the colors for the current position. Because the unselected color comes from the
     * skin each time, calling this after a skin change picks up the new color.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTextColors();
    }
}
