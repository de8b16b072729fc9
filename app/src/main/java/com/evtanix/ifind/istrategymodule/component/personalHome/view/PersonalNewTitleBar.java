/*
 * Title bar for the personal page: once inflated, its back button returns through
 * PublicInterface.goBack and its share button passes the cached PersonalInfoBean to
 * PersonalPageShareHelper.shareProfile. setTitleBar has to run after inflation, because it writes
 * into the title view looked up in initViews, and it also caches the bean that the share click
 * reads. The Component lifecycle hooks do nothing here.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

/**
 * 个人中心新版标题栏组件
 *
 */
public class PersonalNewTitleBar extends RelativeLayout implements Component {

	private ImageView backButton;// 返回键
	private TextView titleText;// 标题
	private ImageView shareButton;// 分享按钮

	private String userName;
	private String userCode;
	private String userType;

	private boolean isSettled;

	/**
	 * Null until setTitleBar runs, so a share tap before then passes null to shareProfile.
	 */
	private PersonalInfoBean infoBean = null;

	public PersonalNewTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonalNewTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PersonalNewTitleBar(Context context) {
		super(context);
	}

	public void parseRuntimeParam(EQParam param) {

	}

	public void onForeground() {

	}

	public void onBackground() {

	}

	public void onActivity() {

	}

	public void onRemove() {

	}

	/**
	 * Looks up children by id, so it can only work once the layout's children exist;
	 * onFinishInflate calls it for that reason.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.middle_Title);
		shareButton = (ImageView) findViewById(R.id.iv_share);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicInterface.goBack();
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				PersonalPageShareHelper.shareProfile(getContext(), infoBean);
			}
		});
	}

	public void unlock() {
	}

	public void lock() {
	}

	@Override
	public int OnNotifyProcess(String eventType) {
		return 0;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	@Override
	public void onPageFinishInflate() {

	}
	
	/**
	 * Caches the bean for the share button and sets the title to the short name followed by the
	 * stock code in parentheses. For example, "ABC" and "600000" give "ABC(600000)". infoBean must
	 * be non-null, since isSelf is called on it directly.
	 */
	public void setTitleBar(PersonalInfoBean infoBean) {
		this.infoBean = infoBean;
		isSettled = infoBean.isSelf(); 

		userName = infoBean.getShortName();
		userCode = infoBean.getStock();
		userType = infoBean.getIsfollow();

		titleText.setText(userName + "(" + userCode + ")");
	}
}
