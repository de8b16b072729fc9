/*
 * Holds the lookup from JS bridge method names to the fully qualified class names of their handler
 * classes, built once in a static block. The private constructor keeps the class from being
 * instantiated.
 */
package com.evtanix.b2c.android.common_video_lib.webjs;

import java.util.HashMap;

/**
 * <pre>
 *     desc    :  java与web交互的Jsbrige常量类
 * </pre>
 */
public class WebJsConstants {

    public static HashMap<String, String> methodToClass;
    static {
        // There are four entries. The display and comment-share names match the names those
        // classes dispatch under.
        methodToClass = new HashMap<>();
        //方法 -> 类全路径
        methodToClass.put("lunguCallInputBox", InputBoxInterface.class.getName());//呼起，评论，输入框
        methodToClass.put("notifyWebHandleEvent", ShareSdkInterface.class.getName());//分享
        methodToClass.put("displayImageThumbnail", DisplayImageInterface.class.getName());//displayImageThumbnail
        methodToClass.put("commentShareByImage", HXCommentShareJSInterface.class.getName());//评论区内容分享
    }




    private WebJsConstants() {
    }

}
