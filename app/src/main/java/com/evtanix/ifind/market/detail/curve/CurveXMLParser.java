/*
 * Reads the curve XML from the file cache into shared maps of curve configurations and technical
 * indicators. load runs loadXml either on a pool thread or on the caller's thread. loadXml picks
 * one of two cached files, opens a pull parser over it and hands over to parseConfigs, which walks
 * the events once. tech elements build CurveTech objects with their oneline children, curve
 * elements start a CurveConfig, view elements add a unit to it, and techmodel elements place an
 * already parsed tech into that unit. Each tech must therefore come before any techmodel that
 * names it, and a curve before its views; getConfigs reads the result under the read lock.
 */
package com.evtanix.ifind.market.detail.curve;

import android.content.Context;
import android.util.Xml;

import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.tool.HexinThreadPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析曲线XML文件
 */
public class CurveXMLParser {
    public static final String TAG = "CurveXMLParser";
    private static CurveXMLParser instance;
    private XmlPullParser parser;

    /**
     * Element and attribute names matched against the XML; several share one string (id, name,
     * hide, dataid) and are told apart only by which element is being read.
     */
    private String curveTag = "curve";
    private String configIdAttr = "id";
    private String configNameAttr = "name";
    private String frameIdAttr = "frameid";
    private String pageIdAttr = "pageid";
    private String curveTypeAttr = "curvetype";
    private String viewTag = "view";
    private String techModelTag = "techmodel";
    private String techDataIdAttr = "dataid";
    private String techHideAttr = "hide";
    private String techTag = "tech";
    private String techRelIdAttr = "id";
    private String techIdRefAttr = "techid";
    private String techNameAttr = "name";
    private String scaleCountAttr = "scalecount";// 刻度
    private String hiddenIndexAttr = "hiddenindex";
    private String techDataFromAttr = "tech_data_from";// 技术指标的数据来源
    private String decAttr = "dec";
    private String divAttr = "div";
    private String scaleTypeAttr = "scaletype";
    private String oneLineTag = "oneline";
    private String lineHideAttr = "hide";
    private String colorAttr = "color";
    private String lineDataIdAttr = "dataid";
    private String lineTypeAttr = "linetype";
    private String paramNameAttr = "paramname";
    private String paramDivAttr = "paramdiv";
    private String paramDecAttr = "paramdec";
    private String paramTypeAttr = "paramtype";
    private String classIdAttr = "classid";
    private String lineWidthAttr = "linewidth";
    private String calculateDataIdsAttr = "calculatedataids";
    private String drawDataIdsAttr = "drawdataids";
    private String techTypeAttr = "techtype";

    private String targetTextColorAttr = "targettextcolor";
    private String techParamAttr = "techparam";
    private String syncParamNameAttr = "syncparamname";
    private String isMaxMinEquAttr = "ismaxminequ";
    private String endNameAttr = "endname";
    private String suffixNameAttr = "suffixname";
    private String distanceAttr = "distance";

    /**
     * Replaced by a new CurveLineParser for each oneline element, so attributes of one line never
     * carry into the next.
     */
    private CurveLineParser lineParser = null;

    /**
     * Curve configurations keyed by their id attribute; entries are added but never cleared, so a
     * second load replaces configs with the same id and keeps the rest.
     */
    private HashMap<Integer, CurveConfig> configs = new HashMap<Integer, CurveConfig>();
    /**
     * Indicators keyed by their tech id attribute, kept so techmodel elements can look them up;
     * later loads replace entries with the same id.
     */
    private HashMap<Integer, CurveTech> techs = new HashMap<Integer, CurveTech>();

    /**
     * Pairs parseConfigs, which inserts each curve entry under the write lock, with getConfigs,
     * which reads under the read lock.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    private CurveXMLParser() {

    }

    /**
     * Creates the instance on the first call; every later call returns the same object and so the
     * same configs and techs maps.
     */
    public static CurveXMLParser getInstance() {
        if (null == instance) {
            instance = new CurveXMLParser();
        }
        return instance;
    }

