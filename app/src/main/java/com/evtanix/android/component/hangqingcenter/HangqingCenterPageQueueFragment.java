/*
 * On each resume, sets the app title bar's title to the my_page_string_collection string and
 * resizes the activity's tab widget to the tabbar_height dimension. Editing of the page queue
 * comes from PageQueueEditableFragment.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.ui.PageQueueEditableFragment;
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(cbasId = "hangqing", title = "行情中心")
@RouterUri(path = "ifind.id/2833")
public class HangqingCenterPageQueueFragment extends PageQueueEditableFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onResume runs first, and the title and tab height are then applied again on every
        // resume, not only the first.
        super.onResume();
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(ResFinder.getStringResource(getContext(), R.string.my_page_string_collection));
        // The title bar from AppProvider is cast to TitleBar, so it must be that type; the
        // struct's own title is passed again as the second argument.
        TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(getContext());
        titleBar.setTitleBarStruct(titleBarStruct, titleBarStruct.getTitle());
        TabWidget tabWidget = MiddlewareProxy.getActivityTabWidget();
        // Skipped when the activity has no tab widget; the height is given in pixels from the
        // tabbar_height dimension.
        if (tabWidget != null) {
            tabWidget.refreshHeight(getResources().getDimensionPixelSize(com.fennevex.R.dimen.tabbar_height));
        }
    }
}
