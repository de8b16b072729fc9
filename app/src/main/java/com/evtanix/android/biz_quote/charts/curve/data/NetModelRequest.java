/*
 * Loads the chart curve configuration and turns it into a list of GroupUnitModel objects.
 * loadGroupModels gets a stream from openConfigStream, which tries the config directory, then the
 * internal files directory, then the app assets. It reads the stream into one string and hands it
 * to parseGroupModels. That parser walks the techGroups JSON array: each group holds id lists and
 * a tech.DRAWLINE array, each DRAWLINE entry becomes a CurveDataUnitModel keyed by its ID, and
 * each entry of its params array becomes a TechLine built through a fresh CurveLineParser. Parsing
 * also writes into the application, storing every entry's tech description and the default tech
 * id, and any failure yields null rather than a partial list.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.util.Log;
import com.evtanix.util.config.FileConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取netmodel.xml获取曲线请求数据
 *
 */
public class NetModelRequest {
    /**
     * xml解析根节点
     */
    public final static String TECH_GROUPS = "techGroups";
    public final static String GROUP = "group";
    public final static String SID = "sid";
    public final static String VALID_ID = "validId";
    public final static String INVALID_ID = "InvalidID";
    public final static String TECH = "tech";
    public final static String DRAW_LINE = "DRAWLINE";
    public final static String DATA_FROM = "datafrom";
    public final static String VER = "ver";
    public final static String URL = "url";
    /**
     * Read as a string and parsed to an int, which is both the CurveDataUnitModel id and its key
     * in the group's map.
     */
    public final static String ID = "ID";
    public final static String POSITION = "position";
    public final static String MENU_NAME = "menu_name";
    public final static String TECH_DES = "techdes";
    public final static String INDEX_NAME = "index_name";

    /**
     * 曲线参数解析
     */
    public final static String PARAMS = "params";
    public final static String PARAM_DIV = "paramdiv";
    public final static String PARAM_TYPE = "paramtype";
    public final static String CLASS_ID = "classid";
    public final static String COLOR = "color";
    public final static String LINE_WIDTH = "linewidth";
    public final static String DEC = "dec";
    public final static String DATA_ID = "dataid";
    public final static String LINE_DESC = "lineDesc";
    public final static String LEVEL = "level";
    public final static String EX_OPTION="exOPTION";
    public final static String TYPE="type";

    /**
     * Checked by PatchProxy at the start of each method; when a redirect reports isSupported, its
     * result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared across calls: each params entry replaces it with a new parser, so after parsing it
     * holds the parser of the last line read.
     */
    private static CurveLineParser lineParser;

