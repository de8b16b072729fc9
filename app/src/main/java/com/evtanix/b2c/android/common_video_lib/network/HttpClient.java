package com.evtanix.b2c.android.common_video_lib.network;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

/**
 * Common request API. The method constants select GET or POST.
 */
public interface HttpClient<DATA> {

    //get
    int GET_METHOD = 1;
    //post
    int POST_METHOD = 2;
    /**
     * @param type:  请求方式 get or post
     * @param fieldValue: 提交的map集合
     */
    void requestWithParams(int type, Map<String, String> fieldValue);
    /**
     * @param type:  请求方式 get or post
     * @param fieldValue: 提交的map集合
     */
    void requestWithFiles(int type, Map<String, String> fieldValue, Map<String, File> files);

    /**
     * 为Callback设置http请求监听对象
     * @param callback：http请求监听对象
     */
    void setCallback(RequestCallback<DATA> callback);

    /**
     * 以字符串作为请求体提交
     */
    void postString(int type, String content);
    /**
     * 请求结果回调
     */
    interface RequestCallback<DATA> {
        //接口回调
        void onData(@Nullable DATA data);

    }


}
