/*
 * Builds the time-share chart's curve and technical-line configuration once per process, from the
 * asset curve.xml, and keeps it in two maps. configMap is keyed by curve id; techMap is keyed by
 * tech id. The private constructor runs loadConfig, which opens the asset and hands a pull parser
 * to parseCurves. parseCurves returns the curve map and, as a side effect, fills techMap. It walks
 * the document in a single pass and tracks the current tech, curve and view. Because of that, the
 * order of elements in the file matters: a tech must come before its oneline children and before
 * any techmodel that refers to it, and a curve must come before its view elements.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.util.SparseArray;
import android.util.Xml;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 分时图 技术线 配置文件 解析
 */
public class CurveXMLParser {

    public static final String TAG = "CurveXMLParser";

    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads see
     * either null or a fully constructed parser, never a half-built one.
     */
    private static volatile CurveXMLParser instance;
    // curve 节点
    private String tagCurve = "curve";
    /**
     * Attribute names read from a curve element; curvetype is parsed as hexadecimal, while the
     * others that hold numbers are decimal.
     */
    private String attrCurveId = "id";
    private String attrCurveName = "name";
    private String attrFrameId = "frameid";
    private String attrPageId = "pageid";
    private String attrCurveType = "curvetype";

    private String tagView = "view";

    /**
     * A techmodel element places an earlier tech into the current view; its dataid refers to a
     * tech's relative id (the tech element's id attribute), not to its techid.
     */
    private String tagTechModel = "techmodel";
    private String attrModelDataId = "dataid";
    private String attrModelHide = "hide";

    private String tagTech = "tech";
    /**
     * The tech element's own id is only a relative id, used inside one parse to resolve techmodel
     * references; techMap is keyed by techid instead.
     */
    private String attrTechRelativeId = "id";
    private String attrTechId = "techid";
    private String attrTechName = "name";

    // 刻度数量、隐藏指标
    private String attrScaleCount = "scalecount";
    private String attrHiddenIndex = "hiddenindex";

    private String attrTechDataFrom = "tech_data_from";
    private String attrDec = "dec";
    private String attrDiv = "div";
    private String attrScaleType = "scaletype";
    /**
     * The oneline attributes below are each handed to CurveLineParser with a comma separator, so
     * one attribute can carry a list of values, one per drawn line.
     */
    private String tagOneLine = "oneline";
    private String attrLineHide = "hide";
    private String attrColor = "color";
    private String attrDataId = "dataid";
    private String attrLineType = "linetype";

    private String attrParamName = "paramname";

    private String attrParamDiv = "paramdiv";

    private String attrParamDec = "paramdec";

    private String attrParamType = "paramtype";

    private String attrClassId = "classid";

    private String attrLineWidth = "linewidth";

    private String attrCalculateDataIds = "calculatedataids";
    private String attrDrawDataIds = "drawdataids";

    private String attrTechType = "techtype";
    private String attrTargetTextColor = "targettextcolor";
    private String attrTechParam = "techparam";

    // 参数同步
    private String attrSyncParamName = "syncparamname";

    //最大最小相等
    private String attrIsMaxMinEqu = "ismaxminequ";

    //结尾注释名称
    private String attrEndName = "endname";

    private String attrSuffixName = "suffixname";
    /**
     * filter is read as a decimal integer, while alpha is read as hexadecimal.
     */
    private String attrFilter = "filter";
    private String attrAlpha = "alpha";

    //配置表
    private HashMap<Integer, CurveXmlConfig> configMap = new HashMap<Integer, CurveXmlConfig>();
    //线数据表
    private HashMap<Integer, CurveTech> techMap = new HashMap<Integer, CurveTech>();

    /**
     * Parsing happens here, inside the synchronized block of getInstance, so only one thread ever
     * reads the asset.
     */
    private CurveXMLParser() {
        loadConfig();
    }

    public static CurveXMLParser getInstance() {
        if (instance == null) {
            synchronized (CurveXMLParser.class) {
                if (instance == null) {
                    instance = new CurveXMLParser();
                }
            }
        }
        return instance;
    }

