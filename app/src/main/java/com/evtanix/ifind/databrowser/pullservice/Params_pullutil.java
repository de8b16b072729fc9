/*
 * Parses a GBK-encoded XML parameter configuration into a ParamsMode. The ParamsMode holds a list
 * of Params_param_mode entries, each with its own list of Params_param_item_model choices. A
 * single pass over the pull-parser events keeps the current param and its item list in locals.
 * Attributes of param and item are read by position rather than by name, and each collected list
 * is attached when its closing tag is reached.
 */
package com.evtanix.ifind.databrowser.pullservice;

import android.util.Xml;

import com.evtanix.ifind.databrowser.param_model.ParamsMode;
import com.evtanix.ifind.databrowser.param_model.Params_param_item_model;
import com.evtanix.ifind.databrowser.param_model.Params_param_mode;
import com.evtanix.ifind.tool.log.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Params配置文件解析工具类
 */
public class Params_pullutil {

    private static final String TAG="Params_pullutil";

    /**
     * 解析Params配置文件
     */
    public static ParamsMode parseParams(InputStream is) throws Exception{
        // Created on the START_DOCUMENT event, which getEventType reports right after setInput, so
        // the loop's first case builds it.
        ParamsMode model=null;
        ArrayList<Params_param_item_model> items=null;
        ArrayList<Params_param_mode> param_modes=null;
        Params_param_mode param_mode=null;
        //创建解析器
        XmlPullParser parser= Xml.newPullParser();
        //初始化解析器
        parser.setInput(is, "GBK");
        //解析文档内容
        int event= parser.getEventType();  //事件
        while (event!= XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    model=new ParamsMode();
                    break;
                case XmlPullParser.START_TAG:  //标签开头
                    String tag=parser.getName();
                    if (tag.equals("params")) {
                        // Each params start begins a fresh list, so with several params elements
                        // only the last one reaches the model.
                        param_modes=new ArrayList<Params_param_mode>();
                    } else if (tag.equals("param")) {
                        param_mode=new Params_param_mode();
                        // Each param gets its own item list, so the items that follow belong to
                        // this param.
                        items=new ArrayList<Params_param_item_model>();
                        // The first attribute is taken as the name and the second as the datatype.
                        // A third is stored as default or unit depending on its name. For example
                        // name=period, datatype=int, default=1 gives name period, datatype int,
                        // default 1. Any other count leaves the entry empty, but it is still
                        // added.
                        if(parser.getAttributeCount()==1){
                            param_mode.setName(parser.getAttributeValue(0));
                        }else if(parser.getAttributeCount()==2){
                            param_mode.setName(parser.getAttributeValue(0));
                            param_mode.setDatatype(parser.getAttributeValue(1));
                        }else if(parser.getAttributeCount()==3){
                            param_mode.setName(parser.getAttributeValue(0));
                            param_mode.setDatatype(parser.getAttributeValue(1));
                            if(parser.getAttributeName(2).equals("default")){
                                param_mode.setDefaultValue(parser.getAttributeValue(2));
                            }else if(parser.getAttributeName(2).equals("is_unit")){
                                param_mode.setUnit(parser.getAttributeValue(2));
                            }
                        }
                        // A param that appears before any params start is not kept.
                        if (param_modes!=null) {
                            param_modes.add(param_mode);
                        }
                    } else if (tag.equals("item")) {
                        Params_param_item_model item=new Params_param_item_model();
                        // Items use the same positional reading: name, then value, then formula or
                        // process chosen by the third attribute's name.
                        if(parser.getAttributeCount()==1){
                            item.setName(parser.getAttributeValue(0));
                        }else if(parser.getAttributeCount()==2){
                            item.setName(parser.getAttributeValue(0));
                            item.setValue(parser.getAttributeValue(1));
                        }else if(parser.getAttributeCount()==3){
                            item.setName(parser.getAttributeValue(0));
                            item.setValue(parser.getAttributeValue(1));
                            if(parser.getAttributeName(2).equals("formula")){
                                item.setFormula(parser.getAttributeValue(2));
                            }else if(parser.getAttributeName(2).equals("process")){
                                item.setProcess(parser.getAttributeValue(2));
                            }
                        }
                        // Items that come before any param have no list and are discarded.
                        if(items!=null){
                            items.add(item);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:  //标签结尾
                    String endtag=parser.getName();
                    if (endtag.equals("params")) {
                        Log.i(TAG,"解析params完毕");
                        // The param list reaches the model only when params closes; without a
                        // params element the model keeps no list.
                        if(model!=null){
                            model.setParamList(param_modes);
                        }
                    } else if (endtag.equals("param")) {

                    } else if (endtag.equals("item")) {
                        // The item list is set on the current param at every item close, each time
                        // passing the same list; a param with no items never receives one.
                        if (param_mode!=null) {
                            param_mode.setParamItems(items);
                        }
                    }
                    break;
            }
            event= parser.next();
        }
        Log.i(TAG,"解析文档完毕");
        return model;
    }

}