    /**
     * 获得曲线组
     */
    public static List<GroupUnitModel> loadGroupModels() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7495,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<GroupUnitModel>) proxyResult.result;
        }
        // Stays null if reading or parsing throws, and parseGroupModels also returns null on a
        // JSON error, so on failure callers get null, never a partial list.
        List<GroupUnitModel> listModels = null;
        try {
            // When no source is found this is null; the InputStreamReader constructor then throws
            // NullPointerException, which the catch below turns into a null result.
            InputStream is = openConfigStream();
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, so the content
            // must be valid JSON even with its line breaks removed.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }
            listModels = NetModelRequest.parseGroupModels(sb.toString());
        } catch (Exception e) {
            // Logging is itself guarded, so an exception while printing the trace cannot escape
            // the method.
            try {
                Log.printStackTrace(e);
            } catch (Exception e1) {
                Log.printStackTrace(e1);
            }
        }
        return listModels;
    }

    private static InputStream openConfigStream() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7496,
                new Class[0], InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        InputStream is = null;
        try {
            // 依次从配置目录、文件目录和assets中读取netmodel.xml
            is = FileConfig.openNetFile("netmodel.xml");
            if (is == null) {
                is = FileUtils.openInternalInputStream(HexinApplication.getApplication(), "netmodel.xml");
            }
            if (is == null) {
                is = HexinApplication.getApplication().getAssets().open("netmodel.xml");
            }
        } catch (IOException e) {
            // An IOException from any step, such as a missing asset, ends the chain and leaves is
            // null.
            Log.printStackTrace(e);
        }
        return is;
    }

    /**
     * 获得曲线组
     *
     */
    private static List<GroupUnitModel> parseGroupModels(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 7497,
                new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<GroupUnitModel>) proxyResult.result;
        }
        List<GroupUnitModel> listModels = new ArrayList<>();
        JSONObject obj;
        try {
            obj = new JSONObject(content);
            // The root must hold a techGroups array; if that key is missing, JSONException is
            // thrown and the whole result becomes null.
            JSONArray array = obj.getJSONArray(TECH_GROUPS);
            for (int i = 0; i < array.length(); i++) {
                GroupUnitModel groupModel = new GroupUnitModel();
                JSONObject oj = array.getJSONObject(i);
                // group, sid, validId and InvalidID are optional, and the model setters split the
                // three id lists on commas.
                if (!oj.isNull(GROUP)) {
                    // A non-numeric group throws NumberFormatException, which is not a
                    // JSONException, so it skips the return null below and is caught in
                    // loadGroupModels with the same null result.
                    int group = Integer.parseInt(oj.getString(GROUP));
                    groupModel.setGroupId(group);
                }
                if (!oj.isNull(SID)) {
                    String sid = oj.getString(SID);
                    groupModel.setSIds(sid, ",");
                }
                if (!oj.isNull(VALID_ID)) {
                    String validId = oj.getString(VALID_ID);
                    groupModel.setValidIds(validId, ",");
                }
                if (!oj.isNull(INVALID_ID)) {
                    String inValidId = oj.getString(INVALID_ID);
                    groupModel.setInvalidIds(inValidId, ",");
                }
                // Unlike the fields above, tech and its DRAWLINE array are required for every
                // group.
                JSONObject jsonObj = oj.getJSONObject(TECH);
                // Keyed by entry ID; if two entries in one group share an ID, only the later one
                // is kept.
                Hashtable<Integer, CurveDataUnitModel> hashClassIdAndDataModels = new Hashtable<Integer, CurveDataUnitModel>();
                JSONArray classArray = jsonObj.getJSONArray(DRAW_LINE);
                for (int j = 0; j < classArray.length(); j++) {
                    List<TechLine> listLineModels = new ArrayList<>();
                    JSONObject oj1 = classArray.getJSONObject(j);
                    // datafrom, ver and ID are cast to String, so they must be JSON strings; a
                    // JSON number here throws ClassCastException, which also ends up in the catch
                    // in loadGroupModels.
                    int dataformId = Integer.valueOf((String) oj1.get(DATA_FROM));
                    String ver = (String) oj1.get(VER);
                    String url = oj1.getString(URL);
                    String strId = (String) oj1.get(ID);
                    String menuName = oj1.getString(MENU_NAME);
                    String techdes = null;
                    if (!oj1.isNull(TECH_DES)) {
                        techdes = oj1.getString(TECH_DES);
                    }
                    // Defaults to 1 when absent; only 0 marks the default curve below.
                    int position = 1;
                    if (!oj1.isNull(POSITION)) {
                        position = Integer.valueOf(oj1.getString(POSITION));
                    }

                    // url, menu_name and index_name are required, while techdes is optional and
                    // may stay null.
                    String indexName = oj1.getString(INDEX_NAME);
                    int paramId = Integer.parseInt(strId);
                    JSONArray paramsArray = oj1.getJSONArray(PARAMS);
                    for (int k = 0; k < paramsArray.length(); k++) {
                        TechLine lineModel = new TechLine();
                        // A fresh parser for each line, so fields missing from one params entry
                        // are not carried over from the previous one.
                        lineParser = new CurveLineParser();
                        JSONObject oj2 = paramsArray.getJSONObject(k);
                        // color and dataid are comma-separated lists; the other fields are passed
                        // with an empty separator.
                        if (!oj2.isNull(COLOR)) {
                            String color = oj2.getString(COLOR);
                            lineParser.parseColors(color, ",");
                        }
                        if (!oj2.isNull(DATA_ID)) {
                            String dataID = oj2.getString(DATA_ID);
                            // The same dataid string feeds both the data id list and the draw data
                            // id list.
                            lineParser.parseDataIds(dataID, ",");
                            lineParser.parseDrawDataIds(dataID, ",");

                        }
                        if (!oj2.isNull(LINE_WIDTH)) {
                            String lineWidth = oj2.getString(LINE_WIDTH);
                            lineParser.parseLineWidth(lineWidth, "");
                        }
                        if (!oj2.isNull(DEC)) {
                            String dec = oj2.getString(DEC);
                            lineParser.parseParamDec(dec, "");
                        }
                        if (!oj2.isNull(LINE_DESC)) {
                            String desc = oj2.getString(LINE_DESC);
                            lineParser.parseParamName(desc, "");
                        }
                        if (!oj2.isNull(LEVEL)) {
                            String level = oj2.getString(LEVEL);
                            lineParser.parseLevel(level, "");
                        }
                        if (!oj2.isNull(CLASS_ID)) {
                            String classId = oj2.getString(CLASS_ID);
                            lineParser.parseClassId(classId, "");
                        }
                        if (!oj2.isNull(PARAM_DIV)) {
                            String paramdiv = oj2.getString(PARAM_DIV);
                            lineParser.parseParamDiv(paramdiv, "");
                        }
                        if (!oj2.isNull(PARAM_TYPE)) {
                            String paramdiv = oj2.getString(PARAM_TYPE);
                            lineParser.parseParamType(paramdiv, "");
                        }
                        if(!oj2.isNull(TYPE)){
                            String plotType= oj2.getString(TYPE);
                            lineParser.parseDrawActionType(plotType,"");
                            // The type string is also matched case-insensitively to pick an
                            // exOption code: DOTLINE gives 100, DRAWTEXT gives 113 and KLINE gives
                            // 105, and any other type sets none.
                            if("DOTLINE".equalsIgnoreCase(plotType)){
                                lineParser.parseExOption(String.valueOf(100),"");
                            } else if("DRAWTEXT".equalsIgnoreCase(plotType)){
                                lineParser.parseExOption(String.valueOf(113),"");
                            } else if("KLINE".equalsIgnoreCase(plotType)){
                                lineParser.parseExOption(String.valueOf(105),"");
                            }
                        }

                        // Parsed after type, so an explicit exOPTION reaches the parser after any
                        // code derived from type.
                        if(!oj2.isNull(EX_OPTION)){
                            String exOption= oj2.getString(EX_OPTION);
                            lineParser.parseExOption(exOption,"");
                        }

                        // Only the parser's assembled description is kept in the TechLine.
                        lineModel.setLineDesc(lineParser.getCurveLineDesc());
                        listLineModels.add(lineModel);
                    }
                    CurveDataUnitModel dataModel = new CurveDataUnitModel(paramId, listLineModels, false);
                    dataModel.setDataFrom(dataformId);
                    dataModel.setUrl(url);
                    dataModel.setTechName(menuName);
                    if (position == 0) { // 默认曲线
                        // If several entries have position 0, the last one parsed sets the tech
                        // id.
                        HexinApplication.getInstance().setTechId(paramId);
                    }

                    // Recorded for every entry under its index_name, even when techdes is null.
                    HexinApplication.getInstance().putTechDescription(indexName, techdes);
                    dataModel.setIndexName(indexName);
                    dataModel.setVersion(ver);
                    hashClassIdAndDataModels.put(paramId, dataModel);
                }
                groupModel.setModelMap(hashClassIdAndDataModels);
                listModels.add(groupModel);
            }

        } catch (JSONException e) {
            // A JSON error anywhere discards the groups already built and returns null.
            Log.printStackTrace(e);
            return null;
        }
        return listModels;
    }
}
