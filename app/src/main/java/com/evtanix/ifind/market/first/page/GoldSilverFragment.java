/*
 * Gold and silver market page on the multi-tab market base, with its own layout and config file
 * and its tabs drawn as rounded chips. setupTabIndicator clears the selected-tab indicator
 * drawable. updateTabStyle gives a tab a padded single-line TextView the first time it is styled,
 * then sets that view's background, weight and text color for the selected state.
 */
package com.evtanix.ifind.market.first.page;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 黄金白银
 */
@FragmentInfo(cbasId = "huangjinbaiyin$marketGoldSilver", title = "黄金白银")
@RouterUri(path = "ifind.id/5450")
public class GoldSilverFragment extends MultiTabHQPageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getLayoutResId() {
        return R.layout.fragment_hq_center_multi_tab;
    }

    public void setupTabIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabLayout.setSelectedTabIndicator(null);
    }

    public void updateTabStyle(@Nullable TabLayout.Tab tab, boolean selected) {
        // A null tab is ignored.
        if (PatchProxy.proxy(new Object[]{tab, new Byte(selected ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 81104, new Class[]{TabLayout.Tab.class, Boolean.TYPE}, Void.TYPE).isSupported || tab == null) {
            return;
        }
        // The custom view is created once and reused, so later calls only restyle it: full width,
        // 28dp high, 12dp horizontal padding, centered single-line text taken from the tab.
        if (tab.getCustomView() == null) {
            TextView textView = new TextView(requireContext());
            textView.setPadding(requireContext().getResources().getDimensionPixelSize(R.dimen.DP_12), 0, requireContext().getResources().getDimensionPixelSize(R.dimen.DP_12), 0);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireContext().getResources().getDimensionPixelSize(R.dimen.DP_28)));
            textView.setText(tab.getText());
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            tab.setCustomView(textView);
        }
        // A custom view set elsewhere that is not a TextView is left unstyled.
        if (tab.getCustomView() instanceof TextView) {
            TextView textView2 = (TextView) tab.getCustomView();
            int backgroundColor = SkinManager.getInstance().getColor(R.color.color_E1);
            // Unselected tabs use color_E1. Selected tabs use color_P9 at 10% alpha; both have 4dp
            // rounded corners.
            if (selected) {
                backgroundColor = SkinManager.getInstance().getAlphaColor(R.color.color_P9, 0.1f);
            }
            textView2.setBackground(new HxDrawableUtil.Builder(0).solidColor(backgroundColor).cornerRadius(requireContext().getResources().getDimension(R.dimen.DP_4)).build());
            // Style 1 is bold for the selected tab, 0 is normal. The text uses color_P9 when
            // selected and color_T2 otherwise.
            textView2.setTypeface(Typeface.defaultFromStyle(selected ? 1 : 0));
            textView2.setTextColor(SkinManager.getInstance().getColor(selected ? R.color.color_P9 : R.color.color_T2));
        }
    }

    public String getConfig() {
        return "json/gold_silver.json";
    }
}
