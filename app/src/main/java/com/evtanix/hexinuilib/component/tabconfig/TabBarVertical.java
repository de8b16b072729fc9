/*
 * Builds a vertical column of selectable tabs inside the child layout with id content, keeps one
 * selected index, and reports clicks to registered listeners. The initViews overloads all end in
 * the five-argument version, which creates one BaseTabItem per data entry through TabCreator, adds
 * each to contentLayout, then paints backgrounds through initTheme. Each created tab carries its
 * position as an Integer tag and uses this bar as its click listener, so onClick reads that tag to
 * scroll, repaint and notify. When the direct parent is a ScrollView, scrollToTab smooth-scrolls
 * it so the chosen tab sits near the middle. Every method with a PatchProxy guard first offers the
 * call to changeQuickRedirect and, when the result is supported, returns or uses that result
 * instead of its own body.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.BaseTabItem;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向标签
 */
public class TabBarVertical extends LinearLayout implements View.OnClickListener{

	public static final String TAG = "TabBarVertical";

	/**
	 * Shared by every instance; passed to each PatchProxy call below to decide whether a
	 * redirected body replaces the local one.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Found in onFinishInflate, so it stays null for a bar that was not inflated from XML, and
	 * initViews would then fail at removeAllViews.
	 */
	private LinearLayout contentLayout;

	/**
	 * Holds the tab views in display order, so a tab's list index equals the position stored in
	 * its tag.
	 */
	private List<BaseTabItem> tabItems;

	/**
	 * The tab currently drawn with the selected background; onClick compares it with the clicked
	 * index to decide whether onTabChange fires.
	 */
	private int selectedIndex;
	private List<View> contentViews;
	/**
	 * 选项卡点击监听
	 */
	private List<OnTabClickListener> tabClickListeners;

	/**
	 * Parallel to tabItems by index: a true entry makes setDefaultBgAt draw that unselected tab
	 * with the flag variant of its default background.
	 */
	private List<Boolean> showRed;

	private int pendingIndex;

	private TabCreator tabCreator = new TabCreator();

	public TabBarVertical(Context context) {
		super(context);
	}

