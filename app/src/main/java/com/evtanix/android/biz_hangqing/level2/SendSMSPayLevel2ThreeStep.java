/*
 * Shows a mobile number and three SMS purchase rows, each of which can be marked only once.
 * onFinishInflate calls initViews, which looks up the TextViews and registers this view as the
 * click listener of all three row layouts; this must happen before any other call touches them.
 * parseRuntimeParam reads the number and two string vectors, with no third vector, from a
 * HashMap-valued parameter and posts the number to the UI thread. A click only turns a flag false,
 * and onForeground later turns each spent row's text grey.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Vector;

public class SendSMSPayLevel2ThreeStep extends LinearLayout implements
		Component, View.OnClickListener {
	/**
	 * Read by every PatchProxy.proxy guard in this class and its runnable; when that call reports
	 * isSupported, the method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 运行时参数中各数据项的键 */
	public static int[] dataIDS = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	private TextView mobileText;
	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;

	private RelativeLayout firstSendSMSLayout;
	private RelativeLayout secondSendSMSLayout;
	private RelativeLayout thirdSendSMSLayout;

	public SendSMSPayLevel2ThreeStep(Context context) {
		super(context);
	}

	public SendSMSPayLevel2ThreeStep(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String mobileNumber;
	/**
	 * Empty at start, so an early click passes the null checks but fails the size test.
	 * parseRuntimeParam may replace either with null when its key is absent from the map.
	 */
	private Vector<String> firstDataList = new Vector<String>();
	private Vector<String> secondDataList = new Vector<String>();

	/**
	 * All three start true, and nothing in this class resets them, so each row can be marked at
	 * most once per instance.
	 */
	private boolean firstEnabled = true;
	private boolean secondEnabled = true;
	private boolean thirdEnabled = true;

	private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		mobileText = (TextView) findViewById(R.id.btn_mobile);
		firstText = (TextView) findViewById(R.id.firstText);
		secondText = (TextView) findViewById(R.id.secondText);
		thirdText = (TextView) findViewById(R.id.thirdText);

		firstSendSMSLayout = (RelativeLayout) findViewById(R.id.first_sendSMS);
		secondSendSMSLayout = (RelativeLayout) findViewById(R.id.second_sendSMS);
		thirdSendSMSLayout = (RelativeLayout) findViewById(R.id.third_sendSMS);

		// The layouts, not the text views, take clicks, so onClick matches against the layout ids.
		firstSendSMSLayout.setOnClickListener(this);
		secondSendSMSLayout.setOnClickListener(this);
		thirdSendSMSLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4423, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		// The gate checks only the first and second vectors, and both must hold exactly three
		// items; for example, sizes 3 and 3 pass, while 3 and 2 are ignored. The third row passes
		// or fails together with the other two.
		if (firstDataList == null
				|| secondDataList == null
				|| !(firstDataList.size() == secondDataList.size() && firstDataList
						.size() == 3)) {
			return;
		}
		int id = v.getId();
		// Only the matching flag changes here, and the text is updated later in onForeground.
		if (id == R.id.first_sendSMS) {
			if(firstEnabled)
			{
				firstEnabled = false;
			}
		} else if (id == R.id.second_sendSMS) {
			if(secondEnabled)
			{
				secondEnabled = false;
			}
		} else if (id == R.id.third_sendSMS) {
			if(thirdEnabled)
			{
				thirdEnabled = false;
			}
		}
		
	}

	@Override
	public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Children are inflated before onFinishInflate is called, so initViews can find them by
		// id.
		initViews();
		super.onFinishInflate();
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Each row whose flag is false gets its own permission_has_buy string and opaque grey
		// text. Rows still enabled keep their current look, and a second call repeats the same
		// settings.
		if(!firstEnabled)
		{
			firstText.setText(getContext().getResources().getString(
							com.fennevex.R.string.permission_has_buy_first));
			firstText.setTextColor(0xFF808080);
		}
		
		if(!secondEnabled)
		{
			secondText.setText(getContext().getResources().getString(
							com.fennevex.R.string.permission_has_buy_second));
			secondText.setTextColor(0xFF808080);
		}
		
		if(!thirdEnabled)
		{
			thirdText.setText(getContext().getResources().getString(
							com.fennevex.R.string.permission_has_buy_third));
			thirdText.setTextColor(0xFF808080);
		}
		
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4425, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
		// Only value type 0 is processed, and its value is cast to HashMap<Integer, Object>. For
		// other types or a null param, the number and vectors keep their previous values.
		if (param != null && param.getValueType() == 0) {
			HashMap<Integer, Object> hashMap = (HashMap<Integer, Object>) param
					.getValue();
			mobileNumber = (String) hashMap.get(dataIDS[4]);

			firstDataList = (Vector<String>) hashMap.get(dataIDS[7]);
			secondDataList = (Vector<String>) hashMap.get(dataIDS[8]);

			// Posting keeps the TextView update on the UI thread, and the runnable reads
			// mobileNumber only when it runs.
			post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4426, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
					mobileText.setText(mobileNumber);
				}
			});
		}
	}

}
