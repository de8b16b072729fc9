/*
 * Shows an editable begin/end date range as two yyyyMMdd texts, one week back from today up to
 * today by default. Once the layout is inflated, both texts get this view as click handler and
 * skin colors are applied. A click parses the tapped text back into year, month and day to seed a
 * date picker. The picked date is written into that same text and then passed to the optional
 * listener.
 */
package com.evtanix.ifind.weituo.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 历史委托的开始结束时间
 */
public class WTTimeSetView extends RelativeLayout implements View.OnClickListener{
    private static final String TAG = "WTTimeSetView";
    private TextView beginTimeView;
    private TextView endTimeView;   
    private ImageView startEndImage;
    /**
     * Stays null until setOnDateSetListener is called; the picker callback checks for null before
     * using it.
     */
    private OnDateSetListener dateSetListener;
    /**
     * Shared by every parse and every format in this class, so the texts always round-trip through
     * yyyyMMdd, for example 20240315.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());

    public WTTimeSetView(Context context) {
        super(context);
    }

    public WTTimeSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通过日历获取所需的值
     * @param date 日期
     * @param fieldIndex 字段索引
     * @return 日期字段值，解析失败时为-1
     */
    private int getDateField(String date, int fieldIndex){
        if(date == null || "".equals(date)){
            return -1;
        }

        int result = -1;
        //将yyyyMMdd格式的字符串解析成日期
        try{
            Date dateFormat = this.dateFormat.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat);
            result =calendar.get(fieldIndex);  
 
        }catch(ParseException e){
            Log.printStackTrace(e);
        }
        return result;
    }

    private void setDefaultDates(){
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        //开始时间为今天往前推一个星期
        calendar.add(Calendar.DAY_OF_MONTH, -7);

        String endDate = dateFormat.format(today);
        String beginDate = dateFormat.format(calendar.getTime());

        beginTimeView.setText(beginDate);
        endTimeView.setText(endDate);
    }

    /**
     * On API 11 and above, skin theme 0 picks the light Holo panel and any other value picks the
     * dark one. Below API 11 it returns 0.
     */
    private int getDatePickerTheme() {
        int theme = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (HxThemeManager.getCurrentTheme() == 0) {
                return android.R.style.Theme_Holo_Light_Panel;
            }
            theme = android.R.style.Theme_Holo_Panel;
        }
        return theme;
    }

    /**
     * Returns the displayed text as is. That is yyyyMMdd once onFinishInflate has set the
     * defaults, and it changes after each date picked in the dialog.
     */
    public String getBeginTime(){
        return beginTimeView.getText().toString();
    }

    public String getEndTime(){
        return endTimeView.getText().toString();
    }

    /**
     * Sets the image, text and background colors from the current skin. It runs at the end of
     * onFinishInflate, so the views it uses must be bound by then.
     */
    public void initBackgroundRes() {
        startEndImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.start_end_time_img));
        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        beginTimeView.setTextColor(skinColor);
        endTimeView.setTextColor(skinColor);
        
        ((TextView) findViewById(R.id.start_time_str)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        ((TextView) findViewById(R.id.end_time_str)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
    }


    @Override
    public void onClick(final View v) {
        if(v instanceof TextView){
            final TextView textView = (TextView) v;
            String date = textView.getText().toString();
            // The month comes back 0-based, which is what the DatePickerDialog constructor
            // expects, so it is passed on without adjustment.
            final int year = getDateField(date, Calendar.YEAR);
            final int month = getDateField(date, Calendar.MONTH);
            final int day = getDateField(date, Calendar.DAY_OF_MONTH);

            // Any field that failed to parse stops the click here, and no dialog opens.
            if(year == -1 || month == -1 || day == -1){
                Log.d("AM_WEITUO","WTTimeSetView_onClick():parse date error, year=" + year + ", month=" + month + ", day=" + day);
                return;
            }
            DatePickerDialog dpd = new DatePickerDialog(getContext(), getDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int nYear, int nMonth, int nDay) {
                    // nMonth arrives 0-based from the picker, as Calendar takes it, and is passed
                    // on unchanged to the listener.
                    Calendar picked = Calendar.getInstance();
                    picked.set(nYear, nMonth, nDay);
                    String strDateTime = dateFormat.format(picked.getTime());
                    textView.setText(strDateTime);
                    if(dateSetListener != null) {
                        dateSetListener.onDateSet(view, nYear, nMonth, nDay);
                    }
                }
            }, year, month, day);
            // The cast requires the view's context to be an Activity. The dialog is only shown
            // while that Activity is not finishing.
            if(!((Activity) getContext()).isFinishing()) {
                dpd.show();
            }
        }     
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        startEndImage = (ImageView) findViewById(R.id.start_end_img);

        beginTimeView = (TextView) findViewById(R.id.history_begin);
        beginTimeView.setTag(getResources().getString(R.string.wt_begintime_set));
        beginTimeView.setOnClickListener(this);
        
        endTimeView = (TextView) findViewById(R.id.history_end);
        endTimeView.setTag(getResources().getString(R.string.wt_endtime_set));
        endTimeView.setOnClickListener(this);

        // Runs before initBackgroundRes. Both texts hold a parseable date before the first click
        // can reach onClick.
        setDefaultDates();
        initBackgroundRes();
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        dateSetListener = listener;
    }

    public interface OnDateSetListener {
        /**
         * Called when the user sets the date in the dialog.
         *
         * @param view The view associated with this listener.
         * @param year The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility with
         *            {@link java.util.Calendar}.
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

}
