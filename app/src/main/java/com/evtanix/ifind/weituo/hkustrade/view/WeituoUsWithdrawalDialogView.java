/*
 * Fills a dialog layout with up to ten title/value rows taken from a list of RecallDataModel
 * key/value pairs. setModelValues walks the list, pairing list index i with titleIds[i] and
 * valueIds[i], then tints the confirm tip and sets the background. Values from the fifth row on
 * are coloured by isBuy (red for buy, blue otherwise), while earlier rows use the passed colour.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WeituoUsWithdrawalDialogView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeituoUsWithdrawalDialogView(Context context) {
        super(context);
    }

    public WeituoUsWithdrawalDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsWithdrawalDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Index i here pairs with valueIds[i]; the ten slots cap how many list entries are shown.
     */
    private final int[] titleIds = {
            R.id.title1,
            R.id.title2,
            R.id.title3,
            R.id.title4,
            R.id.title5,
            R.id.title6,
            R.id.title7,
            R.id.title8,
            R.id.title9,
            R.id.title10
    };
    private final int[] valueIds = {
            R.id.value1,
            R.id.value2,
            R.id.value3,
            R.id.value4,
            R.id.value5,
            R.id.value6,
            R.id.value7,
            R.id.value8,
            R.id.value9,
            R.id.value10
    };

    /**
     * An empty or null title hides the view, so rows without a key take no space.
     */
    private void setTitle(int index, String title, int color) {
        if (PatchProxy.proxy(new Object[]{index, title, new Integer(color)}, this, changeQuickRedirect, false, 94350, new Class[]{int.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView titleView = (TextView) findViewById(titleIds[index]);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
            titleView.setTextColor(color);
            titleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Empty or null values are hidden, like titles in setTitle.
     */
    private void setValue(int index, String value, int color, boolean isBuy) {
        if (PatchProxy.proxy(new Object[]{index, value, new Integer(color), new Byte(isBuy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94351, new Class[]{int.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        TextView valueView = (TextView) findViewById(valueIds[index]);
        if (TextUtils.isEmpty(value)) {
            valueView.setVisibility(GONE);
        } else {
            valueView.setText(value);
            valueView.setVisibility(VISIBLE);
            // Indices 4 to 9 take red for a buy and blue otherwise, ignoring the color argument;
            // indices 0 to 3 use it.
            if (index >= 4) {
                valueView.setTextColor(isBuy ? HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red) : HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
            } else {
                valueView.setTextColor(color);
            }
        }
    }

    private void setTipView(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 94349, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tipView = (TextView) findViewById(R.id.confirm_tips);
        if (tipView != null) {
            tipView.setTextColor(color);
        }
    }

    public void setModelValues(List<WeituoUsWithdrawalsView.RecallDataModel> list, boolean isBuy) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(isBuy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94348, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both colours are read from the skin before the null check, so a null list returns with
        // nothing changed.
        int valueColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        int titleColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color);

        if (list == null) {
            return;
        }
        // Becomes false at the first value starting with "A50" and stays false for the rest of the
        // loop, including the entry that set it.
        boolean isua50 = true;
        for (int i = 0; i < list.size() && i < titleIds.length; i++) {
            WeituoUsWithdrawalsView.RecallDataModel model = list.get(i);
            // A null entry skips its index, leaving those views as they were, and does not shift
            // later entries.
            if (model == null) {
                continue;
            }
            if (model.getValue() != null && model.getValue().startsWith("A50")) {
                isua50 = false;
            }
            // Once an A50 value has been seen, the validity and pre/post-market rows are not shown
            if (!isua50 && (TextUtils.equals(model.getKey(), "有效期") || TextUtils.equals(model.getKey(), "盘前盘后"))) {
                continue;
            }
            setTitle(i, model.getKey(), titleColor);
            setValue(i, model.getValue(), valueColor, isBuy);
        }
        // The tip text takes the title colour, and the view stays unchanged if the layout has no
        // confirm_tips.
        setTipView(titleColor);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_dialog_standrad_bg_color));
    }
}
