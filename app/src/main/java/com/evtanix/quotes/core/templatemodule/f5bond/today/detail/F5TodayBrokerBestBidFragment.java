/*
 * Shows a bond's best broker bid and offer: two prices, two volumes and a broker source badge for
 * each side. The parent's F5TodayTradeDetailViewModel holds a selected position that picks one of
 * two HxBondF5Manager business types: 0 uses broker_handicapIndex and any other value uses
 * broker_latestQuote. onResume calls refreshData with the current type and onPause calls
 * refreshWebSocketData with it. A position change calls refreshWebSocketData for the other type
 * and refreshData for the new one. Results come back through onDataReceive, which turns either
 * payload shape into an F5BestBidOfrModel that showBestBidOfr renders; onDataError renders an
 * empty model.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.bond.listener.DataCallback;
import com.evtanix.ifind.market.bond.model.BondF5BusinessType;
import com.evtanix.ifind.market.bond.model.BusinessParamModel;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager;
import com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.model.TodayBrokerHandicapHistoryResponseModel;
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class F5TodayBrokerBestBidFragment extends Fragment implements DataCallback {

    /**
     * Every method passes this field to PatchProxy.proxy first; when the result reports
     * isSupported, the method returns at once, or returns the proxied result, and none of its own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown in any of the four price and volume views whose value is null or empty, so an empty
     * model such as the one from onDataError shows "--" in all four.
     */
    private static final String PLACEHOLDER_TEXT = "--";

    /**
     * Bound in onViewCreated; showBestBidOfr and showBrokerSource dereference these, so data must
     * not be rendered before the view exists.
     */
    private TextView bidVolView;
    private TextView ofrVolView;
    private TextView bidSourceView;
    private TextView ofrSourceView;
    private TextView tradeBidView;
    private TextView tradeOfrView;

    /**
     * The layout id handed to the Fragment constructor lets the base class inflate the view, and
     * onViewCreated then looks up the ids inside it.
     */
    public F5TodayBrokerBestBidFragment() {
        super(R.layout.ifind_bond_f5_today_best_bid_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 108655, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        bidVolView = view.findViewById(R.id.id_bid_vol);
        ofrVolView = view.findViewById(R.id.id_ofr_vol);
        bidSourceView = view.findViewById(R.id.id_broker_source_bid);
        ofrSourceView = view.findViewById(R.id.id_broker_source_ofr);
        tradeBidView = view.findViewById(R.id.id_trade_bid);
        tradeOfrView = view.findViewById(R.id.id_trade_ofr);

        // Bid price is drawn in the skin's red and offer price in the skin's green, read from
        // SkinManager so they follow the active theme.
        tradeBidView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red));
        tradeOfrView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green));
        tradeBidView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));
        tradeOfrView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));

        bidVolView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));
        ofrVolView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));

        // Tied to the view lifecycle, so the observer stops with the view; if the LiveData already
        // holds a position, LiveData delivers it once the view is started, so switchDataSource can
        // run alongside onResume.
        F5TodayTradeDetailViewModel.obtainFromParent(this).getSelectedPosLiveData().observe(
                getViewLifecycleOwner(), this::switchDataSource
        );
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The same position test is repeated in onPause, so resume and pause always act on the
        // same business type for the position selected at that moment.
        if (F5TodayTradeDetailViewModel.obtainFromParent(this).getSelectedPos() == 0) {
            HxBondF5Manager.Companion.getInstance().refreshData(buildHandicapIndexParam(), this);
        } else {
            HxBondF5Manager.Companion.getInstance().refreshData(buildLatestQuoteParam(), this);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (F5TodayTradeDetailViewModel.obtainFromParent(this).getSelectedPos() == 0) {
            HxBondF5Manager.Companion.getInstance().refreshWebSocketData(buildHandicapIndexParam(), this);
        } else {
            HxBondF5Manager.Companion.getInstance().refreshWebSocketData(buildLatestQuoteParam(), this);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        F5TodayTradeDetailViewModel.obtainFromParent(this).getSelectedPosLiveData().removeObserver(this::switchDataSource);
    }

    /**
     * Receives each new selected position; for pos 0 it calls refreshWebSocketData with
     * broker_latestQuote and then refreshData with broker_handicapIndex, and for pos 1 it does the
     * reverse.
     */
    private void switchDataSource(int pos) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, 108661, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pos == 0) {
            HxBondF5Manager.Companion.getInstance().refreshWebSocketData(buildLatestQuoteParam(), this);
            HxBondF5Manager.Companion.getInstance().refreshData(buildHandicapIndexParam(), this);
        } else {
            HxBondF5Manager.Companion.getInstance().refreshWebSocketData(buildHandicapIndexParam(), this);
            HxBondF5Manager.Companion.getInstance().refreshData(buildLatestQuoteParam(), this);
        }
    }

    /**
     * Builds a new param on each call, so onResume, onPause and switchDataSource never share an
     * instance; the stock comes from this fragment's StockViewModel and the parameters map starts
     * empty.
     */
    private BusinessParamModel buildHandicapIndexParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108662, new Class[0], BusinessParamModel.class);
        if (result.isSupported) {
            return (BusinessParamModel) result.result;
        }
        BusinessParamModel businessParamModel = new BusinessParamModel();
        businessParamModel.setBusinessType(BondF5BusinessType.broker_handicapIndex.name());
        businessParamModel.setStockInfo(StockViewModel.obtain(this).getStockInfo());
        businessParamModel.setParameters(new HashMap<>());
        return businessParamModel;
    }

    /**
     * Same as buildHandicapIndexParam except for the business type, broker_latestQuote, which is
     * the one used for every position other than 0.
     */
    private BusinessParamModel buildLatestQuoteParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108663, new Class[0], BusinessParamModel.class);
        if (result.isSupported) {
            return (BusinessParamModel) result.result;
        }
        BusinessParamModel businessParamModel = new BusinessParamModel();
        businessParamModel.setBusinessType(BondF5BusinessType.broker_latestQuote.name());
        businessParamModel.setStockInfo(StockViewModel.obtain(this).getStockInfo());
        businessParamModel.setParameters(new HashMap<>());
        return businessParamModel;
    }

    /**
     * Handles the Data payload; the setter each field goes into decides where it is shown, because
     * showBestBidOfr shows buyPrice in tradeBidView, buyVol in tradeOfrView, sellPrice in
     * bidVolView, sellVol in ofrVolView, source and sourceName on the bid badge, and thsCode and
     * time on the offer badge.
     */
    private F5BestBidOfrModel toBestBidOfrModel(TodayBrokerHandicapHistoryResponseModel.Data data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 108664, new Class[]{TodayBrokerHandicapHistoryResponseModel.Data.class}, F5BestBidOfrModel.class);
        if (result.isSupported) {
            return (F5BestBidOfrModel) result.result;
        }
        F5BestBidOfrModel bestBidOfrModel = new F5BestBidOfrModel();
        bestBidOfrModel.setBuyPrice(data.getBestBuyPrice());
        bestBidOfrModel.setBuyVol(data.getBestSellPrice());
        bestBidOfrModel.setSellPrice(data.getBestBuyVol());
        bestBidOfrModel.setSellVol(data.getBestSellVol());
        bestBidOfrModel.setSource(data.getBidSource());
        bestBidOfrModel.setSourceName(data.getBidSourceName());
        bestBidOfrModel.setThsCode(data.getOfrSource());
        bestBidOfrModel.setTime(data.getOfrSourceName());
        return bestBidOfrModel;
    }

    /**
     * Handles the list payload; each element must be a HashMap of strings, and only the entry
     * whose "source" equals the tab code selected in the parent view model is used.
     */
    private F5BestBidOfrModel parseBestBidOfrList(ArrayList<?> tradeDetailList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tradeDetailList}, this, changeQuickRedirect, false, 108665, new Class[]{ArrayList.class}, F5BestBidOfrModel.class);
        if (result.isSupported) {
            return (F5BestBidOfrModel) result.result;
        }
        String selectedTabCode = F5TodayTradeDetailViewModel.obtainFromParent(this).getSelectedTabCode();
        F5BestBidOfrModel bestBidOfrModel = new F5BestBidOfrModel();
        // The first matching entry wins because of the break; for example, with tab code "A" and
        // entries sourced "B", "A", "A", only the second is read, and with no match the model
        // stays empty and every field shows the placeholder.
        for (int i = 0; i < tradeDetailList.size(); i++) {
            HashMap<String, String> hashMap = (HashMap) tradeDetailList.get(i);
            if (selectedTabCode.equals(hashMap.get("source"))) {
                bestBidOfrModel.setBuyPrice(hashMap.get("bid"));
                bestBidOfrModel.setBuyVol(hashMap.get("ofr"));
                // No source fields are set in this branch, so both broker badges are hidden when
                // the list payload is shown.
                bestBidOfrModel.setSellPrice(hashMap.get("buyAmount"));
                bestBidOfrModel.setSellVol(hashMap.get("sellAmount"));
                break;
            }
        }
        return bestBidOfrModel;
    }

    /**
     * Writes the four numbers with the "--" fallback, then sets each badge from its code and name
     * pair; bidSource pairs with sourceName, and ofrSource is read from thsCode with its name from
     * time.
     */
    private void showBestBidOfr(@NonNull F5BestBidOfrModel bestBidOfrModel) {
        if (PatchProxy.proxy(new Object[]{bestBidOfrModel}, this, changeQuickRedirect, false, 108666, new Class[]{F5BestBidOfrModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String buyPrice = bestBidOfrModel.getBuyPrice();
        String buyVol = bestBidOfrModel.getBuyVol();
        String sellPrice = bestBidOfrModel.getSellPrice();
        String sellVol = bestBidOfrModel.getSellVol();
        String bidSourceName = bestBidOfrModel.getSourceName();
        String bidSource = bestBidOfrModel.getSource();
        String ofrSourceName = bestBidOfrModel.getTime();
        String ofrSource = bestBidOfrModel.getThsCode();

        tradeBidView.setText(TextUtils.isEmpty(buyPrice) ? PLACEHOLDER_TEXT : buyPrice);
        tradeOfrView.setText(TextUtils.isEmpty(buyVol) ? PLACEHOLDER_TEXT : buyVol);
        bidVolView.setText(TextUtils.isEmpty(sellPrice) ? PLACEHOLDER_TEXT : sellPrice);
        ofrVolView.setText(TextUtils.isEmpty(sellVol) ? PLACEHOLDER_TEXT : sellVol);

        showBrokerSource(bidSourceView, bidSource, bidSourceName);
        showBrokerSource(ofrSourceView, ofrSource, ofrSourceName);
    }

    /**
     * Hides the badge when the code or name is empty or BrokerPermissionManager denies the code;
     * otherwise it shows the name on a rounded background whose fill color F5TradeDetailUtil picks
     * from the code.
     */
    private void showBrokerSource(TextView targetTextView, String code, String name) {
        if (PatchProxy.proxy(new Object[]{targetTextView, code, name}, this, changeQuickRedirect, false, 108667, new Class[]{TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name) || !BrokerPermissionManager.Companion.getInstance().hasPermission(code)) {
            // 无经纪商信息或无权限, 隐藏
            targetTextView.setVisibility(View.GONE);
            return;
        }
        targetTextView.setVisibility(View.VISIBLE);
        // The corner radius is read from the DP_2 dimension through requireContext, which throws
        // if the fragment is not attached; onDataReceive guards against that with isAdded.
        Drawable background = new HxDrawableUtil.Builder(0)
                .solidColor(F5TradeDetailUtil.getSourceColor(code))
                .cornerRadius(requireContext().getResources().getDimension(com.fennevex.R.dimen.DP_2)).build();
        targetTextView.setBackground(background);
        targetTextView.setText(name);
    }

    @Override
    public void onDataReceive(@Nullable Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 108656, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks can arrive after the fragment is detached; returning here keeps requireContext
        // and the view fields from being used then.
        if (!isAdded()) return;

        // Any payload that is neither a Data object nor an ArrayList leaves this empty model, so
        // the views show placeholders and both badges are hidden.
        F5BestBidOfrModel model = new F5BestBidOfrModel();
        if (data instanceof TodayBrokerHandicapHistoryResponseModel.Data) {
            model = toBestBidOfrModel((TodayBrokerHandicapHistoryResponseModel.Data) data);
        } else if (data instanceof ArrayList) {
            model = parseBestBidOfrList((ArrayList<?>) data);
        }
        showBestBidOfr(model);
    }

    @Override
    public void onDataError(int code, @Nullable String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 108657, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An error clears the display: all four numbers become "--" and both badges are hidden,
        // since the empty model has no source codes.
        showBestBidOfr(new F5BestBidOfrModel());
    }
}
