/*
 * A three-group portfolio page that loads its groups over HTTP, lets the user expand one group at
 * a time, sort columns, and open a row's detail page. onPageFinishInflate sends the first request,
 * and NotifyHttpFinish builds one view per parsed source in groupContainer through buildGroupView.
 * Replies are routed by comparing nIndex with the three stored request ids. Scrolling feeds
 * scrollingTotop, which shows a floating copy of the group header whose clicks go through the same
 * MyOnClickListener as the real headers. Most methods first pass their arguments to PatchProxy and
 * return at once when it reports the call as supported.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * 组合首页 this is custom view
 */
public class CombinationFirstPage extends FrameLayout implements CombinationFirstAdapter.CombinationRowHeadClick, CombinationFirstAdapter.CombinationRowOnClick, Component, IHttpNofity, EQListCtrl.ServerListListener {

	/**
	 * The only message type scrollHandler acts on; collapseOtherGroups posts one such message for
	 * each group it collapses.
	 */
	private static final int MSG_SCROLL_TO_TOP = 1;

	/**
	 * Floating header laid over the scroll view; scrollingTotop toggles it, and scrollHandler
	 * scrolls to the top only while it is visible.
	 */
	private FrameLayout floatTab = null;
	private LinearLayout floatGroupItem = null; 		//分组悬浮
	private MyScrollView scrollView = null;
	private ProgressBar firstProgressBar = null; 		//进度条
	private ProgressBar groupProgressBar = null;

