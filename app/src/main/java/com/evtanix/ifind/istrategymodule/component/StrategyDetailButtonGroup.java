/*
 * Shows the action bar at the bottom of a strategy detail page, with buttons to collect or
 * uncollect, share, ask a question and, for the owner, manage the strategy. Taps on collect, share
 * and the manage popup's publish confirmation send HTTP POSTs through EQHttpManager with this view
 * as the callback, and the returned request index is kept in a field. NotifyHttpFinish matches
 * each reply's index against those fields and posts the raw reply text to MyHandler. MyHandler
 * parses the JSON, checks errno "0" and updates the buttons, the shared StrategyDetailBaseInfo and
 * the toasts. setBaseInfo must run before setIsSelf or any tap, because nearly every path reads
 * baseInfo.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.IRefreshListener;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.istrategymodule.component.view.OnPayStrategyListener;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.util.data.HXMath;

import de.greenrobot.event.EventBus;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在策略详情页面, 那 评论, 收藏, 管理(管理员)的 按钮
 *
 */
public class StrategyDetailButtonGroup extends LinearLayout implements StrategyDetailBaseInfo.IsSelfListener, View.OnClickListener, IHttpNofity {

	private static final String TAG = "StrategyDetailButtonGro";

	/**
	 * Message codes for MyHandler; NotifyHttpFinish picks one by matching the finished request
	 * index against the stored index fields.
	 */
	private final static int MSG_CANCEL_COLLECTION = 0;
	private final static int MSG_ADD_COLLECTION = 1;
	private final static int MSG_SHARE_URL = 2;
	private final static int MSG_PUBLISH = 3;
	private final static int MSG_CANCEL_PUBLISH = 4;
	private final static int MSG_PAY_STRATEGY = 5; //查看收费策略

	private LinearLayout shareLayout;
	private LinearLayout collectionLayout;
	private LinearLayout manageLayout;
	private ImageView collectionImage;
	private TextView collectionText;
	private TextView commentText;
	private LinearLayout commentLayout;
	private ShareManager shareManager;
	/**
	 * Set from data.url of a successful share-URL reply, just before showShareDialog runs.
	 */
	private String shareUrl;
	/**
	 * Created with the no-argument Handler constructor, so it uses the looper of the thread that
	 * builds this view; NotifyHttpFinish hands all parsing and UI work to it.
	 */
	private Handler handler = new MyHandler();
	private OnPayStrategyListener payListener;
	private StrategyDetailBaseInfo baseInfo;
	/**
	 * Holds the most recent dialog built by showTwoBtnDialog or showOneBtnDialog; each call
	 * replaces it.
	 */
	private CustomDialog dialog;

	public StrategyDetailButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Reads baseInfo directly, so setBaseInfo must have been called first.
	 */
	public boolean isStrategyOpened(){
		return baseInfo.isOpen();
	}

	/**
	 * Gives the investment text used as the share body, or an empty string when there is no
	 * baseInfo or the text is empty.
	 */
	private String getShareDescription(){
		if(baseInfo != null && !TextUtils.isEmpty(baseInfo.getInvestmentValue())){
			return baseInfo.getInvestmentValue();
		}else{
			return "";
		}
	}

