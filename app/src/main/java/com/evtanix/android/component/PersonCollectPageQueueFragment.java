/*
 * Builds the collection page queue and restores the title bar. onBeforeInit fills the queue with
 * child fragments, each created through RouterUtils from a numeric router id, and onResume writes
 * the localized collection title into the title bar that AppProvider returns for this context.
 * Both methods first ask PatchProxy, and skip their own body when it reports the call as handled.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.DefaultPageQueueFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(title = "收藏", cbasId = "shoucang")
@RouterUri(path = "ifind.id/5001")
public class PersonCollectPageQueueFragment extends DefaultPageQueueFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBeforeInit() {
        // When the patch hook reports isSupported, the replacement has already run, so the
        // built-in queue setup below is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18559,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child pages are added in exactly this sequence, so reordering these lines reorders the
        // queue; each router URI is built from its id and turned into a fragment for the current
        // activity.
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(5503)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(11132)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(5004)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(5002)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(5500)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(11108)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(5502)));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18560,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base resume runs first, and the title written below is applied after it.
        super.onResume();
        TitleBarStruct style=new TitleBarStruct();
        style.setTitle(ResFinder.getStringResource(getContext(),R.string.my_page_string_collection));
        // The cast assumes AppProvider hands back a TitleBar for this context; the struct's own
        // title is passed again as the displayed text.
        TitleBar titleBar = (TitleBar) AppProvider.INSTANCE.getTitleBar(getContext());
        titleBar.setTitleBarStruct(style,style.getTitle());
    }
}
