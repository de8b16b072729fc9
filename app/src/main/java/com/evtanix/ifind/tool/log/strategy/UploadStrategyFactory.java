/*
 * Maps the numeric upload strategy code from LogConfig to one of four strategy classes, passing
 * the same record, config and context to each.
 */
package com.evtanix.ifind.tool.log.strategy;

import android.content.Context;

import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;

/**
 *
 * 文件上传策略工厂类
 */
public class UploadStrategyFactory {

    /**
     * Codes read from LogConfig.getUploadStrategy(); BACK_TYPE is the only one visible outside
     * this class.
     */
    private static final int DAY_TYPE = 1;//今天首次启动
    private static final int START_TYPE = 2;//启动APP时上传
    public static final int BACK_TYPE = 3;//APP在后台时上传
    private static final int SPACE_TIME_TYPE = 4;//间隔指定时间上传

    //创建策略
    public static BaseUploadStrategy createStrategy(LogRecordBean record, LogConfig config, Context context){
        // Stays null when config is null or the code is not 1 to 4, so callers must check the
        // result.
        BaseUploadStrategy strategy = null;
        if(config != null){

            switch (config.getUploadStrategy()){
                case DAY_TYPE:
                    //保存的是日期
                    strategy = new DayUploadStrategy(record, config, context);
                    break;

                case START_TYPE:
                    strategy = new StartUploadStrategy(record, config, context);
                    break;

                case BACK_TYPE:
                    strategy = new BackUploadStrategy(record,config, context);
                    break;

                case SPACE_TIME_TYPE:
                    strategy = new SpaceTimeUploadStrategy(record, config, context);
                    break;
            }

        }

        return strategy;
    }
}
