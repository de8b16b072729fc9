/*
 * Overrides the button bar's per-tab reporting for two frame ids and leaves every other frame to
 * ButtonBar. sendStandardCbas reads the tab's report string from the clicked view's tag and the
 * frame id from tabModel at the clicked index. Both special cases finish with setTabCBAS(tag).
 */
package com.evtanix.android.base_common_ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.constants.CBASConstants;
import com.evtanix.ifind.weituo.component.ButtonBar;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpecialCbasButtonBar extends ButtonBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SpecialCbasButtonBar(Context context) {
        super(context);
    }

    @Override // com.evtanix.ifind.weituo.component.ButtonBar
    public void sendStandardCbas(View view, int currentIndex) {
        // A view with no tag reports nothing; this check runs after the patch hook declines.
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(currentIndex)}, this,
                changeQuickRedirect, false, 2932, new Class[]{View.class, Integer.TYPE},
                Void.TYPE).isSupported || view.getTag() == null) {
            return;
        }
        String tabCbas = view.getTag().toString();
        int frameId = this.tabModel.getFrameId(currentIndex);
        // Frame 2835 sends a client event to the web layer instead of a jump report.
        if (frameId == 2835) {
            NotifyNativeEventToWeb.sendClientEventToWeb("kxian", 0, null);
            setTabCBAS(tabCbas);
        } else if (frameId == 2836) {
            // Frame 2836 sends a jump report: cbasPrefix joined by a dot to the frame's name in
            // CBASConstants.frameCbasNames, with a page model keyed by the frame id as a string.
            String cbasTransId = cbasPrefix + "." + CBASConstants.frameCbasNames.get(frameId);
            CbasJumpPageModel tempModel = new CbasJumpPageModel(String.valueOf(frameId));
            String resourceId = getWebResourceId(frameId);
            if (!TextUtils.isEmpty(resourceId)) {
                tempModel.setmWebResourceId(resourceId);
            }
            HexinCBASUtil.sendJumpCbasWithPage(cbasTransId, tempModel, false);
            setTabCBAS(tabCbas);
        } else {
            super.sendStandardCbas(view, currentIndex);
        }
    }

    /**
     * Fixed resource id for frame 2836, null for any other frame.
     */
    private String getWebResourceId(int frameId) {
        if (frameId != 2836) {
            return null;
        }
        return "free_iwencai_xingtai_classic";
    }

    public SpecialCbasButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
