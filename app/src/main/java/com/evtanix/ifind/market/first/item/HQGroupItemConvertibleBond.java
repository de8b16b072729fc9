/*
 * Group header variant that shows an entrance icon which opens the page for frame 11156 through
 * AppProvider. It works only through the setupEntrance hook, which bindGroupView calls on each
 * bind.
 */
package com.evtanix.ifind.market.first.item;

import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HQGroupItemConvertibleBond extends HQGroupItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HQGroupItemConvertibleBond() {
    }

    @Override
    public boolean setupEntrance(ImageView entranceImage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entranceImage}, this, changeQuickRedirect, false, 80083, new Class[]{ImageView.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The drawable comes from the skin manager so it follows the current theme; returning true
        // makes bindGroupView show the icon.
        entranceImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_convertible_bond_analysis_entrance_icon));
        entranceImage.setOnClickListener(v -> openAnalysis(v));
        return true;
    }

    //开启可转债分析器
    private void openAnalysis(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80084, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new action is built for each tap and started with the context set by init.
        EQGotoFrameAction action = new EQGotoFrameAction(11156);
        AppProvider.INSTANCE.startPage(context, action);
    }
}
