/*
 * Shows the buy, sell and net values of the main-forces header in three text views found after
 * inflation. The buy and sell views get fixed theme colors, while the caller chooses the net
 * view's color on each update.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主力追踪表头
 */
public class MainForcesHeaderView extends LinearLayout {

    public static final String TAG = "MainForcesHeaderView";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView buyValueView;
    private TextView sellValueView;
    private TextView netValueView;

    public MainForcesHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4536,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        buyValueView = findViewById(R.id.tv_main_forces_buy_value);
        sellValueView = findViewById(R.id.tv_main_forces_sell_value);
        netValueView = findViewById(R.id.tv_main_forces_net_value);
        // Buy and sell colors are set here and set again in update, so each update resolves them
        // anew through the theme manager.
        buyValueView.setTextColor(CommonThemeManager.getColor(this.getContext(), com.fennevex.R.color.color_e93030));
        sellValueView.setTextColor(CommonThemeManager.getColor(this.getContext(), com.fennevex.R.color.green_009900));
    }

    @UiThread
    public void update(@NonNull String buyValue,
                       @NonNull String sellValue,
                       @NonNull String netValue,
                       int netColor
    ) {
        if (PatchProxy.proxy(new Object[]{buyValue, sellValue, netValue, netColor}, this, changeQuickRedirect, false, 4537,
                new Class[]{String.class, String.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Call only after inflation, because the three views are found in onFinishInflate and are
        // null before it.
        buyValueView.setText(buyValue);
        sellValueView.setText(sellValue);
        netValueView.setText(netValue);
        buyValueView.setTextColor(CommonThemeManager.getColor(this.getContext(), com.fennevex.R.color.color_e93030));
        sellValueView.setTextColor(CommonThemeManager.getColor(this.getContext(), com.fennevex.R.color.green_009900));
        // netColor goes to CommonThemeManager.getColor in the same way as the resource ids above,
        // so the caller passes a color resource id, not a packed color value.
        netValueView.setTextColor(CommonThemeManager.getColor(this.getContext(), netColor));
    }
}
