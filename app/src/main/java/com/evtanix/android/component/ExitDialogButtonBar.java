/*
 * A button bar for an exit dialog. Once inflation finishes, its OK and cancel buttons are wired to
 * this view as their click listener. OK sets the communication service's app phase to 4, then runs
 * a back action and an exit-app action. Cancel runs only the back action. All Component callbacks
 * are empty, and OnNotifyProcess returns 0.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.form.R;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;

public class ExitDialogButtonBar extends LinearLayout implements Component,View.OnClickListener {

	public ExitDialogButtonBar(Context context) {
		super(context);
	}

	public ExitDialogButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		bindButtons();
	}
	
	/**
	 * Both buttons must exist in the inflated layout; findViewById returning null would throw
	 * here.
	 */
	private void bindButtons() {
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	    int id = v.getId();
        // Clicks from views other than the two buttons are ignored.
        if (id == R.id.btn_ok) {
			//退出应用
			    CommunicationService cs=CommunicationService.getInstance();
			    // The phase is set only when a service instance exists. The back and exit actions
			    // run either way.
			    if(cs!=null){
			        cs.setAppPhase(4);
			    }
			    
				// The dialog is closed with a back action first, and then the exit action runs
				// against the same activity.
				EQBackAction eBackAction = new EQBackAction(1);
				MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eBackAction);
				EQExitappAction exitAction = new EQExitappAction(1);
				MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), exitAction);
        } else if (id == R.id.btn_cancel) {
            //返回当前页面
			EQBackAction eBackAction = new EQBackAction(1);
			// Cancel only closes the dialog, with the same back action that OK uses.
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eBackAction);	
		}
	}

	/**
	 * Always answers 0; the lifecycle methods below do nothing.
	 */
	@Override
	public int OnNotifyProcess(String type) {
		return 0;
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
	public void onForeground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(EQParam eQParam) {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageFinishInflate() {
		
	}
	
}
