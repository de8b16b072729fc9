/*
 * Hosts one list view as its only child, choosing it when show(url) runs from flags read from XML
 * attributes in readAttributes. The order is: a horizontal-slide BuildViewCtrl first, then a
 * HexinListView built from layout ids, then a server-loaded group view, a local group view or a
 * local pull-to-refresh list. Most public methods forward to whichever backing view exists and
 * quietly return or give null or -1 when it was never built. show passes in listeners, drawables,
 * margin and cache key when it creates the view, so their setters must be called before show. In
 * server mode a loading page is shown first, and a completion callback swaps in the group
 * container.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import build.hexin.pulltorefresh.library.ILoadingLayout;
import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.hexinlistview.HexinListView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The control passes itself as the refresh-state listener to BuildViewCtrl and GroupViewForServer.
 * The status page methods keep one failure listener and pass it on to those two views.
 */
public class EQListCtrl extends LinearLayout implements ITTOTLoadStatuePage,IRefreshStateListener{
	/** 上拉刷新控件数据加载监听器 **/
	private SingleListListener singleListListener;
	/**上拉刷新组控件数据加载监听器**/
	private GroupListListener groupListListener;
	/**是否服务器数据**/
	private boolean isServer;
	/**是否分组形式**/
	private boolean isGroup;
	/**分组形式是否为悬浮形式**/
	private boolean isFloat;
	/**
	 * Backing views: show creates the one that matches the flags. Views from an earlier show call
	 * are not cleared, so a later mode switch can leave old instances in place.
	 */
	private GroupViewForServer groupViewForServer;
	private ListViewForLocal listViewForLocal;
	private GroupViewForLocal groupViewForLocal;
	private HexinListView hexinListView;
	/**
	 * When true, this flag wins over every other flag in show.
	 */
	private boolean isHorizontalSlide;
	/**
	 * Only created in show in horizontal-slide mode, so all BuildViewCtrl forwards need show to
	 * have run in that mode.
	 */
	private BuildViewCtrl buildViewCtrl;
	private ITTOPageLoadFailed pageLoadFailedListener;
	/**
	 * Maps a key to a list of column indexes. In horizontal-slide mode show hands the map to
	 * buildViewCtrl, so it must be filled before show.
	 */
	private HashMap<Integer, ArrayList<Integer>> itemClickCols;
	/**
	 * -1 means unset. show applies the expand drawables only when both ids differ from -1.
	 */
	private int drawableUnfoldId=-1;
	private int drawableFoldedId=-1;
	/**
	 * Defaults to 10 unless the itemMarginTop attribute overrides it. It is only used by the
	 * server group view.
	 */
	private int itemMarginTop = 10;

	/**
	 * -1 means no layout. Setting either id in XML makes readAttributes build hexinListView.
	 */
	private int headerLayoutId=-1,itemLayoutId=-1;

	private GroupItemOnClickListener groupItemOnClickListener;
	
	/**
	 * 子控件点击事件 见{@link EQListCtrl#setGroupSubItemOnClickListener}
	 */
	private android.view.View.OnClickListener groupSubItemOnClickListener;
	
	/**
	 * 控件加载监听器
	 */
	private ServerListListener serverListListener;
	
	private GroupSubItemHeadOnClickListener subItemHeadOnClickListener = null;

	/**
	 * The CommonPage shown while server group data loads. It is null whenever no loading page is
	 * attached.
	 */
	private View loadingView;

	/**控件加载完毕一次**/
	private boolean completedOnce = false;
	/**
	 * Controls whether resetLoadingView adds a loading page. isRefreshing also returns this flag.
	 */
	private boolean showProcessBar = true;
	
	/**
	 * Passed to GroupViewForServer when show builds it.
	 */
	private String cacheKey;
	
	
	/**
	 * readAttributes is skipped here, so every flag stays false and hexinListView stays null. show
	 * then builds a plain ListViewForLocal.
	 */
	public EQListCtrl(Context context) {
		super(context);
	}

