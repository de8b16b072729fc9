/*
 * Lays out a table from a row/column data source, where each list row has fixed left columns and a
 * horizontally scrolling right part. getView builds a row view once. It asks the DataInterface for
 * one model per column, makes a TextView for any model without a dataView, and puts the first
 * getLeftTitleCount columns in the title container and the rest in a MyScrollView. The models are
 * stored as the view's tag. On every call, including reuse, it asks the DataInterface again with
 * each stored model to refresh the text, then rebinds the click listener. Each built MyScrollView
 * is linked to the list from getThis and kept in scrollViews.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class AutoScrollListAdapter extends BaseAdapter {
	/**
	 * Static hook read by every PatchProxy.proxy call below; when the result reports isSupported,
	 * the method returns that result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private Context context = null;
	/**
	 * Supplies counts, cell models, the list used for scroll linking, and row clicks; while it is
	 * null, getCount gives 0 and getView returns null.
	 */
	private DataInterface dataInterface = null;
	/**
	 * Gains one MyScrollView per newly built row view and is not cleared by this class, so it also
	 * holds scrollers of views that were later recycled.
	 */
	private ArrayList<MyScrollView> scrollViews = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AutoScrollListAdapter(Context context) {
		this.context = context;
		this.scrollViews = new ArrayList<MyScrollView>();
	}

	/**
	 * 设置数据接口对象
	 * 
	 */
	public void setDataInterface(DataInterface dataInterface) {
		// A null argument is ignored, so any source set earlier stays in use.
		if (dataInterface != null) {
			this.dataInterface = dataInterface;
		}
	}

	/**
	 * Returns the adapter's own list, so the caller sees the scrollers added later as well.
	 */
	public ArrayList<MyScrollView> getScrollViews() {
		return this.scrollViews;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68841, new Class[]{}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (this.dataInterface == null) {
			return 0;
		} else {
			return this.dataInterface.getRowCount();
		}
	}

	@Override
	public Object getItem(int pos) {
		if (this.dataInterface == null) {
		}

		return null;
	}

	@Override
	public long getItemId(int pos) {
		// The position itself serves as the id, so ids follow row order, not data identity.
		return pos;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 68842, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View layout = null;

		if (this.dataInterface == null) {
			return null;
		} else if (convertView == null) {
			ArrayList modelList = new ArrayList();
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater
					.inflate(R.layout.istratrgy_scroll_item, null);
			// Layout params are set by hand because the view was inflated without a parent.
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			// 创建固定列
			LinearLayout leftTitleCountLayout = (LinearLayout) layout
					.findViewById(R.id.title_container);
			MyScrollView colView = (MyScrollView) layout.findViewById(R.id.items_container);
			// Links this row's scroller to the shared list so that MyScrollView can report touches
			// and scrolls to it.
			colView.setScrollListView(this.dataInterface.getThis());

			LinearLayout tr = new LinearLayout(this.context);
			tr.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tr.setOrientation(LinearLayout.HORIZONTAL);
			// Fixed columns are indexes 0 to getLeftTitleCount minus one; with 2 left titles and 8
			// columns, columns 0-1 go here and 2-7 into the scroller.
			for (int i = 0; i < this.dataInterface.getLeftTitleCount(); i++) {
				// A blank model is passed on first build so the source can fill it; the model it
				// returns is the one that gets kept.
				AutoScrollListModel baseModel = new AutoScrollListModel();
				AutoScrollListModel modelItem = this.dataInterface
						.getAutoScrollListModel(position, i, baseModel);

				TextView tv = null;
				// A model that already carries a view is added as is; otherwise a TextView is
				// sized from the model's width and height, styled from it, and stored back as its
				// dataView so later refreshes can reach it.
				if (modelItem.getDataView() == null) {
					tv = new TextView(this.context);
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
							modelItem.getWidth(), modelItem.getHeight());
					tv.setLayoutParams(lparams);
					tv.setText(modelItem.getContent());
					tv.setTextColor(modelItem.getTextColor());
					tv.setBackgroundColor(modelItem.getBackColor());
					tv.setGravity(modelItem.getGravity());
					tr.addView(tv);
					modelItem.setDataView(tv);
				} else {
					tr.addView(modelItem.getDataView());
				}

				// modelList keeps column order, so index i in the refresh loop below is also the
				// column index.
				modelList.add(modelItem);
			}
			leftTitleCountLayout.addView(tr);

			// 固定列外的列
			tr = new LinearLayout(this.context);
			// HorizontalScrollView is a FrameLayout, so its child takes FrameLayout params.
			tr.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			tr.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = this.dataInterface.getLeftTitleCount(); i < this.dataInterface
					.getColCount(); i++) {
				AutoScrollListModel baseModel = new AutoScrollListModel();
				AutoScrollListModel modelItem = this.dataInterface
						.getAutoScrollListModel(position, i, baseModel);

				// A null model ends the scrolling columns early; the stored list is then shorter
				// than getColCount, and refreshes cover only those columns.
				if (modelItem == null) {
					break;
				}

				if (modelItem.getDataView() != null) {
					tr.addView(modelItem.getDataView());
				} else {
					TextView tv = new TextView(this.context);
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
							modelItem.getWidth(), modelItem.getHeight());
					tv.setLayoutParams(lparams);
					tv.setText(modelItem.getContent());
					tv.setTextColor(modelItem.getTextColor());
					tv.setBackgroundColor(modelItem.getBackColor());
					tv.setGravity(modelItem.getGravity());
					modelItem.setDataView(tv);
					modelItem.setDataView(tv);
					tr.addView(tv);
				}
				modelList.add(modelItem);
			}
			colView.addView(tr);
			this.scrollViews.add(colView);
			// The tag carries the models to later reuses of this view; the refresh loop depends on
			// it.
			layout.setTag(modelList);
			convertView = layout;
		}
		// Runs for new and recycled rows alike: each stored model is handed back with the current
		// position so the source can set this row's content.
		ArrayList modelList = (ArrayList) convertView.getTag();
		for (int i = 0; i < modelList.size(); i++) {
			final AutoScrollListModel modelItem = this.dataInterface
					.getAutoScrollListModel(position, i,
							(AutoScrollListModel) modelList.get(i));

			// Null content clears the text so a recycled view does not keep showing the previous
			// row's value.
			if (modelItem.getContent() != null) {
				((TextView) (modelItem.getDataView())).setText(modelItem
						.getContent());
			} else {
				((TextView) (modelItem.getDataView())).setText("");
			}

			// A new listener is set on each refresh because it captures position; a recycled cell
			// would otherwise report its old row.
			modelItem.getDataView().setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68843, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// The field is read at click time, so a later setDataInterface changes where
					// clicks go.
					if (dataInterface != null) {
						dataInterface.onTextItemClick(position);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Everything the adapter pulls its table from: counts of rows, all columns and fixed columns,
	 * per-cell models, the list for scroll linking, and row clicks.
	 */
	public interface DataInterface {

		public int getRowCount();

		public int getColCount();

		public int getLeftTitleCount();

		/**
		 * 根据行、列设置单元格数据的属性并返回该模型
		 * 首次创建条目时传入新的模型对象，复用条目时传入已记录dataView的模型对象
		 * 
		 * @param row
		 * @param col
		 * @param model
		 * @return
		 */
		public AutoScrollListModel getAutoScrollListModel(int row, int col,
				AutoScrollListModel model);

		/**
		 * 返回用于同步横向滚动的ScrollListView
		 * 
		 * @return
		 */
		public ScrollListView getThis();

		/**
		 * 条目数据点击监听事件，通过position获取点击条目
		 * @param position
		 */
		void onTextItemClick(int position);
	}
}
