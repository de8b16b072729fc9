/*
 * Keeps the rows of a list in step horizontally: when one draggable row reports a horizontal
 * scroll, the header and each other row this list has built are told to scroll too. SimpleAdapter
 * takes its count, items, ids and views from the listener set by setRecyceListViewAdapter. It
 * registers this list on each row it returns and records newly built rows in childViews. The last
 * horizontal offset is kept in scrollOffset so rows built later start from it. The adapter is
 * created in onFinishInflate, so notifiedViewChanged needs that step to have run.
 */
package com.evtanix.hexinuilib.widget.recycle.view.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.hexinuilib.widget.recycle.view.horizon.RecycleViewDragableItem111;
import com.evtanix.hexinuilib.widget.recycle.view.listener.RecyceListViewAdapterListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class RecycleViewListView extends HXListView implements RecycleViewDragableItem111.OnScrollViewItemListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public RecycleViewListView(Context context) {
		super(context);

	}

	public RecycleViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecycleViewListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * Rows built by SimpleAdapter, each added once when it is built without a convertView; these
	 * are the rows kept in step on a horizontal scroll.
	 */
	private ArrayList<View> childViews = new ArrayList<View>();
	/**
	 * Optional header moved along with the rows; when it is null, it is skipped.
	 */
	private RecycleViewDragableItem111 listHeader;

	public void notifiedViewChanged() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58624, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58623, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// getCount reads adapterListener at call time and returns 0 while it is null, so the
		// listener may be set after this point.
		adapter=new SimpleAdapter();
		setAdapter(adapter);
	}
	
	private  SimpleAdapter adapter;
	
	@Override
	public void onScrollviewItemChanged(int top, int bottom, int old_top,
			int oldbotton, int scrollx, View scrollView) {
		if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(bottom), new Integer(old_top), new Integer(oldbotton), new Integer(scrollx), scrollView}, this, changeQuickRedirect, false, 58625, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Stored so that rows built after this scroll start at the same offset.
		scrollOffset = scrollx;
		
		final int childcount=getChildCount();
		final int count=childViews.size();
		if(listHeader!=null){
			listHeader.scroll(top,scrollView);
		}
		for (int i = 0; i < count; i++) {
			View v=childViews.get(i);
			// The row that scrolled is marked with setChangeScrollView instead of scroll; every
			// other row gets scroll with the same top value.
			if(v instanceof RecycleViewDragableItem111){
				if(v!=scrollView){
					((RecycleViewDragableItem111)v).scroll(top,scrollView);
				}else{
					((RecycleViewDragableItem111)v).setChangeScrollView();
				}
		
			}
		}
		
	}

	public class SimpleAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		String[] items = null;

		public void setData(String[] items) {
			if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 58626, new Class[]{String[].class}, Void.TYPE).isSupported) {
				return;
			}
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58627, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// Zero until a listener is set, so no rows are built before that.
			return adapterListener!=null?adapterListener.getCount():0;
		}

		@Override
		public Object getItem(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 58628, new Class[]{Integer.TYPE}, Object.class);
			if (result.isSupported) {
				return result.result;
			}
			return adapterListener != null ? adapterListener.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 58629, new Class[]{Integer.TYPE}, Long.TYPE);
			if (result.isSupported) {
				return (Long) result.result;
			}
			return adapterListener != null ? adapterListener.getItemId(position) : 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 58630, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			RecycleViewDragableItem111 mView=null;
			// A fresh row gets this list as its listener, the current offset and a place in
			// childViews.
			if(convertView==null){
				if(adapterListener!=null){
					View view = adapterListener.getView(position, convertView, parent);
					if(view!=null && view instanceof RecycleViewDragableItem111){
						 mView=(RecycleViewDragableItem111)view;
						 mView.setOnScrollViewItemListener(RecycleViewListView.this);
						 mView.scroll(scrollOffset,position);
						 childViews.add(mView);
					}
				}
			
			}else{
				// A reused row was already added to childViews when it was built, so only the
				// listener is set again.
				mView = (RecycleViewDragableItem111) adapterListener
							.getView(position, convertView, parent);
				    mView.setOnScrollViewItemListener(RecycleViewListView.this);
			}

			return mView;
		}

	}
	

	/**
	 * Last horizontal offset reported by any row; starts at 0.
	 */
	private  int scrollOffset;
	
	
	private RecyceListViewAdapterListener adapterListener;
	
	/**
	 * Supplies all of the adapter's data and views, and is read on each adapter call.
	 */
	public void setRecyceListViewAdapter(RecyceListViewAdapterListener listener){
		this.adapterListener=listener;
	}

	
	/**
	 * 设置列头
	 */
	public void setListHeader(RecycleViewDragableItem111 listHeader) {
		this.listHeader = listHeader;
	}

}
