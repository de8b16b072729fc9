/*
 * Builds, once at construction, a vertical explanatory panel: a themed outline paragraph on top,
 * then five title-and-body rows. Each row is a KBSIntroduceChildView filled through setData from a
 * pair of string resources. Every constructor goes through initViews, so the content is fixed and
 * never rebuilt. Each private method first calls PatchProxy.proxy and skips its own body when the
 * result reports isSupported.
 */
package com.evtanix.android.biz_hangqing.subbiz.bidchange;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合竞价异动介绍view
 *
 */

public class BidIntroduceView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BidIntroduceView(Context context) {
        super(context);
        initViews();
    }

    public BidIntroduceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs); initViews();
    }

    public BidIntroduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initViews();
    }

    /**
     * Children stack top to bottom in the order they are added, so the outline must be added
     * before the rows; the bottom padding then leaves dp_44 of space below the last row.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        addOutlineView();
        addIntroItems();
        setPadding(0, 0, 0, (int) getResources().getDimension(com.fennevex.R.dimen.dp_44));
    }

    private void addOutlineView() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = new TextView(getContext());
        // The color is read from ThemeManager only here, at construction, and nothing in this
        // class applies it again later.
        textView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
        textView.setText(getResources().getString(R.string.bid_introduce_outline));
        // getDimension returns a float in pixels and the int cast truncates it, so 42.75 becomes
        // 42; the 16 dp inset is applied only on the left and right.
        textView.setPadding((int) getResources().getDimension(com.fennevex.R.dimen.dp_16),
                0, (int) getResources().getDimension(com.fennevex.R.dimen.dp_16),
                0);
        // The unit is pixels, so the pixel size from the resource is used as is,
        // with no second scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ralnovo.android.R.dimen.default_360dp_of_16));
        // Adds dp_2 pixels of extra space between lines, while the multiplier of 1 leaves the
        // normal line height as it is.
        textView.setLineSpacing(getResources().getDimension(com.fennevex.R.dimen.dp_2), 1);
        addView(textView);
    }

    private void addIntroItems() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 4762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String[]> introList = new ArrayList<>();
        introList.clear();
        // Each array holds the title at index 0 and the body at index 1, the order setData takes
        // them in; rows appear in the order of these five add calls.
        introList.add(new String[]{getResources().getString(R.string.bid_introduce_illustration_name), getResources().getString(R.string.bid_introduce_illustration_content)});
        introList.add(new String[]{getResources().getString(R.string.bid_introduce_trading_principle_name), getResources().getString(R.string.bid_introduce_trading_principle_content)});
        introList.add(new String[]{getResources().getString(R.string.bid_introduce_declare_stipulate_name), getResources().getString(R.string.bid_introduce_declare_stipulate_content)});
        introList.add(new String[]{getResources().getString(R.string.bid_introduce_cancel_stipulate_name), getResources().getString(R.string.bid_introduce_cancel_stipulate_content)});
        introList.add(new String[]{getResources().getString(R.string.bid_introduce_patternl_name), getResources().getString(R.string.bid_introduce_patternl_content)});

        for (String[] data : introList) {
            KBSIntroduceChildView childView = new KBSIntroduceChildView(getContext());
            childView.setData(data[0], data[1]);
            addView(childView);
        }
    }
}
