/*
 * Shows bond information for one security inside a BondInfoThirdLayout. The view is inflated once
 * and kept in contentView, and later onCreateView calls hand back that same view. The first
 * inflation finds the layout, sets its credit config path, registers components and starts the
 * data load. The stock comes from the fragment arguments, or from StockViewModel if the arguments
 * have none. Pause, resume and destroy are passed on to the layout, each guarded in case the
 * layout was never created.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.bondinfo.BondInfoThirdLayout;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

public class F5InformationFragment extends LifeCycleFragment {
	public F5InformationFragment() {
		super(R.layout.fragment_bond_information);
	}

	@NonNull
	private static final String stockInfoKey = "extra:stockInfo";
	private BondInfoThirdLayout bondInfoLayout;
	@Nullable
	private View contentView;

	private void loadBondInfo() {
		// The URL is the server address resolved for "qiquan_getdata_url" plus a query that ends
		// at "thscode="; the stock info goes to refreshPage as a separate argument.
		String url = MiddlewareProxy.resolveServerUrl("qiquan_getdata_url") + "type=bond&thscode=";
		bondInfoLayout.refreshPage(getStockInfo(), url, "hs_bond_info");
	}

	@Nullable
	private EQBasicStockInfo getStockInfoFromArguments() {
		Bundle arguments = getArguments();
		if (arguments == null) {
			return null;
		}
		return (EQBasicStockInfo) arguments.getSerializable(stockInfoKey);
	}

	@NonNull
	EQBasicStockInfo getStockInfo() {
		// A stock passed in the arguments wins; the view model is asked only when none was passed.
		EQBasicStockInfo eqBasicStockInfo = getStockInfoFromArguments();
		if (eqBasicStockInfo == null) {
			eqBasicStockInfo = StockViewModel.obtain(this).getStockInfo();
		}
		return eqBasicStockInfo;
	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only the first call inflates and loads, so returning to a reused view does not load the
		// data again.
		if (contentView == null) {
			contentView = super.onCreateView(inflater, container, savedInstanceState);
			bondInfoLayout = contentView.findViewById(R.id.id_tto_bond_information);
			bondInfoLayout.setConfigPathBondCredit("json/layout_bond_info_credit.json");
			clearComponents();
			registerComponents(contentView);
			loadBondInfo();
		} else {
			// Reuse the cached view: detach it from its previous parent first
			ViewParent parent = contentView.getParent();
			// Android throws IllegalStateException when a view that already has a parent is added
			// again, so the cached view is detached before it is returned.
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(contentView);
			}
		}
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The fragment can be destroyed, paused or resumed before onCreateView has set
		// bondInfoLayout, which is why each of these calls is null-checked.
		if (bondInfoLayout != null) {
			bondInfoLayout.clearUI();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bondInfoLayout != null) {
			bondInfoLayout.onBackGround();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bondInfoLayout != null) {
			bondInfoLayout.onForeGround();
		}
	}

}
