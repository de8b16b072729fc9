/*
 * Holds a list of EQBasicStockInfo results for the parent StockListAdapter. When the adapter is
 * given a LinearLayout, it lays every row out directly into that container. setStockList stores
 * the list and calls notifyDataSetChanged, which either rebuilds the container's children through
 * getView or defers to the parent's notification. A row click reads the row's ViewHolder position
 * and passes the matching item to the registered SearchLogListOnListener. Self-stock changes are
 * reposted through the handler before the refresh.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.component.market.net.StockListAdapter;
import com.evtanix.android.component.search.OnAddDeletSelfCodeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SearchLogListAdapter extends StockListAdapter implements SelfStockChangeListener{

	public static ChangeQuickRedirect changeQuickRedirect;

	private Context context = null;

	private OnAddDeletSelfCodeListener onSelfCodeListener;

	private List<EQBasicStockInfo> stockInfos;

	/**
	 * Bound to the looper of the thread that constructs the adapter, so refreshes from
	 * selfStockChange run on that thread.
	 */
	private Handler handler = new Handler();

	LayoutInflater inflater = null;

	private SearchLogListOnListener itemClickListener = null;

	private LinearLayout container = null;
	ArrayList<View> itemViews = null;
	/**
	 * Fixed height applied to every row in rebuildViews.
	 */
	int itemHeight;

	public SearchLogListAdapter(Context context, LinearLayout parentView) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		container = parentView;
		itemViews = new ArrayList<View>();
		itemHeight = (int) context.getResources().getDimension(R.dimen.global_60dp);

	}

	/**
	 * With no container, notifyDataSetChanged defers to the parent adapter.
	 */
	public SearchLogListAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45347, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return stockInfos != null ? stockInfos.size() : 0;
	}

	private void checkStockCount() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45349, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (stockInfos != null) {
			stockInfos.size();
		}
	}

	/**
	 * Each call removes all children and inflates every row again, since getView receives a null
	 * convertView. All rows share one LayoutParams, and each ViewHolder gets its current index for
	 * click lookup.
	 */
	private void rebuildViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45346, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		int count = getCount();
		container.removeAllViews();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		for (int i = 0; i < count; i++) {
			View view = getView(i, null, null);
			view.setLayoutParams(lp);
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder != null) {
				holder.position = i;
			}
			// itemViews keeps growing across rebuilds; the contains check only skips the same View
			// instance.
			if (!itemViews.contains(view)) {
				itemViews.add(view);
			}
			if (container != null) {
				container.addView(view);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45356, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					if (v != null) {
						ViewHolder holder = (ViewHolder) v.getTag();
						if (holder != null) {

							int curIndex = holder.position;
							// The bounds check covers clicks on views left over after the list has
							// shrunk or been cleared.
							if (stockInfos != null && stockInfos.size() > curIndex) {
								EQBasicStockInfo info = stockInfos.get(curIndex);
								if (itemClickListener != null) {
									itemClickListener.onitemClick(info);
								}
							}
						}
					}
				}
			});
		}
	}

	@Override
	public List<EQBasicStockInfo> getStockList() {

		return stockInfos;
	}

	/**
	 * 设置查询到的基本信息
	 */
	public void setStockList(List<EQBasicStockInfo> _stockinfos) {
		if (PatchProxy.proxy(new Object[]{_stockinfos}, this, changeQuickRedirect, false, 45350, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Keeps the caller's list reference, so later changes to that list show up here.
		stockInfos = _stockinfos;
		notifyDataSetChanged();
	}

	/**
	 * 清除信息
	 */
	public void clearStockList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45348, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (stockInfos != null) {
			// This clears the caller's list object as well. It does not notify, so existing rows
			// stay until the next setStockList, and clicks on them find a null list and do
			// nothing.
			stockInfos.clear();
			stockInfos = null;
		}
	}

	public String getStockCode(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 45351, new Class[]{Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns null when there is no list; an index outside the list is not checked and throws
		// from List.get.
		return stockInfos != null ? stockInfos.get(index).mStockCode : null;
	}

	public String getStockName(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 45352, new Class[]{Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return stockInfos != null ? stockInfos.get(index).mStockName : null;
	}

	public String getHexinCode(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 45353, new Class[]{Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return stockInfos != null ? stockInfos.get(index).mHexinCode : null;
	}

	/*
	 * 得到表格的市场代码
	 */
	public String getMarket(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 45354, new Class[]{Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Unlike the other index getters, this returns an empty string rather than null when there
		// is no list.
		return stockInfos != null ? stockInfos.get(index).mMarket : "";
	}

	@Override
	public String getStockCode(@NonNull EQBasicStockInfo stock) {
		// The per-stock code here is mHexinCode, whereas getStockCode(int) returns mStockCode.
		return stock.mHexinCode;
	}

	@Override
	public String getStockName(@NonNull EQBasicStockInfo stock) {
		return stock.mStockName;
	}

	public interface SearchLogListOnListener {
		public void onitemClick(EQBasicStockInfo info);
	}

	public void setItemClickListener(SearchLogListOnListener listener) {
		itemClickListener = listener;
	}

	/*
	 * 有容器时直接重建子视图，否则走adapter原来的notifyDataSetChanged
	 */
	@Override
	public void notifyDataSetChanged() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45345, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Container mode rebuilds the child views directly; otherwise the parent adapter notifies
		// as usual.
		if (container != null) {
			rebuildViews();
		} else {
			super.notifyDataSetChanged();
		}
	}

	@Override
	public void selfStockChange(boolean isAddSelfStock, String stockCode) {
		if (PatchProxy.proxy(new Object[]{new Byte(isAddSelfStock ? (byte) 1 :(byte) 0), stockCode}, this, changeQuickRedirect, false, 45355, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The arguments are not used; any self-stock change just triggers a full refresh on the
		// handler's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45357, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				notifyDataSetChanged();
				checkStockCount();
			}
		});
	}

	@Override
	public void syncSelfStockSuccess() {

	}

	@Override
	public void setAddDeleteListener(OnAddDeletSelfCodeListener listener) {

		onSelfCodeListener = listener;
	}
}