	public TabBarVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabBar);
		ta.recycle();
	}

	@Override
	public void onFinishInflate() {
		// When a supported patch handles the call, the super call and the view lookup are both
		// skipped.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55938, new Class[0], void.class).isSupported) {
			return;
		}
		super.onFinishInflate();
		// Must run before any initViews call, since every tab is added to this layout.
		contentLayout = (LinearLayout)this.findViewById(R.id.content);
	}

	public void setShowRed(List<Boolean> msgList){
		if (PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 55939, new Class[]{List.class}, void.class).isSupported) {
			return;
		}
		showRed = new ArrayList<Boolean>();
		showRed = msgList;
	}

	/**
	 * 显示TabBar的背景
	 */
	public void initTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55940, new Class[0], void.class).isSupported) {
			return;
		}
		// Nothing to repaint before initViews has created tabs.
		if (tabItems != null) {
			int size = tabItems.size();
			for (int i = 0; i < size; i++) {
				BaseTabItem tabItem = tabItems.get(i);
				tabItem.initTheme();
				// Exactly one tab gets the selected look; the rest go through setDefaultBgAt so
				// their showRed flags are kept.
				if(i == selectedIndex){
					tabItem.setSelectedBg();
				}else{
					setDefaultBgAt(i);
				}
			}
		}
	}

	/**
	 * 初始化标签视图
	 */
	public void initViews(List<TabItemData> tabItemDatas, int selectIndex){
		if (PatchProxy.proxy(new Object[]{tabItemDatas, new Integer(selectIndex)}, this, changeQuickRedirect, false, 55941, new Class[]{List.class, int.class}, void.class).isSupported) {
			return;
		}
		// A layoutId of -1 means no custom layout, so createTabItem falls back to the default
		// type.
		initViews(tabItemDatas, selectIndex, -1, false);
	}

	/**
	 * 初始化标签视图
	 */
	public void initViews(List<TabItemData> tabItemDatas, int selectIndex, int layoutId){
		if (PatchProxy.proxy(new Object[]{tabItemDatas, new Integer(selectIndex), new Integer(layoutId)}, this, changeQuickRedirect, false, 55942, new Class[]{List.class, int.class, int.class}, void.class).isSupported) {
			return;
		}
		initViews(tabItemDatas, selectIndex, layoutId, false);
	}

	/**
	 * 初始化标签视图
	 */
	public void initViews(List<TabItemData> tabItemDatas, int selectIndex, TabBaseItem.TabBaseItemParams params ){
		if (PatchProxy.proxy(new Object[]{tabItemDatas, new Integer(selectIndex), params}, this, changeQuickRedirect, false, 55943, new Class[]{List.class, int.class, TabBaseItem.TabBaseItemParams.class}, void.class).isSupported) {
			return;
		}
		initViews(tabItemDatas, selectIndex, params, false);
	}

	/**
	 * 初始化标签视图
	 * @param tabItemDatas
	 * @param selectIndex
	 * @param layoutId 指定Tab标签布局
	 * @param enableSpilt 布局均分
	 */
	public void initViews(List<TabItemData> tabItemDatas, int selectIndex, int layoutId, boolean enableSpilt){
		if (PatchProxy.proxy(new Object[]{tabItemDatas, new Integer(selectIndex), new Integer(layoutId), new Byte(enableSpilt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55944, new Class[]{List.class, int.class, int.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Passing null params lets layoutId decide the tab layout in createTabItem.
		initViews(tabItemDatas, selectIndex, layoutId, null, enableSpilt);
	}
	/**
	 * 初始化标签视图
	 * @param tabItemDatas
	 * @param selectIndex
	 * @param params 指定Tab标签布局
	 * @param enableSpilt 布局均分
	 */
	public void initViews(List<TabItemData> tabItemDatas, int selectIndex,TabBaseItem.TabBaseItemParams params,boolean enableSpilt){
		if (PatchProxy.proxy(new Object[]{tabItemDatas, new Integer(selectIndex), params, new Byte(enableSpilt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55945, new Class[]{List.class, int.class, TabBaseItem.TabBaseItemParams.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Uses -1 as layoutId so the supplied params alone decide the tab layout.
		initViews(tabItemDatas,selectIndex,-1,params,enableSpilt);
	}
	/**
	 * 初始化标签视图
	 */
	public void initViews(List<TabItemData> tabItemDatas, int selectIndex, int layoutId, TabBaseItem.TabBaseItemParams params
			, boolean enableSpilt){
		if (PatchProxy.proxy(new Object[]{tabItemDatas, new Integer(selectIndex), new Integer(layoutId), params, new Byte(enableSpilt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55946, new Class[]{List.class, int.class, int.class, TabBaseItem.TabBaseItemParams.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// An empty or null list leaves the existing tabs, selection and layout untouched.
		if (tabItemDatas == null || tabItemDatas.size() == 0 ) {
			return;
		}
		// Stored before the tabs exist, so initTheme at the end highlights this index; a value
		// outside the range leaves every tab unselected.
		this.selectedIndex = selectIndex;
		// The same list objects are reused across calls, so references to them taken earlier see
		// the new contents.
		if(tabItems == null){
			tabItems = new ArrayList<>();
		}else{
			tabItems.clear();
		}

		if(contentViews == null){
			contentViews = new ArrayList<>();
		}else{
			contentViews.clear();
		}

		int size = tabItemDatas.size();
		for(int i = 0; i < size; i++){
			// Position i becomes the tab's tag, which onClick later reads back as the clicked
			// index.
			BaseTabItem tabItem = createTabItem(i, layoutId, params,tabItemDatas.get(i).getTabName());
			tabItems.add(tabItem);
		}

		// Old tabs are removed before the new ones are added, so calling initViews again replaces
		// the column instead of appending.
		contentLayout.removeAllViews();

		int tabSize = tabItems.size();
		HxThemeManager.getSkinColor(getContext(),R.color.tabconfig_tab_border_color);
		// All but the last tab are added here and the last one below; both paths use identical
		// layout params.
		for(int j = 0; j < tabSize-1; j++){
			final View tabItem = tabItems.get(j);
			// With zero height and weight 1 on each tab, the column height is shared evenly: three
			// tabs in 300 px get 100 px each.
			if(enableSpilt) {
				LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,0);
				parmas.weight = 1;
				contentLayout.addView(tabItem,parmas);
			} else {
				contentLayout.addView(tabItem);
			}
		}
		View tabItem = tabItems.get(tabSize - 1);
		if (enableSpilt) {
			LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,0);
			parmas.weight = 1;
			contentLayout.addView(tabItem, parmas);
		} else {
			contentLayout.addView(tabItem);
		}

		// Applies the selected and default backgrounds now that all tabs are attached.
		initTheme();

	}

	private BaseTabItem createTabItem(int position, int layoutId, TabBaseItem.TabBaseItemParams params
			, String titleText) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(layoutId), params, titleText}, this, changeQuickRedirect, false, 55948, new Class[]{int.class, int.class, TabBaseItem.TabBaseItemParams.class, String.class}, BaseTabItem.class);
		if (result.isSupported) {
			return (BaseTabItem) result.result;
		}
		BaseTabItem tabItem= null;

		// Params win over layoutId, and layoutId wins over the built-in select-background layout.
		if(params != null){
			tabItem = tabCreator.createTabFromParams(position,params,titleText);
		} else if (layoutId != -1) {
			tabItem = tabCreator.createTabFromLayout(position, layoutId, titleText);
		} else {
			tabItem = tabCreator.createTabByType(position,TabCreator.TYPE_SELECT_BG,titleText);
		}
		return tabItem;
	}

	/**
	 * 按数量均分的单个Tab高度
	 * @param count
	 * @return
	 */
	private int getAverageTabHeight(int count){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 55949, new Class[]{int.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Falls back to an unconstrained measure when the view has not been laid out; for a height
		// of 600 and a count of 4 each tab gets 150, and no height gives 0.
		int height = getHeight();
		if(height == 0){
			measure(0, 0);
			height = getMeasuredHeight();
		}
		return height > 0 ? height / count : 0;
	}

	/**
	 * 设置选中角标和颜色
	 * 注意此方法不会触发事件
	 * @param index
	 */
	public void setIndexAndChangeBg(int index){
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 55951, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		setIndexAndChangeBg(index,false);
	}

	public void setIndexAndChangeBg(int selectIndex, boolean needScroll){
		if (PatchProxy.proxy(new Object[]{new Integer(selectIndex), new Byte(needScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55952, new Class[]{int.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Out-of-range indexes, or no tabs yet, change nothing.
		if(!isValidIndex(selectIndex)){
			return;
		}

		// Only the previous tab is reset, so other tabs keep whatever background they have;
		// selecting the same index again just redraws its selected background.
		if(selectIndex != selectedIndex){
			if(isValidIndex(selectedIndex)){
				setDefaultBgAt(selectedIndex);
			}
			tabItems.get(selectIndex).setSelectedBg();
			selectedIndex = selectIndex;
		}else{
			tabItems.get(selectIndex).setSelectedBg();
		}

		// Defaults to false through the one-argument overload, and no listener is notified on
		// either path.
		if(needScroll){
			scrollToTab(selectedIndex, selectIndex);
		}
	}

	/**
	 * Changes only the stored index; backgrounds stay as drawn until initTheme or
	 * setIndexAndChangeBg runs.
	 */
	public void setSelectIndex(int index){
		this.selectedIndex = index;
	}

	/**
	 * 设置默认高亮
	 * @param selectIndex
	 */
	public void setSelection(int selectIndex){
		if (PatchProxy.proxy(new Object[]{new Integer(selectIndex)}, this, changeQuickRedirect, false, 55957, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// Unlike setIndexAndChangeBg, this goes through onClick, so it scrolls and notifies
		// listeners; an out-of-range index does nothing.
		BaseTabItem tabItem = getTabItem(selectIndex);
		if(tabItem != null){
			onClick(tabItem);
		}
	}

	/**
	 * 清除所有
	 */
	public void clearAll(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55959, new Class[0], void.class).isSupported) {
			return;
		}
		// Listeners, selectedIndex and showRed are kept, so a later initViews starts with the same
		// registrations.
		if(tabItems != null){
			tabItems.clear();
		}
		if(contentViews != null){
			contentViews.clear();
		}
		if(contentLayout != null){
			contentLayout.removeAllViews();
		}
	}

	public void changeTabName(int position, String name){
		if (PatchProxy.proxy(new Object[]{new Integer(position), name}, this, changeQuickRedirect, false, 55958, new Class[]{int.class, String.class}, void.class).isSupported) {
			return;
		}
		BaseTabItem tabItem = getTabItem(position);
		if(tabItem != null){
			tabItem.setTabName(name);
		}
	}

	public BaseTabItem getTabItem(int position){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 55953, new Class[]{int.class}, BaseTabItem.class);
		if (result.isSupported) {
			return (BaseTabItem) result.result;
		}
		BaseTabItem tabItem = null;
		// Returns null for negative, too large, or pre-initViews positions rather than throwing.
		if(tabItems != null && position >= 0 && position < tabItems.size()){
			tabItem = (BaseTabItem)tabItems.get(position);
			return tabItem;
		}
		return null;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 55947, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		// Views without an Integer tag are ignored; only tabs built by TabCreator carry one.
		if(v.getTag() instanceof Integer){
			final int index = (Integer)v.getTag();
			// Captured before setIndexAndChangeBg overwrites selectedIndex, so it still holds the
			// previous tab for scrolling and onTabChange.
			int oldIndex = selectedIndex;
			//滚动到指定Tab
			scrollToTab(oldIndex , index);
			setIndexAndChangeBg(index);
			// Each listener gets onTabClick for every click, and onTabChange only when the index
			// moved: clicking tab 2 while 2 is selected fires only onTabClick.
			if(tabClickListeners != null && tabClickListeners.size() > 0){
				for(OnTabClickListener listener : tabClickListeners){
					listener.onTabClick(this, index);
					if(oldIndex != index){
						listener.onTabChange(this,oldIndex,index);
					}
				}
			}
		}
	}

	/**
	 * 添加Tab点击事件，添加到末端
	 * @param listener
	 */
	public void addTabClickListener(OnTabClickListener listener){
		if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 55954, new Class[]{OnTabClickListener.class}, void.class).isSupported){
			return ;
		}
		// The list is created here so its size can serve as the append index.
		if(tabClickListeners == null){
			tabClickListeners = new ArrayList<OnTabClickListener>();
		}
		addTabClickListener(listener,tabClickListeners.size());
	}

	/**
	 * 添加指定索引的点击事件
	 * @param listener
	 * @param index
	 */
	public void addTabClickListener(OnTabClickListener listener,int index){
		if(PatchProxy.proxy(new Object[]{listener, new Integer(index)}, this, changeQuickRedirect, false, 55955, new Class[]{OnTabClickListener.class, int.class}, void.class).isSupported){
			return;
		}
		if(tabClickListeners == null){
			tabClickListeners = new ArrayList<OnTabClickListener>();
		}

		// Null and already-registered listeners are ignored, so one listener is never called twice
		// per click.
		if(listener != null && !tabClickListeners.contains(listener)){
			// An index at or past the end appends, so a too-large index is accepted.
			if(index >= tabClickListeners.size()){
				tabClickListeners.add(listener);
			}else{
				tabClickListeners.add(index,listener);
			}
		}
	}

	/**
	 * 移除Tab点击事件
	 */
	public void removeTabClickListener(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55956, new Class[0], void.class).isSupported){
			return;
		}
		if(tabClickListeners != null){
			tabClickListeners.clear();
		}
	}

	private void setDefaultBgAt(int index){
		// A flag list shorter than the tab list leaves the remaining tabs with the plain default
		// background.
		if(showRed != null && showRed.size() > index && showRed.get(index)){
			tabItems.get(index).setDefaultBg(true);
		}else{
			tabItems.get(index).setDefaultBg();
		}
	}

	private boolean isValidIndex(int index){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 55950, new Class[]{int.class}, boolean.class);
		if(result.isSupported){
			return (Boolean) result.result;
		}
		// Also false before initViews, when tabItems is still null.
		return index >= 0 && tabItems != null && tabItems.size() > index;
	}

	/**
	 * 滚动至指定Tab
	 * @param position
	 */
	private void scrollToTab(int oldPos, int position){
		if(PatchProxy.proxy(new Object[]{new Integer(oldPos), new Integer(position)}, this, changeQuickRedirect, false, 55960, new Class[]{int.class, int.class}, void.class).isSupported){
			return;
		}
		//滑动至选中tab 居中
		ScrollView scrollView = getParentOfScrollView();
		// Only a ScrollView that is the direct parent is scrolled; any other parent means no
		// scrolling.
		if(scrollView == null){
			return;
		}

		int tabViewTop = getTabTop(position);
		// A top of 0 for a tab other than the first means layout has not run yet, so no scroll is
		// attempted.
		if(position > 0 && tabViewTop == 0) {
			// Tab尚未完成布局，不滚动
		}else{

			View curTabView = getTabView(position);
			int curTabHeight = 0;
			if(curTabView != null){
				curTabHeight = curTabView.getMeasuredHeight();
			}

			//减去滚动View的高度 - 选中Tab自身标签高度的中位线
			int scrollToY = tabViewTop - (scrollView.getMeasuredHeight() - curTabHeight)/2;
			// Centres the tab: with top 400, viewport 300 and tab height 60, Y is 400 - (300 - 60)
			// / 2 = 280; a top of 50 gives -70, which is clamped to 0.
			if(scrollToY > 0){
				scrollView.smoothScrollTo(0, scrollToY);
			}else{
				scrollView.smoothScrollTo(0, 0);
			}
		}
	}
	private ScrollView getParentOfScrollView(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55961, new Class[0], ScrollView.class);
		if(result.isSupported){
			return (ScrollView) result.result;
		}
		// Nested ScrollView ancestors further up are not searched.
		if(getParent() instanceof ScrollView){
			return (ScrollView)getParent();
		}
		return null;
	}

	/**
	 * 获取Tab上偏移
	 * @param pos
	 * @return
	 */
	private int getTabTop(int pos){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 55962, new Class[]{int.class}, int.class);
		if(result.isSupported){
			return (Integer) result.result;
		}
		// getTop is relative to the tab's parent, contentLayout, and -1 marks a missing tab, which
		// later clamps the scroll to 0.
		View tabView = getTabView(pos);
		if(tabView != null){
			return tabView.getTop();
		}
		return -1;
	}

	private View getTabView(int pos){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 55963, new Class[]{int.class}, View.class);
		if(result.isSupported){
			return (View) result.result;
		}
		// Mirrors getTabItem's bounds check, so invalid positions yield null instead of throwing.
		if(tabItems != null && tabItems.size() > pos && pos >= 0){
			return tabItems.get(pos);
		}else{
			return null;
		}
	}

	/**
	 * An inner class, so it can inflate with the bar's context, use contentLayout as a parent, and
	 * set the bar as each tab's click listener.
	 */
	public class TabCreator {

		public static final int TYPE_SELECT_BG = 1;

		public static ChangeQuickRedirect changeQuickRedirect;

		public BaseTabItem createTabByType(int position, int layoutType, String titleText) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(layoutType), titleText}, this, changeQuickRedirect, false, 55964, new Class[]{int.class, int.class, String.class}, BaseTabItem.class);
			if (result.isSupported) {
				return (BaseTabItem) result.result;
			}
			BaseTabItem tabItem = null;
			int layoutId = -1;
			// Only TYPE_SELECT_BG is mapped; any other type leaves layoutId at -1 and the method
			// returns null.
			switch (layoutType) {
				case TYPE_SELECT_BG:
					layoutId = R.layout.istrategy_tabconfig_tab_selectbg;
					break;
			}
			if (layoutId != -1) {
				// Inflating with a null root drops the layout's own root layout params, so
				// contentLayout.addView gives the tab default ones.
				tabItem = (BaseTabItem) LayoutInflater.from(getContext()).inflate(layoutId, null);
				tabItem.setTabName(titleText);
				tabItem.setTag(position);
				tabItem.setOnClickListener(TabBarVertical.this);
			}
			return tabItem;
		}

		public BaseTabItem createTabFromLayout(int position, int layoutId, String titleText) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(layoutId), titleText}, this, changeQuickRedirect, false, 55965, new Class[]{int.class, int.class, String.class}, BaseTabItem.class);
			if (result.isSupported) {
				return (BaseTabItem) result.result;
			}
			BaseTabItem tabItem = null;
			if (layoutId != -1) {
				// Passing contentLayout without attaching keeps the layout params declared in the
				// tab's XML while leaving the adding to initViews.
				tabItem = (BaseTabItem) LayoutInflater.from(getContext()).inflate(layoutId, contentLayout, false);
				tabItem.setTabName(titleText);
				tabItem.setTag(position);
				tabItem.setOnClickListener(TabBarVertical.this);
			}
			return tabItem;
		}

		BaseTabItem createTabFromParams(int position, TabBaseItem.TabBaseItemParams params, String titleText) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), params, titleText}, this, changeQuickRedirect, false, 55966, new Class[]{int.class, TabBaseItem.TabBaseItemParams.class, String.class}, BaseTabItem.class);
			if (result.isSupported) {
				return (BaseTabItem) result.result;
			}
			BaseTabItem tabItem = null;
			if (params != null) {
				// The built item receives the same name, position tag and click listener as
				// inflated tabs, so onClick handles it the same way.
				TabBaseItem createTabFromParams = params.build();
				createTabFromParams.setTabName(titleText);
				createTabFromParams.setTag(position);
				createTabFromParams.setOnClickListener(TabBarVertical.this);
				tabItem = createTabFromParams;
			}
			return tabItem;
		}

	}
}
