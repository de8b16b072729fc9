/*
 * Shows four buy counts and four sell counts, each in its own text view. Once inflation ends,
 * onFinishInflate calls initView, which looks up the eight text views by id and stores them in two
 * arrays in reverse id order. update then writes each count with the 笔 suffix and colours the buy
 * side red and the sell side green. update reads those arrays, so it must not run before inflation
 * has finished.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainForcesSectionView extends ConstraintLayout {

    public static final String TAG = "MainForcesSectionFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String COUNT_FORMAT = "%s笔";

    private TextView[] buyViews = new TextView[4];
    private TextView[] sellViews = new TextView[4];

    public MainForcesSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        // When a hot patch is installed for this method, PatchProxy runs it instead and the body
        // is skipped; the same guard opens the other methods in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView tvMainForcesBuy1 = findViewById(R.id.tv_main_forces_buy_1);
        TextView tvMainForcesBuy2 = findViewById(R.id.tv_main_forces_buy_2);
        TextView tvMainForcesBuy3 = findViewById(R.id.tv_main_forces_buy_3);
        TextView tvMainForcesBuy4 = findViewById(R.id.tv_main_forces_buy_4);

        TextView tvMainForcesSell1 = findViewById(R.id.tv_main_forces_sell_1);
        TextView tvMainForcesSell2 = findViewById(R.id.tv_main_forces_sell_2);
        TextView tvMainForcesSell3 = findViewById(R.id.tv_main_forces_sell_3);
        TextView tvMainForcesSell4 = findViewById(R.id.tv_main_forces_sell_4);

        // Slot 0 takes the view with id suffix 4 and slot 3 the one with suffix 1, so buyArray[0]
        // in update lands in tv_main_forces_buy_4; the sell views are reversed the same way.
        buyViews[0] = tvMainForcesBuy4;
        buyViews[1] = tvMainForcesBuy3;
        buyViews[2] = tvMainForcesBuy2;
        buyViews[3] = tvMainForcesBuy1;

        sellViews[0] = tvMainForcesSell4;
        sellViews[1] = tvMainForcesSell3;
        sellViews[2] = tvMainForcesSell2;
        sellViews[3] = tvMainForcesSell1;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
    }

    @UiThread
    public void update(@NonNull int[] buyArray, @NonNull int[] sellArray) {
        if (PatchProxy.proxy(new Object[]{buyArray, sellArray}, this, changeQuickRedirect, false, 4573, new Class[]{int[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first four entries of each array are read: shorter arrays throw
        // ArrayIndexOutOfBoundsException and extra entries are ignored. A count of 12 is shown as
        // "12笔". The colours are looked up through the theme manager on every call rather than
        // stored.
        for (int i = 0; i < 4; i++) {
            buyViews[i].setText(String.format(COUNT_FORMAT, buyArray[i]));
            buyViews[i].setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.color_e93030));
            sellViews[i].setText(String.format(COUNT_FORMAT, sellArray[i]));
            sellViews[i].setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.green_009900));
        }
    }
}
