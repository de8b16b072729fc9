/*
 * Shows a bond's best bid and offer from the cfets_latestQuote feed of HxBondF5Manager. onResume
 * subscribes with that business type and onPause unsubscribes with a freshly built param of the
 * same type, so the feed is live only while the fragment is resumed. Each change of the selected
 * position in the parent F5TodayTradeCenterDetailViewModel dispatches a "select_tab" event for the
 * same business type. onDataReceive picks the list entry whose "tag" matches the selected tab
 * name, parseBestBidOfrMap maps its keys into an F5BestBidOfrModel, and showBestBidOfr renders
 * prices, volumes and optional source-name badges; errors render an empty model.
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
import com.evtanix.ifind.market.bond.model.BondEventModel;
import com.evtanix.ifind.market.bond.model.BondF5BusinessType;
import com.evtanix.ifind.market.bond.model.BusinessParamModel;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class F5TodayCfetsBestBidFragment extends Fragment implements DataCallback {


    /**
     * Every method passes this field to PatchProxy.proxy first; when the result reports
     * isSupported, the method returns at once, or returns the proxied result, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaces any null or empty price or volume, so an empty model shows "--" in all four number
     * views.
     */
    private static final String PLACEHOLDER_TEXT = "--";

    /**
     * Bound in onViewCreated and dereferenced by showBestBidOfr and showSourceName, so data must
     * not be rendered before the view exists.
     */
    private TextView tradeBidView;
    private TextView tradeOfrView;
    private TextView bidVolView;
    private TextView ofrVolView;
    private TextView bidSourceView;
    private TextView ofrSourceView;


    public F5TodayCfetsBestBidFragment() {
        super(R.layout.ifind_bond_f5_today_best_bid_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 108668, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        tradeBidView = view.findViewById(R.id.id_trade_bid);
        tradeOfrView = view.findViewById(R.id.id_trade_ofr);
        bidVolView = view.findViewById(R.id.id_bid_vol);
        ofrVolView = view.findViewById(R.id.id_ofr_vol);
        bidSourceView = view.findViewById(R.id.id_broker_source_bid);
        ofrSourceView = view.findViewById(R.id.id_broker_source_ofr);

        // Bid price uses the skin's red and offer price the skin's green, so the colors follow the
        // active theme.
        tradeBidView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red));
        tradeOfrView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green));
        tradeBidView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));
        tradeOfrView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));
        bidVolView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));
        ofrVolView.setTypeface(FontManager.getInstance().getRegularTypeface(requireContext()));

        // Observed with the view lifecycle, so onTabSelected stops with the view; a value already
        // held is delivered once the view is started.
        F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedPosData().observe(
                getViewLifecycleOwner(), this::onTabSelected
        );
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The false flag is passed the same way in onPause, so subscribe and unsubscribe use
        // matching arguments.
        HxBondF5Manager.Companion.getInstance().subscribeData(buildLatestQuoteParam(), this,false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();

        HxBondF5Manager.Companion.getInstance().unsubscribeData(buildLatestQuoteParam(), this,false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedPosData()
                .removeObserver(this::onTabSelected);
    }

    /**
     * The new position itself is not sent; only an event named "select_tab" is dispatched for
     * cfets_latestQuote, and the tab actually shown is decided later in onDataReceive from the
     * selected tab name.
     */
    private void onTabSelected(Integer newTabPosition ) {
        if (PatchProxy.proxy(new Object[]{newTabPosition}, this, changeQuickRedirect, false, 108670, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        BondEventModel bondEventModel = new BondEventModel();
        bondEventModel.setEventName("select_tab");
        HxBondF5Manager.Companion.getInstance().dispatchEvent(buildLatestQuoteParam(), bondEventModel);
    }

    /**
     * Built anew on each call from this fragment's StockViewModel stock info with an empty
     * parameters map, so the subscribe, unsubscribe and event calls each get their own instance.
     */
    private BusinessParamModel buildLatestQuoteParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108676, new Class[0], BusinessParamModel.class);
        if (result.isSupported) {
            return (BusinessParamModel) result.result;
        }
        BusinessParamModel businessParamModel = new BusinessParamModel();
        businessParamModel.setBusinessType(BondF5BusinessType.cfets_latestQuote.name());
        businessParamModel.setStockInfo(StockViewModel.obtain(this).getStockInfo());
        businessParamModel.setParameters(new HashMap<>());
        return businessParamModel;
    }

    /**
     * The keys map onto views through showBestBidOfr: "bidsyl" to tradeBidView, "ofrsyl" to
     * tradeOfrView, "bidml" to bidVolView, "ofrml" to ofrVolView, "bidmf" to the bid badge and
     * "ofrmf" to the offer badge.
     */
    private F5BestBidOfrModel parseBestBidOfrMap(HashMap<String, String> data, String selectedTabTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, selectedTabTag}, this, changeQuickRedirect, false, 108672, new Class[]{HashMap.class, String.class}, F5BestBidOfrModel.class);
        if (result.isSupported) {
            return (F5BestBidOfrModel) result.result;
        }
        F5BestBidOfrModel bestBidOfrModel = new F5BestBidOfrModel();
        // 仅标签为 "15" 的数据带有来源名称
        if ("15".equals(selectedTabTag)) {
            bestBidOfrModel.setSourceName(data.get("bidmf"));
            bestBidOfrModel.setTime(data.get("ofrmf"));
        }
        // For a tag other than "15" the source names stay null, so showSourceName hides both
        // badges while the four numbers are still shown.
        bestBidOfrModel.setSellPrice(data.get("bidml"));
        bestBidOfrModel.setSellVol(data.get("ofrml"));

        bestBidOfrModel.setBuyPrice(data.get("bidsyl"));
        bestBidOfrModel.setBuyVol(data.get("ofrsyl"));
        return bestBidOfrModel;
    }

    /**
     * Writes the four numbers with the "--" fallback, then the two badges; the offer-side source
     * name is carried in the model's time field.
     */
    private void showBestBidOfr(@NonNull F5BestBidOfrModel bestBidOfrModel) {
        if (PatchProxy.proxy(new Object[]{bestBidOfrModel}, this, changeQuickRedirect, false, 108677, new Class[]{F5BestBidOfrModel.class}, Void.TYPE).isSupported) {
            return;
        }

        String buyPrice = bestBidOfrModel.getBuyPrice();
        String buyVol = bestBidOfrModel.getBuyVol();
        String sellPrice = bestBidOfrModel.getSellPrice();
        String sellVol = bestBidOfrModel.getSellVol();
        String bidSourceName = bestBidOfrModel.getSourceName();
        String ofrSourceName = bestBidOfrModel.getTime();

        tradeBidView.setText(TextUtils.isEmpty(buyPrice) ? PLACEHOLDER_TEXT : buyPrice);
        tradeOfrView.setText(TextUtils.isEmpty(buyVol) ? PLACEHOLDER_TEXT : buyVol);
        bidVolView.setText(TextUtils.isEmpty(sellPrice) ? PLACEHOLDER_TEXT : sellPrice);
        ofrVolView.setText(TextUtils.isEmpty(sellVol) ? PLACEHOLDER_TEXT : sellVol);

        showSourceName(bidSourceView, bidSourceName);
        showSourceName(ofrSourceView, ofrSourceName);
    }

    /**
     * A null or empty name hides the badge; otherwise the name is shown on a rounded background
     * filled with the skin's color_P11, the same for every source.
     */
    private void showSourceName(TextView targetTextView, String sourceName) {
        if (PatchProxy.proxy(new Object[]{targetTextView, sourceName}, this, changeQuickRedirect, false, 108678, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(sourceName)) {
            targetTextView.setVisibility(View.GONE);
            return;
        }
        targetTextView.setVisibility(View.VISIBLE);
        Drawable background = new HxDrawableUtil.Builder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P11))
                .cornerRadius(requireContext().getResources().getDimension(com.fennevex.R.dimen.DP_2)).build();
        targetTextView.setBackground(background);
        targetTextView.setText(sourceName);
    }

    @Override
    public void onDataReceive(@Nullable Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 108671, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // An error-free payload that is not an ArrayList, or a list with no matching tag, leaves
        // this empty model, so all numbers show placeholders and both badges are hidden.
        F5BestBidOfrModel bestBidOfrModel = new F5BestBidOfrModel();
        if (data instanceof ArrayList) {
            ArrayList<?> tradeDetailList = (ArrayList<?>) data;
            String selectedTabTag = F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedTabName();
            // Each element must be a HashMap of strings, and the loop has no break, so if several
            // entries carry the selected tag the last one wins; for example, tags "15", "7", "15"
            // with tab "15" render the third entry.
            for (int i = 0; i < tradeDetailList.size(); i++) {
                HashMap<String, String> hashMap = (HashMap) tradeDetailList.get(i);
                String tag = hashMap.get("tag");
                if (selectedTabTag.equals(tag)) {
                    bestBidOfrModel = parseBestBidOfrMap(hashMap,tag);
                }
            }
        }
        showBestBidOfr(bestBidOfrModel);
    }

    @Override
    public void onDataError(int code, @Nullable String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 108673, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An error resets the display to "--" in all four number views and hides both badges.
        showBestBidOfr(new F5BestBidOfrModel());
    }
}
