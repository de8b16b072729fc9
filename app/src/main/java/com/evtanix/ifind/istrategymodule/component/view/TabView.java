/*
 * Vertical container that stacks a tab strip, a one-pixel divider and a content area, and shows
 * the selected tab's view in that area. setItems stores the items, adds one tab per title, gives
 * each TabViewComponent view its param and shows the first item. Selecting a tab swaps in that
 * item's view and then tells the optional listener. setItems must come before any tab selection,
 * because the selection handler reads tabItems.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.view.AbstractTabWidget;

import java.util.List;

public class TabView extends LinearLayout {

	private Context context;
	private TabViewTabWidget tabWidget;
	private LinearLayout contentLayout;
	List<TabItem> tabItems;
	private static final int DEFAULT_TAB_HEIGHT = 60;
	private TabChangedListener changedListener;

	public TabView(Context context) {
		super(context);
		this.context = getContext();
		tabWidget = new TabViewTabWidget(context);
		contentLayout = new LinearLayout(context);
		init(context, null);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = getContext();
		tabWidget = new TabViewTabWidget(context);
		contentLayout = new LinearLayout(context);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
		// The fallback of 60 is read as pixels, not dp, and applies whenever tab_height is absent,
		// including when there are no attributes at all.
		int tabHeight = typedArray.getDimensionPixelOffset(R.styleable.TabView_tab_height, DEFAULT_TAB_HEIGHT);
		typedArray.recycle();
		
		
		LayoutParams tabLayout = new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight);
		tabWidget.setLayoutParams(tabLayout);
		addView(tabWidget);

		LayoutParams dividerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View divider = new View(context);
		divider.setLayoutParams(dividerLayout);
		divider.setBackgroundColor(SkinManager.getInstance().getColor(R.color.tabview_divider));
		addView(divider);

		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.contentLayout.setLayoutParams(contentParams);
		addView(this.contentLayout);

		tabWidget.SetTabListener(new AbstractTabWidget.TabListener() {
			@Override
			public void onTabSelected(int oldPosition, int newPosition) {
				// Clearing comes first because a view can have only one parent. Each item's view
				// is reused, so switching back shows the same instance with its state.
				contentLayout.removeAllViews();
				contentLayout.addView(tabItems.get(newPosition).getView(), new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				if (changedListener != null) {
					// The listener runs only after the new content is in place.
					changedListener.onTabChanged(oldPosition, newPosition);
				}
			}
		});

	}
	
	/**
	 * index must be a valid item position. This swaps the content without notifying the listener.
	 */
	public void initSelect(int index){
		contentLayout.removeAllViews();
		contentLayout.addView(tabItems.get(index).getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void setItems(List<TabItem> items) {
		this.tabItems = items;
		for (int i = 0; i < items.size(); i++) {
			// Tabs are added in list order, so each tab's position matches its item's index in
			// tabItems.
			tabWidget.AddSubTab(items.get(i).getTitle(), null);
			
			View view = items.get(i).getView();
			// initData runs once here for each component view, before any of them is shown.
			if(view instanceof TabViewComponent){
				((TabViewComponent)view).initData(items.get(i).getParam());
			}
		}
		// An empty list makes this throw, because get(0) has no item.
		initSelect(0);
	}

	// 控件更新事件监听
	public interface TabChangedListener {
		// tab改变事件：oldIndex：原tab, index：新tab
		void onTabChanged(int oldIndex, int index);
	}

	// 设置控件改变事件监听
	public void setTabChangedListener(TabChangedListener listener) {
		changedListener = listener;
	}

	// 标签页条目对象
	public static class TabItem {
		private String title = "";
		private View view;
		private Object param;

		// 构造函数
		public TabItem(String label, View view, Object param) {
			this.title = label;
			this.view = view;
			this.param = param;
		}

		public Object getParam() {
			return param;
		}

		public String getTitle() {
			return this.title;
		}

		public View getView() {
			return view;
		}
	}
	
}
