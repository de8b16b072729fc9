/*
 * Uploads on a fixed period: once the URL is set, a Timer calls upload at once and then repeats it
 * every configured period. allowUpload never blocks an upload, and the upload result is ignored.
 */
package com.evtanix.ifind.tool.log.strategy;

import android.content.Context;

import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期时间内进行上传操作(轮询)
 *
 */
public class SpaceTimeUploadStrategy extends BaseUploadStrategy {

    public SpaceTimeUploadStrategy(LogRecordBean record, LogConfig config, Context context) {
        super(record, config, context);
    }

    @Override
    public void setUploadUrl(String url) {
        super.setUploadUrl(url);
        LogConfig config = getConfig();
        if(config != null){
            // The period is given in seconds and converted to the milliseconds Timer needs; for
            // example, 60 becomes 60000. The long literal makes the product long.
            long time = config.getUploadPeriod() * 1000L;
            // Each call to setUploadUrl starts another Timer, and no reference to it is kept here.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    //上传文件的入口
                    upload();
                }
            };
            // A delay of 0 runs the first upload at once; Timer.schedule rejects a period of zero
            // or less.
            timer.schedule(task,0, time);
        }
    }

    @Override
    public boolean allowUpload() {
        return true;
    }

    @Override
    public void onUploadFinished(boolean result) {

    }
}
