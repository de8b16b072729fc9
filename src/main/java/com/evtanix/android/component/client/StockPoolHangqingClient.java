/*
 * Fetches quote columns for a list of stocks that the caller passes in, and writes the results
 * back into those same objects. request or requestPage builds a CRLF-separated key=value body from
 * the list's codes and markets and sends it through MiddlewareProxy. receive later gets the table
 * reply and turns it into rows. On the main thread it then copies two column values into each
 * stock by position and hands the list to the listener. idle turns false when a request is sent
 * and true again only when stop is called.
 */
package com.evtanix.android.component.client;

import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.middleware.ITCPClient;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.RequestUtils;
import com.evtanix.util.TableUtils;

import java.util.List;

public class StockPoolHangqingClient<T extends HangQingData> implements NetWorkClinet {
	private static final String TAG = "HangqingClient";
	private static final int STOCK_POOL_FUNCTION_ID = 1264;
	private static final int STOCK_POOL_REQUEST_ID = 2205;
	private static final int[] COLUMN_IDS = new int[]{
			55,
			4,
			10,
			34818, // 涨跌幅
	};

	private OnStockPoolDataReceiveListener listener;
	private List<T> stocks;
	private String columnOrder = RequestUtils.joinInts(COLUMN_IDS);
	/**
	 * Only the send methods clear this and only stop sets it, so an arriving reply leaves it
	 * false.
	 */
	private boolean idle = true;

	public StockPoolHangqingClient(List<T> stocks, OnStockPoolDataReceiveListener listener) {
		this.stocks = stocks;
		this.listener = listener;
	}

	/**
	 * Strips every percent sign, so "1.25%" becomes "1.25"; null passes through unchanged.
	 */
	private String removePercent(String text) {
		return text != null ? text.replace("%", "") : text;
	}

	@Override
	public void receive(StuffBaseStruct stuffBaseStruct) {
		// Replies of any other struct type are dropped without notifying the listener.
		if (stuffBaseStruct instanceof StuffTableStruct) {
			final StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
			final List<TableItemTextData> items = TableUtils.buildTableItems(struct, COLUMN_IDS);

			GlobalHandler.postToMain(new Runnable() {
				@Override
				public void run() {
					// Response rows are matched to stocks by position, so rows must come back in
					// request order; rows beyond the current stock list are ignored.
					int count = Math.min(items.size(), stocks.size());

					for (int i = 0; i < count; i++) {
						T hangqingData = stocks.get(i);
						TableItemTextData item = items.get(i);
						// Index 2 feeds the price and index 3 the change percent with its percent
						// sign removed, so each row's values must hold at least four entries.
						hangqingData.setPrice(item.getValues()[2]);
						hangqingData.setChangePercent(removePercent(item.getValues()[3]));
					}

					// The listener receives the same list instance that was just updated, not a
					// copy.
					if (listener != null) {
						listener.onStockPoolDataReceive(stocks);
					}
				}
			});
		}
	}

	/**
	 * rowcount equals the list size and startrow is 0, so one request covers every stock.
	 * stocklist and marketlist are built from the same list in the same order, so the nth code
	 * pairs with the nth market.
	 */
	private String buildRequestBody() {
		int count = stocks.size();

		String stockList = RequestUtils.joinListFormatted(stocks, new RequestUtils.ValueFormatter<T>() {
			@Override
			public String value(T object) {
				return object.getStockCode();
			}
		});

		String marketList = RequestUtils.joinListFormatted(stocks, new RequestUtils.ValueFormatter<T>() {
			@Override
			public String value(T object) {
				return object.getMarket();
			}
		});

		StringBuffer sb = new StringBuffer();
		sb.append("startrow=").append(0).append("\r\n");
		sb.append("rowcount=").append(count).append("\r\n");
		sb.append("sortid=").append(-1).append("\r\n");
		sb.append("sortorder=").append(0).append("\r\n");
		sb.append("newrealtime=").append(0).append("\r\n");
		sb.append("columnorder=").append(columnOrder).append("\r\n");
		sb.append("selfstockcustom=1").append("\r\n");
		sb.append("stocklist=").append(stockList).append("\r\n");
		sb.append("marketlist=").append(marketList).append("\r\n");

		return sb.toString();
	}

	@Override
	public void request() {
		// A null or empty list sends nothing and leaves idle unchanged.
		if (stocks != null && stocks.size() > 0) {
			String stockList = buildRequestBody();
			// The same body goes out through both send methods under the same request and function
			// ids.
			MiddlewareProxy.sendRequestText(STOCK_POOL_REQUEST_ID, STOCK_POOL_FUNCTION_ID, QueueManagement.getInstanceId((ITCPClient) this), stockList);
			MiddlewareProxy.sendRequestText2(STOCK_POOL_REQUEST_ID, STOCK_POOL_FUNCTION_ID, QueueManagement.getInstanceId((ITCPClient) this), stockList);
			idle = false;
		}
	}

	public void requestPage(int page) {
		if (stocks != null && stocks.size() > 0) {
			String stockList = buildRequestBody();
			// Here the page number takes the first argument, where request passes the request id.
			MiddlewareProxy.sendRequest2(page, STOCK_POOL_FUNCTION_ID, QueueManagement.getInstanceId((ITCPClient) this), stockList);
			idle = false;
		}
	}

	public void stop() {
		// Pending requests are cleared by request id only, and the client is then removed from
		// queue management.
		MiddlewareProxy.clearFrameRequests(STOCK_POOL_REQUEST_ID);
		QueueManagement.removeClient((ITCPClient) this);
		idle = true;
	}

	public boolean isIdle() {
		return idle;
	}

	/**
	 * Replacing the list changes the next request body and any reply handled afterwards, because
	 * the posted task reads stocks when it runs. A reply to the old list then maps its rows onto
	 * the new one by position.
	 */
	public void setStocks(List<T> stocks) {
		this.stocks = stocks;
	}

	public interface OnStockPoolDataReceiveListener<T extends HangQingData> {
		void onStockPoolDataReceive(List<T> stocks);
	}
}
