/*
 * Lists the HK/US account's withdrawable orders and drives a two-step withdrawal through a model
 * and presenter created in initView. request() loads the list. A row tap sends a request built
 * from that row, and the confirming request is only sent from the OK button of a confirmation
 * dialog. Replies come back through showDialog, notifyDataChange and clearRefreshAnimation, and
 * each of these posts its work to the UI thread. In showDialog, one type opens the confirmation,
 * two types show a result whose dismissal reloads the list, and any other type shows an
 * empty-state note. onRemove breaks the model–presenter link and nulls the fields, so later
 * requests do nothing.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.hkustrade.adapter.SimpleTableAdapter;
import com.evtanix.ifind.weituo.hkustrade.model.WeiTuoHKOrderModel;
import com.evtanix.ifind.weituo.hkustrade.model.WeiTuoHKOrderModelInterface;
import com.evtanix.ifind.weituo.hkustrade.presenter.WeiTuoHKOrderPresenter;
import com.evtanix.ifind.weituo.hkustrade.view.WeituoUsWithdrawalDialogView;
import com.evtanix.ifind.weituo.hkustrade.view.WeituoUsWithdrawalsView;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.WeiTuoHKViewInterface;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 港美股委托撤单列表
 *
 */
public class WeiTuoHkWithDrawalsView extends WeiTuoActionbarFrame implements WeiTuoHKViewInterface, NetWorkClinet, Component {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Passed unchanged as the field list of every setRequestParams call in this class: the list
	 * load, the per-row request and the confirmation.
	 */
	private static final int[] requestFieldIds = new int[]{
			2103,
			2140,
			2127,
			3638,
			2126,
			2128,
			2109,
			2946,
			2218,
			999
	};
	private LinearLayout titleBarLayout;
	private TextView wtsjTitle;
	private TextView cbddTitle;
	private TextView wtcjTitle;
	private TextView statusTitle;
	private View topDivider;
	private View bottomDivider;
	private View middleDivider;
	private ListView withdrawalList;
	private TextView emptyNote;
	/**
	 * Nulled in onRemove; request, localRequest and confirmWithdrawal all check it, so none of
	 * them sends anything after removal.
	 */
	private WeiTuoHKOrderModelInterface orderModel;
	private WeiTuoHKOrderPresenter presenter;
	/**
	 * Shared by the ListView and the presenter, which fills it; its being null also tells the
	 * result dialog that the page has been removed.
	 */
	private SimpleTableAdapter adapter;

