/*
 * Shows a native date or time picker for a web page and returns the chosen value. onEventAction
 * hides the soft keyboard first. parseMessage then picks the picker from the type field and seeds
 * it from msg. This object is the dialog listener itself, so onDateSet or onTimeSet passes the
 * result string to onActionCallBack. Input is expected as yyyy-MM-dd or HH:mm, and output is not
 * zero-padded.
 */
package com.evtanix.android.component.webjs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.evtanix.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日期和时间选择器js
 */
@SuppressLint("SimpleDateFormat")
public class HXShowDatePickerJSInterface extends PrinterJavaScriptInterface implements DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener {
    
    private static final String TAG = "HXShowDatePickerJSInterface";
    private static final String TYPE = "type";
    private static final String MSG = "msg";
    private static final String DATE_PICKER = "datePicker";
    private static final String TIME_PICKER = "timePicker";
    @Override
    public void onEventAction(WebView webView, String url, String reqParam) {
        super.onEventAction(webView, url, reqParam);
        Log.debug(TAG, "onEventAction");
        if(webView == null || reqParam == null || "".equals(reqParam.trim()) ){
            return;
        }
        
        InputMethodManager imm = 
                (InputMethodManager)webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        
        //解析数据
        parseMessage(reqParam, webView.getContext());
    }
    
    /**
     * 解析消息
     * @param message
     * @param context
     */
    public void parseMessage(String message,Context context){
        if(message != null){
            try {
                JSONObject object = new JSONObject(message);
                // getString throws when type or msg is missing, so such a message is only logged
                // and shows nothing. An unknown type is ignored without a log.
                String type = object.getString(TYPE);
                String msg = object.getString(MSG);
                if(DATE_PICKER.equals(type)){
                    //日期
                    showDatePicker(msg, context);
                }else if(TIME_PICKER.equals(type)){
                    //时间
                    showTimePicker(msg, context);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }
    
    /**
     * 显示日期选择器
     * @param dateStr
     * @param context
     */
    public void showDatePicker(String dateStr,Context context){
        Log.debug(TAG, "showDatePicker dateStr="+dateStr);
        // A string that cannot be parsed is logged and no dialog appears. The parser is lenient by
        // default, so out-of-range parts roll over; for example, month 13 moves into the next
        // year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (ParseException e) {
            Log.printStackTrace(e);
        }
    }
    
    /**
     * 显示时间选择器
     * @param timeStr
     * @param context
     */
    public void showTimePicker(String timeStr,Context context){
        Log.debug(TAG, "showTimePicker timeStr="+timeStr);
        // Only the hour of day and the minute are read back, and the dialog uses 24-hour mode to
        // match the HH pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date date = simpleDateFormat.parse(timeStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            TimePickerDialog timePickerDialog = new TimePickerDialog(context, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.show();

        } catch (ParseException e) {
            Log.printStackTrace(e);
        }
    }

    
    //日期选择监听
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // DatePicker months are zero-based, so index 2 is sent as 3. Parts are appended without
        // padding, so month 3 and day 5 appear as -3-5 rather than -03-05.
        monthOfYear = monthOfYear + 1;
        onActionCallBack(new StringBuffer().append(year)
                .append("-").append(monthOfYear)
                .append("-").append(dayOfMonth).toString());
        
    }
    
    //时间监听
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Hour 9 and minute 5 are sent as 9:5, not 09:05, so the reply format differs from the
        // HH:mm input.
        Log.debug(TAG, "onTimeSet hourOfDay="+hourOfDay+",minute="+minute);
        onActionCallBack(new StringBuffer().append(hourOfDay)
                .append(":").append(minute).toString());
    }
    
}
