package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.HexinUtils;

public class RobotShadowPage extends LinearLayout {
	private static final String TAG = "RobotShadowPage";

	private Button callButton;

	public RobotShadowPage(Context context) {
		this(context, null);
	}

	public RobotShadowPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		callButton = (Button) findViewById(R.id.call);
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = GlobalAppInfoManager.Companion.getInstance().getHotlineCall();
				HexinUtils.dialPhone(PublicInterface.getCurrentActivity(), str);
			}
		});

	}

}