	/*
	 * 展示分享的dialog
	 * */
	private void showShareDialog(){
		Log.i(TAG, "showWeixinDialog");

		WeiXinShare.reportBehavior("wx_onclick");

		// The manager and its model are built only on the first share; later shares reuse that
		// model, so its title, description and URL keep the values from the first time.
		if (shareManager == null) {
			shareManager = new ShareManager(getContext());

			ShareModel shareModel = new ShareModel();
			shareModel.mediaType = 3;
			if(baseInfo.getTitle() != null){
				shareModel.title = baseInfo.getTitle();
			}else{
				// Fallback title used when the strategy has no title.
				shareModel.title = "i策略详情";
			}
			shareModel.setBitmap(ShareUtil.getAppLogo(getContext()));
			shareModel.description = getShareDescription();
			shareModel.contentId = shareUrl;
			shareModel.shareWay = 5;
			shareModel.urlFriendster = shareUrl;
			shareModel.useStrategyDetailTag(baseInfo.getStrategyId());

			// Builds a JSON payload of the form {"type":"strategy_detail","param":{title,id,list}}
			// and stores it as a string in shareTitleText.
			JSONObject json = new JSONObject();
			JSONObject jsonParam = new JSONObject();
			try{
				if (baseInfo != null) {
					jsonParam.put("title", baseInfo.getTitle());
					jsonParam.put("id", baseInfo.getStrategyId());
					jsonParam.put("list", baseInfo.getFabuRecordList());
				}

				json.put("type", "strategy_detail"); //自定义type, 跳转到对应的详情页面
				json.putOpt("param", jsonParam);
			} catch(JSONException e){
				e.printStackTrace();
			}

			shareModel.shareTitleText = json.toString();

			shareManager.setShareModel(shareModel);
			shareManager.setShareClickListener(new IOnShareClickListener() {
				@Override
				public boolean onShareClick(String key) {
					Log.i(TAG, "onShareClick, " + key);

					// Any choice in the share sheet, including cancel, re-enables the share URL
					// request after a successful fetch.
					//允许 重新请求分享连接url
					canRequestShare = true;
					return false;
				}
			});
		}
		shareManager.showDefaultShareDialog();
	}

	/**
	 * Runs only after an add-collection reply with errno "0". It increments collectionNum before
	 * formatting, so 9999 becomes 10000 and is then shown in the 万 form.
	 */
	private void markCollected() {
		collectionState = "true";
		baseInfo.setIsCollection(true);

		SkinManager.getInstance().setImageResource(collectionImage, R.drawable.information_collecotion);
		String collectionNumStr = formatCount(++collectionNum);
		collectionText.setText("取消收藏（" + collectionNumStr + "）");
	}

	/**
	 * Mirror of markCollected, used after a successful cancel reply; it decrements the count
	 * before formatting it.
	 */
	private void markUncollected() {
		collectionState = "false";
		baseInfo.setIsCollection(false);

		SkinManager.getInstance().setImageResource(collectionImage, R.drawable.information_collection_def);
		String collectionNumStr = formatCount(--collectionNum);
		collectionText.setText("收藏（" + collectionNumStr + "）");
	}

	/**
	 * A value of -1 means no collection request is in flight. Otherwise the field holds what
	 * sendPost returned, which NotifyHttpFinish compares to route the reply.
	 */
	private int collectionRequestIndex = -1; // 取消收藏的请求
	private int addCollectionRequestIndex = -1; // 收藏的请求
	private int shareUrlRequestIndex = -1; //获取分享url
	private int publishRequestIndex = -1; //发布
	private int cancelPublishRequestIndex = -1; //取消发布
	/**
	 * The reload flag is set even when a request is already pending. The early return stops
	 * duplicate posts until MyHandler or resetRequestIndex puts the index back to -1.
	 */
	private void cancelCollectionRequest() {
		IStrategyCollection.setIsNeedReLoad(true);

		if (collectionRequestIndex != -1) {
			return;
		}

		// The URL template comes from page configuration and gets the strategy id formatted in.
		// The POST has no body, a 15000 ms timeout and this view as its callback.
		String urlTmp = PublicInterface.getPageUrl("istrategy_collection_delete");
		String url = String.format(urlTmp, baseInfo.getStrategyId());
		EQHttpReqContent context = new EQHttpReqContent("istrategy_collection_delete", url);
		collectionRequestIndex = EQHttpManager.sendPost(context, null, 15000, PublicInterface.getCurrentPageUrl(), this);
	}

	/**
	 * 收藏请求
	 */
	public void addCollectionRequest(){
		// Same flow as cancelCollectionRequest, but it is guarded by addCollectionRequestIndex and
		// routed to MSG_ADD_COLLECTION.
		IStrategyCollection.setIsNeedReLoad(true);

		if (addCollectionRequestIndex != -1) {
			return;
		}

		String urlTmp = PublicInterface.getPageUrl("istrategy_collection_add");
		String url = String.format(urlTmp, baseInfo.getStrategyId());
		EQHttpReqContent context = new EQHttpReqContent("istrategy_collection_add", url);
		addCollectionRequestIndex = EQHttpManager.sendPost(context, null, 15000, PublicInterface.getCurrentPageUrl(), this);
	}