	private LinearLayout groupContainer = null;
	/**
	 * Loaded here while the view is being constructed; initTheme loads them again and sets their
	 * bounds, so neither drawable has usable bounds before that.
	 */
	private Drawable descDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_desc));
	private Drawable ascDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_asc));

	private LayoutInflater inflater = null;

	private CombinationDataPrase dataParser = null; 	//数据解析类
	private MyOnClickListener clickListener = null;		//分组点击监听器
	/**
	 * Each id is the value returned by EQHttpManager.sendPost, and NotifyHttpFinish matches nIndex
	 * against these fields to pick the group a reply updates. A field holds only the latest id of
	 * its kind, so a reply to an older request of that kind matches none of them.
	 */
	private int newestRequestId; 						//老组合分组的最新请求Id
	private int newFirstPageRequestId;
	private int thirdGroupRequestId;

	/**
	 * Divisor for drawable bounds: a sort icon whose minimum width is 60 with desnity 1.5 gets
	 * bounds 40 wide.
	 */
	public float desnity = 1.0f; 	//图片缩放比例

	/**
	 * Refreshed by recordGroupTops on each scroll event; they stay at their last values, initially
	 * zero, while the container does not hold exactly three groups.
	 */
	private int groupTop0 = 0;
	private int groupTop1 = 0;
	private int groupTop2 = 0;
	private int headerHeight = 0; 	//表头高度

	/**
	 * Starts at -1 and takes the id of the first old-group request. When that request's reply
	 * arrives with group 1 empty, it becomes 1, and elsewhere the code reads the value 1 as the
	 * signal that group 1 may show its no-data text.
	 */
	private int firstRequestId = -1;		//首次请求ID

	/**
	 * Posted to from collapseOtherGroups; jumping to the top only while the floating header is
	 * visible leaves the position alone when the user has not scrolled past the first header.
	 */
	Handler scrollHandler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63566, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
				case MSG_SCROLL_TO_TOP:
					if (floatTab.getVisibility() == View.VISIBLE) {
						scrollView.scrollTo(0, 0);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Down arrow marks an expanded group (isFirst == 1) and right arrow marks a collapsed one, in
	 * the group rows and in the floating header alike.
	 */
	Drawable arrowDownDrawable = SkinManager.getInstance().getDrawable(R.drawable.arrow_down_new);
	Drawable arrowRightDrawable = SkinManager.getInstance().getDrawable(R.drawable.arrow_right_new);

	/**
	 * Header cell clicked last, shared by all three groups; its tag holds that column's current
	 * order, 0 for descending and 1 for ascending.
	 */
	private View lastClickedHeadView = null; 		//上一次点击的表头



	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Only the superclass runs here; children are looked up and the first request is sent in
	 * onPageFinishInflate.
	 */
	public CombinationFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reloads both sort icons for the current theme and scales their bounds by desnity, so desnity
	 * must be set before the call, as onPageFinishInflate does.
	 */
	public void initTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63550, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setBackgroundColor(SkinManager.getInstance().getColor(R.color.new_bg));
		descDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_desc));
		ascDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_asc));
		ascDrawable.setBounds(0, 0, (int) (ascDrawable.getMinimumWidth() / desnity), (int) (ascDrawable.getMinimumHeight() / desnity));
		descDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / desnity), (int) (descDrawable.getMinimumHeight() / desnity));
	}

	@Override
	public void onPageFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63551, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();

		// The resource string is parsed as a float, for example "1.5" gives 1.5; a value of zero
		// or below falls back to 1.0 so the divisions in initTheme stay positive.
		desnity = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
		if (desnity <= 0) {
			desnity = 1.0f;
		}
		initTheme();
		dataParser = null;  	//数据解析类
		dataParser = null;
		newestRequestId = -1; 	//老组合分组的最新请求Id

		//初始化控件成员
		firstProgressBar = (ProgressBar) findViewById(R.id.combination_first_progress);
		inflater = LayoutInflater.from(getContext());
		clickListener = new MyOnClickListener();
		groupContainer = (LinearLayout) findViewById(R.id.combination_allgroup_container);
		floatTab = (FrameLayout) findViewById(R.id.combination_first_floattab);
		scrollView = (MyScrollView) findViewById(R.id.combination_myscrollview); 	//滚动视图
		// Unsorted request; its reply creates the parser and builds every group view, while the
		// progress bar shown next stays up until that build hides it.
		requestNewFirstPage("", "");//请求首次请求
		firstProgressBar.setVisibility(View.VISIBLE);
		floatTab = (FrameLayout) findViewById(R.id.combination_first_floattab);
		floatGroupItem = (LinearLayout) floatTab.findViewById(R.id.combination_group_item); 	//分组悬浮
		floatGroupItem.setOnClickListener(clickListener);
		setupScrollListener();
	}

	/**
	 * 设置滚动监听
	 */
	private void setupScrollListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63552, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (scrollView != null) {
			scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onScrollChanged(MyScrollView myScrollView, int x, int y, int oldx, int oldy) {
					if (PatchProxy.proxy(new Object[]{myScrollView, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 63567, new Class[]{MyScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					scrollingTotop(y);
				}
			});
		}
	}

	/**
	 * 根据滚动位置显示或隐藏分组悬浮
	 */
	public void scrollingTotop(int scrollY) {
		if (PatchProxy.proxy(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 63553, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		recordGroupTops();
		if (scrollY > groupTop0 + headerHeight / 3 && scrollY < groupTop1) {
			CombinationDataSource source = dataParser.getSources().get(0);
			((TextView) floatTab.findViewById(R.id.combination_group_title)).setText(source.name);
			floatGroupItem.setTag(source);
			showFloatTab(source);
		} else if (scrollY > groupTop1 - headerHeight / 3 && scrollY <= groupTop2) {
			CombinationDataSource source = dataParser.getSources().get(1);
			((TextView) floatTab.findViewById(R.id.combination_group_title)).setText(source.name);
			floatGroupItem.setTag(source);
			showFloatTab(source);
		} else if (scrollY > groupTop2) {
			CombinationDataSource source = dataParser.getSources().get(2);
			((TextView) floatTab.findViewById(R.id.combination_group_title)).setText(source.name);
			floatGroupItem.setTag(source);
			showFloatTab(source);
		} else {
			floatTab.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示分组悬浮
	 */
	private void showFloatTab(CombinationDataSource source) {
		if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 63554, new Class[]{CombinationDataSource.class}, Void.TYPE).isSupported) {
			return;
		}
		ImageView upDown = (ImageView) floatGroupItem.findViewById(R.id.combination_updown_icon);
		// An expanded group shows the down arrow and a collapsed group shows the right arrow.
		if (source.isFirst == 1) {
			upDown.setImageDrawable(arrowDownDrawable);
		} else {
			upDown.setImageDrawable(arrowRightDrawable);
		}
		floatTab.setVisibility(View.VISIBLE);
	}

	/**
	 * 记录三个分组的Top值及表头高度
	 */
	private void recordGroupTops() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63555, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (groupContainer.getChildCount() == 3) {
			groupTop0 = groupContainer.getChildAt(0).getTop();
			groupTop1 = groupContainer.getChildAt(1).getTop();
			groupTop2 = groupContainer.getChildAt(2).getTop();

			headerHeight = ((LinearLayout) groupContainer.getChildAt(0)).getChildAt(0).getMeasuredHeight();
		}
	}

	/**
	 * 报点
	 */
	private void reportGroupAction(int groupIndex, int isExpand) {
		if (PatchProxy.proxy(new Object[]{new Integer(groupIndex), new Integer(isExpand)}, this, changeQuickRedirect, false, 63563, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		switch (groupIndex) {
			case 0:
				if (isExpand == 1) {
					PublicInterface.reportBehavior("af_zhgl_xbsq");
				} else {
					PublicInterface.reportBehavior("af_zhgl_xbzk");
				}
				break;
			case 1:
				if (isExpand == 1) {
					PublicInterface.reportBehavior("af_zhgl_lbsq");
				} else {
					PublicInterface.reportBehavior("af_zhgl_lbzk");
				}
				break;
			case 2:
				if (isExpand == 1) {
					PublicInterface.reportBehavior("af_zhgl_scsq");
				} else {
					PublicInterface.reportBehavior("af_zhgl_sczk");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 点击了展开时，其它组自动收起
	 */
	private void collapseOtherGroups(int groupIndex) {
		if (PatchProxy.proxy(new Object[]{new Integer(groupIndex)}, this, changeQuickRedirect, false, 63562, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		int childCount = groupContainer.getChildCount();
		for (int index = 0; index < childCount; index++) {
			if (index != groupIndex) {
				LinearLayout groupChild = (LinearLayout) groupContainer.getChildAt(index);
				LinearLayout itemLayout = (LinearLayout) groupChild.findViewById(R.id.combination_group_item);
				ImageView upDown = (ImageView) itemLayout.findViewById(R.id.combination_updown_icon);
				upDown.setImageDrawable(arrowRightDrawable);
				groupChild.findViewById(R.id.combination_sub_list).setVisibility(View.GONE);
				((CombinationDataSource) groupChild.getTag()).isFirst = 0;
				TextView mTVNoData = ((TextView) groupChild.findViewById(R.id.combination_groupnodata_text));
				mTVNoData.setVisibility(View.GONE);
				scrollHandler.sendEmptyMessage(MSG_SCROLL_TO_TOP);
			}
		}
	}

	/**
	 * 请求最新（组合分组更改后的）首页
	 */
	private void requestNewFirstPage(String orderby, String order) {
		if (PatchProxy.proxy(new Object[]{orderby, order}, this, changeQuickRedirect, false, 63556, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
		String url = PublicInterface.getPageUrl("combination_firstpage_new");
		url = String.format(url, userId, orderby, order);
		EQHttpReqContent content = new EQHttpReqContent("combination_firstpage_new", url);
		newFirstPageRequestId = EQHttpManager.sendPost(content, null, 15000, PublicInterface.getCurrentPageUrl(), this);
	}

	/**
	 * 请求首次请求的最新数据（用以获取老组合分组详情）
	 */
	private void requestOldFirstPage(String orderby, String order) {
		if (PatchProxy.proxy(new Object[]{orderby, order}, this, changeQuickRedirect, false, 63558, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
		String url = PublicInterface.getPageUrl("combination_firstpage_old");
		url = String.format(url, userId, orderby, order);
		EQHttpReqContent content = new EQHttpReqContent("combination_firstpage_old", url);
		newestRequestId = EQHttpManager.sendPost(content, null, 15000, PublicInterface.getCurrentPageUrl(), this);
		if (firstRequestId == -1) {
			firstRequestId = newestRequestId;
		}
	}

	/**
	 * 请求第三个分组
	 */
	private void requestThirdGroupPage(String orderby, String order) {
		if (PatchProxy.proxy(new Object[]{orderby, order}, this, changeQuickRedirect, false, 63557, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(33));
		String url = PublicInterface.getPageUrl("combination_firstpage_new");
		url = String.format(url, userId, orderby, order);
		EQHttpReqContent content = new EQHttpReqContent("combination_firstpage_new", url);
		thirdGroupRequestId = EQHttpManager.sendPost(content, null, 15000, PublicInterface.getCurrentPageUrl(), this);
	}

	/**
	 * 分组点击监听器
	 *
	 */
	public class MyOnClickListener implements View.OnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		MyOnClickListener() {
		}

		@Override
		public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63568, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			int id = v.getId();
			int pos = 0;
			if (id == R.id.combination_group_item) {
				CombinationDataSource rowSource = (CombinationDataSource) v.getTag();
				if (rowSource.index != -1) {
					LinearLayout groupChild = (LinearLayout) groupContainer.getChildAt(pos = rowSource.index);
					LinearLayout itemLayout = (LinearLayout) groupChild.findViewById(R.id.combination_group_item);
					ImageView upDown = (ImageView) itemLayout.findViewById(R.id.combination_updown_icon);
					ImageView upDownFloat = (ImageView) floatGroupItem.findViewById(R.id.combination_updown_icon);
					TextView mTVNoData = null;
					// The no-data text is touched only for an empty group. For group 1 it is
					// touched only once firstRequestId has become 1, meaning the first old-group
					// reply came back empty.
					if (rowSource.bodies.size() == 0 && rowSource.index != 1) {
						mTVNoData = (TextView) groupChild.findViewById(R.id.combination_groupnodata_text);
					} else if (firstRequestId == 1 && rowSource.bodies.size() == 0 && rowSource.index == 1) {
						mTVNoData = (TextView) groupChild.findViewById(R.id.combination_groupnodata_text);
					}
					// Toggles on isFirst: an expanded group collapses, and a collapsed one expands
					// after closing the others. The real and floating arrows are updated together
					// so they match.
					if (rowSource.isFirst == 1) {
						groupChild.findViewById(R.id.combination_sub_list).setVisibility(View.GONE);
						if (mTVNoData != null) {
							mTVNoData.setVisibility(View.GONE);
						}
						rowSource.isFirst = 0;
						upDown.setImageDrawable(arrowRightDrawable);
						upDownFloat.setImageDrawable(arrowRightDrawable);
					} else {
						collapseOtherGroups(pos);
						groupChild.findViewById(R.id.combination_sub_list).setVisibility(View.VISIBLE);
						if (mTVNoData != null) {
							mTVNoData.setVisibility(View.VISIBLE);
						}
						rowSource.isFirst = 1;
						upDown.setImageDrawable(arrowDownDrawable);
						upDownFloat.setImageDrawable(arrowDownDrawable);
					}
					// Called after the toggle, so the event reflects the group's new state.
					reportGroupAction(rowSource.index, rowSource.isFirst);

					// Group 1 with neither heads nor bodies asks the server again;
					// groupProgressBar was taken from group 1's view when the groups were built,
					// and the reply hides it again.
					if (rowSource.index == 1 && rowSource.bodies.size() <= 0 && rowSource.heads.size() <= 0) {
						//老组合第一次一直没有数据，应该重新请求
						requestOldFirstPage("", "");
						groupProgressBar.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 点击了组合表头
	 */
	@SuppressLint("NewApi")
	@Override
	public void CombinationRowHeadClickListener(View v, int rowIndex, int pos, LinearLayout headLayout) {
		if (PatchProxy.proxy(new Object[]{v, new Integer(rowIndex), new Integer(pos), headLayout}, this, changeQuickRedirect, false, 63565, new Class[]{View.class, Integer.TYPE, Integer.TYPE, LinearLayout.class}, Void.TYPE).isSupported) {
			return;
		}
		if (pos == 2 || pos == 1) {
			int orderType = 0; //0:降序  1:升序
			TextView falllText = null;
			if (pos == 2)
				falllText = ((TextView) ((LinearLayout) headLayout.getChildAt(1)).getChildAt(0));//另一列恢复默认状态
			else {
				if (pos == 1)
					falllText = ((TextView) ((LinearLayout) headLayout.getChildAt(2)).getChildAt(0));
			}

			falllText.setCompoundDrawables(null, null, null, null);
			TextView txView = (TextView) ((LinearLayout) v).getChildAt(0); //获取当前点击标题，处理其升降的图标
			String ev19 = "";
			// equals on views is reference identity here, so only the exact same header cell
			// counts as a repeat click.
			if (lastClickedHeadView != null && lastClickedHeadView.equals(v)) {
				if (lastClickedHeadView.equals(v)) { //判断前一次是否点击同样的标题
					//点击同样的标题切换升降序图标
					//已保存点击标题的顺序
					int lastClickIndex = (Integer) lastClickedHeadView.getTag();
					if (lastClickIndex == 0)
					{
						orderType = 1; //升序
						ascDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / desnity), (int) (descDrawable.getMinimumHeight() / desnity));
						txView.setCompoundDrawables(null, null, ascDrawable, null);
					} else
					{
						descDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / desnity), (int) (descDrawable.getMinimumHeight() / desnity));
						txView.setCompoundDrawables(null, null, descDrawable, null);
					}
					ev19 = pos + "," + orderType;
					lastClickedHeadView.setTag(orderType);
				}
			} else //不一样的标题
			{
				ev19 = pos + ",0";
				lastClickedHeadView = v;
				descDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / desnity), (int) (descDrawable.getMinimumHeight() / desnity));
				txView.setCompoundDrawables(null, null, descDrawable, null);
				v.setTag(0);
			}
			// Each branch shows the progress dialog before sending; NotifyHttpFinish dismisses it
			// when the reply arrives, because by then the parser already exists.
			String caitgory = String.valueOf(rowIndex + 1);
			if (rowIndex == 0) {
				PublicInterface.showProgressDialog();
				requestNewFirstPage(ev19, caitgory);
			} else if (rowIndex == 1) {
				PublicInterface.showProgressDialog();
				requestOldFirstPage(ev19, caitgory);
			} else if (rowIndex == 2) {
				PublicInterface.showProgressDialog();
				requestThirdGroupPage(ev19, caitgory);
			}
		}
	}

	/**
	 * 点击了组合内某行
	 */
	@Override
	public void CombinationRowOnClickListener(View v, CombinationDataSource.SubBody itemSource, int rowIndex, int propertyID) {
		if (PatchProxy.proxy(new Object[]{v, itemSource, new Integer(rowIndex), new Integer(propertyID)}, this, changeQuickRedirect, false, 63564, new Class[]{View.class, CombinationDataSource.SubBody.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		EQAction action = new EQGotoFrameAction(1, 2942);
		HashMap<String, String> actionDataMap = new HashMap<String, String>();
		if (propertyID == 1) {
			actionDataMap.put("zhgl_url", "combination_detal_oldtrendline");
		} else {
			actionDataMap.put("zhgl_url", "combination_detal_trendline");
		}
		actionDataMap.put("zhgl_id", itemSource.items.get(3).text);
		actionDataMap.put("zhgl_name", itemSource.items.get(0).text);
		actionDataMap.put("version_flag", String.valueOf(propertyID));
		action.setParam(new EQParam(0, actionDataMap));
		if (propertyID == 0) //新组合点视单个组合进去
		{
			PublicInterface.reportBehavior("af_zhgl_xbxq");
		} else if (propertyID == 1) {
			PublicInterface.reportBehavior("af_zhgl_lbxq");
		} else if (propertyID == 2) {
			PublicInterface.reportBehavior("af_zhgl_scxq");
		}
		PublicInterface.dispatchAction(action);
	}

	/**
	 * These Component and IHttpNofity callbacks do nothing; all reply handling happens in
	 * NotifyHttpFinish.
	 */
	@Override
	public void onRemove() {
	}

	@Override
	public void onSectionClick(String url, String sectionTitle) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onReceiveNull() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	/**
	 * Always returns 0 without inspecting the content.
	 */
	@Override
	public int OnNotifyProcess(String content) {
		return 0;
	}

	@Override
	public void onRequestPre() {
	}

	@Override
	public void onReceiveAfter(Object obj_return, int nNetworkState) {
	}

	@Override
	public void successCompletedView() {
	}

	@Override
	public HttpEntity getRequestParams(int nIndex) {
		return null;
	}

	@Override
	public void parseRuntimeParam(EQParam stuffObj) {
	}

	@Override
	public String getTimeOut() {
		return null;
	}

	/**
	 * 请求结束的回调
	 */
	@Override
	public void NotifyHttpFinish(int nIndex, Object obj_return, int nNetworkState) {
		// Replies for all three request kinds arrive here, and the stored request ids decide which
		// group a reply updates. Replies with a null body only close the progress dialog.
		if (PatchProxy.proxy(new Object[]{new Integer(nIndex), obj_return, new Integer(nNetworkState)}, this, changeQuickRedirect, false, 63559, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (obj_return != null) {
			String content = (String) obj_return;
			// The first reply with a body creates the parser from the whole content with -1. Later
			// replies refresh one group through dataParser.refresh and dismiss the dialog shown by
			// the header-click path.
			if (dataParser == null) {
				dataParser = new CombinationDataPrase(content, -1);
			} else {
				PublicInterface.dismissProgressDialog();
			}
			List<CombinationDataSource> sources = dataParser.getSources();
			if (sources != null && sources.size() > 0) {
				// Old-group reply. If group 1 already has rows, only its adapter data and list
				// height are refreshed. Otherwise group 1's existing view is rebuilt in place and
				// its progress bar hidden.
				if (newestRequestId == nIndex) {
					CombinationDataSource temSource = sources.get(1);
					if (temSource.bodies.size() > 0) {
						dataParser.refresh(content, 1);
						temSource.adapter.setDataSource(temSource);
						setListViewHeight(temSource.listView);
					} else {
						LinearLayout groupChild = (LinearLayout) groupContainer.getChildAt(1);
						dataParser.refresh(content, 1);
						buildGroupView(sources.get(1), groupChild);
						groupProgressBar.setVisibility(View.GONE);
						CombinationDataSource source = sources.get(1);
						TextView mTVNoData = null;
						// Turns the first old-group id into the flag value 1, after which an empty
						// group 1 shows the no-data text here and in the click handler.
						if (firstRequestId == nIndex) {
							firstRequestId = 1;
						}
						if (groupChild != null) {
							mTVNoData = (TextView) groupChild.findViewById(R.id.combination_groupnodata_text);
						}
						if (mTVNoData == null) {
							return;
						}
						if (firstRequestId == 1 && source.bodies.size() == 0) {
							mTVNoData.setText("暂无数据");
							mTVNoData.setVisibility(View.VISIBLE);
						} else {
							mTVNoData.setVisibility(View.GONE);
						}
					}

				} else if (newFirstPageRequestId == nIndex) {
					// Fewer children than sources means the groups were never built, so the
					// container is filled from scratch. Otherwise the reply is a sort of group 0,
					// and only that group's data and height are refreshed.
					if (groupContainer.getChildCount() < sources.size()) {
						groupContainer.removeAllViews();
						((TextView) floatTab.findViewById(R.id.combination_group_title)).setText(sources.get(0).name);
						for (int index = 0; index < sources.size(); index++) {
							CombinationDataSource temSource = sources.get(index);
							groupContainer.addView(buildGroupView(temSource, null));
							Log.d("source.mSubBodyArray.size() ", temSource.bodies.size() + "");
							TextView mTVNoData = (TextView) groupContainer.getChildAt(index).findViewById(R.id.combination_groupnodata_text);
							// On the first build only group 0 shows the no-data text; other empty
							// groups keep it hidden until they are clicked.
							if (temSource.bodies.size() == 0 && index == 0) {
								mTVNoData.setText("暂无数据");
								mTVNoData.setVisibility(View.VISIBLE);
							} else {
								mTVNoData.setVisibility(View.GONE);
							}
							// Group 1's progress bar is kept in groupProgressBar so the click
							// handler and the old-group reply can show and hide it.
							if (temSource.index == 1) {
								groupProgressBar = (ProgressBar) groupContainer.getChildAt(1).findViewById(R.id.combination_group_progress);
								groupProgressBar.setVisibility(View.GONE);
							}
						}
						firstProgressBar.setVisibility(View.GONE);
					} else {
						CombinationDataSource temSource = sources.get(0);
						dataParser.refresh(content, 0);
						temSource.adapter.setDataSource(temSource);
						setListViewHeight(temSource.listView);
					}
				} else if (thirdGroupRequestId == nIndex) {
					// Reply to a sort request for the third group; only group 2's data and list
					// height change.
					CombinationDataSource temSource = sources.get(2);
					dataParser.refresh(content, 2);
					temSource.adapter.setDataSource(temSource);
					setListViewHeight(temSource.listView);
				}
			}
		} else {
			PublicInterface.dismissProgressDialog();
		}
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	@Override
	public Object onParse(int nIndex, String nJson) {
		return null;
	}

	/**
	 * 构建组合分组视图
	 */
	@SuppressLint("NewApi")
	private LinearLayout buildGroupView(CombinationDataSource source, LinearLayout convertView) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{source, convertView}, this, changeQuickRedirect, false, 63560, new Class[]{CombinationDataSource.class, LinearLayout.class}, LinearLayout.class);
		if (result.isSupported) {
			return (LinearLayout) result.result;
		}
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.combination_extend_listview, null);
		} else {
			view = convertView;
		}
		view.setTag(source);
		LinearLayout ilayout = (LinearLayout) view.findViewById(R.id.combination_group_item);
		ilayout.setTag(source);
		ilayout.setOnClickListener(clickListener);
		ImageView upDown = (ImageView) view.findViewById(R.id.combination_updown_icon);

		((TextView) view.findViewById(R.id.combination_group_title)).setText(source.name);

		ListView mLVOptional = (ListView) view.findViewById(R.id.combination_sub_list);
		CombinationFirstAdapter subListAdapter = new CombinationFirstAdapter(getContext(), source);
		subListAdapter.setRowOnClickListener(this);
		subListAdapter.setRowHeadClickListener(this);
		source.adapter = subListAdapter;
		source.listView = mLVOptional;
		// A list that already has a header and adapter gets one header view removed before the new
		// header from createSubList is added, so a rebuilt view does not keep adding headers.
		if (mLVOptional.getHeaderViewsCount() > 0 && mLVOptional.getAdapter() != null) {
			mLVOptional.removeHeaderView(mLVOptional.getAdapter().getView(0, null, mLVOptional));
		}
		mLVOptional.addHeaderView(subListAdapter.createSubList());
		mLVOptional.setAdapter(subListAdapter);
		setListViewHeight(mLVOptional);
		if (source.isFirst == 1) {
			upDown.setImageDrawable(arrowDownDrawable);
			mLVOptional.setVisibility(View.VISIBLE);
		} else {
			upDown.setImageDrawable(arrowRightDrawable);
			mLVOptional.setVisibility(View.GONE);
		}
		return (LinearLayout) view;
	}

	/**
	 * 根据列表项高度设置列表总高度
	 */
	public void setListViewHeight(ListView list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 63561, new Class[]{ListView.class}, Void.TYPE).isSupported) {
			return;
		}
		CommonUtils.adjustListViewHeight(list);
	}

	@Override
	public int[] getDefaultExpand() {
		return new int[]{0, 0, 0};
	}
}