	public WeiTuoHkWithDrawalsView(Context context) {
		super(context);
	}
	public WeiTuoHkWithDrawalsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WeiTuoHkWithDrawalsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private String buildRequestText(int index){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 93776, new Class[]{Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Builds a body of key=value lines, each ended by CRLF: fixed reqtype, keydown and
		// ctrlcount lines, then index set to the value presenter.getQuantityAt returns for the
		// tapped row, then the stock type from getStockTypeView.
		StringBuffer textBuffer = new StringBuffer();
		String stockType=getStockTypeView();
		textBuffer.append("reqtype=196608\r\n")
				.append("keydown=ok\r\n")
				.append("ctrlcount=1\r\n")

				.append("index=")
				.append(presenter.getQuantityAt(index))
				.append("\r\n")

				.append("strStockType =")
				.append(stockType)
				.append("\r\n");

		return textBuffer.toString();
	}
	
	private void confirmWithdrawal(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93778, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Guards against an OK tap that arrives after onRemove has nulled the model.
		if(orderModel != null){
			// Same request slot as the list load, but with a different second code and an empty
			// text body; the row-specific body is only sent by localRequest.
			orderModel.setRequestParams(3716, 22007, requestFieldIds, "");
			presenter.loadData();
		}
	}
	
	
	private void showResultDialog(String title,String message, final int type){
		if(PatchProxy.proxy(new Object[]{title, message, new Integer(type)}, this, changeQuickRedirect, false, 93780, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		String okStr = getResources().getString(R.string.button_ok);
		// Single-button prompt; the factory's own OK wiring is replaced by the listener set below.
		final Dialog resultDialog = HXDialogFactory.createPromptDialog(getContext(), title, message, okStr);
		Button okButton = (Button) resultDialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93792, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (resultDialog != null) {
					resultDialog.dismiss();
				}
			}
		});
		resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 93793, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
					return;
				}
				// Only the two result types reload the list when dismissed; the adapter check
				// skips the reload once onRemove has run.
				if(3008 == type || 3009 == type){
					if (null != adapter) {
						request();
					}
				}
			}
		});
		resultDialog.show();
	}

	private void showConfirmDialog(String title,String message){
		if(PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 93781, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		String okStr = getResources().getString(R.string.button_ok);
		String cancelStr = getResources().getString(R.string.button_cancel);
		// A message that the presenter accepts as JSON gets a structured dialog built from parsed
		// recall rows, with buy or sell decided by presenter.isBuyOrder. Any other message,
		// including null, is shown as plain text.
		if(message!=null&&presenter.isValidJson(message)){
			WeituoUsWithdrawalDialogView usWithdrawalDialogView  =(WeituoUsWithdrawalDialogView) LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_withdrawal_dialog,null);
			List<WeituoUsWithdrawalsView.RecallDataModel> recallDataModelList=presenter.parseRecallData(message);
			boolean isBuy=presenter.isBuyOrder(recallDataModelList);
			usWithdrawalDialogView.setModelValues(recallDataModelList,isBuy);
			Dialog confirmDialog = HXDialogFactory.createTwoBtnDialogByView(getContext(), title, usWithdrawalDialogView, cancelStr, okStr,true);
			// Final copy so the anonymous listeners below can dismiss this dialog.
			final Dialog finalConfirmDialog = confirmDialog;
			Button okButton = (Button) confirmDialog.findViewById(R.id.ok_btn);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93794, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// Sends the confirmation first and dismisses afterwards; dismissing does not
					// trigger a reload here, because this dialog's dismiss listener is empty.
					confirmWithdrawal();
					if (finalConfirmDialog != null) {
						finalConfirmDialog.dismiss();
					}
				}
			});
			Button cancelButton = (Button) confirmDialog.findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93795, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// Cancel only closes the dialog, so no confirmation is sent and the list stays
					// as it is.
					if (finalConfirmDialog != null) {
						finalConfirmDialog.dismiss();
					}
				}
			});
			confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			confirmDialog.show();
		}else{
			// Plain-text branch with the same button behaviour as the structured one.
			Dialog confirmDialog = HXDialogFactory.createTwoBtnDialog(getContext(), title, message, cancelStr, okStr);
			final Dialog finalConfirmDialog = confirmDialog;
			Button okButton = (Button) confirmDialog.findViewById(R.id.ok_btn);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93794, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					confirmWithdrawal();
					if (finalConfirmDialog != null) {
						finalConfirmDialog.dismiss();
					}
				}
			});
			Button cancelButton = (Button) confirmDialog.findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93795, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					if (finalConfirmDialog != null) {
						finalConfirmDialog.dismiss();
					}
				}
			});
			confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			confirmDialog.show();
		}
	}
	
	/**
	 * Sends the per-row request for the tapped position; the reply is expected to come back
	 * through showDialog.
	 */
	private void localRequest(int index){
		if(PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 93775, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(orderModel != null){
			// The text body differs per row only through the index line built in buildRequestText.
			orderModel.setRequestParams(2683, 22023, requestFieldIds, buildRequestText(index));
			presenter.loadData();
		}
	}
	
	@Override
	public void clearRefreshAnimation() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93783, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Posted so the presenter can call this from a non-UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93796, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The arrow is only assigned in getTitleStruct, so it may still be null if the
				// title bar was never built.
				if (null != arrowImageView) {
					arrowImageView.clearAnimation();
				}
			}
		});
	}
	
	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93788, new Class[0], TitleBarStruct.class);
		if(result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		WeituoTitleBuilder builder = new WeituoTitleBuilder();
		TitleBarStruct struct = builder.getTitleBarWithRefresh(getContext());

		// set refresh button
		actionBarLayout = (RelativeLayout) struct.getRightView().findViewById(3000);
		actionBarLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93790, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				arrowImageView.clearAnimation();
				// The arrow spins only when a network is connected, but the request is sent either
				// way; clearRefreshAnimation stops the spin later.
				if(HXNetworkManager.isNetworkConnected()) {
					arrowImageView.startAnimation(rotateAnimation);
				}
				request();
			}
		});

		// Assigned after the click listener is set, but before any click can arrive, so the
		// handler above can use it without a null check.
		arrowImageView = (ImageView) struct.getRightView().findViewById(3001);
		rotateAnimation = builder.getRefreshAnimation();
		return struct;
	}


	public void initTheme() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93777, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		int dark_textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
		setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
		// The column header background comes from SkinManager, while the colors below come from
		// HxThemeManager.
		titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
		wtsjTitle.setTextColor(dark_textColor);
		cbddTitle.setTextColor(dark_textColor);
		wtcjTitle.setTextColor(dark_textColor);
		statusTitle.setTextColor(dark_textColor);

		topDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
		bottomDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
		middleDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
		withdrawalList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
		// Divider height is in pixels, so the row separators are one pixel thick.
		withdrawalList.setDividerHeight(1);
		// A transparent selector means tapped rows show no pressed highlight.
		withdrawalList.setSelector(R.color.transparent);

		emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
	}
	
	public void initView(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93774, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
		wtsjTitle = (TextView)findViewById(R.id.wtsj_title);
		cbddTitle = (TextView)findViewById(R.id.cbdd_title);
		wtcjTitle = (TextView)findViewById(R.id.wtcj_title);
		statusTitle = (TextView)findViewById(R.id.status_title);
		topDivider = findViewById(R.id.line1);
		bottomDivider = findViewById(R.id.line2);
		middleDivider = findViewById(R.id.middle_line);
		withdrawalList = (ListView) findViewById(R.id.withdrawallist);
		emptyNote = (TextView)findViewById(R.id.empty_note);

		// The adapter is shared by the ListView and the presenter, so the presenter's updates
		// appear once notifyDataChange runs.
		adapter = new SimpleTableAdapter(getContext());
		withdrawalList.setAdapter(adapter);
		
		WeiTuoHKOrderModel model = new WeiTuoHKOrderModel();
		orderModel = model;
		// Two-way link: the presenter holds the model, and the model gets the presenter back
		// through setPresenter; onRemove clears the model's side.
		presenter = new WeiTuoHKOrderPresenter(this, adapter, model);
		orderModel.setPresenter(presenter);
		
		withdrawalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 93789, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// The list position is used directly as the row index for getQuantityAt, which
				// assumes the ListView has no header rows.
				localRequest(position);
			}
		});
	}
	
	
	@Override
	public void notifyDataChange() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93784, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93797, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// New data always restores the list and hides any earlier empty-state note.
				emptyNote.setVisibility(View.GONE);
				withdrawalList.setVisibility(View.VISIBLE);
				if (null != adapter) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	@Override
	public void onFinishInflate() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93773, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// super must run first so that findViewById in initView finds the inflated children.
		super.onFinishInflate();
		initView();
	}

	@Override
	public void onForeground() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93786, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only the theme is refreshed here; in this class request() runs only from the refresh
		// button and from dismissal of a result dialog.
		initTheme();
	}

	@Override
	public void onRemove() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93787, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The presenter is released while still referenced, then this view is unregistered from
		// QueueManagement, and only then are the links and fields cleared.
		presenter.release();
		QueueManagement.removeClient(this);
		adapter = null;
		if (null != orderModel) {
			orderModel.setPresenter(null);
		}
		orderModel = null;
		// Detaches the adapter so the ListView no longer refers to it.
		withdrawalList.setAdapter(null);
		presenter = null;
	}

	@Override
	public void request() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93785, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(orderModel != null) {
			orderModel.setRequestParams(3716,
					22038,
					requestFieldIds,
					"");
			presenter.loadData();
		}
	}
	@Override
	public void showDialog(final String title,final String content, final int type) {
		if(PatchProxy.proxy(new Object[]{title, content, new Integer(type)}, this, changeQuickRedirect, false, 93779, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Posted because dialogs must be created on the UI thread, while this callback may arrive
		// from elsewhere.
		post(new Runnable() {
			@Override
			public void run() {
				if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93791, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				switch(type){
					case 3008:
					case 3009:
						showResultDialog(title, content, type);
						break;
					case 3024:
						showConfirmDialog(title, content);
						break;
					default:
						// Any type other than the three handled above is treated as having no
						// data, and the content is shown as the empty note.
						showEmptyView(content);
				}
			}
		});
	}

	public void showEmptyView(final String content){
		if(PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 93782, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		withdrawalList.setVisibility(View.GONE);
		// With empty content the list is still hidden, but the note keeps whatever text and
		// visibility it already had.
		if(TextUtils.isEmpty(content)){
			return;
		}else{
			emptyNote.setText(content);
			emptyNote.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void onActivity() {
	}
	@Override
	public void onBackground() {
	}
	@Override
	public void onPageFinishInflate() {
	}
	@Override
	public void receive(StuffBaseStruct struct) {
	}
	@Override
	public void lock() {
	}
	@Override
	public void parseRuntimeParam(EQParam param) {
	}
	@Override
	public void unlock() {
	}
	
}
