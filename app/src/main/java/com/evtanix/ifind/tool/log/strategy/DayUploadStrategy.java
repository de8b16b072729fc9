/*
 * Uploads the log file at most once per calendar day for each record key. allowUpload compares
 * today's date with the date stored under the record's message in the "sp_app_config" preferences,
 * and it refuses the upload when the two match. After a successful upload, onUploadFinished writes
 * today's date under that key. Setting the URL starts the upload at once.
 */
package com.evtanix.ifind.tool.log.strategy;

import android.content.Context;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.evtanix.ifind.tool.util.HexinUtils;

/**
 * 今日首次启动时上传文件的策略
 * 例如：用户一天启动APP多次
 * 1、第一次启动APP--》上传文件
 * 2、之后再启动，日期相同不上传
 */
public class DayUploadStrategy extends BaseUploadStrategy {

    /**
     * Filled only by allowUpload; onUploadFinished writes this value, so allowUpload must run
     * first or null is stored.
     */
    private String currentDate;

    public DayUploadStrategy(LogRecordBean record, LogConfig config, Context context) {
        super(record, config, context);
    }

    //文件是否上传
    @Override
    public boolean allowUpload() {
        // The stored value is compared as text, so it must use this same pattern to match.
        currentDate = HexinUtils.formatCurrentDate("yyyy/MM/dd");
        LogRecordBean record = getRecord();
        Context context = getContext();
        // With no record or context there is nothing to check, so the upload is allowed.
        if(record != null && context != null){
            String value = SPConfig.readString(context, "sp_app_config", record.message);
            if(currentDate.equals(value)){
                //表示已经上传
                return false;
            }
        }
        return true;
    }

    @Override
    public void setUploadUrl(String url) {
        super.setUploadUrl(url);
        //执行上传操作
        upload();
    }


    //上传以后相关的处理
    @Override
    public void onUploadFinished(boolean result) {
        if(result == true){
            //上传成功
            LogRecordBean record = getRecord();
            Context context = getContext();
            if(record != null && context != null){
                // Written only on success, so a failed upload is retried on the next start that
                // day.
                SPConfig.writeString(context, "sp_app_config",record.message, currentDate);
            }
        }
    }
}