	public EQListCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The flags must be read at construction because show branches on them.
		readAttributes(context, attrs);
	}
	public EQListCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * Setting the field to null lets resetLoadingView and the completion callback tell that no
	 * loading page is attached.
	 */
	private void removeLoadingView() {
		if(loadingView!=null){
			this.removeView(loadingView);
			loadingView = null;
		}
	}
	/**
	 * A full-width, wrap-height CommonPage already put into its loading state.
	 */
	private View createLoadingView(){
		CommonPage commonPage = new CommonPage(getContext());
		commonPage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		commonPage.loading();
		return commonPage;
	}


	/**
	 * Boolean flags default to false. getResourceId returns the -1 default when an id attribute is
	 * missing.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ListCtrl);
		isServer = a.getBoolean(R.styleable.ListCtrl_isServer, false);
		isGroup = a.getBoolean(R.styleable.ListCtrl_isGroup, false);
		isFloat = a.getBoolean(R.styleable.ListCtrl_isFloat, false);
		isHorizontalSlide = a.getBoolean(R.styleable.ListCtrl_isHorizontalSlide, false);
		itemMarginTop = a.getInteger(R.styleable.ListCtrl_itemMarginTop, 10);
		headerLayoutId = a.getResourceId(R.styleable.ListCtrl_headerLayoutId, -1);
		itemLayoutId = a.getResourceId(R.styleable.ListCtrl_itemLayoutId, -1);
		// Example: itemLayoutId set and header unset gives a HexinListView with header id -1 and
		// the given item id.
		if (headerLayoutId != -1 || itemLayoutId != -1) {
			hexinListView = new HexinListView(context);
			hexinListView.setHeaderLayoutId(headerLayoutId);
			hexinListView.setItemLayoutId(itemLayoutId);

		}
		// A TypedArray must be recycled once its values are read.
		a.recycle();  
	}

	/**
	 * Removes any earlier loading view first, so at most one is attached. When showProcessBar is
	 * false, none is added.
	 */
	private void resetLoadingView() {
		if(loadingView!=null){//  重置时先移除之前的
			removeLoadingView();
		}
		if(showProcessBar){  //加载进度
			loadingView = createLoadingView();
			this.addView(loadingView);
		}
	}
	/**
	 * Only has an effect after show has built a local group view.
	 */
	public void GroupNotifyDataSetChanged() {
		if(groupViewForLocal==null){
			return;
		}
		groupViewForLocal.notifyDataSetChanged();
	}	
	
	/**
	 * Forwards without a null check. hexinListView exists only when a layout id came from XML.
	 */
	public void Reset() {
		hexinListView.Reset();
	}

	public void changeMode(int col, int itemStyle) {

		if(hexinListView==null){
			return;
		}
		hexinListView.changeMode(col, itemStyle);
	}
	
	/**
	 * Needs show to have run in server mode, because groupViewForServer is dereferenced directly.
	 */
	public View createGroupViewType(GroupType type ,String data,ViewGroup viewGroup){
		return groupViewForServer.loadGroup(type, data, viewGroup);
	}
	/*
	 * 获取groupViewForServer的相关属性
	 */
	public GroupViewForServer getGroupViewForServer() {
		return this.groupViewForServer;
	}


	/**
	 * Like the other hexinListView forwards in this class, it does nothing when no layout id
	 * created that view.
	 */
	public void enableAutoFetchMore(boolean enable,int number){
		if(hexinListView==null){
			return;
		}
		hexinListView.enableAutoFetchMore(enable, number);
	}
	
	public void enablePullDownToRefresh(boolean enable){
		if(hexinListView==null){
			return;
		}
		hexinListView.enablePullDownToRefresh(enable);
	}
	
	public void enablePullUpToLoad(boolean enable){
		if(hexinListView==null){
			return;
		}
		hexinListView.enablePullUpToLoad(enable);
	}
	
	/**
	 * Reads the total from the first group model. Returns -1 when buildViewCtrl is absent, the
	 * list is null or empty, or its first entry is null.
	 */
	public int getBuildViewCtrlTotalSize(){
		List<BuildViewGroupModel> groupModels = getData();
		if (groupModels != null && groupModels.size()> 0 && groupModels.get(0)!=null ) {
			return groupModels.get(0).getTotal();
		}
		return -1;
	}
	
	public BuildViewService getBuildViewService(){
		if(buildViewCtrl != null){
			return buildViewCtrl.getService();
		}
		return null;
	}
	
	public List<BuildViewGroupModel> getData() {
		if(buildViewCtrl != null){
			return buildViewCtrl.getGroupModels();
		}
		return null;
	}
	  
	public Map<String,Object> getJsonDataMap(){
		if(hexinListView==null){
			return null;
		}
		return hexinListView.getJsonDataMap();
	}

	/**
	 * Needs the local single-list mode, because listViewForLocal is used without a check.
	 */
	public int getLastVisablePosition() {

		return listViewForLocal.getRefreshableView()
				.getLastVisiblePosition();
	}

	public ListViewForLocal getListViewForLocal() {
		return listViewForLocal;
	}

	/**
	 * Returns -1 when the local list has not been built.
	 */
	public int getListViewTranscriptMode() {
		return listViewForLocal != null ? ((ListView)listViewForLocal.getRefreshableView()).getTranscriptMode() : -1;
	}

	/*
	 * 获取LisView的Item数目
	 */
	public int getLocalListCount() {
		return listViewForLocal.getRefreshableView().getCount();
	}

	
	/**
	 * Returns false when no local list exists.
	 */
	public boolean isAtListBottom(){
		if(listViewForLocal==null){
			return false;
		}
		ListView listView = (ListView)listViewForLocal.getRefreshableView();
		// True when the last visible position reaches count-2. Example: with 20 items and the last
		// visible position 18, 18 <= 18 gives true, so seeing the last or second-to-last item
		// counts as the bottom.
		if((listView.getCount()-2)<=listView.getLastVisiblePosition()){
			return true;
		}
		return false;
	}
	/**
	 * Reports the showProcessBar setting, not whether a load is actually running.
	 */
	@Override
	public boolean isRefreshing() {
		return showProcessBar;
	}
	
	public void listDataSetChanged(){
		
		if(listViewForLocal==null){
			return;
		}
		listViewForLocal.setNotifyDataSetChanged();
	}
	
	public void notifyDataChanged(){
		if(hexinListView==null){
			return;
		}
		hexinListView.notifyDataChanged();
	}

	
	public void notifyDidLoad(){
		if(hexinListView==null){
			return;
		}
		hexinListView.notifyDidLoad();
	}

	/**
	 * 加载更多完成
	 */
	public void notifyDidMore() {
		if(hexinListView==null){
			return;
		}
		hexinListView.notifyDidMore();
	}

	/**
	 * 刷新完成
	 */
	public void notifyDidRefresh() {
		if(hexinListView==null){
			return;
		}
		hexinListView.notifyDidRefresh();
	}

	/**
	 * Clears the stored listener and the ones on the two views that accept it. A later show
	 * therefore passes none on.
	 */
	@Override
	public void removePageLoadFailedListener() {
		pageLoadFailedListener = null ;
		if(buildViewCtrl != null){
			buildViewCtrl.removePageLoadFailedListener();
		}
		if(groupViewForServer != null){
			groupViewForServer.removePageLoadFailedListener();
		}
	}
	
	/**
	 * 设置缓存的key
	 * @param cacheKey
	 */
	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
	
	/**
	 * Ignored unless show has created buildViewCtrl.
	 */
	public void setData(List<BuildViewGroupModel> groups){
		if(buildViewCtrl != null){
			buildViewCtrl.setData(groups);
		}
	}
	
	/**
	 * 处理网络请求返回的数据
	 * @param data
	 */
	public void setDataHttpFinish(String data) {
		if(buildViewCtrl != null){
			buildViewCtrl.handleResult(data);
		}
	}
	
	/**
	 * Stored only. show applies both ids to the server group view, and only when neither is -1.
	 */
	public void setDrawableId(int unfoldId,int foldedId){
		this.drawableUnfoldId = unfoldId;
		this.drawableFoldedId = foldedId;
	}
	
	public void setFooterTextView(String text){
		if(hexinListView==null){
			return;
		}
		hexinListView.setFooterTextView(text);
	}
	
	public void setGroupItemOnClick(GroupItemOnClickListener mGroupItemOnClick){
		this.groupItemOnClickListener = mGroupItemOnClick;
	}

	public void setGroupListListener(GroupListListener groupListListener) {
		this.groupListListener = groupListListener;
	}
	
	/**
	 * Sets the height from this control first, then raises the isNeedCal flag on the group view.
	 */
	public void setGroupListViewHeight(){
		if(groupViewForLocal==null){
			return;
		}
		groupViewForLocal.setListViewHeight(this);
		groupViewForLocal.isNeedCal=true;
	}
	
	/**
	 * 子item点击事件
	 * @param groupSubItemOnClickListener
	 */
	public void setGroupSubItemOnClickListener(
			android.view.View.OnClickListener groupSubItemOnClickListener) {
		this.groupSubItemOnClickListener = groupSubItemOnClickListener;
	}
	
	public void setGroupViewDefault(int[] def){
		if(groupViewForLocal==null){
			return;
		}
		groupViewForLocal.setGroupViewDefault(def);
	}
	
	public void setHeaderLayoutId(int headerLayoutId) {

		if(hexinListView==null){
			return;
		}
		hexinListView.setHeaderLayoutId(headerLayoutId);
	}

	public void setHexinListViewData(String result) {

		if(hexinListView==null){
			return;
		}
		hexinListView.setHexinListViewData(result);
	}

	public void setHexinListViewItemColNum(int col) {

		if(hexinListView==null){
			return;
		}
		hexinListView.setHexinListViewItemColNum(col);
	}

	/**
	 * Creates the map on first use. A repeated key replaces that key's column list.
	 */
	public void setItemClickCol(int key,ArrayList<Integer> cols){
		if(itemClickCols == null){
			itemClickCols = new HashMap<Integer, ArrayList<Integer>>();
		}
		itemClickCols.put(key, cols);
	}
	/**
	 * Replaces the whole map, including entries added by setItemClickCol.
	 */
	public void setItemClickCols(HashMap<Integer, ArrayList<Integer>>itemclickcols){
		this.itemClickCols = itemclickcols;
	}
	public void setItemLayoutId(int itemLayoutId) {
		if(hexinListView==null){
			return;
		}
		hexinListView.setItemLayoutId(itemLayoutId);
	}

	/**
	 * 设置下拉刷新控件是否允许越界滚动
	 * @param isEnabled
	 */
	public void setListViewForLocalOverScrollEnabled(boolean isEnabled){
		// Needs the local single-list mode, because listViewForLocal is used without a check.
		listViewForLocal.setPullToRefreshOverScrollEnabled(isEnabled);
	}
	
	public void setListViewHeightBasedOnChildren(int index, ListView listView) {
		if(hexinListView==null){
			return;
		}
		hexinListView.setListViewHeightBasedOnChildren(index, listView);
	}

	public void setListViewHeightBasedOnChildrenMaxRow() {
	
		if(hexinListView==null){
			return;
		}
		
		hexinListView.setListViewHeightBasedOnChildrenMaxRow();
	}

	
	public void setListViewMode(PullToRefreshBase.Mode mode){
		if(listViewForLocal == null){
			return;
		}
		listViewForLocal.setMode(mode);
	}
	
	/**
	 * listview控件item滑动事件监听
	 * @param ViewId  控件id
	 * @param onTouchListener 触摸监听器,null则取消监听
	 */
	public void setListViewOnTouchListener(int ViewId,OnTouchListener onTouchListener){
		// Also overwrites the inner list's view id with ViewId before attaching the touch
		// listener.
		listViewForLocal.getRefreshableView().setId(ViewId);
		listViewForLocal.getRefreshableView().setOnTouchListener(onTouchListener);
	}
	
	public void setListViewTranscriptMode(int mode){
		if(listViewForLocal != null){
			((ListView)listViewForLocal.getRefreshableView()).setTranscriptMode(mode);
		}
	}
	
	public void setLocalListSection(int Section) {

		if(listViewForLocal==null){
			return;
		}
		((ListView)listViewForLocal.getRefreshableView()).setSelection(Section);
	}

	/**
	 * true maps to PULL_FROM_START and false to DISABLED, both through setListViewMode.
	 */
	public void setLocationPullable(boolean b) {
		
		if(listViewForLocal==null){
			return;
		}
		
		if(b){
			setListViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			setListViewMode(PullToRefreshBase.Mode.DISABLED);
		}
		
	}
	
	public void setNoDataString(String str){
		if(buildViewCtrl==null){
			return;
		}
		buildViewCtrl.setNoDataString(str);
	}
	 
	/**
	 * buildViewCtrl is dereferenced directly, so show must already have run in horizontal-slide
	 * mode.
	 */
	public void setOnBuildViewItemClickListener(OnBuildViewItemClickListener listener){
		buildViewCtrl.setItemClickListener(listener);
	}
	
	public void setOnBuildViewListItemClickListener(OnBuildViewListItemClickListener listener){
		if(buildViewCtrl==null){
			return;
		}
		buildViewCtrl.setListItemClickListener(listener);
	}

	/**
	 * Also needs buildViewCtrl, with no null check.
	 */
	public void setOnBuildViewTitleClickListener(OnBuildViewTitleClickListener listener){
		buildViewCtrl.setTitleClickListener(listener);
	}
	public void setOnHexinListViewItemClickLinstener(
			HexinListView.OnHexinListViewItemClickLinstener itemIlickLinstener) {
		if(hexinListView==null){
			return;
		}
		hexinListView.setOnHexinListViewItemClickLinstener(itemIlickLinstener);
	}

	public void setOnHexinListViewPullDownListener(
			HexinListView.onHexinListViewPullDownListener pullDownListener) {
		if(hexinListView==null){
			return;
		}
		hexinListView.setOnHexinListViewPullDownListener(pullDownListener);
	}

	public void setOnHexinListViewTitleClickLinstener(
			HexinListView.OnHexinListViewTitleClickLinstener interClickLinstener) {
		if(hexinListView==null){
			return;
		}
		hexinListView.setOnHexinListViewTitleClickLinstener(interClickLinstener);
	}
	
	@Override
	public void setPageLoadFailedListener(
			ITTOPageLoadFailed pageLoadFailedListener) {
		this.pageLoadFailedListener = pageLoadFailedListener;
	}
	
	/**
	 * isStart and isEnd choose which loading layouts get the pull, refreshing and release labels.
	 */
	public void setPullLabel(boolean isStart,boolean isEnd,String pulldown,String isRefreshing,String release) {
		if(listViewForLocal!=null){
			ILoadingLayout proxy = listViewForLocal.getLoadingLayoutProxy(isStart, isEnd);
			proxy.setPullLabel(pulldown);
			proxy.setRefreshingLabel(isRefreshing);
			proxy.setReleaseLabel(release);
		}
	}


	
	/**
	 * 设置ListView的滑动缓存是否开启
	 * 
	 * @param enabled
	 */
	public void setScollingCache(boolean enabled) {
		listViewForLocal.getRefreshableView().setScrollingCacheEnabled(enabled);
	}

	public void setServerListListener(ServerListListener listener) {
		this.serverListListener = listener;
	}
	
	/**
	 * Only affects the loading page when set before show in server mode.
	 */
	public void setShowProcessBar(boolean isShow) {
		this.showProcessBar = isShow;
	}

	public void setSingleListListener(SingleListListener singleListListener) {
		this.singleListListener = singleListListener;
	}
	public void setSingleListViewHeight(){
		if(listViewForLocal==null){
			return;
		}
		listViewForLocal.setListViewHeight(this);
	}
	
	/**
	 * 是否开启ListView的平滑滑动显示
	 * 
	 * @param smoothscroll
	 *            是否开启
	 */
	public void setSmoothScrollBar(boolean smoothscroll) {
		if(listViewForLocal!=null){
			((ListView)listViewForLocal.getRefreshableView()).setSmoothScrollbarEnabled(smoothscroll);
		}
	}

	public void setmSubItemHeadOnClick(GroupSubItemHeadOnClickListener mSubItemHeadOnClick){
		this.subItemHeadOnClickListener = mSubItemHeadOnClick;
	}
	
	/**
	 * Both the horizontal-slide and the HexinListView branches reuse a view built elsewhere. The
	 * server branch returns early and attaches its view later, while the local branches build a
	 * new view. Every branch except the server one ends by replacing this control's children.
	 */
	public void show(String url) {

		View view = null;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// BuildViewCtrl is built fresh on every show. It gets the refresh-state and completion
		// listeners before loadData produces its view.
		if(isHorizontalSlide){
			buildViewCtrl = new BuildViewCtrl(getContext());
			buildViewCtrl.setRefreshStateListener(this);
			buildViewCtrl.setCompletedListener(new CompletedViewOnLitener() {
				
				@Override
				public void successCompletedView() {
					
					// Reads serverListListener at call time, so it must be set before loading
					// finishes.
					serverListListener.successCompletedView();
				}
			});
			if(pageLoadFailedListener != null){
				buildViewCtrl.setPageLoadFailedListener(pageLoadFailedListener);
			}
			view = buildViewCtrl.loadData(url);
			// This mode alone uses wrap-content height instead of match-parent.
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			buildViewCtrl.setClickColsMap(itemClickCols);
		}else if(this.hexinListView != null){
			// The HexinListView made in readAttributes is reused, so its settings from earlier
			// calls carry over.
			view = this.hexinListView;
		}else{
			if(isServer){
				// Clears old children so only the loading page shows until data arrives.
				this.removeAllViews();
				resetLoadingView();
				groupViewForServer = new GroupViewForServer(this.getContext(), url,isFloat);
				groupViewForServer.setCacheKey(cacheKey);
				groupViewForServer.setItemMarginTop(itemMarginTop);
				// Reset for each show, so the completion callback attaches the container once per
				// load.
				completedOnce = false;
				groupViewForServer.setGroupItemClickListener(groupItemOnClickListener);
				groupViewForServer.setBodyClickListener(groupSubItemOnClickListener);
				if(drawableUnfoldId!=-1&&drawableFoldedId!=-1){
					groupViewForServer.setExpandDrawables(drawableUnfoldId, drawableFoldedId);
				}
				groupViewForServer.setRefreshStateListener(this);
				if(pageLoadFailedListener != null){
					groupViewForServer.setPageLoadFailedListener(pageLoadFailedListener);
				}
				groupViewForServer.loadData(serverListListener);

				//如果当前view展示完成 ,需要执行的事件
				groupViewForServer.setCompletedViewListener(new CompletedViewOnLitener() {
					
					@Override
					public void successCompletedView() {
						// Without this guard a second completion call would add a container that
						// already has a parent, which Android rejects with an
						// IllegalStateException.
						if(!completedOnce){
							removeLoadingView();
							EQListCtrl.this.addView(groupViewForServer.container);
							serverListListener.successCompletedView();
						    completedOnce = true;
						}
						
					}
				});
				
				// Returns early because the container is added by the callback above, not by the
				// common addView at the end.
				return;
			}else {
				if(!isServer&&isGroup){
					groupViewForLocal = new GroupViewForLocal(this.getContext());
					groupViewForLocal.setIsFloat(isFloat);
					groupViewForLocal.setGroupListListener(groupListListener);
					view = groupViewForLocal;
				}else if(!isServer&&!isGroup){
					// A local list that pulls from the start with the flip animation, set up by
					// ModuleProxy before the item listener is attached.
					listViewForLocal = new ListViewForLocal(getContext(),PullToRefreshBase.Mode.PULL_FROM_START,PullToRefreshBase.AnimationStyle.FLIP);
					ModuleProxy.setupPullToRefresh(listViewForLocal);
					listViewForLocal.setSingleListListener(singleListListener);
					view = listViewForLocal;
				}
			}
		}
		// Removes any previous child, including a loading page left by an earlier server-mode
		// show, before adding the chosen view.
		this.removeAllViews();
		this.addView(view, params);
	}
	
	/**
	 *平滑滚动到指定位置
	 *@param position 目标位置
	 */
	public void smoothToSection(int position) {
		// Does nothing when the local list has not been built.
		if(listViewForLocal!=null){
			((ListView)listViewForLocal.getRefreshableView()).smoothScrollToPosition(position);
		}
		
	}

	public void changeMode(int col) {
		if(hexinListView==null){
			return;
		}
		hexinListView.changeMode(col);
	}

	public void setListViewHeightBasedOnChildren(int num) {
		if(hexinListView==null){
			return;
		}
		hexinListView.setListViewHeightBasedOnChildren(num);
	}
	
	/**
	 * Passed to ListViewForLocal by show in local single-list mode. It combines item view and
	 * count callbacks with pull, scroll and click callbacks.
	 */
	public interface SingleListListener {
		/**
		 * 加载Item
		 * @param positon 当前位置
		 * @param convertView
		 * @param parent
		 * @return
		 */
		View getView(int positon,View convertView,ViewGroup parent);
		int getCount();
		PullToRefreshBase.Mode setMode();
		
		
		
		/**
		 * 对下拉刷新,在数据准备刷新的时候,就会执行该方法.需要在该方法中执行,下拉刷新动作.
		 * @param refreshView
		 */
		void onPullDownToRefresh(PullToRefreshBase<ListViewForLocal> refreshView);
		/**
		 * 加载更多动作
		 * @param refreshView
		 */
		void onPullUpToRefresh(PullToRefreshBase<ListViewForLocal> refreshView);
		
		/**
		 * 回调方法
		 * @param view
		 * @param firstVisibleItem
		 * @param visibleItemCount
		 * @param totalItemCount
		 */
		void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
			
		
		/**
		 * 回调方法
		 * @param view
		 * @param scrollState
		 */
		void onScrollStateChanged(AbsListView view, int scrollState);
		/**
		 * 列表项点击回调
		 * @param parent
		 * @param view
		 * @param position
		 * @param id
		 */
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}
	/**
	 * Passed to GroupViewForServer by show as its group item click listener.
	 */
	public interface GroupItemOnClickListener {
		void onGroupItemClick(View v,int groupIndex);
	}
	
	/**
	 * Passed to GroupViewForLocal by show in local group mode.
	 */
	public interface GroupListListener {
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent);

		public int[] getDefaultExpand2();
		
		public int getGroupCount();
		
		public int getHeaderCount();

		public int getChildCountOfGroup(int groupPosition);

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent);

		public boolean isChildSelectable(int groupPosition, int childPosition);

		public boolean onGroupClick(android.view.View parent, View v,int groupPosition, long id);

		public void onChildLongClick(View v, int groupPosition,int childPosition);

		public boolean onChildClick(android.view.View parent, View v,int groupPosition, int childPosition, long id);
	}
	
	public interface GroupSubItemHeadOnClickListener {
		/**
		 * subGroup 头部的点击事件
		 */
		public void onSubItemHeadClick(View view, int position, int groupIndex);
		
	}
	
	/**
	 * 异步加载数据的监听器
	 *
	 */
	public interface ServerListListener {
		
		/**
		 * 获取网络请求的超时时间
		 */
		public String getTimeOut();
		
		/**
		 * 解析返回的数据
		 */
		public void onReceiveAfter(Object data, int dataType);

		/**
		 * 加载返回数据为空
		 */
		public void onReceiveNull();
		
		/**
		 * 发起请求前的回调
		 */
		public void onRequestPre();
		
		/**
		 * 获取默认展开的group
		 */
		public int[] getDefaultExpand();
		
		/**
		 * 子item 头部文字的点击监听
		 */
		public void onSectionClick(String url, String str);
		
		/**
		 * 当前页面展示完成的回调
		 */
		public void successCompletedView();
		
		
	}

	/**
	 * Passed through createGroupViewType to the server group view's loadGroup.
	 */
	public enum GroupType{
		HEAD ,BODY,BODY_URL;
	}
}
