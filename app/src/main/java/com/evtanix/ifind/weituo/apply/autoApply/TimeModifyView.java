/*
 * Lets the user pick an hour and minute inside trading hours and hands the choice to a callback.
 * onFinishInflate looks up the two pickers and three text views. It fills the hour picker with
 * hours 9, 10, 11, 13 and 14 and the minute picker with 0 to 59. Picker listeners keep
 * selectedHour and selectedMinute current, and validateTime pulls the minute to 30 when 9 o'clock
 * is paired with an earlier minute or 11 o'clock with a later one. setSelectedTime themes and
 * presets the pickers, so it must follow inflation. The confirm button reports the held hour and
 * minute through ITimeModifyCallback.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.DatePickerView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TimeModifyView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DatePickerView hourPicker;
    private DatePickerView minutePicker;

    private TextView cancelBtn;
    private TextView titleView;
    private TextView confirmBtn;

    /**
     * Filled once in initData and handed to the pickers. validateTime relies on the hour entries
     * matching the "09" and "11" constants.
     */
    private List<String> hourList;
    private List<String> minuteList;

    /**
     * Hold the choice that onConfirm reports. They start null until setSelectedTime or a picker
     * selection sets them.
     */
    private String selectedHour;
    private String selectedMinute;

    /**
     * Optional; button clicks do nothing while it is null.
     */
    private ITimeModifyCallback callback;

    /**
     * These strings are compared as text in validateTime and parsed with Integer.valueOf when the
     * lists are built, so they keep two digits.
     */
    private static final String HOUR_MORNING_END = "11";
    private static final String HOUR_NOON = "12";
    public static final String TIME_HOUR_NINE = "09";
    public static final String TIME_MINUTE_THIRTY = "30";
    private static final String HOUR_CLOSE = "15";
    private static final String MINUTE_MIN = "00";
    private static final String MINUTE_MAX = "59";


    public TimeModifyView(Context context) {
        super(context);
    }

    public TimeModifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeModifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child views exist only after inflation, so lookups and list building happen here.
        // initViews must run first because initData writes into the pickers it finds.
        super.onFinishInflate();
        initViews();
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 从9点开始，每次都是到59分结束
        initHours();
        initMinutes();
        hourPicker.setData(hourList);
        minutePicker.setData(minuteList);
    }

    private void initHours() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int start = Integer.valueOf(TIME_HOUR_NINE);
        int end = Integer.valueOf(HOUR_CLOSE);
        hourList = new ArrayList<>();
        // Runs from 9 up to but not including 15 and skips 12, giving entries for 9, 10, 11, 13
        // and 14. validateTime only matches if padTwoDigits yields "09" and "11" for those hours.
        for (int i = start; i < end; i++) {
            if (i == Integer.valueOf(HOUR_NOON)) {
                continue;
            }
            hourList.add(AutoApplyUtils.padTwoDigits(i));
        }
    }

    private void initMinutes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int start = Integer.valueOf(MINUTE_MIN);
        int end = Integer.valueOf(MINUTE_MAX);
        minuteList = new ArrayList<>();
        // The bound is inclusive, so the list has 60 entries, 0 through 59.
        for (int i = start; i <= end; i++) {
            minuteList.add(AutoApplyUtils.padTwoDigits(i));
        }
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colours come from the current skin at call time, and setSelectedTime calls this each
        // time it presets the pickers.
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.time_modify_dialog_bg));
        cancelBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.black_000000));
        confirmBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        if (hourPicker != null) {
            hourPicker.initTheme();
        }
        if (minutePicker != null) {
            minutePicker.initTheme();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hourPicker = (DatePickerView) findViewById(R.id.hour_pv);
        minutePicker = (DatePickerView) findViewById(R.id.minute_pv);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        titleView = (TextView) findViewById(R.id.title);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The hour list does not wrap from the last entry back to the first; the minute picker's
        // loop setting is left at the picker's default.
        hourPicker.setIsLoop(false);
        hourPicker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 87792, new Class[]{String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                selectedHour = text;
                // The result is ignored because validateTime itself moves the minute to 30 when
                // the new hour makes it invalid, for example when switching to 09 while 15 is
                // selected.
                validateTime(selectedHour, selectedMinute);
            }
        });
        minutePicker.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 87793, new Class[]{String.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // An out-of-range minute is not stored; validateTime has already set
                // selectedMinute and the picker to 30 instead.
                if (validateTime(selectedHour, text)) {
                    selectedMinute = text;
                }

            }
        });

    }

    /**
     * 规则
     * 9点不早于30分，11点不晚于30分
     */
    private boolean validateTime(String hour, String minute) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hour, minute}, this, changeQuickRedirect, false, 87790, new Class[]{String.class, String.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // String comparison works because both values have two digits. For hour 09 with minute 15,
        // "30".compareTo("15") is positive, so the minute snaps to 30. For hour 11 with minute 45,
        // the comparison is negative, so it also snaps to 30.
        if (TextUtils.equals(hour, TIME_HOUR_NINE)) {
            if (TIME_MINUTE_THIRTY.compareTo(minute) > 0) {
                selectedMinute = TIME_MINUTE_THIRTY;
                minutePicker.setSelected(TIME_MINUTE_THIRTY);
                return false;
            }
        } else if ((TextUtils.equals(hour, HOUR_MORNING_END)) && (TIME_MINUTE_THIRTY.compareTo(minute) < 0)) {
            selectedMinute = TIME_MINUTE_THIRTY;
            minutePicker.setSelected(TIME_MINUTE_THIRTY);
            return false;
        }
        // Any other hour, and 9 or 11 within their allowed half hour, accepts the minute
        // unchanged.
        return true;
    }

    void setSelectedTime(String hour, String minute) {
        if (PatchProxy.proxy(new Object[]{hour, minute}, this, changeQuickRedirect, false, 87785, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The given values are stored and shown without passing through validateTime.
        applyTheme();
        selectedHour = hour;
        hourPicker.setSelected(hour);
        selectedMinute = minute;
        minutePicker.setSelected(minute);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87791, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (id == R.id.confirm_btn) {
            if (callback != null) {
                // Reports the held pair as it stands; confirming does not run validateTime again.
                callback.onConfirm(selectedHour, selectedMinute);
            }

        }

    }

    void setTimeModifyCallback(ITimeModifyCallback callback) {
        this.callback = callback;
    }

    /**
     * 回调函数
     */
    public interface ITimeModifyCallback {

        void onConfirm(String hour, String minute);

        void onCancel();
    }

}
