/*
 * Runs a market page whose content is the view model with id "vmgrouplist", a ListViewModel
 * holding one child model per group; initViews builds its view and marks the page initialized only
 * when that model exists. Foreground and background calls are passed on to each child model, and
 * they add or remove the page from AppProvider's tab clicks. When the component container goes to
 * background, stopTCPRequest drops the network clients; when it returns, the view is refreshed and
 * ensureNetWorks and initNetWorks issue the requests again. getPageInfoModel turns the shown
 * groups into card descriptions. Back presses go first to FragmentQueueBackListenerHelper and then
 * to the stored IBackActionListener1.
 */
package com.evtanix.ifind.market.first.page;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager;
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.component.firstpage.feed.tab.ITabClick;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HQJsonNet;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.ModelParser;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1;
import com.evtanix.ifind.FragmentQueueBackListenerHelper;
import com.evtanix.ifind.market.first.model.ListViewModel;
import com.evtanix.ifind.market.first.view.HxGroupListView;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.request.imp.TCPRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BaseHangQingPage2 extends BasePage implements IBackActionListener1, ITabClick, OnPageInfoController {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns at once, with proxy.result where it returns a value, and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the IBackActionListener1 overload of setBackActionListener. While it is null,
     * onBack (after the fragment queue declines) and onBackWithTouchJudge return false.
     */
    protected IBackActionListener1 backActionListener;
    /**
     * Given the same value "stockSearch" by all three constructors.
     */
    private String stockSearchTag;
    /**
     * 标题栏状态
     */
    private TitleBarStruct titleBarStruct;
    private static final String groupListViewModelId = "vmgrouplist";

    public BaseHangQingPage2(Context context) {
        super(context);
        this.stockSearchTag = "stockSearch";
    }

    public BaseHangQingPage2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.stockSearchTag = "stockSearch";
    }

    public BaseHangQingPage2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.stockSearchTag = "stockSearch";
    }

    // Re-creates the network requests when the page is initialized but its first model has no client yet
    private void ensureNetWorks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.initialized) {
            List<HxViewModel> list = this.viewModels;
            // Only the first model's client is checked, as a marker. stopTCPRequest nulls every
            // client, so after a container background this is null and the requests are issued
            // again. A null or empty list skips the rebuild, and so does an uninitialized page.
            if (list != null && list.size() > 0 && this.viewModels.get(0).getNetWorkClinet() == null) {
                initNetWorks();
            }
        }
    }

    @Nullable
    public PageInfoModel getPageInfoModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81003, new Class[0], PageInfoModel.class);
        if (proxy.isSupported) {
            return (PageInfoModel) proxy.result;
        }
        PageInfoModel pageInfoModel = new PageInfoModel();
        // The page id comes from CurPageInfoManager keyed on this page instance. Cards are
        // attached only when the group list model exists and its real view is an HxGroupListView.
        pageInfoModel.setPageId(CurPageInfoManager.Companion.getInstance().getPageInfoId(this));
        pageInfoModel.setCardDescription(getCardDescription());
        ListViewModel listViewModel = (ListViewModel) getViewModelById("vmgrouplist");
        if (listViewModel != null && listViewModel.getRealView() instanceof HxGroupListView) {
            ArrayList<PageInfoModel> cards = new ArrayList<>();
            HashMap<Integer, View> itemViews = ((HxGroupListView) listViewModel.getRealView()).getGroupAdapter().getGroupViews();
            HashMap<Integer, BaseViewItem> viewItems = ((HxGroupListView) listViewModel.getRealView()).getGroupAdapter().getViewItems();
            List<HxViewModel> groupViewModels = ((HxGroupListView) listViewModel.getRealView()).getGroupAdapter().getGroupModels();
            // Only positions the adapter holds a view for are visited, and only views currently
            // shown produce a card, so hidden or detached groups are left out.
            for (Integer position : itemViews.keySet()) {
                View view = itemViews.get(position);
                BaseViewItem baseViewItem = viewItems.get(position);
                if (view != null && view.isShown()) {
                    PageInfoModel cardModel = new PageInfoModel();
                    // A position outside groupViewModels, or a null list, adds the card without a
                    // page id. For example, with 3 models a shown view at position 5 still yields
                    // a card carrying only data and description.
                    if (position.intValue() >= 0 && groupViewModels != null && groupViewModels.size() > position.intValue()) {
                        HxViewModel hxViewModel = groupViewModels.get(position.intValue());
                        // Cards without a string page info id are skipped
                        if (!(hxViewModel.getJsonModel().getExtValue("pageInfoId") instanceof String)) {
                            continue;
                        }
                        cardModel.setPageId(hxViewModel.getJsonModel().getExtValue("pageInfoId").toString());
                    }
                    // The view itself is preferred as the data source. The BaseViewItem at the
                    // same position is used only when the view does not implement
                    // OnDetailPageInfoController; with neither, the card has at most its page id.
                    if (view instanceof OnDetailPageInfoController) {
                        OnDetailPageInfoController onDetailPageInfoController = (OnDetailPageInfoController) view;
                        cardModel.setCardData(onDetailPageInfoController.onGetData());
                        cardModel.setCardDescription(onDetailPageInfoController.onGetDescription());
                    } else if (baseViewItem != null) {
                        OnDetailPageInfoController onDetailPageInfoController2 = baseViewItem;
                        cardModel.setCardData(onDetailPageInfoController2.onGetData());
                        cardModel.setCardDescription(onDetailPageInfoController2.onGetDescription());
                    }
                    cards.add(cardModel);
                }
            }
            pageInfoModel.setCards(cards);
        }
        return pageInfoModel;
    }

    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81000, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // Each call makes a new struct with the title bar hidden and replaces the stored one.
        TitleBarStruct titleBarStruct2 = new TitleBarStruct();
        this.titleBarStruct = titleBarStruct2;
        titleBarStruct2.setTitleBarVisible(false);
        return this.titleBarStruct;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
    }

    public void initNetWorks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ListViewModel listViewModel = (ListViewModel) getViewModelById("vmgrouplist");
        if (listViewModel == null) {
            return;
        }
        // index follows the iteration order, so it matches the group position checked by
        // isGroupExpanded. A model is requested only if its net config exists, asks for an
        // immediate request and its group is expanded. onSetGroupType runs for every model either
        // way. For example, with group 1 collapsed, only models 0 and 2 may request.
        int index = 0;
        for (HxViewModel next : listViewModel.getViewModels()) {
            HQJsonNet net = next.getJsonModel().getNet();
            boolean isGroupExpanded = listViewModel.isGroupExpanded(index);
            if (net != null && net.isReqImmediately() && isGroupExpanded) {
                next.request();
            }
            onSetGroupType(next);
            index++;
        }
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set first and reset when the group list model is missing, so a later
        // onComponentContainerForeground calls init() again. The page background is handled in
        // both cases.
        this.initialized = true;
        ListViewModel listViewModel = (ListViewModel) getViewModelById("vmgrouplist");
        if (listViewModel != null) {
            listViewModel.buildView(getContext(), this, this);
            listViewModel.initViewModels(this.viewModels);
        } else {
            this.initialized = false;
        }
        ModelParser.handlePageBackground(this);
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs before the children, and the tab-click removal pairs with the addTabClick in
        // onForeground.
        super.onBackground();
        ListViewModel listViewModel = (ListViewModel) getViewModelById("vmgrouplist");
        if (listViewModel != null) {
            Iterator<HxViewModel> it = listViewModel.getViewModels().iterator();
            while (it.hasNext()) {
                it.next().onBackground();
            }
        }
        AppProvider.instance.removeTabClick(this);
    }

    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the network clients are dropped; views and models stay, so the container foreground
        // can restore requests without a full init.
        stopTCPRequest();
    }

    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A page that never initialized, for example because initViews found no group list, gets a
        // full init instead of a refresh.
        if (!this.initialized) {
            init();
            return;
        }
        ListViewModel listViewModel = (ListViewModel) getViewModelById("vmgrouplist");
        if (listViewModel != null) {
            listViewModel.updateView();
        }
        ensureNetWorks();
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        ListViewModel listViewModel = (ListViewModel) getViewModelById("vmgrouplist");
        if (listViewModel != null) {
            Iterator<HxViewModel> it = listViewModel.getViewModels().iterator();
            while (it.hasNext()) {
                it.next().onForeground(false);
            }
        }
        AppProvider.instance.addTabClick(this);
    }

    public boolean onInnerBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80997, new Class[0], Boolean.TYPE);
        // With no proxy result, inner back is decided by onBackWithTouchJudge, that is by
        // backActionListener.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : onBackWithTouchJudge();
    }

    public void onTabClick(int oldIndex, int newIndex) {
        Object[] objArr = {new Integer(oldIndex), new Integer(newIndex)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 81002, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (!proxy.isSupported) {
            // Both tab indexes are ignored; any tab click scrolls the group list to its top. The
            // instanceof check also skips a missing model.
            HxViewModel viewModelById = getViewModelById("vmgrouplist");
            if (viewModelById instanceof ListViewModel) {
                ((ListViewModel) viewModelById).moveToTop();
            }
        }
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<HxViewModel> list = this.viewModels;
        if (list != null && list.size() > 0) {
            // Only clients that are TCPRequest are resent. Models whose client stopTCPRequest
            // cleared are skipped, so reload after a container background sends nothing until
            // ensureNetWorks rebuilds the clients.
            for (HxViewModel next : this.viewModels) {
                NetWorkClinet netWorkClinet = next.getNetWorkClinet();
                if (netWorkClinet != null && (netWorkClinet instanceof TCPRequest)) {
                    ((TCPRequest) netWorkClinet).sendRequest();
                }
            }
        }
    }

    /**
     * Listeners given as plain IBackActionListener are not stored; only the IBackActionListener1
     * overload sets backActionListener.
     */
    public void setBackActionListener(IBackActionListener iBackActionListener) {
    }

    public void stopTCPRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80994, new Class[0], Void.TYPE).isSupported || this.viewModels == null) {
            return;
        }
        // Each non-null client is removed from QueueManagement before being cleared on its model,
        // so ensureNetWorks later sees a null client.
        for (HxViewModel next : this.viewModels) {
            if (!(next == null || next.getNetWorkClinet() == null)) {
                QueueManagement.removeClient(next.getNetWorkClinet());
                next.setNetWorkClinet((NetWorkClinet) null);
            }
        }
        // Dispatched even when no client was removed.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4114));
    }

    public void updateUI(String str, BaseDataModel baseDataModel) {
        // Both arguments are ignored; any update refreshes the whole group list view.
        if (!PatchProxy.proxy(new Object[]{str, baseDataModel}, this, changeQuickRedirect, false, 80989, new Class[]{String.class, BaseDataModel.class}, Void.TYPE).isSupported) {
            ((ListViewModel) getViewModelById("vmgrouplist")).updateView();
        }
    }

    public JSONObject getCardDescription() {
        // Page-level description put into getPageInfoModel; it is null here unless a subclass
        // overrides it.
        return null;
    }

    public void creatCustomTitleView(ActionBar actionBar) {
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public boolean onBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80999, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Queued fragment back handlers get the first chance; if one consumes the press, the
        // listener is not consulted.
        if (FragmentQueueBackListenerHelper.INSTANCE.dispatchBack()) {
            return true;
        }
        IBackActionListener iBackActionListener = this.backActionListener;
        if (iBackActionListener != null) {
            return iBackActionListener.onBack();
        }
        return false;
    }

    public boolean onBackWithTouchJudge() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80998, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IBackActionListener1 iBackActionListener1 = this.backActionListener;
        if (iBackActionListener1 != null) {
            return iBackActionListener1.onBackWithTouchJudge();
        }
        return false;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void setBackActionListener(IBackActionListener1 iBackActionListener1) {
        this.backActionListener = iBackActionListener1;
    }
}
