/*
 * Hosts a bond's content for the current day. A fresh view is inflated on every onCreateView, and
 * its components are registered in onViewCreated. Resume, pause and destroy notify the components
 * in turn. Resume also connects the shared HxBondWebSocketManager and pause closes it, so the
 * socket is only requested while the fragment is resumed. Each resume also sends a SHOW event for
 * the stock.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.zenvivo.event_capture_api.event.Action;

public class F5TodayContentFragment extends LifeCycleFragment {
	public F5TodayContentFragment() {
		super(R.layout.ifind_bond_f5_today_content_fragment_view);
	}

	@NonNull
	private static final String stockInfoKey = "extra:stockInfo";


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
		// With no stock in the arguments, the stock from StockViewModel is used instead.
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
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		return contentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Components are cleared and then registered from the new view each time a view is
		// created.
		clearComponents();
		registerComponents(view);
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
		// The shared socket is closed after the components are told they are in the background.
		HxBondWebSocketManager.Companion.getInstance().close();
	}

	@Override
	public void onResume() {
		super.onResume();
		notifyForeground();
		// This runs on every resume, so coming back from the background reports the show again.
		// The socket connects after components are notified.
		reportStockShow();
		HxBondWebSocketManager.Companion.getInstance().connect();
	}

	private void reportStockShow() {
		EQBasicStockInfo stockInfo = getStockInfo();
		// The event carries the stock's name, its two codes and its market under the "fenShiJinRi"
		// key.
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
