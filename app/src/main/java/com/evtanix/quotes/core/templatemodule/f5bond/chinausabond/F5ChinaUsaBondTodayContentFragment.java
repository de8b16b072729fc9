/*
 * Shows a bond's today page, extending the history page's flow with a head view taken from a child
 * fragment. onViewCreated registers components, finds the head fragment's view and sets the
 * CommonPage loading. On each onResume a session id check either connects the bond web socket and
 * shows head and scroll views, or shows the no-permission page and hides both. Every pause closes
 * the socket again.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel.ChinaUSABondTodayRelatedBondsViewModel;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;
import com.zenvivo.event_capture_api.event.Action;

import java.util.Map;

public class F5ChinaUsaBondTodayContentFragment extends LifeCycleFragment {
    /**
     * Arguments key for a Serializable EQBasicStockInfo.
     */
    @NonNull
    private static final String EXTRA_STOCK_INFO = "extra:stockInfo";
    /**
     * View of the child fragment at today_head_fragment; stays null if no such fragment is found.
     */
    private View headView = null;
    private HXVerticalScrollView scrollView = null;
    private CommonPage commonPage = null;

    /**
     * The base class receives the layout id; onCreateView only delegates to it.
     */
    public F5ChinaUsaBondTodayContentFragment() {
        super(R.layout.ifind_china_usa_bond_f5_today_content_fragment_view);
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
        // Called for its side effect only; the returned view model is discarded.
        ChinaUSABondTodayRelatedBondsViewModel.obtain(this);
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
        clearComponents();
        registerComponents(view);
        scrollView = view.findViewById(R.id.quote_scrollview);
        bindHeadView();
        initCommonPage(view);
    }

    private void initCommonPage(View view) {
        commonPage = view.findViewById(R.id.today_common_page);
        commonPage.setPageType(25);
        // Stays loading until the auth callback in onResume resolves it.
        commonPage.loading();
    }

    private void bindHeadView() {
        // Looks up the head fragment by id among child fragments; only its view is kept.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.today_head_fragment);
        if (fragment != null) {
            headView = fragment.getView();
        }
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
        // Pairs with the connect in the auth callback: each pause closes the socket and the next
        // resume may reopen it.
        HxBondWebSocketManager.Companion.getInstance().close();
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyForeground();
        reportShowEvent();
        // Re-checked on every resume; only a non-null sessionid entry grants access and bRet is
        // ignored. The connect happens only on that path, so this code never opens the socket
        // without a session id.
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            @Override
            public void authRet(boolean bRet, Map<String, Object> map) {
                if (map != null && map.get("sessionid") != null) {
                    HxBondWebSocketManager.Companion.getInstance().connect();
                    commonPage.complete();
                    headView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    commonPage.noPermission();
                    headView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends a SHOW event named fenShiJinRi with the stock's name, codes and market id.
     */
    private void reportShowEvent() {
        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo != null) {
            new NewCBASBuilder()
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("marketId", stockInfo.getmMarket())
                    .send("fenShiJinRi", Action.SHOW, false);
        }
    }
}
