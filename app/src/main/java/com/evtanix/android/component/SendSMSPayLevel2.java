/*
 * Offers two rows, each opening the SMS app with a preset number and message, as two steps of
 * opening a service. parseRuntimeParam reads a map keyed by dataIDS entries: key 4 holds the text
 * for mobileBtn, and keys 7 and 8 hold the message and number vectors. onClick sends step n with
 * the n-th number and message, at most once per step, and only when both vectors hold exactly two
 * entries. onForeground later relabels each step already sent.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Vector;

/*
 * 发送短信开通方式，向指定的号码发表指定内容开通服务的组件(两步)
 *
 */
public class SendSMSPayLevel2 extends LinearLayout implements Component,
		View.OnClickListener {


	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * dataIDS[i] equals i, so param.get(dataIDS[4]) reads key 4; this class uses only entries 4, 7
	 * and 8.
	 */
	public static int[] dataIDS = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private TextView mobileBtn;
	private String content;
	private RelativeLayout firstLayout;
	private TextView firstText;

	private RelativeLayout secondLayout;
	private TextView secondText;
	
	private Vector<String> contents = new Vector<String>();
	private Vector<String> phoneNums = new Vector<String>();
	/**
	 * true means the step has not been sent yet. onClick sets it to false before sending, and
	 * nothing here sets it back.
	 */
	private boolean firstSent = true;
	private boolean secondSent = true;
	

	public SendSMSPayLevel2(Context context) {
		super(context);
	}

	public SendSMSPayLevel2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/*
	 * 初始化控件，两个短信发送按钮
	 * */
	private void initViews() {

        // The guard returns early when PatchProxy reports the call as supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18883, new Class[0], void.class).isSupported) {
            return;
        }
        mobileBtn = (TextView) findViewById(R.id.btn_mobile);
		
		firstText = (TextView) findViewById(R.id.firstText);
		secondText = (TextView) findViewById(R.id.secondText);
		firstLayout = (RelativeLayout) findViewById(R.id.first_sendSMS);
		secondLayout = (RelativeLayout) findViewById(R.id.second_sendSMS);
		// Both rows share this listener, and onClick tells them apart by view id.
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
	}


	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}
	
	/*
	 * 发送短信
	 * */
	private void sendSms(String phoneNum, String comtent) {
        if (PatchProxy.proxy(new Object[]{phoneNum, comtent}, this, changeQuickRedirect, false, 18884,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Opens the messaging app through ACTION_SENDTO with an sms: URI for the number, and fills
        // sms_body after replaceUserPlaceholders. The cast requires the view's context to be an
        // Activity, or it throws ClassCastException.
        Uri uri = Uri.parse("sms:" + phoneNum);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", HexinUtils.replaceUserPlaceholders(comtent));
		((Activity) getContext()).startActivityForResult(intent, 0);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View view) {
	    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18885, new Class[]{View.class},
	            void.class).isSupported) {
	        return;
	    }
		// A map without key 7 or 8 leaves a vector null, and then every click does nothing.
		if(contents == null || phoneNums == null || contents.size() != phoneNums.size() || contents.size() != 2){
			return;
		}
		int id = view.getId();
		switch (id) {
		case R.id.first_sendSMS:
			if (firstSent) {
				// The flag is cleared before the intent starts, so the step counts as sent even if
				// the user never sends the message.
				firstSent = false;
				sendSms(phoneNums.get(0),contents.get(0));
			} 
			break;
		case R.id.second_sendSMS:
			if (secondSent) {
				secondSent = false;
				sendSms(phoneNums.get(1),contents.get(1));
			}
			break;
		}
	
	}

	@Override
	public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18882, new Class[0], void.class).isSupported) {
            return;
        }
        // initViews needs the inflated children, so it runs in onFinishInflate rather than in a
        // constructor.
        initViews();
		super.onFinishInflate();
	}

	@Override
	public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18886, new Class[0], void.class).isSupported) {
            return;
        }
        // 已发送过的按钮改为已购买文字并置灰
		if (!firstSent) {
			firstText.setText(getContext().getResources().getString(
					com.fennevex.R.string.permission_has_buy_first));
			firstText.setTextColor(0xff808080);
		}
		if (!secondSent) {
			secondText.setText(getContext().getResources().getString(
					com.fennevex.R.string.permission_has_buy_second));
			secondText.setTextColor(0xff808080);
		}
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(EQParam arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 18887, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        if (arg0 != null
				&& arg0.getValueType() == 0) {
			// The value is cast unchecked to an Integer-keyed map, so any other value type throws
			// ClassCastException. A missing key sets its field to null.
			HashMap<Integer, Object> param = (HashMap<Integer, Object>) arg0
					.getValue();
			content = (String) param.get(dataIDS[4]);
			contents = (Vector<String>) param.get(dataIDS[7]);
			phoneNums = (Vector<String>) param.get(dataIDS[8]);
			// The text is set from a Runnable posted to the view's queue, which reads content when
			// it runs; if parseRuntimeParam is called again before then, the later content is
			// shown.
			post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18888, new Class[0],
							void.class).isSupported) {
						return;
					}
					mobileBtn.setText(content);
				}
			});
		}
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {
		
	}

	public void onPageFinishInflate() {
		
	}

}