	/**
	 * Gate for share taps. NotifyHttpFinish clears it when a share reply arrives; a share-sheet
	 * choice, an error reply or a parse failure sets it again.
	 */
	private boolean canRequestShare = true;

	/**
	 * Unlike the collection requests there is no index check; only canRequestShare blocks repeat
	 * taps.
	 */
	private void requestShareUrl() {
		Log.i(TAG, "share: " + canRequestShare);
		if (!canRequestShare) {
			return;
		}

		String urlTmp = PublicInterface.getPageUrl("istrategy_detail_get_share_url");
		String url = String.format(urlTmp, baseInfo.getStrategyId());
		EQHttpReqContent context = new EQHttpReqContent("istrategy_detail_get_share_url", url);
		shareUrlRequestIndex = EQHttpManager.sendPost(context, null, 15000, PublicInterface.getCurrentPageUrl(), this);
	}

	/**
	 * The argument is the strategy's current open state. For a closed strategy, isPublish is
	 * false, so state "1" is sent and the reply goes to MSG_PUBLISH. For an open one, state "0" is
	 * sent and the reply goes to MSG_CANCEL_PUBLISH. The template takes state first, then the id.
	 */
	private void requestPublish(boolean isPublish){
		String state ;
		if(!isPublish){
			state = "1";
		}else{
			state = "0";
		}
		String urlTmp = PublicInterface.getPageUrl("istrategy_publish");
		String url = String.format(urlTmp,state, baseInfo.getStrategyId());

		if(!isPublish){
			EQHttpReqContent context = new EQHttpReqContent("istrategy_publish", url);
			publishRequestIndex = EQHttpManager.sendPost(context, null, 15000, PublicInterface.getCurrentPageUrl(), this);
		}else{
			EQHttpReqContent context = new EQHttpReqContent("istrategy_publish", url);
			cancelPublishRequestIndex = EQHttpManager.sendPost(context, null, 15000, PublicInterface.getCurrentPageUrl(), this);
		}
	}
	/**
	 * 发布 或 取消发布 成功之后, 改变 策略的 开放状态
	 *
	 */
	private void toggleOpenState() {
		// Called only after a publish or unpublish reply with errno "0". It flips the model, posts
		// the "notify_list" string on the default EventBus for any list subscribers, then shows or
		// hides share to match.
		boolean isOpen = !baseInfo.isOpen();
		baseInfo.changeDataModel(isOpen);

		EventBus.getDefault().post("notify_list");

		updateShareVisibility();
	}

	/**
	 * Shows a short toast on the main thread; it is also used for success messages.
	 */
	public void handleError(String errorText) {
		ToastUtil.showTextToastOnMain(getContext(), errorText, Toast.LENGTH_SHORT);
	}

