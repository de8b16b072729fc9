/*
 * Shows a bond's valuation. The inflated view is cached in contentView and reused, after being
 * detached from its old parent. Every onViewCreated clears and registers components and then calls
 * requestValuation. That call wraps the stock in an EQParam with type 1 and passes it to
 * applyRuntimeParam. Resume, pause and destroy only notify the components.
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
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

public class F5ValuationFragment extends LifeCycleFragment {
	public F5ValuationFragment() {
		super(R.layout.quote_fenshi_tab_bond_evaluation);
	}

	@NonNull
	private static final String stockInfoKey = "extra:stockInfo";
	@Nullable
	private View contentView;

	private void requestValuation() {
		// The stock comes from getStockInfo, so the arguments are used first and StockViewModel
		// second.
		applyRuntimeParam(new EQParam(1, getStockInfo()));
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
		EQBasicStockInfo result;
		EQBasicStockInfo eqBasicStockInfo = getStockInfoFromArguments();
		if (eqBasicStockInfo == null) {
			result = StockViewModel.obtain(this).getStockInfo();
		} else {
			result = eqBasicStockInfo;
		}
		return result;
	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Unlike the information fragment, only inflation is skipped for a cached view;
		// onViewCreated still runs, and so does the request.
		if (contentView == null) {
			contentView = super.onCreateView(inflater, container, savedInstanceState);
		} else {
			// Reuse the cached view: detach it from its previous parent first
			ViewParent parent = contentView.getParent();
			// Android refuses to add a view that still has a parent, so the cached view is removed
			// from its old parent before it is returned.
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(contentView);
			}
		}
		return contentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		clearComponents();
		registerComponents(view);
		// This is called after registration, so the valuation is requested again each time a view
		// is created.
		requestValuation();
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
	}

	@Override
	public void onResume() {
		super.onResume();
		notifyForeground();
	}



}
