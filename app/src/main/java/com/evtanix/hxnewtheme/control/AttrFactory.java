/*
 * Maps a layout attribute name to the ResAttr subclass that applies it, and stores key as the
 * resource id and attrType as the color or drawable type. Unknown names return null; for example
 * create("divider", k, "color") yields a DividerAttr that resolves k as a color.
 */
package com.evtanix.hxnewtheme.control;

/**
 * 资源属性的工厂类
 */

public class AttrFactory {

    public static ResAttr create(String attrName, String key, String attrType) {
        ResAttr resAttr = null;
        if("background".equals(attrName)){
            resAttr = new BackgroundAttr();
        }else if("textColor".equals(attrName)){
            resAttr = new TextColorAttr();
        }else if("divider".equals(attrName)){
            resAttr = new DividerAttr();
        }else if("src".equals(attrName)){
            resAttr = new SrcAttr();
        }else if("progressDrawable".equals(attrName)){
            resAttr = new ProgressAttr();
        }else if("textColorHint".equals(attrName)){
            resAttr = new HintTextColorAttr();
        }
        if(resAttr != null){
            resAttr.resId = key;
            resAttr.typeName = attrType;
        }
        return resAttr;
    }
}
