/*
 * Uploads once each time the URL is set, with no condition, because allowUpload always returns
 * true and the result is ignored.
 */
package com.evtanix.ifind.tool.log.strategy;

import android.content.Context;

import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;

/**
 * 第一次启动APP的时候，对日志文件进行上传
 */
public class StartUploadStrategy extends BaseUploadStrategy {

    public StartUploadStrategy(LogRecordBean record, LogConfig config, Context context) {
        super(record, config, context);
    }

    @Override
    public void setUploadUrl(String url) {
        super.setUploadUrl(url);
        upload();
    }

    @Override
    public boolean allowUpload() {
        return true;
    }

    @Override
    public void onUploadFinished(boolean result) {

    }
}
