/*
 * Registers a titled page fragment under a router path and shows the white_confirm_browser layout
 * as its content.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "信息验证",cbasId = "xinxiyanzheng")
@RouterUri(path = "ifind.id/10150")
public class WhiteConfirmPageFragment extends PageFragment {
        /**
         * Robust patch hook field; no method in this class consults it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getLayoutResId() {
            return R.layout.white_confirm_browser;
        }
}
