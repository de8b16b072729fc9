/*
 * Shows a table of entries that can be cancelled and handles the server's confirmation and result
 * messages for that cancellation. Table data comes from the base class, described by
 * getBaseDataCollect, and is refreshed through request(). receive diverts text messages with ids
 * 3024 and 3008 into a result dialog and passes everything else to the base class. The single
 * dialog field is shared by receive, the button handlers and onRemove, so at most one dialog is
 * tracked at a time. onFinishInflate must run before onForeground, because the empty-state views
 * it finds are used there.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.ButtonBar;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public class RzrqDBPChedan extends WeiTuoColumnDragableTable implements ComponentContainer {

	/**
	 * Sent as the first argument of both request overloads.
	 */
	private int queryFunctionId = 2857;

	/**
	 * Page that request() targets to refresh the table.
	 */
	private int dataFunctionId = 1963;
	
	/**
	 * Page that the confirming OK button on a 3024 dialog targets.
	 */
	private int chedanPageId = 1965;

	private View emptyLayout;

	private ImageView emptyIcon;

	/**
	 * The most recently shown result dialog, or null before the first one; it is cancelled before
	 * a new one replaces it and when the view is removed.
	 */
	private Dialog dialog;

	private final static String requestTemplate = "reqtype=196608\nkeydown=ok\nindex=%1$s";

	public RzrqDBPChedan(Context context) {
		super(context);
		// Drops whatever data ids the base constructor registered so that only 2102 is required;
		// both constructors do the same.
		requiredDataIds.clear();
		requiredDataIds.add(2102);
	}

	public RzrqDBPChedan(Context context, AttributeSet attri) {
		super(context, attri);
		requiredDataIds.clear();
		requiredDataIds.add(2102);
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		// Header sorting is turned off each time the base class asks for this description.
		setHeaderSortAble(false);
		return new BaseDataCollect(-1, dataFunctionId, queryFunctionId, 8, null,null,null);
	}

	@Override
	public String getNoDataTipStr() {
		return getResources().getString(R.string.weituo_no_chedan_data);
	}

	@Override
	public void onBackground() {
		super.onBackground();
		if (getParent() != null) {
			// The button bar is looked up in the parent, not in this view, and its selected index
			// is saved only when both it and the runtime data manager exist.
			ButtonBar mButtonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
			if(TradeProxy.getRuntimeDataManager() != null && mButtonBar != null) {
				TradeProxy.getRuntimeDataManager().setTradeNaviIndex(mButtonBar.getSelectedIndex());
			}
		}
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		emptyLayout = findViewById(R.id.empty_layout);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
	}

	@Override
	public void onForeground() {
		super.onForeground();
		RuntimeDataManager mRuntimeDataManager = TradeProxy.getRuntimeDataManager();
		if (mRuntimeDataManager != null) {
			mRuntimeDataManager.setCurrentParam(null);
		}
		// Reapplied on every foreground so the icon follows the current skin; it relies on
		// onFinishInflate having found empty_icon.
		emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
	}
	
	@Override
    public void onRemove() {
        // Cancels an open dialog before the base removal runs, so it is not left showing after the
        // view goes away.
        if(dialog != null && dialog.isShowing()){
        	dialog.cancel();
        }
        super.onRemove();
    }

	@Override
	public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isSort) {
		// No request text is built here; requests are sent by the request overloads below.
		return null;
	}

	@Override
	public void receive(final StuffBaseStruct structBase) {
		
		if(structBase instanceof StuffTextStruct){
			final StuffTextStruct textStruct = (StuffTextStruct) structBase;
			int id=textStruct.getId();
			// Ids 3024 and 3008 open a dialog through post, which runs it later on the view's
			// message queue; any other text, and any non-text struct, goes to the base class
			// unchanged.
			if(id == 3024 || id == 3008){
				post(new Runnable() {
					
					@Override
					public void run() {
						
						showResultDialog(textStruct);
					}
				});
			}else{
				super.receive(structBase);
			}
		}else{
			super.receive(structBase);
		}
		
		
	}
	
	private void showResultDialog(final StuffTextStruct textStruct) {

		if(textStruct == null){
			return;
		}
		final int id=textStruct.getId();
		String caption = textStruct.getCaption();
		String content = textStruct.getContent();

		// A message with neither caption nor content shows nothing and leaves any current dialog
		// open.
		if (caption == null && content == null) {
			return;
		}

		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		String okbtnStr = getResources().getString(R.string.button_ok);
		String cancelbtnStr = getResources().getString(R.string.button_cancel);
		// Id 3024 gets a two-button dialog whose cancel button only dismisses it; every other id
		// gets a single OK button.
		if(id == 3024){
			dialog = HXDialogFactory.createTwoButtonDialog(getContext(), caption, content,cancelbtnStr, okbtnStr);
			Button cancelBtn=(Button)dialog.findViewById(R.id.cancel_btn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(dialog != null){
						dialog.dismiss();
					}
					
				}
			});
		}else{
			dialog = HXDialogFactory.createOneButtonDialog(getContext(), caption, content, okbtnStr);
		}
		
		// Both dialog layouts expose ok_btn, so one handler serves both cases.
		Button okBtn=(Button)dialog.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(id == 3024){
					
					// For 3024, records the OK action and then sends empty request text to
					// chedanPageId; for 3008, it reloads the table.
					TradeCBASUtil.sendOperateCbas(1,"ok",null);
					request(chedanPageId, "");
				}else if(id == 3008){
					request();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		dialog.show();
		
	}

	
	private void jumpToThirdQs(){
		
		// Opens the trade screen through the jump control with fixed arguments.
		JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), 2,null,1,"");
	}
	
	@Override
	public void setContentViewVisible(boolean showTips, String tip) {
		if (emptyIcon != null) {
			// emptyLayout is shown exactly when showTips is true, as long as inflation has found
			// the empty views; the base class then handles the tip text.
			if (showTips) {

				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}
		super.setContentViewVisible(showTips, tip);
	}


	@Override
	public void request() {
		
		// Reloads with empty request text, tagged with this view's instance id.
		TradeProxy.sendSimpleRequest(queryFunctionId, dataFunctionId, getInstanceId(), "");
	}
	
	public void request(int pagid,String reqText) {
		
		// Same query id as request(), but the caller chooses the page id and the request text.
		TradeProxy.sendSimpleRequest(queryFunctionId,pagid,getInstanceId(),reqText);
		
	}

	/**
	 * No title bar or menu of its own, the bottom bar is reported hidden, and the remaining
	 * container and popup hooks do nothing.
	 */
	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void creatCustomTitleView(ActionBar navBar) {

	}

	@Override
	public void initProperty() {

	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void initPopViewData() {

	}

	@Override
	public TitleLabelListStruct onPopClick(int clickIndex, int selectedIndex, int siblingselectedIndex) {
		return null;
	}

}
