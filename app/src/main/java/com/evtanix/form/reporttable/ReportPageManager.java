/*
 * Keeps one lazily created shared instance and offers a static helper that turns alignment text
 * into ReportBaseObject.ALIGN. The helper works without the instance.
 */
package com.evtanix.form.reporttable;

import org.xmlpull.v1.XmlPullParser;

public class ReportPageManager {

    private static String clientAlign = "client";//通过比较字符变量来判断位置
    private static String centerAlign = "center";
    private static String leftAlign = "left";
    private static String topAlign = "top";
    private static String rightAlign = "right";
    private static String bottomAlign = "bottom";
    private static String centerAltAlign = "center";//中间

    private static ReportPageManager instance;

    //定义解析器
    private XmlPullParser parser;

    //这个也和个单例用的一样的构造器。
    private ReportPageManager()
    {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ReportPageManager getInstance()
    {
        if(instance == null)
        {
            //首次加载构建一个新的实例
            instance = new ReportPageManager();
        }
        return instance ;
    }

    //输入给控件到一个停靠方式，并返回枚举值
    public static ReportBaseObject.ALIGN parseAlign(String strAlign) {

        // Text that matches no known keyword keeps this default. For example "middle" or "Top"
        // gives TPCIA_LEFT, because the comparisons are exact and case-sensitive.
        ReportBaseObject.ALIGN enumAlign = ReportBaseObject.ALIGN.TPCIA_LEFT;

        // strAlign must not be null: equals is called on it, so a null argument throws
        // NullPointerException. "client" gives TPCIA_CLIENT, and "center" gives TPCIA_CENTER.
        if ( strAlign .equals ( clientAlign ))
        {
            enumAlign = ReportBaseObject.ALIGN.TPCIA_CLIENT;
        }
        else
        {

            if ( strAlign .equals ( centerAlign ) || strAlign .equals ( centerAltAlign ))
            {
                enumAlign = ReportBaseObject.ALIGN.TPCIA_CENTER;
            }
            else
            {

                // Each remaining keyword maps to its own enum value. For example "top" gives
                // TPCIA_TOP and "bottom" gives TPCIA_BOTTOM.
                if ( strAlign .equals ( leftAlign ))
                {
                    enumAlign = ReportBaseObject.ALIGN.TPCIA_LEFT;
                }
                else if ( strAlign .equals ( topAlign ))
                {
                    enumAlign = ReportBaseObject.ALIGN.TPCIA_TOP;
                }
                else if ( strAlign .equals ( rightAlign ))
                {
                    enumAlign = ReportBaseObject.ALIGN.TPCIA_RIGHT;
                }
                else if ( strAlign .equals ( bottomAlign ))
                {
                    enumAlign = ReportBaseObject.ALIGN.TPCIA_BOTTOM;
                }
            }
        }
        return enumAlign ;
    }


}
