/*
 * A single-choice list of five server rows, each a layout with a label and an icon. A tap on a row
 * calls changeImageState, which first resets every row to the unselected icon and dark text. It
 * then marks the chosen row's icon as selected and records that row's index. The choice lives only
 * in currentPosition and hasSelection; nothing here saves it, and getCurrentPisiont reports it to
 * callers.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemSettingServerSelect extends LinearLayout implements View.OnClickListener {
    /**
     * Robust patch hook: a call that PatchProxy reports as supported returns before the method
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows, labels and icons share one order: yd is 0, lt 1, dx 2, vip 3 and qt 4. The same
     * indices are used by onClick and changeImageState.
     */
    private LinearLayout ydLayout, ltLayout, dxLayout, vipLayout, qtLayout;
    private TextView ydText, ltText, dxText, vipText, qtText;
    private ImageView ydIcon, ltIcon, dxIcon, vipIcon, qtIcon;
    /**
     * Starts at 0 while no row is highlighted; hasSelection tells whether a row has been chosen.
     */
    private int currentPosition;
    /**
     * Becomes true on the first changeImageState call and is never cleared in this class.
     */
    private boolean hasSelection;

    public SystemSettingServerSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemSettingServerSelect(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ydLayout = (LinearLayout) findViewById(R.id.ydserver);
        ltLayout = (LinearLayout) findViewById(R.id.ltserver);
        dxLayout = (LinearLayout) findViewById(R.id.dxserver);
        vipLayout = (LinearLayout) findViewById(R.id.vipserver);
        qtLayout = (LinearLayout) findViewById(R.id.qtserver);

        ydText = (TextView) findViewById(R.id.ydserver_tv);
        ltText = (TextView) findViewById(R.id.ltserver_tv);
        dxText = (TextView) findViewById(R.id.dxserver_tv);
        vipText = (TextView) findViewById(R.id.vipserver_tv);
        qtText = (TextView) findViewById(R.id.qtserver_tv);

        ydIcon = (ImageView) findViewById(R.id.ydserver_iv);
        ltIcon = (ImageView) findViewById(R.id.ltserver_iv);
        dxIcon = (ImageView) findViewById(R.id.dxserver_iv);
        vipIcon = (ImageView) findViewById(R.id.vipserver_iv);
        qtIcon = (ImageView) findViewById(R.id.qtserver_iv);

        ydLayout.setOnClickListener(this);
        ltLayout.setOnClickListener(this);
        dxLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        qtLayout.setOnClickListener(this);

        // Starts with every row unselected; no row is highlighted until a tap or an outside call
        // to changeImageState.
        resetStates();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10539, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap on the row that is already selected is ignored. Row 0 also checks hasSelection,
        // because currentPosition is already 0 before any choice: the first tap on yd sees
        // position 0 but no selection, so it still selects, and a second tap is skipped. The other
        // rows compare only their index; for example, tapping lt while at position 0 selects 1.
        if (v == ydLayout && (currentPosition != 0 || !hasSelection)) {
            changeImageState(0);
        } else if (v == ltLayout && currentPosition != 1) {
            changeImageState(1);
        } else if (v == dxLayout && currentPosition != 2) {
            changeImageState(2);
        } else if (v == vipLayout && currentPosition != 3) {
            changeImageState(3);
        } else if (v == qtLayout && currentPosition != 4) {
            changeImageState(4);
        }
    }

    /**
     * Sets all five icons to the themed unselected drawable and all five labels to the themed dark
     * text colour.
     */
    private void resetStates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ydIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_unselect));
        ltIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_unselect));
        dxIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_unselect));
        vipIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_unselect));
        qtIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_unselect));
        ydText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color));
        ltText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color));
        dxText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color));
        vipText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color));
        qtText.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color));


    }

    /**
     * Public, so outside code can preselect a row. Any position is stored and sets hasSelection,
     * but only 0 to 4 highlight an icon. For example, 7 leaves every row unselected while
     * currentPosition reads 7.
     */
    public void changeImageState(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentPosition = position;
        hasSelection = true;
        // Clearing every row first keeps at most one icon in the selected state.
        resetStates();
        switch (position) {
            case 0:
                ydIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_select));
                break;
            case 1:
                ltIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_select));
                break;
            case 2:
                dxIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_select));
                break;
            case 3:
                vipIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_select));
                break;
            case 4:
                qtIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.font_setting_select));
                break;
        }
    }

    /**
     * Returns 0 both before any selection and when row 0 is chosen. Only hasSelection tells these
     * apart, and this class offers no getter for it.
     */
    public int getCurrentPisiont() {
        return currentPosition;
    }
}
