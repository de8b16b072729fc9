/*
 * Lets the user edit and upload a short personal introduction. parseRuntimeParam takes the
 * starting text from an EQParam and updateView copies it into the edit box and the character
 * counter. The title bar's save button stores the trimmed text in ideaText and submitIdea posts it
 * as the form field "personal"; NotifyHttpFinish then hides the progress spinner and, when the
 * JSON reply has success "true", sendIdea forwards that same ideaText through a goto-frame action.
 * ideaText is the shared state linking the click to the later HTTP reply, and onPageFinishInflate
 * must have bound the views before updateView or submitIdea run, since both use them.
 */
package com.evtanix.android.component.personalintroduce;

import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.common.component.edittext.FilterEditView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalIntroduce extends LinearLayout implements Component, ComponentContainer, IHttpNofity {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Only shown in the counter, for example "12/150"; nothing in this class stops input longer
	 * than 150.
	 */
	private static final int MAX_LENGTH = 150;
	private static final String MAX_LENGTH_TEXT = MAX_LENGTH + "";
	private HXALLScreenProgress progress;
	private FilterEditView editText;
	private TextView countText;
	private ImageView clearButton;

	private String content ;
	/**
	 * Resolved once, when the instance is built, and reused for every upload from this view.
	 */
	private String uploadKey = MiddlewareProxy.getServerUrlCompat("head_content_upload");
	/**
	 * Set when save is clicked and read again in NotifyHttpFinish, so the forwarded text is the
	 * text that was uploaded, even if the box has changed since.
	 */
	private String ideaText ;


	public PersonalIntroduce(Context context) {
		super(context);
	}

	public PersonalIntroduce(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public PersonalIntroduce(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	private void sendIdea(String content){
		// When a Robust patch claims this call, the patch runs instead and the body below is
		// skipped; the same check opens each patched method here.
		if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 28157, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Newlines become single spaces, so "a\nb" is forwarded as "a b"; the action then carries
		// it with param id 169 to frame 5005.
		String sendContent = content.replace("\n", " ");
		EQParam param = new EQParam(169, sendContent);
		EQAction action = new EQGotoFrameAction(1,5005);
		action.setParam(param);
		MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()),action);
	}
	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28155, new Class[0],
				TitleBarStruct.class);
		if (result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		TitleBarStruct struct = new TitleBarStruct();
		struct.setMiddleView(TitleBarViewBuilder.buildTitleText(getContext(), "个人简介"));
		View titleView = TitleBarViewBuilder.buildFittedTitleTextPlain(getContext(), "保存",
				new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28163,
						new Class[]{View.class}, Void.TYPE).isSupported) {
					ideaText = editText.getText().toString().trim();
					// Submission happens only when the clicked view's id is R.id.title_bar_middle;
					// clicks from any other id read the text but send nothing.
					if (v.getId() == R.id.title_bar_middle) {
						submitIdea(ideaText);
					}
				}
			}
		});
		if (titleView instanceof TextView) {
			((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_16));
			titleView.setPadding(0, 0, (int) getContext().getResources().getDimension(com.evtanix.form.R.dimen.global_10), 0);
		}
		struct.setRightView(titleView);
		return struct;
	}

	@Override
	public void onComponentContainerForeground() {

	}
	@Override
	public void onComponentContainerBackground() {

	}
	@Override
	public void onForeground() {

	}
	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28160, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Hides the spinner and keyboard when the page leaves the foreground, so an upload still
		// in flight does not leave the spinner showing on return.
		if(progress != null){
			progress.setProgressVisibility(false);
		}
		SimpleInputMethodManager.getInstance(getContext()).hideKeyboard(editText);

	}
	@Override
	public void onRemove() {
	}


	private void updateView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28159, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		editText.setText(content);
		// Counts the trimmed text, so content "  ab " shows 2/150 here, while the text watcher
		// below counts every character and would show 5/150.
		countText.setText(editText.getText().toString().trim().length() + "/" + MAX_LENGTH_TEXT);

	}

	@Override
	public void lock() {
	}
	@Override
	public void unlock() {
	}


	@Override
	public void onActivity() {
	}


	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	@Override
	public Object onProcessControl(int mControlId) {
		return null;
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}


	@Override
	public boolean getBottomVisiable() {
		return false;
	}


	@Override
	public void onPageFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28158, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		editText = (FilterEditView) findViewById(com.evtanix.ifind.android.R.id.edit_idea);//编辑框
		countText = (TextView) findViewById(R.id.text_count);
		clearButton = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_delete);//清除图片
		progress = (HXALLScreenProgress) findViewById(com.evtanix.ifind.android.R.id.newsprogress);
		// The spinner starts hidden and is shown only by submitIdea.
		progress.setProgressVisibility(false);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 28164,
						new Class[]{Editable.class}, Void.TYPE).isSupported) {
					//显示已输入字符数
					int length = s.length();
					// Runs on every edit, including the clear button's setText(""), which resets
					// the counter to 0/150.
					countText.setText(length + "/" + MAX_LENGTH_TEXT);
				}

			}

		});
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28165,
						new Class[]{View.class}, Void.TYPE).isSupported) {
					editText.setText("");
				}
			}
		});
		updateView();
	}


	@Override
	public void parseRuntimeParam(EQParam data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 28161, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		if(data != null){
			// The runtime value must be a String or this cast throws; a null param keeps the
			// current content but still refreshes the view.
			content = (String)data.getValue();
		}
		updateView();

	}

	@Override
	public Object onParse(int tag, String value) {
		return null;
	}


	/**
	 * Shows the spinner, then returns whatever EQHttpManager.sendPost returns; this view is passed
	 * as the callback, so the reply arrives in NotifyHttpFinish.
	 */
	private int submitIdea(String message){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28156, new Class[]{String.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("personal", message));
		progress.setProgressVisibility(true);
		return EQHttpManager.sendPost(new EQHttpReqContent("head_content_upload", uploadKey), list, 8000, MiddlewareProxy.getLoginCookie(), this);
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public HttpEntity getRequestParams(int requestId) {
		return null;
	}

	@Override
	public void NotifyHttpFinish(int nIndex, Object data, int nStatusCode) {
		if (PatchProxy.proxy(new Object[]{new Integer(nIndex), data, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 28162, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Hidden before any branch, so the spinner goes away on success, on failure and on
		// unparsable replies alike.
		progress.setProgressVisibility(false);
		if(nStatusCode == 200){
			// A 200 reply whose success is not "true" gives no toast and no navigation, so the user
			// sees nothing.
			if(data != null && data.toString() != null){
				boolean success;
				try {
					JSONObject jsonObject = new JSONObject(data.toString());
					// A missing key falls back to "false"; a JSON boolean true also reads as the
					// string "true", so {"success":true} and {"success":"true"} both count as
					// success.
					success ="true".equals(jsonObject.optString("success","false"));
					if(success){
						sendIdea(ideaText);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Only a body that is not valid JSON reaches this toast; a 200 reply with
					// valid JSON but no success takes no action.
					ToastUtil.showTextToastOnMain(getContext(), "保存失败", 2000);
				}
			}
		}else{
			// Any status other than 200 shows the same failure toast, and ideaText is not
			// forwarded.
			ToastUtil.showTextToastOnMain(getContext(), "保存失败", 2000);
		}
	}

}
