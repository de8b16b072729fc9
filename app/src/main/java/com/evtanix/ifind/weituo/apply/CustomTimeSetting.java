/*
 * Lets the user pick a start and end date, then opens a query page for that range. onFinishInflate
 * binds the views, colours them for the theme and fills both fields with the recent-week range.
 * parseRuntimeParam may then set the target frame, a navigation index and preset dates. Tapping a
 * date field opens a picker that writes back into that field, and confirm either dispatches a
 * navigation action with a DateModel or shows the validation error.
 */
package com.evtanix.ifind.weituo.apply;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.model.DateModel;
import com.evtanix.ifind.weituo.rzrq.HistoryQueryParamModel;

import java.util.Calendar;

public class CustomTimeSetting extends BaseLinearComponent implements View.OnClickListener {

    private TextView startTimeLabel;
    private TextView endTimeLabel;
    private TextView startTime;
    private TextView endTime;
    private Button confirmButton;
    /**
     * The frame id for the confirm action. It stays 0 unless parseRuntimeParam receives an Integer
     * or a HistoryQueryParamModel.
     */
    private int queryType;

    private View startTimeLayout;
    private View endTimeLayout;

    private View line0;
    private View line1;
    private View line2;

    /**
     * At -1, confirm uses EQGotoFrameAction. Any other value makes it use EQGotoPageNaviAction
     * with this index.
     */
    private int pageIndex = -1;
	// 设置默认的起止日期
	private void setDefaultDates() {
		// Index 0 of the range fills the start field and index 1 the end field, both in
		// yyyy-MM-dd, the pattern onClick later parses and validates.
		String[] recentWeekDates = DateUtil.getRecentWeekRange();
		String startDefault = DateUtil.reformatCompactDate(recentWeekDates[0], "yyyy-MM-dd");
		String endDefault = DateUtil.reformatCompactDate(recentWeekDates[1], "yyyy-MM-dd");
		
		startTime.setText(startDefault);
		endTime.setText(endDefault);
	}
	
	/**
	 * 获取日期选择器的主题样式
	 * @return 主题资源ID
	 */
	private int getDatePickerTheme() {
		// Only theme 0 gets the light panel; every other theme value gets the dark one.
		if (HxThemeManager.getCurrentTheme() == 0) {
			// 亮色主题
			return android.R.style.Theme_Holo_Light_Panel;
		} else {
			// 暗色主题
			return android.R.style.Theme_Holo_Panel;
		}
	}

    public CustomTimeSetting(Context context) {
        super(context);
    }

    public CustomTimeSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        startTimeLabel = (TextView)findViewById(R.id.startTimelab);
        endTimeLabel = (TextView)findViewById(R.id.endTimelab);

        startTimeLayout = findViewById(R.id.startTimeLayout);
	    endTimeLayout = findViewById(R.id.endtTimeLayout);

