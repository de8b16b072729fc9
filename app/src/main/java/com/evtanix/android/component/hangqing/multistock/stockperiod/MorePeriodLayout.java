/*
 * Shows four period choices (kline_5, kline_15, kline_30, kline_120) inside a popup and reports
 * which one was tapped. onFinishInflate wires all four text views to this class's onClick. onClick
 * maps the tapped view id to a period code, sends a behavior event, then passes the view's text
 * and the code to the listener. setSelectText only marks the entry that matches a given code, and
 * the host calls it together with setListener after inflating this layout.
 */
package com.evtanix.android.component.hangqing.multistock.stockperiod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.multistock.MultiStockCBASUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MorePeriodLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Robust hot-patch hook: when PatchProxy reports a patch as supported for a method, that
     * method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the tapped label and code. It stays null until setListener is called, and while it
     * is null taps still send behavior events but report nothing.
     */
    private @Nullable
    OnMorePeriodChangeListener listener;

    public MorePeriodLayout(Context context) {
        super(context);
    }

    public MorePeriodLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MorePeriodLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Each id must exist among the inflated children, because a null result from findViewById
        // would make the setOnClickListener calls below throw.
        TextView kline5 = (TextView) findViewById(R.id.kline_5);
        TextView kline15 = (TextView) findViewById(R.id.kline_15);
        TextView kline30 = (TextView) findViewById(R.id.kline_30);
        TextView kline120 = (TextView) findViewById(R.id.kline_120);
        kline5.setOnClickListener(this);
        kline15.setOnClickListener(this);
        kline30.setOnClickListener(this);
        kline120.setOnClickListener(this);
    }

    public void setListener(@Nullable OnMorePeriodChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only adds a highlight and never clears one, so calling it twice with different codes leaves
     * both entries marked.
     */
    public void setSelectText(int period) {
        if (PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 24032, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Code 1 gives kline_5 the first-item drawable, codes 2 and 3 give kline_15 and kline_30
        // the flat item_click colour, and code 10 gives kline_120 the last-item drawable. Any
        // other code, such as the host's -1, marks nothing.
        switch (period) {
            case 1:
                TextView kline5 = (TextView) findViewById(R.id.kline_5);
                kline5.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_multi_stock_period_first_select));
                break;
            case 2:
                TextView kline15 = (TextView) findViewById(R.id.kline_15);
                kline15.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.item_click));
                break;
            case 3:
                TextView kline30 = (TextView) findViewById(R.id.kline_30);
                kline30.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.item_click));
                break;
            case 10:
                TextView kline120 = (TextView) findViewById(R.id.kline_120);
                kline120.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_multi_stock_period_last_select));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24033, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes match those in setSelectText: kline_5 is 1, kline_15 is 2, kline_30 is 3 and
        // kline_120 is 10. Each branch also sends its own behavior path.
        int period = -1;
        switch (v.getId()) {
            case R.id.kline_5:
                period = 1;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.build5MinsPath(), false);
                break;
            case R.id.kline_15:
                period = 2;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.build15MinsPath(), false);
                break;
            case R.id.kline_30:
                period = 3;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.build30MinsPath(), false);
                break;
            case R.id.kline_120:
                period = 10;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.build120MinsPath(), false);
                break;
        }
        if (listener != null) {
            // The reported label is the tapped view's displayed text, which the host shows in its
            // more slot. The cast holds because only the four TextViews are wired to this
            // listener.
            String periodStr = ((TextView) v).getText().toString();
            listener.onPeriodSelected(periodStr, period);
        }
    }

    /**
     * Callback for a popup choice; periodStr is the entry's visible text and period is its code.
     */
    public interface OnMorePeriodChangeListener {
        void onPeriodSelected(@NonNull String periodStr, int period);
    }
}
