/*
 * Base container for stock information panels that holds header, content and footer layouts and
 * manages their loading and no-data views. After inflation it looks up the three layouts and the
 * no-data text by id and inflates two progress views; until then every add or remove helper
 * returns early on null. setRefreshIng shows the progress view in the header or footer by mode and
 * sets the refreshing flag, and setRefreshComplete clears both. clearUI resets refresh state,
 * drops the stock info and the no-data view, then notifies the clear listener; the refresh and
 * lifecycle hooks are left empty for subclasses.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.IComponentAddListener;
import com.evtanix.ifind.market.detail.manager.ITTOThirContentAddComponent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InformationGroupBase extends LinearLayout implements ITTOThirContentAddComponent{
	/**
	 * Refresh modes for setRefreshIng; any value other than 1 or 2 removes both progress views.
	 */
	public static final int MODE_INIT = 0;
	public static final int MODE_PULL_DOWN_FRESHING = 1;	// 下拉刷新中
	public static final int MODE_PULL_UP_RRESHING = 2;
	/**
	 * Robust patch redirect; each guarded method returns early when PatchProxy reports that the
	 * patch handled the call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private int mCurrentMode = MODE_INIT;
	private String mNodataInfoText = null;
	protected EQBasicStockInfo stockInfo;
	protected EQBasicStockInfo stockInfoLast;
	// 容纳内容
	protected LinearLayout mContentListViewLayout = null;

	private TextView mNodataInfoTextView;

	/**
	 * Created lazily by showNoDataTextView and removed and nulled by clearUI, so the next show
	 * builds a fresh one.
	 */
	private View imageNodata;


	private View mHeaderLoadIngView;
	private View mFootLoadingView; //点拉加载更多加载使用的view

	private LinearLayout mHeaderLayout;
	private LinearLayout mFooterLayout;

	/**
	 * Set and cleared through the ITTOThirContentAddComponent methods; pageLoadState is its only
	 * caller here.
	 */
	protected ITTOPageLoadFailed pageLoadFailedListener;

	private boolean isRefreshing = false;
	public boolean isHideDivider = false;
	
	public InformationGroupBase(Context context, AttributeSet attrs,
							 int defStyle) {
		super(context, attrs, defStyle);
	}

	public InformationGroupBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InformationGroupBase(Context context) {
		super(context);
	}

	/**
	 * Adds only into an empty footer, so repeated calls do not add the view twice, which Android
	 * rejects for a view that already has a parent.
	 */
	private void addFooterLoadingView() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78502, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mFootLoadingView == null || mFooterLayout == null){
			return;
		}

		if (mFooterLayout.getChildCount() <= 0)
			mFooterLayout.addView(mFootLoadingView);



	}

	private void addHeaderLoadingView(){
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78504, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mHeaderLoadIngView == null || mHeaderLayout == null){
			return;
		}

		if (mHeaderLayout.getChildCount() <= 0)
			mHeaderLayout.addView(mHeaderLoadIngView);

	}

	private void createLoadingView() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78497, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Header and footer need separate instances because one view can have only one parent.
		mFootLoadingView =  LinearLayout.inflate(getContext(), R.layout.view_pull_progressbar, null);
		mHeaderLoadIngView =  LinearLayout.inflate(getContext(), R.layout.view_pull_progressbar, null);

	}

	private void initBaseTheme() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78499, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Shared by inflation and themeChanged so the no-data text follows the current skin color.
		int text_color = HxThemeManager.getSkinColor(getContext(),R.color.fund_table_list_item_text_color);
		if (mNodataInfoTextView != null) {
			mNodataInfoTextView.setTextColor(text_color);
		}
	}

	private void initBaseView() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78498, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Progress views are inflated first; any layout id not found leaves its field null, and
		// the add and remove helpers then do nothing.
		createLoadingView();

		mHeaderLayout = (LinearLayout) findViewById(R.id.lgt_headerview);
		mContentListViewLayout = (LinearLayout) findViewById(R.id.lgt_content_list);
		mFooterLayout = (LinearLayout) findViewById(R.id.lgt_footview);

		mNodataInfoTextView = (TextView) findViewById(R.id.list_nodata_info);
		initBaseTheme();
	}

	private void removeFooterLoadingView()
	{
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78501, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mFootLoadingView == null || mFooterLayout == null){
			return;
		}
		// Removal is skipped for an empty footer.
		if (mFooterLayout.getChildCount() > 0)
			mFooterLayout.removeView(mFootLoadingView);
	}

	private void removeHeaderLoadingView(){
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78503, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mHeaderLoadIngView == null || mHeaderLayout == null){
			return;
		}

		if (mHeaderLayout.getChildCount() > 0)
			mHeaderLayout.removeView(mHeaderLoadIngView);
	}

	@Override
	public View getShowView() {
		return this;
	}

	@Override
	public void clearUI() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78508, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Refresh state and loading views are cleared before the no-data view is dropped and the
		// listener is told, so the listener sees an idle panel.
		setRefreshComplete();
		this.stockInfo = null;
		this.stockInfoLast = null;
		if(imageNodata != null){
			this.removeView(imageNodata);
		}
		this.imageNodata = null;
		if(uiListener != null)
			uiListener.onClear(this);
	}
	public String getNodataInfoText() {
		return mNodataInfoText;
	}

	public void hideNoDataTextView()
	{
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78506, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Hides both the text and the image form of the no-data message; showNoDataTextView only
		// shows the image.
		if (mNodataInfoTextView != null) {
			mNodataInfoTextView.setVisibility(View.GONE);
		}
		if(imageNodata != null)
			imageNodata.setVisibility(View.GONE);
	}

	public boolean isRefreshing(){
		return isRefreshing;
	}

	@Override
	public void onFinishInflate() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78500, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		initBaseView();
	}

	public void pageLoadState(int paramInt)
	{
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 78510, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Only load state -10, and only while a refresh is running, reports a failure to the
		// listener with code 0.
		if (paramInt == -10)
		{
			if ((pageLoadFailedListener != null) && (isRefreshing()))
				pageLoadFailedListener.pageLoadFailed(0,this);
		}
	}

	/**
	 * Empty base implementations; refreshPage, savePageState and the lifecycle hooks below are
	 * left to subclasses.
	 */
	@Override
	public void refreshPage(EQBasicStockInfo eqBasicStockInfo, Object... values) {
		
	}

	@Override
	public void savePageState() {

	}

	@Override
	public void removePageLoadFailedListener() {
		pageLoadFailedListener = null;
	}

	public void setNodataInfoText(String text) {
		mNodataInfoText = text;
	}

	private OnClearUIListener uiListener;
	public void setOnClearUIListener(OnClearUIListener listener){
		uiListener = listener;
	}

	/**
	 * Called by clearUI after the panel has been reset.
	 */
	public static interface OnClearUIListener{
		void onClear(InformationGroupBase groupBase);
	}

	@Override
	public void setPageLoadFailedListener(ITTOPageLoadFailed listener) {
		pageLoadFailedListener = listener;
	}

	/**
	 * Clears the flag, removes both progress views and hides any no-data message.
	 */
	public void  setRefreshComplete(){
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78509, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		isRefreshing = false;
		removeHeaderLoadingView();
		removeFooterLoadingView();
		hideNoDataTextView();

	}

	/**
	 * Unlike setRefreshComplete, leaves the no-data message as it is and shows the lhb_time_out
	 * string as a toast with duration argument 2000.
	 */
	public void  setRefreshCompleteWithData(){
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78512, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		isRefreshing = false;
		removeHeaderLoadingView();
		removeFooterLoadingView();
		ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.lhb_time_out), 2000);
	}

	public void setRefreshIng(int mode)
	{
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 78507, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The flag is set before the views change; for example, mode 1 puts the progress view in
		// the header and removes it from the footer, and mode 2 does the reverse.
		isRefreshing = true;
		hideNoDataTextView();
		if (mode == MODE_PULL_DOWN_FRESHING)
		{
			addHeaderLoadingView();
			removeFooterLoadingView();
		}
		else if (mode == MODE_PULL_UP_RRESHING)
		{
			addFooterLoadingView();
			removeHeaderLoadingView();
		}
		else
		{
			removeHeaderLoadingView();
			removeFooterLoadingView();
		}
		mCurrentMode = mode;
	}

	/**
	 * Changes only the flag, without adding or removing any progress view.
	 */
	public void setRefreshing(boolean paramBoolean) {
		isRefreshing = paramBoolean;
	}

	public void showNoDataTextView() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78505, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The first call builds the view through HxViewUtil; later calls only make the existing
		// one visible.
		if(imageNodata==null)
			imageNodata = HxViewUtil.createNoDataView(this, getContext());
		else
			imageNodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void themeChanged() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78511, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		initBaseTheme();
	}

	/**
	 * Only stored and reported back by isWorking; nothing else here reads it.
	 */
	private boolean isWorking = false;
	@Override
	public void setWorking(boolean isWorking) {
		this.isWorking = isWorking;
	}

	@Override
	public boolean isWorking() {
		return isWorking;
	}

	@Override
	public void onBackGround() {

	}

	@Override
	public void onForeGround() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void addComponentListener(IComponentAddListener listener) {

	}

}
