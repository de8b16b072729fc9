package com.evtanix.android.component.privateplacement.model;

/**
 *私募回调方式常量
 */
public class PPConstant {
    /**
     * 函数调用返回数据
     */
    public static final String jsCallBackKey = "jsCallBack";
    /**
     * 函数调用参数
     */
    public static final String dataInfoKey = "dataInfo";
    /**
     * 函数调用返回数据的类型
     */
    public static final String typeKey = "type";
    //json中上次参数的键
    public static final String dataContentKey = "dataContent";
}
