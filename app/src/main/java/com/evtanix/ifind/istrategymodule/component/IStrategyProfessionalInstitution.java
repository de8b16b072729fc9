/*
 * Lists professional institutions sorted from a sort button in the title bar. A sort change is
 * applied at once and rolled back if its request fails. The sort listener writes sortField,
 * sortOrder and sortPosition, reloads, and keeps the index returned by reLoadData. requestSuccess
 * copies the sort into the saved fields only for that index, and requestFailed restores the saved
 * fields and reselects the button. getRequestUrl formats the institutions template from the
 * current sort plus a literal page slot. A runtime parameter of type 171 turns on the left title
 * view.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CommonSortButton;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IStrategyProfessionalInstitution
		extends
		com.evtanix.ifind.istrategymodule.component.IStrategyFirstPageJumpCommonList {
	public static ChangeQuickRedirect changeQuickRedirect;
	public IStrategyProfessionalInstitution(Context context) {
		this(context, null);
	}

	public IStrategyProfessionalInstitution(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	@Override
	public HexinCtrlView getHexinListView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63753, new Class[0], HexinCtrlView.class);
		if (result.isSupported) {
			return (HexinCtrlView) result.result;
		}
		// Each row uses the istrategy_professional_institution_item layout.
		HexinCtrlView hexinListView = (HexinCtrlView) findViewById(R.id.professional_institution_hexinListView);
		hexinListView.inflateViewType(6,
				R.layout.istrategy_professional_institution_item);

		listView = (ProtocolPullToRefreshListView) hexinListView.getHexinView();
		// Only pull-from-end is allowed, so more rows load at the bottom and there is no pull-down
		// refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.getRefreshableView().setDividerHeight(1);
		listView.getRefreshableView().setSelector(R.drawable.transparent);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		RefreshLoadingLayoutUtil.initLoadingLayout(listView);
		return hexinListView;

	}

	@Override
	public String getRequestUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63754, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// With the defaults, the arguments are totalrate, 1 and the literal "%s", so the page
		// number can be filled in later.
		String url = String.format(
				PublicInterface.getPageUrl("istrategy_professional_institutions"),
				sortField, sortOrder, "%s");
		return url;
	}

	@Override
	public TextView getNumTextView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63755, new Class[0], TextView.class);
		if (result.isSupported) {
			return (TextView) result.result;
		}
		// This is the count view this list hands to its base class.
		return (TextView) findViewById(R.id.professional_institution_sum);
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63756, new Class[0], TitleBarStruct.class);
		if (result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		// If the base class returns no struct, a new one is made. getTitleRightView caches its
		// button, so calling this again reuses the same button.
		TitleBarStruct struct = super.getTitleStruct();
		if (struct == null)
			struct = new TitleBarStruct();
		struct.setRightView(getTitleRightView());
		return struct;
	}

	private TextView leftTitleView;
	public View getTitleLeftView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63760, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// hasLeftTitle is set only by parseRuntimeParam, so this returns null unless that
		// parameter arrived before the call.
		if (hasLeftTitle) {
			View layout = LinearLayout.inflate(getContext(), R.layout.strategy_detail_left_title, null);
			leftTitleView = (TextView) layout.findViewById(R.id.leftTv);
			ImageView img = (ImageView) layout.findViewById(R.id.leftImg);
			// The icon and the text lead to different places: the icon calls goBack and the text
			// calls goBackToDefault.
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
							63762, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					PublicInterface.goBack();
				}
			});
			leftTitleView.setVisibility(View.VISIBLE);
			leftTitleView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
							63763, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					PublicInterface.goBackToDefault();
				}
			});
			return layout;
		}
		return null;
	}

	/**
	 * Created lazily on the first getTitleRightView call. requestFailed dereferences it.
	 */
	private CommonSortButtonAnalystsAndInstitution sortButton;
	/**
	 * @return 标题栏右侧的排序按钮，切换排序项时重新加载并上报埋点
	 */
	public View getTitleRightView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63761, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		if (sortButton == null) {
			sortButton = (CommonSortButtonAnalystsAndInstitution) LinearLayout
					.inflate(getContext(), R.layout.istrategy_common_sort_button_analyst_institution, null);
			View blackView = findViewById(R.id.view_black);
			sortButton.setBlackView(blackView);
			CommonSortButton.OnSortChangedListener listener = new CommonSortButton.OnSortChangedListener() {

				@Override
				public void onSortChanged(int position, String sortId, String sortType, String itemString) {
					if (PatchProxy.proxy(new Object[]{new Integer(position), sortId, sortType, itemString}, this, changeQuickRedirect,
							false, 63764, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
						return;
					}
					// The sort state is written before reLoadData so the new request's URL uses
					// it. The returned index marks which request decides commit or rollback.
					sortField = sortId;
					sortOrder = sortType;
					sortPosition = position;
					pendingRequestIndex = reLoadData();

					// Each of the four known labels reports its own behaviour code. Any other
					// label reports nothing here.
					if ("日收益".equals(itemString)) {
						PublicInterface.reportBehavior("af_zyjgpx_d");
					} else if ("周收益".equals(itemString)) {
						PublicInterface.reportBehavior("af_zyjgpx_w");
					} else if ("月收益".equals(itemString)) {
						PublicInterface.reportBehavior("af_zyjgpx_m");
					} else if ("总收益".equals(itemString)) {
						PublicInterface.reportBehavior("af_zyjgpx_t");
					}
				}
			};
			sortButton.setOnSortChangedListener(listener);
			sortButton.setMaiDian("af_zyjgpx");
		}
		return sortButton;
	}

	private boolean hasLeftTitle;

	/**
	 * These defaults equal the saved values below, so a failure before any success restores the
	 * same state.
	 */
	private String sortField = "totalrate";// 查询字段
	private String sortOrder = "1";// 排序方式
	private int sortPosition = 3;// 排序位置

	// 上次请求成功时的排序状态，请求失败时据此恢复
	private String savedSortField = "totalrate";
	private String savedSortOrder = "1";
	private int savedSortPosition = 3;
	/**
	 * Stays at -1 until the first sort change and is assigned only in the sort listener. So
	 * requestFailed reaches sortButton only after that button has been created.
	 */
	private int pendingRequestIndex = -1;
	private boolean hasTitleParam;
	
	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[] { param }, this, changeQuickRedirect,
				false, 63759, new Class[] { EQParam.class }, Void.TYPE)
				.isSupported) {
			return;
		}
		super.parseRuntimeParam(param);
		// Type 171 enables the left title. It must arrive before getTitleLeftView is called.
		if (param.getValueType() == 171) {
			hasLeftTitle = true;
			hasTitleParam = true;
			Object obj = param.getValue();
			if (obj != null) {
				if (obj instanceof String) {
					
				}
			}
		} 
	}

	@Override
	public void requestSuccess(int nIndex) {
		if (PatchProxy.proxy(new Object[]{new Integer(nIndex)}, this, changeQuickRedirect, false,
				63758, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		super.requestSuccess(nIndex);
		// Only the pending sort request commits. Responses with any other index leave the saved
		// sort untouched.
		if (pendingRequestIndex == nIndex) {
			savedSortField = sortField;
			savedSortOrder = sortOrder;
			savedSortPosition = sortPosition;
		}
	}

	@Override
	public void requestFailed(int nIndex) {
		if (PatchProxy.proxy(new Object[]{new Integer(nIndex)}, this, changeQuickRedirect, false,
				63757, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		super.requestFailed(nIndex);
		if (pendingRequestIndex == nIndex) {
			sortField = savedSortField;
			sortOrder = savedSortOrder;
			// Example: the saved state is totalrate/1/3 and the user picks position 0; if that
			// request fails, the field and order go back to totalrate/1 and the button reselects
			// 3.
			sortButton.setSelection(sortPosition = savedSortPosition);
		}
	}
}
