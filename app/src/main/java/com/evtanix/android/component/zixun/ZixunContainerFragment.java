/*
 * A page fragment that looks up its configuration node by the router page id and takes its name,
 * uuid and CBAS point from that node. Those fall back to "" or -1 when no node matches. When the
 * view is created, it passes the uuid to the ZixunOtherPage in the layout and then records the
 * view creation. The numbered subclasses above add nothing but their own router path, so each path
 * resolves to its own node. Every method except getLayoutResId first calls PatchProxy.proxy and
 * returns the patched result whenever isSupported is true.
 */
package com.evtanix.android.component.zixun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZixunContainerFragment extends PageFragment {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method integer, so
     * the Robust runtime can route that method to a loaded patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据页面ID来查询对应的配置节点
     *
     * @return 可能为空，需要做判空兼容处理
     */
    @Nullable
    private DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel findConfigNode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38888, new Class[0],
                DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel.class);
        if (proxyResult.isSupported) {
            return (DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel) proxyResult.result;
        }
        // The lookup key comes from the router path the fragment was opened with. It is not
        // cached, so each getter below repeats the lookup.
        return ZixunConfigManager.Companion.getInstance().getNodeByPageId(FragmentExtKt.getRouterPageId(this));
    }

    public String getCbasPoint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38891, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel nodeModel = findConfigNode();
        if (nodeModel != null) {
            // Missing node yields "", so getCBASId and getNewCbasId never return null from this
            // branch.
            return nodeModel.getCbasPoint();
        }
        return "";
    }

    public String getPageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38889, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel nodeModel = findConfigNode();
        if (nodeModel != null) {
            return nodeModel.getName();
        }
        return "";
    }

    public int getPageUuid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38890, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel nodeModel = findConfigNode();
        // A null uuid on an existing node is treated like a missing node; -1 is the fallback value
        // passed to ZixunOtherPage.
        if (nodeModel == null || nodeModel.getUuid() == null) {
            return -1;
        }
        return nodeModel.getUuid().intValue();
    }

    @Override
    public String getCBASId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38892, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both the old and the new CBAS id come from the config node, not from the empty cbasId in
        // the subclasses' FragmentInfo annotations.
        return getCbasPoint();
    }

    @Override
    public String getNewCbasId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38893, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getCbasPoint();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.page_pull_to_refresh_news;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 38887, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The parent builds the view from the layout returned by getLayoutResId. The lookup of
        // R.id.viewid relies on that layout containing a ZixunOtherPage.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        ((ZixunOtherPage) view.findViewById(R.id.viewid)).setUuid(getPageUuid());
        // Runs only after setUuid, so the uuid is already on the page when view creation is
        // recorded.
        doCBASOnViewCreate();
        return view;
    }
}
