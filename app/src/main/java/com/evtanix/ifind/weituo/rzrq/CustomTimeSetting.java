/*
 * Runs a panel for picking a start and end date. After inflation it looks up its views, colours
 * them from the current skin, and fills both date fields with DateUtil's recent-week range in
 * yyyy-MM-dd form. Tapping a date field opens a DatePickerDialog that starts on that field's date
 * and writes the picked date back into it. The confirm button validates the pair. A valid pair
 * goes as a DateModel to frame frameId, and an invalid one brings up a prompt dialog with the
 * error text. parseRuntimeParam sets frameId and may preset the dates, so it has to run before
 * confirm for the jump to reach the intended frame.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.model.DateModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class CustomTimeSetting extends LinearLayout implements Component, OnClickListener {
	private static final String logTag = "TimeSetView";
	public static ChangeQuickRedirect changeQuickRedirect;
	private LinearLayout startTimeContainer;
	private TextView startTimeLabel;
	private TextView startTimeView;
	private LinearLayout endTimeContainer;
	private TextView endTimeLabel;
	private TextView endTimeView;
	private Button confirmButton;
	private View firstDivider;
	private View secondDivider;
	private View thirdDivider;
	/**
	 * Target frame for the confirm jump. Only parseRuntimeParam sets it, so it stays 0 until a
	 * param arrives.
	 */
	private int frameId;

	public CustomTimeSetting(Context context) {
		super(context);
	}

	public CustomTimeSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96962, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The children exist only after inflation. applyTheme and setDefaultDates use the fields
		// looked up below, so they must run after these lookups or they would hit null fields.
		super.onFinishInflate();
		startTimeLabel = findViewById(R.id.startTimelab);
		endTimeLabel = findViewById(R.id.endTimelab);
		startTimeContainer = findViewById(R.id.startTimeLayout);
		endTimeContainer = findViewById(R.id.endtTimeLayout);
		startTimeView = findViewById(R.id.startTime);
		startTimeView.setOnClickListener(this);
		endTimeView = findViewById(R.id.endTime);
		endTimeView.setOnClickListener(this);
		confirmButton = findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		firstDivider = findViewById(R.id.line0);
		secondDivider = findViewById(R.id.line1);
		thirdDivider = findViewById(R.id.line2);
		applyTheme();
		setDefaultDates();
	}

	private void applyTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96963, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
		int containerColor = HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg);
		startTimeContainer.setBackgroundColor(containerColor);
		endTimeContainer.setBackgroundColor(containerColor);
		int labelColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
		startTimeLabel.setTextColor(labelColor);
		endTimeLabel.setTextColor(labelColor);
		int timeColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
		startTimeView.setTextColor(timeColor);
		endTimeView.setTextColor(timeColor);
		confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.blue_btn_bg));
		int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
		firstDivider.setBackgroundColor(lineColor);
		secondDivider.setBackgroundColor(lineColor);
		thirdDivider.setBackgroundColor(lineColor);
	}

	private void setDefaultDates() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96964, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Element 0 is the start and element 1 is the end. Both are rewritten as yyyy-MM-dd, the
		// format that onClick later parses and validates.
		String[] defaultDates = DateUtil.getRecentWeekRange();
		String start = DateUtil.reformatCompactDate(defaultDates[0], "yyyy-MM-dd");
		String end = DateUtil.reformatCompactDate(defaultDates[1], "yyyy-MM-dd");
		startTimeView.setText(start);
		endTimeView.setText(end);
	}

	private int getDatePickerTheme() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96968, new Class[0], Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		// Below API 11 the theme argument is 0, which leaves the theme choice to the dialog.
		if (Build.VERSION.SDK_INT < 11) {
			return 0;
		}
		// android.R.style.Theme_Holo_Light_Panel / android.R.style.Theme_Holo_Panel
		if (HxThemeManager.getCurrentTheme() == 0) {
			return 16974124;
		}
		return 16973934;
	}

	public void onClick(final View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96965, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view == confirmButton) {
			String start = startTimeView.getText().toString();
			String end = endTimeView.getText().toString();
			// Both strings are checked in yyyy-MM-dd form, and the last argument, 0, is passed as
			// given. Only a result of 5 leads to the jump. Any other result is turned into the
			// dialog's message by DateUtil.getErrorMessage.
			int validDateResult = DateUtil.validateDateRangeWithLimit("yyyy-MM-dd", start, end, 0);
			if (validDateResult == 5) {
				DateModel model = new DateModel();
				model.setDefaultDisplayDates(start, end);
				Log.info(logTag, "onClick():" + model);
				// The model carries the two dates as the target page's default display dates, and
				// the jump runs on the main thread.
				EQAction eQAction = new EQGotoFrameAction(1, frameId);
				eQAction.setParam(new EQParam(95, model));
				TradeProxy.runOnMainThread(eQAction);
				return;
			}
			showTipsDialog(getResources().getString(R.string.revise_notice), DateUtil.getErrorMessage(getContext(), validDateResult));
			return;
		}
		// Only the two date fields and the confirm button have this listener, so any view reaching
		// this point is a date field. The current time is used only when the view is not a
		// TextView.
		Calendar calendar = Calendar.getInstance();
		long timeMillis = System.currentTimeMillis();
		if (view instanceof TextView) {
			timeMillis = DateUtil.dateToTimestamp((String) ((TextView) view).getText(), "yyyy-MM-dd");
		}
		calendar.setTimeInMillis(timeMillis);
		int myear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, which matches the month index that DatePickerDialog
		// expects and returns. onDateSet therefore passes monthIndex straight to formatDate.
		int mmonth = calendar.get(Calendar.MONTH);
		int mday = calendar.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(getContext(), getDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onDateSet(DatePicker datePicker, int myear, int monthIndex, int day) {
				if (PatchProxy.proxy(new Object[]{datePicker, new Integer(myear), new Integer(monthIndex), new Integer(day)}, this, changeQuickRedirect, false, 96969, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				String dateToSet = DateUtil.formatDate(myear, monthIndex, day, "yyyy-MM-dd");
				// The tapped view is captured, so the picked date goes back into the field that
				// opened the dialog.
				if (view instanceof TextView) {
					((TextView) view).setText(dateToSet);
				}
			}
		}, myear, mmonth, mday).show();
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	public void onActivity() {
	}

	public void parseRuntimeParam(EQParam eQParam) {
		// A null param, or a value type other than 5, is ignored. The value may be a plain Integer
		// frame id, or a HistoryQueryParamModel that also carries dates.
		if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 96966, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null || eQParam.getValueType() != 5) {
			return;
		}
		if (eQParam.getValue() instanceof Integer) {
			frameId = ((Integer) eQParam.getValue()).intValue();
		} else if (eQParam.getValue() instanceof HistoryQueryParamModel) {
			HistoryQueryParamModel model = (HistoryQueryParamModel) eQParam.getValue();
			frameId = model.getFrameId();
			String startDate = model.getStartTime();
			String endDate = model.getEndTime();
			// The dates are applied only when both are non-empty. If either is missing, both
			// fields keep their defaults. Each date is converted from yyyyMMdd to the yyyy-MM-dd
			// form that the fields use.
			if (!(startDate == null || "".equals(startDate) || endDate == null || "".equals(endDate))) {
				startTimeView.setText(DateUtil.formatDate(startDate, "yyyyMMdd", "yyyy-MM-dd"));
				endTimeView.setText(DateUtil.formatDate(endDate, "yyyyMMdd", "yyyy-MM-dd"));
			}
		}
	}

	public void lock() {
	}

	public void unlock() {
	}

	public void showTipsDialog(String title, String text) {
		if (PatchProxy.proxy(new Object[]{title, text}, this, changeQuickRedirect, false, 96967, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The prompt has a single OK button, and its handler below only dismisses the dialog.
		final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, text, getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96970, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				dialog.dismiss();
			}
		});
		// The context is cast to Activity, so this view must sit in an Activity context. The
		// dialog is not shown while that activity is finishing.
		if (!((Activity) getContext()).isFinishing()) {
			dialog.show();
		}
	}
}
