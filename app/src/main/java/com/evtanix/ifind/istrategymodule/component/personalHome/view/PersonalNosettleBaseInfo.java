/*
 * Header block of the personal page for a user who has not settled in. It fills an IndicatorView
 * from a PersonalInfoBean, lets the follow-count row open a follow list, and lets the create
 * button start the strategy-creation qualification check. Data arrives through setInfo or
 * setUIPersonal. After the first resume, onForeground fetches the follow count again whenever the
 * shown profile is the user's own; the HTTP reply comes back in NotifyHttpFinish and is forwarded
 * to BaseInfoHandler as a Message. onBackground empties a temporary picture folder, and
 * onFinishInflate requests auth and wires the views before any data or click can arrive.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.IndicatorView;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.OnPersonAttentionChangeListener;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotCreateStrategyJumpManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;

import java.io.File;

import org.apache.http.HttpEntity;

/**
 * 未入驻用户个人中心界面 基本信息展示
 * 
 */
public class PersonalNosettleBaseInfo extends LinearLayout implements Component, IHttpNofity, View.OnClickListener, IDataDispatchService {
	private static final String TAG = "PersonalBaseInfo";
	/**
	 * Message codes for BaseInfoHandler; only MSG_CLOSE has a case there, so MSG_FOLLOW_NUM
	 * messages reach just the default Handler handling.
	 */
	private static final int MSG_REFRESH = 8;
	private static final int MSG_CLOSE = 9;
	private static final int MSG_FOLLOW_NUM = 1;
	private IndicatorView headIndicator;
	private PersonalInfoBean personalInfo;
	private BaseInfoHandler handler;
	/**
	 * Lets onForeground skip its first call, so the follow count is fetched only on later resumes.
	 */
	private boolean isFirstResume = true;

	/**
	 * 关注
	 */
	private LinearLayout followLayout;
	private TextView followNumText;
	/**
	 * 创建策略
	 */
	private Button createStrategyButton;

	/**
	 * http 异步加载
	 */
	private int followRequestId = -1;
	/**
	 * When this is empty or equals "no_ifindid", the follow-count URL carries no ifindid
	 * parameter; it is also passed to the follow list page.
	 */
	private String ifindId;

	public PersonalNosettleBaseInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonalNosettleBaseInfo(Context context) {
		super(context);
	}

	public void parseRuntimeParam(EQParam eqParam) {
	}

	public void onForeground() {
		if (isFirstResume) {
			isFirstResume = false;
		} else {
			if (null != personalInfo && personalInfo.isSelf()) {
				getFollowNum();
			}
		}
	}

	public void onBackground() {
		clearTempPictures();
	}

	public void onActivity() {
	}

	public void onRemove() {
	}

	public void onFinishInflate() {
		super.onFinishInflate();
		PublicInterface.requestAuth("isSettle", null);
		initViews();
	}

	public void onPageFinishInflate() {
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	public void lock() {
	}

	public void unlock() {
	}

	private void initViews() {
		headIndicator = (IndicatorView) findViewById(R.id.personal_head_indicator_nosettle);
		followLayout = (LinearLayout) headIndicator.findViewById(R.id.followLayout);
		followNumText = (TextView) headIndicator.findViewById(R.id.personal_top_follow_num);
		createStrategyButton = (Button) findViewById(R.id.createIstrategy);
		
		followLayout.setOnClickListener(this);
		createStrategyButton.setOnClickListener(this);
		handler = new BaseInfoHandler();
		// Placeholder bean, so personalInfo is non-null before setUIPersonal supplies real data.
		personalInfo = new PersonalInfoBean();
	}

	private void clearTempPictures() {
		// Deletes only the entries directly in this folder; subfolders are not walked, and
		// File.delete on a non-empty folder just returns false.
		File dir = new File("/mnt/sdcard/ifind/netpicture_temp");
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (null != files) {
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}

		}
	}

	/**
	 * 功能：获取关注数
	 */
	private void getFollowNum() {
		// Cancels the previous request first, so that only the newest reply matches
		// followRequestId.
		PublicInterface.cancelHttpRequest(followRequestId);
		String requrl = PublicInterface.getPageUrl("get_follownum");
		// With an id of "123", the URL becomes the page URL plus "ifindid=123"; no separator is
		// added here, so the base URL has to supply it.
		if (!TextUtils.isEmpty(ifindId) && !ifindId.equals("no_ifindid")) {
			requrl = requrl + "ifindid=" + ifindId;
		}
		EQHttpReqContent httpReqContent = new EQHttpReqContent("get_follownum", requrl);
		// Posts with a 5000 ms timeout and this view as listener, keeping the returned id so
		// NotifyHttpFinish can tell follow-count replies from others.
		followRequestId = EQHttpManager.sendPost(httpReqContent, null, 5000, PublicInterface.getCurrentPageUrl(), PersonalNosettleBaseInfo.this);
	}