        startTime = (TextView)findViewById(R.id.startTime);
		startTime.setOnClickListener(this);
        endTime = (TextView)findViewById(R.id.endTime);
		endTime.setOnClickListener(this);
        confirmButton = (Button)findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);

		line0 = findViewById(R.id.line0);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);

        initTheme();
		// The defaults stay in place unless parseRuntimeParam later receives both preset dates.
		setDefaultDates();
    }

    @Override
    public void initTheme() {
		setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_global_bg));

        int listItemBgColor = HxThemeManager.getSkinColor(getContext(),R.color.apply_item_bg);
        startTimeLayout.setBackgroundColor(listItemBgColor);
        endTimeLayout.setBackgroundColor(listItemBgColor);

        int labelTextColor = HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color);
        startTimeLabel.setTextColor(labelTextColor);
        endTimeLabel.setTextColor(labelTextColor);

        int inputTextColor = HxThemeManager.getSkinColor(getContext(),R.color.text_light_color);
        startTime.setTextColor(inputTextColor);
        endTime.setTextColor(inputTextColor);


	    confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.blue_btn_bg));
	    int lineColor = HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color);
	    line0.setBackgroundColor(lineColor);
		line1.setBackgroundColor(lineColor);
		line2.setBackgroundColor(lineColor);
    }

    @Override
    public void onClick(final View view) {
        if (view == this.confirmButton) {
            String start = startTime.getText().toString();
            String end = endTime.getText().toString();
            
            // 验证日期范围
            int validation = DateUtil.validateDateRangeWithLimit("yyyy-MM-dd", start, end, 0);
            // Only a result of 5 proceeds. Any other value is turned into text by
            // DateUtil.getErrorMessage and shown in a prompt, and the fields are left as they are.
            if (validation == 5) {
                DateModel startTimeModel = new DateModel();
                startTimeModel.setDisplayDates(start, end, "yyyy-MM-dd", "yyyyMMdd");

                EQAction action = new EQGotoFrameAction(1, queryType);
                // A supplied navigation index replaces the frame action, so the same parameter
                // with the DateModel reaches either kind of target.
                if (pageIndex != -1) {
                    action = new EQGotoPageNaviAction(1, pageIndex, queryType);
                }
                action.setParam(new EQParam(95, startTimeModel));
                TradeProxy.runOnMainThread(action);
            } else {
                // 显示错误提示
                String errorMessage = DateUtil.getErrorMessage(getContext(), validation);
                showTipsDialog(getResources().getString(R.string.revise_notice),errorMessage);
            }
        } else {
            // The calendar starts at the current time and is then reset to the date shown in the
            // clicked field, so the picker opens on that value.
            Calendar calendar = Calendar.getInstance();
            long timeInMillis = System.currentTimeMillis();
            if (view instanceof TextView) {
                timeInMillis = DateUtil.dateToTimestamp((String) ((TextView) view).getText(), "yyyy-MM-dd");
            }
            calendar.setTimeInMillis(timeInMillis);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The listener captures the clicked view, so the start and end fields share this path
            // and each picker rewrites only its own field. Calendar.MONTH and the dialog's month
            // are both zero-based, so the month passes straight through.
            new DatePickerDialog(getContext(),
                    getDatePickerTheme(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            String date = DateUtil.formatDate(year, month, day, "yyyy-MM-dd");
                            if (view instanceof TextView) {
                                ((TextView) view).setText(date);
                            }
                        }
                    },
                    year, month, day).show();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value type 5 is read. A null parameter or any other type leaves queryType,
        // pageIndex and the dates unchanged.
        if (eqParam != null && eqParam.getValueType() == 5) {
            if(eqParam.getValue() instanceof Integer){
                queryType = (Integer) eqParam.getValue();
            } else if(eqParam.getValue() instanceof HistoryQueryParamModel){
                HistoryQueryParamModel model = (HistoryQueryParamModel) eqParam.getValue();
                queryType = model.getFrameId();
                pageIndex = model.getNaviId();
                String startTimeValue = model.getStartTime();
                String endTimeValue= model.getEndTime();
                
                // Both preset dates must be non-null and non-empty, otherwise the recent-week
                // defaults stay. Each is converted from yyyyMMdd to yyyy-MM-dd and written into
                // views that onFinishInflate must already have bound.
                if (startTimeValue != null && !"".equals(startTimeValue) 
                		&& endTimeValue != null && !"".equals(endTimeValue)) {
                    // 使用通用日期转换方法
                    String startDate = DateUtil.formatDate(startTimeValue, "yyyyMMdd", "yyyy-MM-dd");
                    String endDate = DateUtil.formatDate(endTimeValue, "yyyyMMdd", "yyyy-MM-dd");
                    startTime.setText(startDate);
                    endTime.setText(endDate);
                }
            }
        }
    }

    public void showTipsDialog(String title, String message) {
        final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, message, getResources().getString(R.string.button_ok));
        View okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
	    // The context is cast to Activity, and the dialog is not shown while that Activity is
	    // finishing, so it is never put on a window that is going away.
	    if(!((Activity)getContext()).isFinishing()){
		    dialog.show();
	    }
    }

}