	/**
	 * Count shown on the collect button; setIsSelf seeds it from baseInfo for non-owners.
	 */
	private int collectionNum;
	/**
	 * Stays "" until setIsSelf runs for a non-owner. While it is "", tapping collect matches
	 * neither branch and does nothing.
	 */
	private String collectionState = "";

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.strategy_detail_collection) {
			if (collectionState.equals("true")) {

				cancelCollectionRequest();
				PublicInterface.reportBehavior("af_clxq_qxsc");
			} else if (collectionState.equals("false")) {

				addCollectionRequest();
				PublicInterface.reportBehavior("af_clxq_sc");
			}
		} else if (id == R.id.strategy_detail_share) {

			requestShareUrl();
			PublicInterface.reportBehavior("af_clxq_fxiang");
		} else if (id == R.id.strategy_detail_pinglun) {
			// Walks up the parent chain to the detail frame. The current question page is passed
			// when it implements IRefreshListener, otherwise null, and commentButtonText is used
			// as the button label.
			IStrategyDetailFrameLayout detailFrameLayout = findDetailFrameLayout(StrategyDetailButtonGroup.this);

			if(detailFrameLayout != null){
				View v2 = detailFrameLayout.getCurrentTiwenPage();
				if(v2 instanceof IRefreshListener){
					detailFrameLayout.beginCommentForIRefreshListener((IRefreshListener)v2, "我要提问", commentButtonText, true, 2);
				}else{
					detailFrameLayout.beginCommentForIRefreshListener(null, "我要提问", commentButtonText, true, 2);
				}
			}
			PublicInterface.reportBehavior("af_clxq_tw");

		} else if(id == R.id.strategy_detail_manage){  // 管理员才有的 管理
			showManagePopup();
			PublicInterface.reportBehavior("af_icl_gl");
		}
	}

	/**
	 * 底部的 管理 按钮, 展示管理的弹出框
	 */
	private PopupWindow managePopup = null;
	/**
	 * Inflates a new popup on every call and replaces managePopup. The publish entry follows the
	 * review state: "0" (in review) and "2" (failed) show a status and disable the entry.
	 * Otherwise it offers unpublish when the strategy is open and publish when it is not.
	 */
	private void showManagePopup(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.istrategy_manage_pop, null);

		TextView publishText = (TextView) view.findViewById(R.id.text_fabu);
		ImageView publishImage = (ImageView) view.findViewById(R.id.img_fabu);


		String shenheState = baseInfo.getShenheState();

		//审核状态 0审核中、2审核失败
		View viewFabu = view.findViewById(R.id.strategy_manage_fabu);
		if ("0".equals(shenheState)) {
			publishText.setText(R.string.istrategy_string_shenhe_ing);
			publishImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.btn_shenhezhong));
			viewFabu.setClickable(false);
			viewFabu.setEnabled(false);
		} else if("2".equals(shenheState)) {
			publishText.setText(R.string.istrategy_string_shenhe_fail);
			publishImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.btn_notpass));
			viewFabu.setClickable(false);
			viewFabu.setEnabled(false);
		} else if (baseInfo.isOpen()) {
			publishText.setText(R.string.istrategy_string_cancel_publish);
			publishImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.btn_published));
		} else {
			publishText.setText(R.string.istrategy_string_publish);
			publishImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.btn_publish));
		}

		// Full-width popup anchored at the bottom. It is focusable so that key events reach the
		// content view's listener below.
		managePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		managePopup.setFocusable(true);
		managePopup.setOutsideTouchable(false);
		managePopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);

		// The content view must be focusable in touch mode to get the back key. Back dismisses the
		// popup, and returning false leaves the event unconsumed.
		managePopup.getContentView().setFocusable(true);
		managePopup.getContentView().setFocusableInTouchMode(true);
		managePopup.getContentView().setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)) {
					if (managePopup != null && managePopup.isShowing()) {
						managePopup.dismiss();
					}
				}

				return false;
			}
		});

		// 发布
		viewFabu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String shenheState = baseInfo.getShenheState();
				//	2 审核失败、 0 审核中
				if (!"0".equals(shenheState) || !"2".equals(shenheState)) {
					// An open strategy gets an unpublish confirmation. A closed one gets a publish
					// confirmation only when PublicInterface.isSpecialUserType is true; other
					// users get a one-button notice.
					if (baseInfo.isOpen()) {
						PublicInterface.reportBehavior("af_icl_gl_qxfb");

						showTwoBtnDialog("请确认是否将该策略取消发布。", "继续保留发布", "确认取消发布");
					} else {
						PublicInterface.reportBehavior("af_icl_gl_fb");

						if(PublicInterface.isSpecialUserType()){
							showTwoBtnDialog("请确认是否将该策略发布到策略中心。", "不发布", "发布");
						}else{
							showOneBtnDialog("您还不是 i策略的入驻理财师，赶快前往iFinD  PC版 申请入驻吧！", "知道了");
						}
					}
				}
			}
		});

		// 调仓
		view.findViewById(R.id.strategy_manage_tiaocang).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 调仓
				EQAction eqAction = new EQGotoPageNaviAction(1, 10205, 10206);
				EQParam eqParam = new EQParam(122, baseInfo.getStrategyId());
				eqAction.setParam(eqParam);
				PublicInterface.dispatchAction(eqAction);
				managePopup.dismiss();

				PublicInterface.reportBehavior("af_icl_gl_tc");
			}
		});

		// 取消
		TextView cancelText = (TextView) view.findViewById(R.id.text_cancel);
		cancelText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				managePopup.dismiss();
			}
		});
	}

	/**
	 * The left text goes on the positive button, which only reports and closes. The right text
	 * goes on the negative button, which sends the publish request. Both also dismiss the manage
	 * popup.
	 */
	public void showTwoBtnDialog(String promptMsg, String leftBtnText, String rightBtnText) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
		builder.setTitleText(null);
		builder.setMessage(promptMsg);
		builder.setPositiveColorHex("#8e8e8e");
		builder.setPositiveButton(leftBtnText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if(baseInfo.isOpen()){
					PublicInterface.reportBehavior("af_icl_gl_qxfb_qx");
				}else{
					PublicInterface.reportBehavior("af_icl_gl_fb_qx");
				}

				dialog.dismiss();

				if (managePopup != null) {
					managePopup.dismiss();
				}
			}
		});

		builder.setNegativeColorHex("#8e8e8e");
		builder.setNegativeButton(rightBtnText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if(baseInfo.isOpen()){
					PublicInterface.reportBehavior("af_icl_gl_qxfb_qd");
				}else{
					PublicInterface.reportBehavior("af_icl_gl_fb_qd");
				}

				// The open state is read at click time. It cannot have changed since the popup was
				// opened, because toggleOpenState runs only when the reply arrives.
				requestPublish(baseInfo.isOpen());

				dialog.dismiss();

				if (managePopup != null) {
					managePopup.dismiss();
				}
			}
		});

		dialog = builder.create();
		dialog.show();
		// Set after show; tapping outside does not close the dialog, so a button must be pressed.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Notice with a single button that closes both the dialog and the manage popup without sending
	 * anything.
	 */
	public void showOneBtnDialog(String promptMsg, String centerBtnText){
		CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
		builder.setTitleText(null);
		builder.setMessage(promptMsg);

		builder.setNegativeColorHex("#8e8e8e");
		builder.setNegativeButton(centerBtnText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				if (managePopup != null) {
					managePopup.dismiss();
				}
			}
		});

		dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		collectionLayout = (LinearLayout) findViewById(R.id.strategy_detail_collection);
		collectionImage = (ImageView) findViewById(R.id.strategy_detail_collection_img);
		collectionText = (TextView) findViewById(R.id.strategy_detail_collection_textview);
		shareLayout = (LinearLayout) findViewById(R.id.strategy_detail_share);
		commentLayout = (LinearLayout) findViewById(R.id.strategy_detail_pinglun);
		commentText = (TextView) findViewById(R.id.strategy_detail_pinglun_text);
		manageLayout = (LinearLayout) findViewById(R.id.strategy_detail_manage);

		collectionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		manageLayout.setOnClickListener(this);

		shareLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setIsSelf(boolean isSelf) {
		updateShareVisibility();

		if (isSelf) {
			collectionLayout.setVisibility(View.GONE);
			manageLayout.setVisibility(View.VISIBLE);

			commentText.setText("提问");
			commentButtonText = "提问";
		} else {
			collectionNum = baseInfo.getCollectionNum();
			String collectionNumStr = formatCount(collectionNum);

			ModuleEvent messageEvent = new ModuleEvent(4112, Boolean.TRUE);
			HxModuleManager.getInstance().dispatch("ifind", messageEvent);

			if (baseInfo.isCollection()) {
				collectionState = "true";
				SkinManager.getInstance().setImageResource(collectionImage, R.drawable.information_collecotion);
				collectionText.setText("取消收藏（" + collectionNumStr + "）");
			} else {
				collectionState = "false";
				SkinManager.getInstance().setImageResource(collectionImage, R.drawable.information_collection_def);
				collectionText.setText("收藏（" + collectionNumStr + "）");
			}

			//管理按钮取消
			collectionLayout.setVisibility(View.VISIBLE);
			manageLayout.setVisibility(View.GONE);

			commentText.setText("提问");
			commentButtonText = "提问";
		}
	}

	/**
	 * Default label passed to the comment editor; setIsSelf replaces it.
	 */
	private String commentButtonText = "发送";

	/**
	 * Counts below 10000 are printed as is, for example 9999. Larger counts are shown as the
	 * value in units of 10000 with one decimal, via HXMath, which clears the buffer first, and
	 * the 万 suffix. For example, 12345 becomes about 1.2 followed by 万.
	 */
	private String formatCount(int count) {
		StringBuffer buffer = new StringBuffer();
		buffer.setLength(0);
		buffer.append(count);
		if (count >= 10000) {
			HXMath.formatDecimal((double) count / 10000.0d, 1, true, buffer);
			buffer.append("万");
		}
		return buffer.toString();
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space in the row, so the other buttons do not
	 * shift when share appears.
	 */
	private void updateShareVisibility(){
		if (baseInfo != null && baseInfo.isOpen()) {
			shareLayout.setVisibility(View.VISIBLE);
		} else {
			shareLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each case parses msg.obj, the reply text, as JSON and treats errno "0" as success. Otherwise
	 * it shows the reply's "error" text or a fixed failure message.
	 */
	public class MyHandler extends Handler {
		MyHandler() {}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_CANCEL_COLLECTION:
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						// optString turns a numeric errno into text, so both 0 and "0" pass.
						if (jsonObject.optString("errno").equals("0")) {
							handleError(getContext().getResources().getString(R.string.strategy_detail_collection_cancel_text));

							markUncollected();
						} else {

							String errMsg = jsonObject.optString("error");
							handleError(errMsg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Cleared after parsing whatever the outcome, so the next tap can send again.
					collectionRequestIndex = -1;
					break;
				case MSG_ADD_COLLECTION:

					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.optString("errno").equals("0")) {
							handleError(getContext().getResources().getString(R.string.strategy_detail_collection_success_text));

							markCollected();
						} else {
							// On a failed add, a custom dialog is sized to the current activity's
							// visible display frame minus the navigate bar. For example, a 1920 px
							// tall frame with a 144 px bar gives a 1776 px dialog pinned to the
							// bottom.
							int navigateHeight = getContext().getResources().getDimensionPixelSize(R.dimen.navigate_bar_height);
							Rect rect1= new Rect();

							Activity activity = PublicInterface.getCurrentActivity();
							activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect1);
							int height = rect1.height();
							int width = rect1.width();

							LinearLayout dialogView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.no_pay_collotion, StrategyDetailButtonGroup.this, false);
							final CustomDialog dialog = DialogFactory.createOneButtonDialogByView(getContext(), dialogView, "确定");

							WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
							layoutParams.copyFrom(dialog.getWindow().getAttributes());
							layoutParams.height = height - navigateHeight;
							layoutParams.width = width;
							layoutParams.gravity = Gravity.BOTTOM;
							dialog.getWindow().setAttributes(layoutParams);

							TextView errMsgText = (TextView) dialogView.findViewById(R.id.dialog_title);
							errMsgText.setText(json.optString("error"));
							dialogView.findViewById(R.id.ok_label).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The OK button closes the dialog, then queues
									// MSG_PAY_STRATEGY, which calls payListener if one is set.
									dialog.dismiss();

									//跳转到策略收费页面
									handler.sendEmptyMessageDelayed(MSG_PAY_STRATEGY, 0);
								}
							});

							if (!dialog.isShowing()) {
								dialog.show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					addCollectionRequestIndex = -1;
					break;
				case MSG_SHARE_URL:
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.optString("errno").equals("0")) {
							// getJSONObject and getString throw when data or url is missing, and
							// the catch below then re-enables share.
							JSONObject dataObj = json.getJSONObject("data");
							shareUrl = dataObj.getString("url");

							// canRequestShare stays false while the sheet is open; picking any
							// option sets it back to true.
							showShareDialog();
						} else {

							String errMsg = json.optString("error");
							handleError(errMsg);

							//允许 重新请求分享连接url
							canRequestShare = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();

						//允许 重新请求分享连接url
						canRequestShare = true;
					}
					break;
				case MSG_PUBLISH: // 发布
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.optString("errno").equals("0")) {

							// Only a successful reply changes the open state; a failure leaves the
							// model as it was.
							toggleOpenState();

							handleError("发布成功");
						} else {
							handleError("发布失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MSG_CANCEL_PUBLISH: // 取消发布
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.optString("errno").equals("0")) {

							toggleOpenState();

							handleError("取消发布成功");
						} else {
							handleError("取消发布失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MSG_PAY_STRATEGY: // 查看收费策略

					if(payListener != null){
						payListener.payStrategy();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void NotifyHttpFinish(int requestIndex, Object resultData, int statusCode) {

		Log.i(TAG, "httpIndexGetShareUrl");

		if (statusCode != 200) {
			//重新设置 请求序列值
			resetRequestIndex(requestIndex);

			handleError("请求失败");
			return;
		}

		if (resultData != null && !resultData.toString().equals("")) {
			Message msg = null;
			if (requestIndex == collectionRequestIndex) {
				msg = handler.obtainMessage(MSG_CANCEL_COLLECTION, resultData.toString());
			} else if (requestIndex == addCollectionRequestIndex) {
				msg = handler.obtainMessage(MSG_ADD_COLLECTION, resultData.toString());
			} else if (requestIndex == shareUrlRequestIndex) {
				Log.i(TAG, "NotifyHttpFinish(), httpIndexGetShareUrl");
				// Set on the HTTP callback thread before the handler runs. A second tap on share
				// is ignored until an option in the dialog is chosen or the reply turns out to be
				// an error.
				canRequestShare = false;
				msg = handler.obtainMessage(MSG_SHARE_URL, resultData.toString());
			} else if (requestIndex == publishRequestIndex) {
				msg = handler.obtainMessage(MSG_PUBLISH, resultData.toString());
			} else if(requestIndex == cancelPublishRequestIndex) {
				msg = handler.obtainMessage(MSG_CANCEL_PUBLISH, resultData.toString());
			}

			if (msg != null) {
				msg.sendToTarget();
			}
		} else {
			//重新设置 请求序列值
			resetRequestIndex(requestIndex);

			handleError("数据异常");
			return;
		}
	}

	/**
	 * 重新设置 请求序列值
	 *
	 * @param requestIndex
	 */
	private void resetRequestIndex(int requestIndex) {
		if (requestIndex == collectionRequestIndex) {
			collectionRequestIndex = -1;
		} else if(requestIndex == addCollectionRequestIndex){
			addCollectionRequestIndex = -1;
		}
	}


	/*
	* 查找父控件
	* */
	private IStrategyDetailFrameLayout findDetailFrameLayout(View view) {
		if (view == null) {
			return null;
		}
		ViewParent viewParent = view.getParent();
		if (viewParent != null && viewParent instanceof View) {
			View parentView = (View) viewParent;
			if (parentView instanceof IStrategyDetailFrameLayout) {
				IStrategyDetailFrameLayout detailFrameLayout = (IStrategyDetailFrameLayout) parentView;
				return detailFrameLayout;
			} else {
				return findDetailFrameLayout(parentView);
			}
		} else {
			return null;
		}
	}

	@Override
	public Object onProcessControl(int requestIndex) {
		return null;
	}

	@Override
	public HttpEntity getRequestParams(int requestIndex) {
		return null;
	}

	@Override
	public Object onParse(int requestIndex, String resultData) {
		return null;
	}

	/**
	 * Must be called before setIsSelf and before any button is tapped.
	 */
	public void setBaseInfo(StrategyDetailBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	/**
	 * May stay unset; MSG_PAY_STRATEGY checks for null before calling it.
	 */
	public void setOnPayStrategyListenter(OnPayStrategyListener listenter){
		this.payListener = listenter;
	}
}