	public class BaseInfoHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLOSE:
				PublicInterface.goBack();
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Null input is logged and ignored, so the previous bean stays. Otherwise the indicator is
	 * made visible, loaded from the bean's data map, and the view is redrawn.
	 */
	public void setUIPersonal(PersonalInfoBean personalInfo) {
		if (null == personalInfo) {
			Log.d(TAG, "personal view error param personal info");
			return;
		}
		this.personalInfo = personalInfo;

		headIndicator.setVisibility(VISIBLE);
		headIndicator.setValues(personalInfo.getDatamap());
		if (personalInfo.isSettle()) {
			headIndicator.setVisibility(VISIBLE);
			headIndicator.setValues(personalInfo.getDatamap());
		} 
		
		this.invalidate();
	}

	/**
	 * A 200 reply is wrapped into a Message for the handler, tagged MSG_FOLLOW_NUM only when its
	 * id matches the follow request; otherwise what stays 0. Failed or null replies to the follow
	 * request are silent, while failures of any other request show an error toast.
	 */
	public void NotifyHttpFinish(int nRequestID, Object requestData, int requestState) {
		if (null != requestData) {
			if (requestState == 200) {
				Message msg = new Message();
				msg.obj = requestData.toString();
				if(followRequestId == nRequestID){
					msg.what = MSG_FOLLOW_NUM;
				} 
				handler.sendMessage(msg);
			} else {
				if(followRequestId == nRequestID){
				} else {
					ToastManager.showToast(getContext(), getResources().getString(R.string.http_request_error), 3 * 1000, null, true);
				}
			}
		} else {
			Log.d(TAG, "ret is null");
			if(followRequestId == nRequestID){
			} else{
				ToastManager.showShortActivityToast(getResources().getString(R.string.http_request_error));
			}
		}
	}

	public HttpEntity getRequestParams(int requestId) {
		return null;
	}

	public Object onParse(int requestId, String content) {
		return null;
	}

	public Object onProcessControl(int requestId) {
		return null;
	}

	public void onClick(View view) {
		if (view == followLayout) {
			PublicInterface.reportBehavior("af_grzy_gzdr");
			String strFollowNum = followNumText.getText().toString();
			// Opens the follow list only when the shown count parses to more than zero; an empty
			// or zero count shows a toast instead.
			if (!TextUtils.isEmpty(strFollowNum) && Integer.parseInt(strFollowNum) > 0) {
				EQAction action = new EQGotoFrameAction(-1, 10086);
				EQParam param = new EQParam(12, null);
				param.setValue(133, ifindId);
				// Keeps the displayed count in step with follows and unfollows made on the opened
				// page. For example, 5 becomes 6 on a follow and 4 on an unfollow.
				param.setValue(135, new OnPersonAttentionChangeListener() {//更新监听
					@Override
					public void onAttentionChanged(String ifindId, boolean isAttention) {
						String strFollowNum = followNumText.getText().toString();
						if (!TextUtils.isEmpty(strFollowNum)) {
							int nFollowNum = Integer.parseInt(strFollowNum);
							if(isAttention){
								nFollowNum ++;
							}else{
								nFollowNum --;
							}
							followNumText.setText(String.valueOf(nFollowNum));
						}
					}
				});
				action.setParam(param);
				PublicInterface.dispatchAction(action);
			}else{
				ToastManager.showShortActivityToast("\u60a8\u6682\u65f6\u8fd8\u6ca1\u5173\u6ce8\u4efb\u4f55\u5206\u6790\u5e08/\u673a\u6784");
			}
		} else if (view == createStrategyButton) {
			PublicInterface.reportBehavior("af_cj_cjan");
			PublicInterface.reportBehavior("af_grzy_dn_cj");//个人中心点击创建策略
			
			// What happens next is decided by the qualification check; this view takes no further
			// step.
			PlotCreateStrategyJumpManager.checkSettleQualification();
		}
		
	}

	@Override
	public void setInfo(PersonalInfoBean info) {
		// Entry point for IDataDispatchService, with the same null handling as setUIPersonal.
		setUIPersonal(info);
	}
}
