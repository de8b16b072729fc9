/*
 * A checkable list row that shows a name text and a check mark view found by id after inflation.
 * setChecked is the path that reports a change: it does nothing while clicks are disabled, and
 * when the value really changes it records a behavior event and tells the CheckListener before
 * storing the state and refreshing the mark. toggle flips the state directly without either step.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;

public class ResearchReportItemView extends LinearLayout implements Checkable {
	public static ChangeQuickRedirect changeQuickRedirect;
	protected String description = "ResearchReportItemView";
	private CheckedTextView checkedTextView;
	private LinearLayout viewLayout;
	private boolean checked = false;
	/**
	 * When false, setChecked ignores every call; toggle still works.
	 */
	private boolean clickEnabled = true;
	/**
	 * Told the new state on each real change made through setChecked.
	 */
	private CheckListener checkListener;

	public interface CheckListener {
		public void changeOkButton(boolean isVisiable);
	}

	public ResearchReportItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResearchReportItemView(Context context) {
		super(context);
	}

	public int getClassType() {
		return 0;
	}

	public String getReqStr() {
        return null;
    }

	public View getClickView() {
		return null;
	}

	/** 更新checkview的状态，一致 */
	private void updateCheckView() {
		// The mark is shown when checked but never hidden here, so an unchecked item keeps
		// whatever visibility it had.
		checkedTextView.setChecked(isChecked());
		if(checked)
			checkedTextView.setVisibility(VISIBLE);
	}

	/** 是否可点击 */
	public void disableClick(boolean enabled) {
		// true lets setChecked change the state, false blocks it.
		clickEnabled = enabled;
	}

	public CheckedTextView getCheckedTextView() {
		return checkedTextView;
	}

	public String getDescription() {
		return description;
	}

	public LinearLayout getViewLayout() {
		return viewLayout;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void onFinishInflate() {
		// Views are looked up before the superclass call; the check mark id comes from one R class
		// and the layout id from another.
		checkedTextView = (CheckedTextView) findViewById(R.id.view_touchinterceptor_removeflag);
		viewLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.view_layout);
		super.onFinishInflate();
		isChecked();
	}

	public void setCheckListener(CheckListener listener) {
		checkListener = listener;
	}

	@Override
	public void setChecked(boolean arg) {
		if (!clickEnabled) {
			return;
		}
		// Only a real change reports the event and calls the listener; repeating the same value
		// just refreshes the mark.
		if (checked != arg) {
			MiddlewareProxy.reportBehavior("research_report_edit_check");
			if (checkListener != null) {
				checkListener.changeOkButton(arg);
			}
		}
		checked = arg;
		updateCheckView();
	}

	/** 更正check框的文字描述 */
	public void setDescription(String str) {
		description = str;
	}

	/** 设置控件item数据模型 */
	public void setEqModel(ResearchReportPageEditer.SelfstockSettingItem model) {
		if (model != null) {
			TextView stockNameTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
			stockNameTextView.setText(model.getName());
		}
	}

	public void setText(String content) {
		if (content != null) {
			// Skips silently when content is null or the name view is absent; setEqModel does the
			// same lookup but checks only the model.
			TextView stockNameTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
			if (stockNameTextView != null) {
				stockNameTextView.setText(content);
			}
		}
	}

	@Override
	public void toggle() {
		// Bypasses clickEnabled, the behavior report and the listener.
		checked = !checked;
		updateCheckView();
	}
}
