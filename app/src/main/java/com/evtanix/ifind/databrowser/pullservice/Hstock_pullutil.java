/*
 * Parses a GBK-encoded XML node document into a tree of Hstock_node_model objects plus an index of
 * nodes by name. parseModel creates the pull parser, hands it to parseNodes, and copies the
 * returned root and its name map into an HstockModel. parseNodes walks the event stream once. It
 * keeps the node being built in a local and the open parents on a stack, attaches each finished
 * node to the parent on top of the stack, and hands the collected param list to a node when that
 * node closes.
 */
package com.evtanix.ifind.databrowser.pullservice;

import android.util.Xml;

import com.evtanix.ifind.databrowser.hstock_model.HstockModel;
import com.evtanix.ifind.databrowser.hstock_model.Hstock_node_model;
import com.evtanix.ifind.databrowser.hstock_model.Hstock_node_param_model;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个股资料页节点文档解析工具类
 */
public class Hstock_pullutil {

    private static final String TAG="Hstock_pullutil";

    /**
     * 仅解析节点文档
     */
    public static HstockModel parseModel(InputStream is) throws Exception{
        HstockModel model=new HstockModel();
        //创建解析器
        XmlPullParser parser= Xml.newPullParser();
        //初始化解析器
        parser.setInput(is, "GBK");
        //解析文档内容
        Hstock_node_model rootNode=parseNodes(parser);
        // The root is stored even when null; the name map is copied from it only when a root was
        // returned.
        model.setRootNode(rootNode);
        if (rootNode!=null) {
            model.setNodeMap(rootNode.getNodeMap());
        }
        return model;
    }

    /**
     * 解析出所有节点数据
     */
    public static Hstock_node_model parseNodes(XmlPullParser parser) throws Exception {
        ArrayList<Hstock_node_model> nodes=new ArrayList<Hstock_node_model>();
        // node holds the element being built; after a nodes close it points again to the parent
        // popped off the stack, so that parent's own node close appends it to its parent.
        Hstock_node_model node=null;
        // Holds each node whose nodes element is still open; the top is the parent of any node
        // that closes.
        Stack<Hstock_node_model> top_nodes=new Stack<Hstock_node_model>();
        ArrayList<Hstock_node_param_model> params=null;
        HashMap<String, Hstock_node_model> nodeMap=new HashMap<String, Hstock_node_model>();
        int event= parser.getEventType();  //事件
        // Records whether the current params list has already been attached, so only the first
        // node to close after a params start receives it.
        boolean isFirst=false;
        while (event!= XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:  //标签开头
                    String tag=parser.getName();
                    if (tag.equals("node")) {
                        node=new Hstock_node_model();
                        //无论最后有没有，都做一次尝试扫描
                        String node_name=null;
                        // Attributes are matched by name in any order; unknown names are skipped,
                        // and a missing one leaves its setter uncalled.
                        for(int i=0;i<parser.getAttributeCount();i++){
                            String name=parser.getAttributeName(i);
                            String value=parser.getAttributeValue(i);
                            if(name.equals("name")){
                                node.setName(value);
                                node_name=value;
                            }else if(name.equals("title")){
                                node.setTitle(value);
                            }else if(name.equals("formula")){
                                node.setFormula(value);
                            }else if(name.equals("isrepeart")){
                                node.setIsRepeat(value);
                            }else if(name.equals("detailpath")){
                                node.setDetailPath(value);
                            }else if(name.equals("isgroup")){
                                node.setIsGroup(value);
                            }else if(name.equals("type")){
                                node.setType(value);
                            }else if(name.equals("unit")){
                                node.setUnit(value);
                            }else if(name.equals("unit_list")){
                                node.setUnitList(value);
                            }else if(name.equals("format")){
                                node.setFormat(value);
                            }else if(name.equals("property")){
                                node.setProperty(value);
                            }
                        }
                        // Only nodes with a non-empty name are indexed; a repeated name replaces
                        // the earlier entry, since HashMap.put keeps the last value.
                        if (node_name!=null && !node_name.equals("")) {
                            nodeMap.put(node_name, node);
                        }
                    } else if (tag.equals("nodes")) {
                        // A nodes element opens an empty child list on the node just started and
                        // makes that node the current parent.
                        node.setSubNodes(new ArrayList<Hstock_node_model>());
                        top_nodes.push(node);
                    } else if (tag.equals("params")) {
                        params=new ArrayList<Hstock_node_param_model>();
                        isFirst=false;
                    } else if (tag.equals("param")) {
                        Hstock_node_param_model param=new Hstock_node_param_model();
                        for(int i=0;i<parser.getAttributeCount();i++){
                            String name=parser.getAttributeName(i);
                            String value=parser.getAttributeValue(i);
                            if(name.equals("name")){
                                param.setName(value);
                            }else if(name.equals("type")){
                                param.setType(value);
                            }else if(name.equals("title")){
                                param.setTitle(value);
                            }else if(name.equals("param_list")){
                                param.setParamList(value);
                            }else if(name.equals("default")){
                                param.setDefaultP(value);
                            }else if(name.equals("extraparam")){
                                param.setExtraParam(value);
                            }else if(name.equals("splitline")) {
                                param.setSplitLine(value);
                            }else if(name.equals("property")){
                                param.setProperty(value);
                            }
                        }
                        // Each param is appended to the list created by the latest params start
                        // tag.
                        params.add(param);
                    }
                    break;
                case XmlPullParser.END_TAG:  //标签结尾
                    String endtag=parser.getName();
                    if (endtag.equals("node")) {
                        if (params!=null) {
                            // A list already given to an earlier node is not attached again until
                            // another params start resets isFirst.
                            if (!isFirst) {
                                node.setParams(params);
                                isFirst=true;
                            }
                        }
                        //自身加入到父节点下
                        if (top_nodes.size()!=0) {
                            Hstock_node_model top_node= top_nodes.get(top_nodes.size() - 1);  //获得父节点
                            top_node.getSubNodes().add(node);
                        }
                    } else if (endtag.equals("nodes")) {
                        // Popping restores the parent as the current node. For node r containing
                        // nodes containing node a: a is added to r's children, the pop makes node
                        // r again, and r then closes with an empty stack.
                        node= top_nodes.pop();
                    } else if (endtag.equals("params")) {

                    } else if (endtag.equals("param")) {

                    }
                    break;
            }
            event= parser.next();
        }
        // The returned node is the one current at document end, the last top-level node closed. It
        // carries the map of every named node in the document.
        node.setNodeMap(nodeMap);

        return node;
    }

}
