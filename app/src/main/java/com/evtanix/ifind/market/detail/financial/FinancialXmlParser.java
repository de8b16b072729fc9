/*
 * Reads a cached XML file into a two-level list of FinancialXmlModel entries and looks them up by
 * key. parse fetches the stream from FileUpdateCtrl and hands it to parseStream. parseStream
 * visits only class elements, turns each one's depth and attributes into a model through
 * parseModel, and groups the models by depth. findModel and getModels read the resulting list, so
 * both return null until parse has succeeded.
 */
package com.evtanix.ifind.market.detail.financial;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.detail.financial.model.FinancialXmlModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FinancialXmlParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FinancialXmlParser";
    public static final String SUMMARY_FILE = "financial/freportsummary.xml";
    public static final String SUMMARY_BOND_FILE = "financial/freportsummary_bond.xml";
    public static final String DETAIL_FILE = "financial/freportdetail.xml";

    public static final String TYPE_ZCFZB = "zcfzb";
    public static final String TYPE_LRB = "lrb";
    public static final String TYPE_GJZB = "gjzb";
    public static final String TYPE_XJLLB = "xjllb";
    public static final String TYPE_YLYC = "ylyc";

    private List<FinancialXmlModel> models;

    private FinancialXmlModel parseModel(XmlPullParser parser) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 72663, new Class[]{XmlPullParser.class}, FinancialXmlModel.class);
        if (patchResult.isSupported) {
            return (FinancialXmlModel) patchResult.result;
        }
        // Stores the element's nesting depth under depth, then every attribute by name; an
        // attribute named depth would replace the integer with its string value.
        ArrayMap<String, Object> map = new ArrayMap<>();
        int depth = parser.getDepth();
        map.put("depth", depth);
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            String key = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            map.put(key, value);
        }
        return FinancialXmlModel.fromMap(map);
    }

    private List<FinancialXmlModel> parseStream(InputStream stream) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 72662, new Class[]{InputStream.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<FinancialXmlModel> models = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            // depth of the top-level "class" entries and index of the latest one
            int m1Depth = -1;
            int m1Index = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("class")) {
                        FinancialXmlModel model = parseModel(parser);
                        int depth = model.getDepth();
                        // The first class element fixes the top-level depth; later elements at
                        // that same depth become new top-level models.
                        if (models == null) {
                            models = new ArrayList<>();
                            models.add(model);
                            m1Depth = depth;
                            m1Index = 0;
                        } else if (depth == m1Depth) {
                            models.add(model);
                            m1Index++;
                        } else if (depth > m1Depth) {
                            FinancialXmlModel parent = models.get(m1Index);
                            parent.addChild(model);
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            models = null;
        } catch (IOException e) {
            e.printStackTrace();
            models = null;
        }
        return models;
    }

    @Nullable
    public FinancialXmlModel findModel(String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 72661, new Class[]{String.class}, FinancialXmlModel.class);
        if (patchResult.isSupported) {
            return (FinancialXmlModel) patchResult.result;
        }
        FinancialXmlModel resultModel = null;
        if (models == null) {
            return null;
        }
        // Only top-level models are searched, and the loop does not stop at a match, so with
        // duplicate keys the last one is returned.
        for (FinancialXmlModel model : models) {
            if (model != null && key != null && key.equals(model.getKey())) {
                resultModel = model;
            }
        }
        return resultModel;
    }


    public List<FinancialXmlModel> getModels() {
        return models;
    }

    public void parse(Context context, String fileName) {
        if (PatchProxy.proxy(new Object[]{context, fileName}, this, changeQuickRedirect, false, 72660, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If no file is cached, models keeps its previous value; otherwise it is replaced, even by
        // null on a parse error, and the stream is closed after parsing.
        InputStream inputStream = FileUpdateCtrl.getInstance().getFileCache(fileName);
        if (inputStream != null) {
            models = parseStream(inputStream);
            if (models != null) {
                Log.i(TAG, "startParse: xmlModelList = " + models.toString());
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
