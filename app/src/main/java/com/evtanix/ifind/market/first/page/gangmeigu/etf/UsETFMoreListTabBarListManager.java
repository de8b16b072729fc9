/*
 * Handles the tab list of the US ETF more page by registering only the rank list observer, so
 * filter types and item clicks are not observed here. A non-empty rank list becomes the stock list
 * text and triggers a page request. A null or empty list, or a null data model in updateListData,
 * shows the parent page's empty view.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HttpRankEntity;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.HangQingUsETFMoreListPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * ETF更多页的tab列表处理
 */
public class UsETFMoreListTabBarListManager extends USETFTabBarListManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UsETFMoreListTabBarListManager(ViewGroup view, Context context) {
        super(view, context);
    }

    private void onMoreListChanged(List<HttpRankEntity.ListBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 81951, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty list that builds an empty stock text returns without a request and leaves
        // the empty view as it is.
        if (list != null && !list.isEmpty()) {
            String requestText = USETFRequestParams.Companion.buildRankParam(list);
            setStockListText(requestText);
            if (!TextUtils.isEmpty(requestText)) {
                requestCurrentPage();
                MarketRequest.flushInBackground();
                return;
            }
            return;
        }
        ViewGroup view = this.parentView;
        if (view instanceof HangQingUsETFMoreListPage) {
            ((HangQingUsETFMoreListPage) view).showEmptyView(true);
        }
    }

    @Override
    public void initObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces all three of the parent's registrations, so the inherited onDestroy skips the
        // two observer fields that stay unset.
        rankListObserver = list -> this.onMoreListChanged(list);
        viewModel.getRankFilterListLiveData().addObserver(rankListObserver);
    }

    @Override
    public void updateListData(HQDataModel uiModel) {
        if (PatchProxy.proxy(new Object[]{uiModel}, this, changeQuickRedirect, false, 81950, new Class[]{HQDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup view = this.parentView;
        // Shows the empty view for a null model and hides it otherwise, before the parent class
        // renders the data.
        if (view instanceof HangQingUsETFMoreListPage) {
            ((HangQingUsETFMoreListPage) view).showEmptyView(uiModel == null);
        }
        super.updateListData(uiModel);
    }

    @Override
    public void sendSortCbas() {
    }
}