    /**
     * On an IOException or XmlPullParserException the error is logged and configMap stays the
     * empty map set by its field initializer, so callers get an empty map rather than null.
     */
    private void loadConfig() {
        XmlPullParser xmlPullParser;// 获得PULL解析器对象
        // 获得assets资源管理器
        android.content.res.AssetManager assetManager = HexinApplication
                .getApplication().getAssets();
        InputStream is = null;
        try {
            // 使用open方法打开curve.xml，返回这个资源的输入流
            is = assetManager.open("curve.xml");
            xmlPullParser = Xml.newPullParser();
            // 设置输入流，编码由解析器自行识别
            xmlPullParser.setInput(is, null);
            // parseCurves also adds entries to techMap, so both maps are ready once this line
            // returns.
            configMap = parseCurves(xmlPullParser);
        } catch (XmlPullParserException | IOException e) {
            Log.printStackTrace(e);
        } finally {
            try {
                if (is != null) {
                    // A failure while closing is swallowed so that it cannot undo a parse that has
                    // already succeeded.
                    is.close();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns the map held by the singleton itself, so any change a caller makes to it is seen by
     * every other caller.
     */
    public HashMap<Integer, CurveXmlConfig> getConfigMap() {
        return configMap;
    }

    public HashMap<Integer, CurveTech> getTechMap() {
        return techMap;
    }

    /**
     * Walks the parser from its current event to END_DOCUMENT, reacting only to start tags. It
     * returns a new map from curve id to config, but techs are written into the instance's
     * techMap, so calling it again adds to that shared map.
     */
    public HashMap<Integer, CurveXmlConfig> parseCurves(XmlPullParser xmlPullParser) {
        HashMap<Integer, CurveXmlConfig> map = new HashMap<Integer, CurveXmlConfig>();
        // Zero is XmlPullParser.START_DOCUMENT, so if getEventType fails the loop still starts and
        // simply advances with next().
        int eventCode = 0;
        try {
            // 获得事件（开始读文件时就是文档开始事件）
            eventCode = xmlPullParser.getEventType();
        } catch (XmlPullParserException e1) {
            Log.printStackTrace(e1);
        }

        //当前配置
        CurveXmlConfig configu = null;
        //当前UNIT
        HashMap<Integer, CurveTech> uint = null;
        // The tech most recently opened; each later oneline is appended to it until another tech
        // start tag replaces it.
        CurveTech techu = null;
        // techmodel 当前引用的技术线
        CurveTech modelTech = null;
        //附表，存放tech节点id对应的CurveTech
        SparseArray<CurveTech> techu_a = new SparseArray<CurveTech>();
        //循环解析直到文档结束
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            // END_TAG is ignored, so nesting comes only from the order of start tags: a view
            // attaches to the last curve seen and a line to the last tech seen.
            switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:

                    int count = xmlPullParser.getAttributeCount();
                    //TECH
                    if (xmlPullParser.getName().equals(tagTech)) {
                        techu = new CurveTech();
                        for (int pattr = 0; pattr < count; pattr++) {
                            //属性名
                            String attrName = xmlPullParser.getAttributeName(pattr);
                            //属性值
                            String value = xmlPullParser.getAttributeValue(pattr);
                            if (attrName.equals(attrTechRelativeId)) {
                                techu.setRelativeId(Integer.parseInt(value));
                                // A second tech with the same relative id replaces the first one
                                // as the target of later techmodel lookups.
                                techu_a.put(Integer.parseInt(value), techu);
                            } else if (attrName.equals(attrTechName)) {
                                techu.setTechName(value);
                            } else if (attrName.equals(attrTechId)) {
                                techu.setTechid(Integer.parseInt(value));
                            } else if (attrName.equals(attrTechDataFrom)) {
                                techu.setTechdatafrom(Integer.parseInt(value));
                            } else if (attrName.equals(attrDec)) {
                                techu.setDec(Integer.parseInt(value));
                            } else if (attrName.equals(attrDiv)) {
                                techu.setDiv(Integer.parseInt(value));
                            } else if (attrName.equals(attrScaleType)) {
                                techu.setScaletype(Integer.parseInt(value));
                                // 刻度数量、隐藏指标
                            } else if (attrName.equals(attrScaleCount)) {
                                techu.setScalecount(Integer.parseInt(value));
                            } else if (attrName.equals(attrHiddenIndex)) {
                                techu.setHiddenindex(Integer.parseInt(value));
                            }
                        }
                        // A later tech with the same techid replaces the earlier entry in techMap.
                        techMap.put(techu.getTechid(), techu);
                    }
                    //技术画线
                    if (xmlPullParser.getName().equals(tagOneLine)) {
                        // Line attributes are collected into lineParser, and the description is
                        // built only after every attribute has been read.
                        TechLine line = new TechLine();
                        CurveLineParser lineParser = new CurveLineParser();
                        for (int i = 0; i < count; i++) {
                            String attrName = xmlPullParser.getAttributeName(i);
                            String attrValue = xmlPullParser.getAttributeValue(i);
                            if (attrName.equals(attrLineHide)) {
                                // Boolean.parseBoolean gives true only for "true", in any letter
                                // case; any other value, such as "1", hides nothing.
                                line.setHide(Boolean.parseBoolean(attrValue));
                            } else if (attrName.equals(attrDataId)) {
                                lineParser.parseDataIds(attrValue, ",");
                            } else if (attrName.equals(attrColor)) {
                                lineParser.parseColors(attrValue, ",");
                            } else if (attrName.equals(attrLineType)) {
                                lineParser.parseLineType(attrValue, ",");
                            } else if (attrName.equals(attrParamName)) {
                                lineParser.parseParamName(attrValue, ",");
                            } else if (attrName.equals(attrParamType)) {
                                lineParser.parseParamType(attrValue, ",");
                            } else if (attrName.equals(attrParamDiv)) {
                                lineParser.parseParamDiv(attrValue, ",");
                            } else if (attrName.equals(attrParamDec)) {
                                lineParser.parseParamDec(attrValue, ",");
                            } else if (attrName.equals(attrClassId)) {
                                lineParser.parseClassId(attrValue, ",");
                            } else if (attrName.equals(attrCalculateDataIds)) {
                                lineParser.parseCalculateDataIds(attrValue, ",");
                            } else if (attrName.equals(attrDrawDataIds)) {
                                lineParser.parseDrawDataIds(attrValue, ",");
                            } else if (attrName.equals(attrTechType)) {
                                lineParser.parseTechType(attrValue, ",");
                            } else if (attrName.equals(attrTargetTextColor)) {
                                lineParser.parseTargetTextColor(attrValue, ",");
                            } else if (attrName.equals(attrTechParam)) {
                                lineParser.parseTechParam(attrValue, ",");
                            } else if (attrName.equals(attrSyncParamName)) {
                                lineParser.parseSyncParamName(attrValue, ",");
                            } else if (attrName.equals(attrIsMaxMinEqu)) {
                                //最大最小相等
                                lineParser.parseMaxMinEqu(attrValue, ",");
                            } else if (attrName.equals(attrEndName)) {
                                //结尾注释名称
                                lineParser.parseEndName(attrValue, ",");
                            } else if (attrName.equals(attrSuffixName)) {
                                lineParser.parseUnit(attrValue, ",");
                            } else if (attrName.equals(attrLineWidth)) {
                                lineParser.parseLineWidth(attrValue, ",");
                            } else if (attrName.equals(attrFilter)) {
                                lineParser.setFilterType(Integer.parseInt(attrValue));
                            } else if (attrName.equals(attrAlpha)) {
                                // Hex alpha: "80" gives 128 and "FF" gives 255.
                                lineParser.setAlpha(Integer.parseInt(attrValue, 16));
                            }
                        }
                        line.setLineDesc(lineParser.getCurveLineDesc());
                        // Needs a tech start tag before this line, since techu holds the tech the
                        // line is added to.
                        techu.getLines().add(line);
                    }
                    // CURVE
                    if (xmlPullParser.getName().equals(tagCurve)) {
                        configu = new CurveXmlConfig();
                        for (int i = 0; i < count; i++) {
                            // 属性名
                            String attrName = xmlPullParser.getAttributeName(i);
                            // 属性值
                            String value = xmlPullParser.getAttributeValue(i);
                            if (attrName.equals(attrCurveId)) {
                                configu.setId(Integer.parseInt(value));
                                // A curve is entered in the result only when it has an id
                                // attribute; a duplicate id overwrites the earlier config.
                                map.put(Integer.parseInt(value), configu);
                            } else if (attrName.equals(attrCurveName)) {
                                configu.setName(value);
                            } else if (attrName.equals(attrFrameId)) {
                                configu.setFrameid(Integer.parseInt(value));
                            } else if (attrName.equals(attrPageId)) {
                                configu.setPageid(Integer.parseInt(value));
                            } else if (attrName.equals(attrCurveType)) {
                                // Hexadecimal, so "10" is stored as 16.
                                configu.setCurvetype(Integer.parseInt(value, 16));
                            }
                        }
                    }
                    if (xmlPullParser.getName().equals(tagView)) {
                        // LinkedHashMap keeps techs in the order their techmodel elements appear,
                        // and each view becomes a new unit of the most recent curve.
                        uint = new LinkedHashMap<>();
                        configu.addUnit(uint);
                    }
                    // TECH_MODEL
                    if (xmlPullParser.getName().equals(tagTechModel)) {
                        for (int pattr = 0; pattr < count; pattr++) {
                            // 属性名
                            String attrName = xmlPullParser.getAttributeName(pattr);
                            // 属性值
                            String value = xmlPullParser.getAttributeValue(pattr);

                            if (attrName.equals(attrModelDataId)) {
                                // The dataid is looked up in techu_a by relative id, but the tech
                                // goes into the unit under its techid; if the lookup finds
                                // nothing, the unit is left unchanged.
                                modelTech = techu_a.get(Integer.parseInt(value));
                                if (uint != null && modelTech != null) {
                                    uint.put(modelTech.getTechid(), modelTech);
                                }
                            } else if (attrName.equals(attrModelHide)) {
                                // hide acts on whatever modelTech holds at this point. That is the
                                // tech just resolved when dataid comes earlier in the same
                                // element.
                                if (modelTech != null) {
                                    // This changes the shared CurveTech object, which is the same
                                    // instance held in techMap and in any other unit that refers
                                    // to it.
                                    modelTech.setHide(Boolean.parseBoolean(value));
                                }
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
            }
            // If next() throws, parsing stops and the configs read so far are returned.
            try {
                // 获取下一个事件
                eventCode = xmlPullParser.next();
            } catch (IOException | XmlPullParserException e) {
                Log.printStackTrace(e);
                break;
            }
        }
        // Curves whose id attribute came after a failure in next() are absent; those finished
        // earlier are kept.
        return map;
    }
}
