/*
 * Sets up the component's libraries from the application context. HxOkHttp3 and Fresco are
 * initialized only when they are not already set up. Utils, ResUtils and the default toast colours
 * are set on every call.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.net.HxOkHttp3;

public class InitUtils {

    /**
     * 初始化组件依赖的各项库
     */
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        // 使用ApplicationContext进行初始化
        Context applicationContext = context.getApplicationContext();
        // 初始化网络请求框架
        if (HxOkHttp3.getInstance() == null) {
            // If getApplicationContext does not return an Application, HxOkHttp3 and Utils are
            // skipped, while ResUtils, Fresco and the toast colours are still set up.
            if (applicationContext instanceof Application) {
                HxOkHttp3.init((Application) applicationContext);
            }
        }


        if (applicationContext instanceof Application) {
            Utils.init((Application) applicationContext);
        }

        ResUtils.init(applicationContext);


        // 初始化图片加载库 Fresco
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(applicationContext);
        }

        // Toast 显示配置 - 修改Toast背景色和文本色
        ToastUtils.getDefaultMaker().setBgColor(applicationContext.getResources().getColor(R.color.voice_toast_bg));
        ToastUtils.getDefaultMaker().setTextColor(applicationContext.getResources().getColor(R.color.voice_toast_text_color));


    }
}
