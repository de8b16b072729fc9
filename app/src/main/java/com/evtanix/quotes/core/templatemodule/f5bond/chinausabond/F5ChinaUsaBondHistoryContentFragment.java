/*
 * Shows a bond's history page: onViewCreated registers the layout's components and sets the
 * CommonPage loading. Each onResume then checks for a session id and either completes the page and
 * shows the scroll view or switches to the no-permission page. The stock comes from the arguments,
 * else from StockViewModel, and every pause closes the shared bond web socket.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel.ChinaUSABondHistoryDetailViewModel;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;
import com.zenvivo.event_capture_api.event.Action;

import java.util.Map;

public class F5ChinaUsaBondHistoryContentFragment extends LifeCycleFragment {
    /**
     * Bundle key under which a Serializable EQBasicStockInfo is read from the fragment arguments.
     */
    @NonNull
    private static final String EXTRA_STOCK_INFO = "extra:stockInfo";

    private HXVerticalScrollView scrollView = null;
    private CommonPage commonPage = null;

    /**
     * The base class receives the layout id; onCreateView only delegates to it.
     */
    public F5ChinaUsaBondHistoryContentFragment() {
        super(R.layout.ifind_china_usa_bond_f5_history_content_fragment_view);
    }

    @Nullable
    private EQBasicStockInfo getArgStockInfo() {
        Bundle args = getArguments();
        if (args == null)
            return null;
        return (EQBasicStockInfo) args.getSerializable(EXTRA_STOCK_INFO);
    }

    /**
     * Prefers the stock passed in the arguments and falls back to the one held by StockViewModel
     * for this fragment.
     */
    @NonNull
    EQBasicStockInfo getStockInfo() {
        EQBasicStockInfo eqBasicStockInfo = getArgStockInfo();
        if (eqBasicStockInfo == null) {
            eqBasicStockInfo = StockViewModel.obtain(this).getStockInfo();
        }
        return eqBasicStockInfo;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only for its side effect; the returned view model is not kept.
        ChinaUSABondHistoryDetailViewModel.of(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears, then registers the components of this view, each time a view is created.
        clearComponents();
        registerComponents(view);
        scrollView = view.findViewById(R.id.quote_scrollview);
        initCommonPage(view);
    }

    private void initCommonPage(View view) {
        commonPage = view.findViewById(R.id.history_common_page);
        commonPage.setPageType(25);
        // Stays loading until the auth callback in onResume completes the page or marks it as
        // without permission.
        commonPage.loading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyRemove();
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyBackground();
        // Closes the shared socket on every pause; the today fragment reconnects it once its auth
        // check succeeds.
        HxBondWebSocketManager.Companion.getInstance().close();
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyForeground();
        reportShowEvent();
        // Runs on every resume; the callback touches commonPage and scrollView, which
        // onViewCreated has already set by then. A non-null sessionid entry in the map decides
        // access, and bRet is not consulted.
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            @Override
            public void authRet(boolean bRet, Map<String, Object> map) {
                if (map != null && map.get("sessionid") != null) {
                    commonPage.complete();
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    commonPage.noPermission();
                    scrollView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends a SHOW event named fenShiLiShi carrying the stock's name, codes and market id.
     */
    private void reportShowEvent() {
        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo != null) {
            new NewCBASBuilder()
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("marketId", stockInfo.getmMarket())
                    .send("fenShiLiShi", Action.SHOW, false);
        }
    }
}
