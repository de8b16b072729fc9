package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.widget.textview.DigitCycleTextView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalTitleBar extends LinearLayout implements Component, IHttpNofity, View.OnClickListener,IDataDispatchService {

	private static final String TAG = "PersonalTtitleBar";

	private int requestId = -1;

	private static final int MSG_RED_NEWS = 1;

	private RelativeLayout titleLayout;

	private PersonalInfoBean info;

	/**
	 * 是否首次回到前台
	 */
	private boolean isFirstForeground = true;

	private View rightLayout;

	private TitleHandler handler;

	private boolean showFinishText = false;

	private TextView finishText;

	private RelativeLayout rightTitleLayout;

	private RelativeLayout twoImageLayout;

	private ImageView rightImage;
	private List<Boolean> flags;

	private ImageView shareImage;

	/**
	 * 标题处理
	 */
	private ICreateTitleListener createTitleListener;

	public void setCreateTitleListener(ICreateTitleListener createTitleListener) {
		this.createTitleListener = createTitleListener;
	}

	public PersonalTitleBar(Context context) {
		super(context);
	}

	public PersonalTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		handler = new TitleHandler();
	}

	private DigitCycleTextView redPointView;

	/**
	 * @description 初始化控件
	 */
	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.tltleLayout);
		twoImageLayout = (RelativeLayout) findViewById(R.id.twoImage);
		rightLayout = findViewById(R.id.rightlayout);
		redPointView = (DigitCycleTextView) rightLayout.findViewById(R.id.istrategy_redpoint);
		finishText = (TextView) findViewById(R.id.finishTx);
		rightImage = (ImageView) findViewById(R.id.right1);
		rightTitleLayout = (RelativeLayout) findViewById(R.id.righttitle);
		shareImage = (ImageView) findViewById(R.id.iv_share);
		shareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@ClickLimit(1000)
			public void onClick(View v) {
				PublicInterface.sendCbasJump("fx", -1);
				PersonalPageShareHelper.shareProfile(getContext(), info);

			}
		});
	}

	/**
	 * @description 获取最新数据
	 */
	private void getRedNews() {
		PublicInterface.cancelHttpRequest(requestId);
		String url = PublicInterface.getPageUrl("istrategy_getrednews");
		if (PublicInterface.isNetworkAvailable(getContext())) {
			EQHttpReqContent eqHttpReqContent = new EQHttpReqContent("istrategy_getrednews", url);
			requestId = EQHttpManager.sendPost(eqHttpReqContent, null, 5000, PublicInterface.getCurrentPageUrl(), this);
		}
	}

	@Override
	public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
		if (ret != null) {
			if (nStatusCode == 200) {
				Log.i(TAG, "http_request_news nStatusCode is 200");
				Message message = new Message();
				message.obj = ret.toString();
				if (requestId == nIndex) {
					message.what = MSG_RED_NEWS;
				}
				handler.sendMessage(message);
			}
		} else {
			Log.i(TAG, "http_request_news ret is null");
		}
	}

	@Override
	public HttpEntity getRequestParams(int nIndex) {
		return null;
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public Object onParse(int nIndex, String content) {
		return null;
	}

	public class TitleHandler extends Handler {
		TitleHandler() {}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_RED_NEWS) {
				updateRedPoints(msg.obj.toString());
			}
			super.handleMessage(msg);
		}
	}

	private void updateRedPoints(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String string = jsonObject.optString("number");
			if (string != null) {
				jsonObject = new JSONObject(string);
				int opinon = jsonObject.optInt("stratefy");
				int friends = jsonObject.optInt("attention");
				int interact = jsonObject.optInt("question");
				int message = jsonObject.optInt("comment");
				int transmit = jsonObject.optInt("straparisetefy");

				flags = new ArrayList<>();
				flags.add(opinon > 0);
				flags.add(friends > 0);
				flags.add(opinon > 0);
				flags.add(opinon > 0);
				flags.add(opinon > 0);

				if (opinon > 0 || friends > 0 || interact > 0 || message > 0 || transmit > 0) {
					int v = opinon + friends + interact + message + transmit;
					redPointView.setNotifiText(v);
					redPointView.setVisibility(VISIBLE);
				} else {
					redPointView.setVisibility(View.INVISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onForeground() {
		if (isFirstForeground) {
			isFirstForeground = false;
		} else {
			getRedNews();
		}
	}

	public void addRightView(View rightView) {
		if (rightTitleLayout != null && rightView != null) {
			rightTitleLayout.addView(rightView);
			requestLayout();
		}
	}


	@Override
	public void parseRuntimeParam(EQParam p) {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onBackground() {
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	public void initOtherTitleBar() {
		final View leftView = findViewById(R.id.leftlayout);
		// 指明是单图的
		twoImageLayout.setVisibility(View.GONE);
		TextView leftLine = (TextView) leftView.findViewById(R.id.leftTv);
		ImageView leftImage = (ImageView) leftView.findViewById(R.id.leftImg);
		leftLine.setVisibility(View.GONE);
		leftImage.setVisibility(View.VISIBLE);
		titleLayout.setVisibility(VISIBLE);
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicInterface.goBack();
			}
		});
		finishText.setVisibility(showFinishText ? VISIBLE : GONE);
		finishText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicInterface.goBackToDefault();
			}
		});
	}


	@Override
	public void onClick(View v) {

	}

	public void resetTitle() {
		if (!isFirstForeground) {
			if (finishText != null)
				finishText.setVisibility(View.GONE);
		}
	}

	@Override
	public void setInfo(PersonalInfoBean info) {
		if (info == null) {
			return;
		}
		this.info = info;
		initOtherTitleBar();
		if (createTitleListener != null) {
			if (!this.info.isSelf()) {
				addRightView(createTitleListener.getRightView());
			}
		}
		invalidate();
	}

	public interface ICreateTitleListener {
		View getRightView();
	}
}
