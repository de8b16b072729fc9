/*
 * A row view with a tip TextView and a value TextView, found in its inflated layout and colored
 * from the current theme. onFinishInflate binds both views before applyTheme runs, because
 * applyTheme uses them. setItemData then fills the two texts from its arguments.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeituoConfimDialogItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tipView;
    private TextView valueView;

    public WeituoConfimDialogItemView(Context context) {
        super(context);
    }

    /**
     * This class calls it only from onFinishInflate, so the colors are set once, when the view is
     * inflated.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        this.valueView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tipView = (TextView) findViewById(R.id.tv_confirm_tip);
        this.valueView = (TextView) findViewById(R.id.tv_confirm_value);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    /**
     * Nothing changes unless WeiTuoUtil.allNotEmpty accepts the arguments. The first argument goes
     * to tipView and the second to valueView; with a single argument the value view keeps its old
     * text, and arguments after the second are ignored, so setItemData("A", "B", "C") shows A and
     * B.
     */
    public void setItemData(String... data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 92708, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.allNotEmpty(data)) {
            this.tipView.setText(data[0]);
            if (data.length <= 1) {
                return;
            }
            this.valueView.setText(data[1]);
        }
    }

    public WeituoConfimDialogItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeituoConfimDialogItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
