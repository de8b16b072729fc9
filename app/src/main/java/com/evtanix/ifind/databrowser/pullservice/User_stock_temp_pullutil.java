/*
 * Parses a GBK-encoded XML template of user stock lists into a User_stock_tempModel holding a list
 * of nodes. Each node carries a name, type and date, its stock codes both as raw comma-separated
 * text and as a split list, and an items block whose entries may each hold params. One pass over
 * pull-parser events keeps the latest node, items, item and param in locals. Closing tags append
 * each finished object to the list opened by its parent start tag, or attach that list to the
 * latest enclosing object. The code therefore relies on params sitting inside an item and items
 * inside a node.
 */
package com.evtanix.ifind.databrowser.pullservice;

import android.util.Xml;

import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_tempModel;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_item_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_prama_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_node_model;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户自选股模板解析工具类
 */
public class User_stock_temp_pullutil {

    public static User_stock_tempModel parseUserStockTemp(InputStream is) throws Exception{
        User_stock_tempModel item=null;
        User_stock_temp_node_model node=null;
        User_stock_temp_items_model items=null;
        User_stock_temp_items_item_model item_item=null;
        User_stock_temp_items_prama_model prama=null;
        ArrayList<User_stock_temp_node_model> nodes=null;
        ArrayList<User_stock_temp_items_item_model> item_items=null;
        ArrayList<User_stock_temp_items_prama_model> pramas=null;
        //创建解析器
        XmlPullParser parser= Xml.newPullParser();
        //初始化解析器
        parser.setInput(is, "GBK");
        // Reused for both start and end tag names.
        String tag=null;
        //解析文档内容
        int event= parser.getEventType();  //事件
        while (event!= XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    // The result and its node list are created on START_DOCUMENT, the first event
                    // after setInput.
                    item=new User_stock_tempModel();
                    nodes=new ArrayList<User_stock_temp_node_model>();
                    break;
                case XmlPullParser.START_TAG:  //标签开头
                    tag=parser.getName();
                    if (tag.equals("node")) {
                        node=new User_stock_temp_node_model();
                        // Attributes are matched by name; absent ones leave their fields unset.
                        int attributeCount = parser.getAttributeCount();
                        for (int i = 0; i < attributeCount; i++) {
                            if (parser.getAttributeName(i).equals("name")) {
                                node.setName(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("type")) {
                                node.setType(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("date")) {
                                node.setDate(parser.getAttributeValue(i));
                            }
                        }
                    } else if (tag.equals("thscodes")) {
                        ArrayList<String> codes=new ArrayList<String>();
                        // nextText returns the element's text and leaves the parser on the closing
                        // thscodes tag, which the loop's next() then steps past.
                        String codestmp = parser.nextText();
                        // Codes are split on commas, so 300033,600519 gives a two-entry list; the
                        // raw text is kept alongside it.
                        String[] codesArray = codestmp.split(",");
                        for (int i = 0; i < codesArray.length; i++) {
                            codes.add(codesArray[i]);
                        }
                        // Codes that appear before any node are read but not stored.
                        if (node!=null) {
                            node.setCodes(codestmp);
                            node.setThscodes(codes);
                        }
                    } else if (tag.equals("items")) {
                        // Each items start replaces both the wrapper and its list, so every items
                        // block gets its own list.
                        items=new User_stock_temp_items_model();
                        item_items=new ArrayList<User_stock_temp_items_item_model>();
                    } else if (tag.equals("item")) {
                        item_item=new User_stock_temp_items_item_model();
                        int attributeCount = parser.getAttributeCount();
                        for (int i = 0; i < attributeCount; i++) {
                            if (parser.getAttributeName(i).equals("name")) {
                                item_item.setName(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("IsCalcInd")) {
                                item_item.setIsCalcInd(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("unit_default")) {
                                item_item.setUnitDefault(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("unit")) {
                                item_item.setUnit(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("Width")) {
                                item_item.setWidth(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("category")) {
                                item_item.setCategory(parser.getAttributeValue(i));
                            }
                        }
                    }else if (tag.equals("params")){
                        // A fresh param list is started for each params block and filled by the
                        // param closes that follow.
                        pramas=new ArrayList<User_stock_temp_items_prama_model>();
                    }else if (tag.equals("param")){
                        prama=new User_stock_temp_items_prama_model();
                        int attributeCount = parser.getAttributeCount();
                        for (int i = 0; i < attributeCount; i++) {
                            if (parser.getAttributeName(i).equals("name")) {
                                prama.setName(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("title")) {
                                prama.setTitle(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("default")) {
                                prama.setDefaultP(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("system")) {
                                prama.setSystem(parser.getAttributeValue(i));
                            } else if (parser.getAttributeName(i).equals("paramtypev")) {
                                prama.setParamtypev(parser.getAttributeValue(i));
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:  //标签结尾
                    tag=parser.getName();
                    if (tag.equals("node")) {
                        // Finished nodes are appended in document order.
                        if (nodes!=null) {
                            nodes.add(node);
                        }
                    } else if (tag.equals("thscodes")) {

                    } else if (tag.equals("items")) {
                        // When items closes, the item list is attached to the wrapper and the
                        // wrapper to the latest node.
                        if (items!=null) {
                            items.setItems(item_items);
                            node.setItems(items);
                        }
                    } else if (tag.equals("item")) {
                        // Items are appended at their close, after any nested params have already
                        // been attached to them.
                        if (item_items!=null) {
                            item_items.add(item_item);
                        }
                    } else if (tag.equals("params")){
                        // The param list goes to the most recent item, which is the enclosing one
                        // when params is nested inside an item.
                        if (item_item!=null) {
                            item_item.setPramas(pramas);
                        }
                    } else if (tag.equals("param")) {
                        if(pramas!=null) {
                          pramas.add(prama);
                        }
                    }
                    break;
            }
            event= parser.next();
        }
        // The node list is attached once at the end; it was filled during the pass, so its order
        // matches the document.
        if (item!=null) {
            item.setNodes(nodes);
        }
        return item;
    }

}
