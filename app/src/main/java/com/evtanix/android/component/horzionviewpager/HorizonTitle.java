/*
 * A horizontal tab strip that builds one tab per PageInfo and keeps the highlighted tab, its
 * indicator and the scroll position in step with a pager. initParam reads a DataBean, schedules
 * the default selection for the next global layout, then fills tabContainer with an optional left
 * view, the middle tab row and an optional right view. Tab clicks arrive through onClick and pager
 * changes through onPageSelected; both lead to scrollToSelect and onTextColorChange, while only
 * clicks call the OnTabClickListener. onFinishInflate has to find the scroll view and container
 * before initParam is used.
 */
package com.evtanix.android.component.horzionviewpager;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.horzionviewpager.PageInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.List;

public class HorizonTitle extends LinearLayout implements View.OnClickListener,
		OnViewPageChangeListener {

	/**
	 * Last index passed to onTextColorChange; selectedIndex below starts at -1, so the first
	 * selection always scrolls.
	 */
	private int currentIndex = 0;

	/**
	 * 分割布局
	 */
	private LinearLayout[] tabLayouts = null;
	private LinearLayout tabContainer;
	private HorizontalScrollView tabScroll;
	private int selectedIndex = -1;
	/**
	 * 监听 globalLayout
	 */
	private MyGlobalLayoutListener globalLayoutListener;
	/**
	 * 颜色改变
	 */
	private OnTextChangeListener textChangeListener;
	private View[] tabIndicators;

	/**
	 * 容纳选项的布局
	 */
	private LinearLayout middleContainer;
	private OnTabClickListener tabClickListener;

	/**
	 * 递增的个数
	 */
	private int visibleTabCount = 3;
	/**
	 * Pixel widths for the side views; they are also subtracted from the screen width when a
	 * custom middle row comes without layout params.
	 */
	private int leftWidth;
	private int rightWidth;
	private View leftView;
	private View rightView;
	private int bgColor;

	public interface OnTabClickListener {
		public void onTabChange(View label, int currentIndex, int newIndex);

	}

	public HorizonTitle(Context context) {
		super(context);
	}

	public HorizonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizonTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTextChangerListenr(OnTextChangeListener listenr) {
		textChangeListener = listenr;
	}

	/**
	 * 添加左，右view
	 * @param leftView
	 * @param leftWidth
	 * @param rightView
	 * @param rightWidth
	 * @param bg
	 */
	public void setLeftOrRightView(View leftView,int leftWidth,View rightView,int rightWidth,int bg){
		this.leftView = leftView;
		this.leftWidth = leftWidth;
		this.rightWidth = rightWidth;
		this.rightView = rightView;
		this.bgColor = bg;
	}

	/**
	 * 初始化参数
	 */
	public void initParam(EQParam content) {
		DataBean headerBean = null;
		if (content != null && content.getValue() != null
				&& content.getValue() instanceof DataBean) {
			headerBean = (DataBean) content.getValue();
		}
		if (headerBean != null) {
			setDefaultTab(headerBean.totalCount);
			populateTabs(headerBean.pages);
		}
	}

	private void populateTabs(List<PageInfo> headerBeans) {
		tabContainer.removeAllViews();
		// Old tabs are cleared first, so an empty or null list leaves an empty strip and the tab
		// arrays untouched.
		if (headerBeans == null || headerBeans.size() < 1) {
			return;
		}
		// Width of the visible display frame of the current activity's decor view, used to size
		// the tabs.
		int width = getScreenWidth() ;
		/**
		 * 设置添加布局
		 */
		if (leftView != null){
			tabContainer.addView(leftView, new LinearLayout.LayoutParams(leftWidth,
					LayoutParams.WRAP_CONTENT));
			leftView.setTag("leftview");
			tabContainer.setBackgroundColor(bgColor);
		}
		int length = headerBeans.size();
		tabLayouts = new LinearLayout[length];
		tabIndicators = new View[length];
		if (textChangeListener != null) {
			// A listener may supply its own middle row; each visible child gets an Integer tag and
			// the title of the page at the same child position, so every visible child index needs
			// a matching page.
			TitleMiddleViewInfo titleMiddleViewInfo = textChangeListener
					.setMiddleViewStyle();
			if(titleMiddleViewInfo !=null){
				middleContainer = titleMiddleViewInfo.view;
				for (int i = 0; i < middleContainer.getChildCount(); i++) {
					View viewChild = middleContainer.getChildAt(i);
					if (viewChild.getVisibility() == VISIBLE) {
						viewChild.setTag(i);

						TextView textView = (TextView) viewChild
								.findViewById(R.id.viewLabel);
						textView.setText(headerBeans.get(i).title);
					}
				}

				LinearLayout.LayoutParams params = titleMiddleViewInfo.layoutParams;
				// The default size is the screen width minus both side widths, at the global_30
				// height; for example 1080 - 120 - 120 gives 840 px.
				if (params == null) {
					params = new LinearLayout.LayoutParams(width
							- leftWidth - rightWidth, getResources()
							.getDimensionPixelOffset(
									com.evtanix.form.R.dimen.global_30));
				}
				tabContainer.addView(middleContainer, params);
			}
		} else {
			middleContainer = new LinearLayout(getContext());
			// 设置宽度
			int middlewidth = width;
			// With visibleTabCount 3 this makes four tab slots per screen: a 1080 px screen gives
			// 270 px per tab, with weight 1 on top.
			int childwidth = middlewidth / (visibleTabCount + 1);
			for (int i = 0; i < length; i++) {
				View child = LayoutInflater.from(getContext()).inflate(
						R.layout.report_title_tab_item, tabContainer, false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						childwidth, LayoutParams.MATCH_PARENT, 1);
				// onClick reads this Integer tag as the tab index.
				child.setTag(i);
				TextView textView = (TextView) child
						.findViewById(R.id.viewLabel);
				textView.setText(headerBeans.get(i).title);
				middleContainer.addView(child, params);
			}
			tabContainer.addView(middleContainer);
		}
		if(rightView != null){
			LayoutParams params = new LayoutParams(rightWidth,
					LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			tabContainer.addView(rightView, params);
			rightView.setTag("rightview");
		}
		int index =0;
		// Only LinearLayout children become tabs, and they are counted in order. tabLayouts has
		// one slot per page, so LinearLayout children beyond the page count are skipped, while
		// fewer leave null slots.
		for(int i =0;i<middleContainer.getChildCount();i++){
			//只处理 LinearLayout 类型的选项
			if(middleContainer.getChildAt(i) instanceof LinearLayout){
				//防止取得的 middleContainer中含有不在tabContent中的View
				if (index < tabLayouts.length) {
					LinearLayout child = (LinearLayout) middleContainer.getChildAt(i);

					tabLayouts[index] = child;
					tabLayouts[index].setOnClickListener(this);

					for (int j = 0; j < child.getChildCount(); j++) {
						//分割线是view
						if ((child.getChildAt(j) instanceof TextView)
								|| (child.getChildAt(j) instanceof FrameLayout)) {
							continue;
						}

						// The last child that is neither a TextView nor a FrameLayout becomes the
						// indicator; a tab with no such child leaves its slot null.
						tabIndicators[index] = child.getChildAt(j);
					}
					index++;
				}
			}
		}
	}

	/*
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only Integer-tagged views count, so the string-tagged side views are ignored; clicking
		// the selected tab again does nothing, and the listener gets the previous and new index,
		// where the previous may be -1.
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int index = (Integer) tag;
			if (index != selectedIndex) {
				int old = selectedIndex;
				selectedIndex = index;
				scrollToSelect(old, index,false);
				// 设置text的颜色
				onTextColorChange(index);
				if (tabClickListener != null) {
					tabClickListener.onTabChange(v, old, index);
				}
			}
		}
	}

	private int getScreenWidth() {
		Rect outRect = new Rect();
		Window window = MiddlewareProxy.getCurrentActivity2().getWindow();
		View v = window.getDecorView();
		v.getWindowVisibleDisplayFrame(outRect);
		return outRect.width();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		tabScroll = (HorizontalScrollView) findViewById(R.id.tabScroll);
		tabContainer = (LinearLayout) findViewById(R.id.istrategy_personal_tab_container);
	}

	@Override
	public void onPageSelected(int position) {
		setSelectItem(position);
	}

	// 改变item的底纹
	public void onTextColorChange(int index) {
		// currentIndex is updated even when no tabs exist yet.
		currentIndex = index;
		if (tabLayouts == null || tabLayouts.length < 1) {
			return;
		}
		// A text-change listener takes over all styling and replaces the default backgrounds and
		// indicators.
		if (textChangeListener != null) {
			textChangeListener.setCheckStyle(middleContainer, tabLayouts, tabIndicators,index);
			return;
		}
		// Default styling resets every tab and then highlights index, which needs every
		// tabIndicators slot filled and index inside tabLayouts.
		for (int i = 0; i < tabLayouts.length; i++) {
			tabLayouts[i].setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.istrategy_bg));
			tabIndicators[i].setVisibility(View.INVISIBLE);
		}
		tabLayouts[index]
				  .setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.istrategy_text_bg));
		 tabIndicators[index].setVisibility(View.VISIBLE);

	}

	public void scrollToSelect(int old, final int index,boolean isViewPageChangeListener) {
		// Centres the chosen tab on the assumption of four tab widths per screen: at 1080 px,
		// middleWidth is 270, and index 5 gives count 2 and 135 + 270 + 2 * 270 = 945.
		int screenWidth = HexinUtils.getScreenWidth();
		int middleWidth = screenWidth / 4;
		if (index > -1) {
			int count = index - visibleTabCount;
			final int scrollX = middleWidth / 2 + middleWidth + count * middleWidth;

			// Posted to the calling thread's looper, so the scroll happens on a later message and
			// not inside the current call.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					// 使滚动条滚到指定位置
					tabScroll.smoothScrollTo(scrollX, 0);
				}
			});
		}
	}

	/**
	 * Scrolls only when the selection changes, but restyles on every call, so repeated pager
	 * callbacks still reapply the highlight.
	 */
	public void setSelectItem(int current) {
		// 当前选中和新选中不一致时滚动到对应位置
		if (current != selectedIndex) {
			int old = selectedIndex;
			selectedIndex = current;
			scrollToSelect(old, current,true);
		}
		onTextColorChange(current);
	}

	/**
	 * @param onTabClickListener
	 *            the tabClickListener to set
	 */
	public void setTabClickListener(OnTabClickListener onTabClickListener) {
		tabClickListener = onTabClickListener;
	}

	/**
	 * 默认的tab高颜色的变化
	 * @param defaultTab
	 */
	public void setDefaultTab(int defaultTab) {
		// The selection waits for a global layout, so initParam can call this before populateTabs
		// adds the tabs; each call replaces the stored listener.
		globalLayoutListener = new MyGlobalLayoutListener(defaultTab);
		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	public class MyGlobalLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {
		private int tabIndex;

		MyGlobalLayoutListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onGlobalLayout() {
			// Runs once, because the listener removes itself right after selecting.
			setSelectItem(tabIndex);
			unregisterLayoutListener();
		}
	}

	private void unregisterLayoutListener() {
		if (globalLayoutListener != null) {
			getViewTreeObserver().removeGlobalOnLayoutListener(
					globalLayoutListener);
		}
	}

	/**
	 * @return 当前选中的tab位置
	 */
	public int getCurrentIndex() {
		// Returns the last styled index, which can differ from selectedIndex when
		// onTextColorChange is called directly.
		return currentIndex;
	}
}
