/*
 * Multi-tab market fragment that takes its tab setup from a JSON config path and draws its own tab
 * look. The sliding selection indicator is removed. Each tab instead gets a rounded TextView whose
 * fill, font weight and text color change with selection. updateTabStyle creates that view on its
 * first call for a tab and repaints it on every call.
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

@FragmentInfo(
        cbasId = "meigu$marketMeiGu",
        title = "美股"
)
@RouterUri(
        path = "ifind.id/2371"
)
public class MeiGuFragment extends MultiTabHQPageFragment {
    /**
     * Static redirect passed to PatchProxy at the top of each guarded method; when the proxy
     * reports the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hq_center_multi_tab;
    }

    @Override
    public void setupTabIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing null clears the indicator drawable, so selection shows only through the
        // backgrounds and text styles set in updateTabStyle.
        tabLayout.setSelectedTabIndicator(null);
    }

    @Override
    public void updateTabStyle(@Nullable TabLayout.Tab tab, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{tab, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 81267, new Class[]{TabLayout.Tab.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null tab is ignored rather than styled.
        if (tab == null) {
            return;
        }
        // The custom view is created once per tab; later calls reuse it, so selecting and
        // deselecting only restyles it.
        if (tab.getCustomView() == null) {
            final TextView customView = new TextView(requireContext());
            // Fixed DP_28 height with DP_12 side padding; the text is copied from the tab label
            // only at creation time.
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            requireContext().getResources().getDimensionPixelSize(R.dimen.DP_28));
            customView.setPadding(requireContext().getResources().getDimensionPixelSize(R.dimen.DP_12), 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.DP_12), 0);
            customView.setLayoutParams(layoutParams);
            customView.setText(tab.getText());
            customView.setSingleLine();
            customView.setGravity(Gravity.CENTER);
            tab.setCustomView(customView);
        }
        // The instanceof check also skips styling when a custom view of another type is already
        // attached to the tab.
        if (tab.getCustomView() instanceof TextView) {
            TextView textView = (TextView) tab.getCustomView();
            int defaultBgColor = SkinManager.getInstance().getColor(R.color.color_E1);
            // Selected tabs get color_P9 at 0.1 alpha as fill, unselected ones plain color_E1,
            // both resolved through the active skin.
            int bgColor = isSelected ? SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, 0.1f) : defaultBgColor;
            // A new DP_4-rounded background is built on every call because its fill depends on
            // isSelected.
            textView.setBackground(new HxDrawableUtil.Builder(0)
                    .solidColor(bgColor)
                    .cornerRadius(requireContext().getResources().getDimension(R.dimen.DP_4))
                    .build());
            textView.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));

            int color_T2_id = R.color.color_T2;
            // This picks a resource id, not a color, so SkinManager resolves the final color for
            // the current skin.
            int textColor = isSelected ? R.color.color_P9 : color_T2_id;
            textView.setTextColor(SkinManager.getInstance().getColor(textColor));
        }
    }

    @Override
    public String getConfig() {
        // Config path handed to the base multi-tab fragment.
        return "json/meigu.json";
    }
}