    /**
     * synchronized, so an asynchronous and a direct load never parse at the same time or share the
     * parser field. The context is only checked for null and a null one skips the load.
     */
    private synchronized void loadXml(Context context) {
        if (context == null) {
            return;
        }
        InputStream stream = null;
        try {
            // The switch only picks which cached file is read; both files go through the same
            // parse below.
            if (TTOCodeSwitch.isCurveTechOn()) {
                // 加载新的曲线指标xml
                stream = FileUpdateCtrl.getInstance().getFileCache("curve_new_tech.xml");
            } else {
                stream = FileUpdateCtrl.getInstance().getFileCache("curve.xml");
            }
            // A new pull parser for each load; the null encoding lets the parser detect it from
            // the stream.
            parser = Xml.newPullParser();
            parser.setInput(stream, null);
            this.parseConfigs();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy; the lock covers only reading the reference, so a caller
     * also sees entries a running parse adds later.
     */
    public HashMap<Integer, CurveConfig> getConfigs() {
        readLock.lock();
        try {
            return configs;
        } finally {
            readLock.unlock();
        }
    }

    public void load(final Context context, boolean asyn) {
        // With asyn true this returns at once and the configs may still be empty or partial; with
        // false the parse is done on return.
        if (asyn) {
            HexinThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    loadXml(context);
                }
            });
        } else {
            loadXml(context);
        }
    }

    /**
     * Relies on loadXml having set parser first. State carries across events: config is the latest
     * curve, unitList the latest view, newCt the latest tech and ct the latest techmodel lookup,
     * so each child attaches to the most recent element of its parent kind rather than by nesting.
     */
    public HashMap<Integer, CurveConfig> parseConfigs() {
        int type = 0;
        try {
            // If this fails, type stays 0, which is START_DOCUMENT, so the loop still starts and
            // moves on with next().
            type = parser.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        CurveConfig config = null;
        HashMap<Integer, CurveTech> unitList = null;
        CurveTech ct = null;
        CurveTech newCt = null;

        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    int cnt = parser.getAttributeCount();
                    // Every START_TAG goes through all the name checks below in turn; the names
                    // differ, so at most one branch acts.
                    if (parser.getName().equals(techTag)) {
                        newCt = new CurveTech();
                        for (int i = 0; i < cnt; i++) {
                            String key = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            // The tech is stored in techs as soon as its id is seen, and the
                            // attributes that follow are set on that same stored object.
                            if (key.equals(this.techRelIdAttr)) {
                                newCt.setRelativeId(Integer.parseInt(value));
                                this.techs.put(Integer.parseInt(value), newCt);
                            } else if (key.equals(this.techNameAttr)) {
                                newCt.setTechName(value);
                            } else if (key.equals(this.techIdRefAttr)) {
                                newCt.setTechid(Integer.parseInt(value));
                            } else if (key.equals(this.techDataFromAttr)) {
                                newCt.setTechdatafrom(Integer.parseInt(value));
                            } else if (key.equals(this.decAttr)) {
                                newCt.setDec(Integer.parseInt(value));
                            } else if (key.equals(this.divAttr)) {
                                newCt.setDiv(Integer.parseInt(value));
                            } else if (key.equals(this.scaleTypeAttr)) {
                                newCt.setScaletype(Integer.parseInt(value));
                            } else if (key.equals(this.scaleCountAttr)) {
                                newCt.setScalecount(Integer.parseInt(value));
                            } else if (key.equals(this.hiddenIndexAttr)) {
                                newCt.setHiddenindex(Integer.parseInt(value));
                            }
                        }
                    }
                    // Each oneline is added to the lines of the most recent tech; for example a
                    // tech with id 1 followed by two oneline elements gives tech 1 two TechLine
                    // entries.
                    if (parser.getName().equals(oneLineTag)) {
                        TechLine line = new TechLine();
                        lineParser = new CurveLineParser();
                        for (int i = 0; i < cnt; i++) {
                            String key = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            if (key.equals(lineHideAttr)) {
                                line.setHide(Boolean.parseBoolean(value));
                            } else if (key.equals(lineDataIdAttr)) {
                                // Multi-valued attributes are handed over with a comma as the
                                // separator; distance alone is passed without one.
                                lineParser.setDataIds2(value, ",");
                            } else if (key.equals(colorAttr)) {
                                lineParser.setColors(value, ",");
                            } else if (key.equals(lineTypeAttr)) {
                                lineParser.setLineType(value, ",");
                            } else if (key.equals(paramNameAttr)) {
                                lineParser.setParamName2(value, ",");
                            } else if (key.equals(paramTypeAttr)) {
                                lineParser.setParamType(value, ",");
                            } else if (key.equals(paramDivAttr)) {
                                lineParser.setParamDiv(value, ",");
                            } else if (key.equals(paramDecAttr)) {
                                lineParser.setParamDec(value, ",");
                            } else if (key.equals(classIdAttr)) {
                                lineParser.setClassId(value, ",");
                            } else if (key.equals(calculateDataIdsAttr)) {
                                lineParser.setCalculateDataIds(value, ",");
                            } else if (key.equals(drawDataIdsAttr)) {
                                lineParser.setDrawDataIds2(value, ",");
                            } else if (key.equals(techTypeAttr)) {
                                lineParser.setTechType(value, ",");
                            } else if (key.equals(targetTextColorAttr)) {
                                lineParser.setTargetTextColor(value, ",");
                            } else if (key.equals(techParamAttr)) {
                                lineParser.setTechParam2(value, ",");
                            } else if (key.equals(syncParamNameAttr)) {
                                lineParser.setSyncParamName(value, ",");
                            } else if (key.equals(isMaxMinEquAttr)) {
                                lineParser.setMaxMinEqu(value, ",");
                            } else if (key.equals(endNameAttr)) {
                                lineParser.setEndName(value, ",");
                            } else if (key.equals(suffixNameAttr)) {
                                lineParser.setUnit(value, ",");
                            } else if (key.equals(lineWidthAttr)) {
                                lineParser.setLineWidth(value, ",");
                            } else if (key.equals(distanceAttr)) {
                                lineParser.setDistance2(value);
                            }
                        }
                        // The description is taken only after every attribute has been handed to
                        // lineParser, so attribute order inside the element does not matter.
                        line.setLineDesc(lineParser.getLineDesc());
                        newCt.getLines().add(line);
                    }
                    if (parser.getName().equals(curveTag)) {
                        config = new CurveConfig();
                        // Only the curve attributes are set under the write lock, since this is
                        // where configs gains an entry; techs is written without it.
                        this.writeLock.lock();
                        try {
                            for (int i = 0; i < cnt; i++) {
                                String key = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);
                                if (key.equals(this.configIdAttr)) {
                                    config.setId(Integer.parseInt(value));
                                    configs.put(Integer.parseInt(value), config);
                                } else if (key.equals(this.configNameAttr)) {
                                    config.setName(value);
                                } else if (key.equals(this.frameIdAttr)) {
                                    config.setFrameid(Integer.parseInt(value));
                                } else if (key.equals(this.pageIdAttr)) {
                                    config.setPageid(Integer.parseInt(value));
                                }
                            }
                        } finally {
                            this.writeLock.unlock();
                        }
                    }
                    // Each view starts a new insertion-ordered map and adds it to the current
                    // config; the techmodel elements after it fill that map.
                    if (parser.getName().equals(viewTag)) {
                        // 主副图
                        unitList = new LinkedHashMap<Integer, CurveTech>();
                        config.addUnit(unitList);
                    }
                    if (parser.getName().equals(techModelTag)) {
                        for (int i = 0; i < cnt; i++) {
                            String key = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            if (key.equals(techDataIdAttr)) {
                                // The unit is keyed by the tech's techid, not by the dataid used
                                // for the lookup, so two techmodels whose techs share a techid
                                // leave only the later one. With no view yet, the tech is looked
                                // up but not placed.
                                ct = techs.get(Integer.parseInt(value));
                                if (null != unitList) {
                                    unitList.put(ct.getTechid(), ct);
                                }
                            } else if (key.equals(techHideAttr)) {// 指标是否隐藏
                                // hide changes the shared CurveTech, so it shows in every unit
                                // holding that tech; if hide comes before dataid in the element,
                                // it applies to the tech from the previous techmodel.
                                if (null != ct) {
                                    ct.setHide(Boolean.parseBoolean(value));
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            try {
                // If next() throws, parsing stops and the configs read so far are returned. Any
                // NumberFormatException from the parseInt calls is not caught and leaves the parse
                // only partly done.
                type = parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        // The same shared map that getConfigs returns.
        return configs;
    }
}
