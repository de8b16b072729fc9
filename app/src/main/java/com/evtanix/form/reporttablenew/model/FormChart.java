/*
 * Holds one chart's settings read from the form XML, along with the per-series display types built
 * from them. parseBody fills in the title, the phone-blank flag and the series settings string.
 * parseListTypes or updateListType then turn that string into ReportChart.ListType objects stored
 * in listTypeMap under each type's name. In the string, entries are separated by "|" and fields by
 * commas. Series ids added through addSeriesId decide which stored types getDrawableListTypes
 * returns and in what order, and seriesName picks the one getCurrentListType returns.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import com.evtanix.form.reporttable.ReportChart;
import com.evtanix.form.reporttablenew.model.net.JsonDataPraser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormChart extends FormBaseObject {
    /**
     * Hook for the Robust patch library. While a patch is installed, each PatchProxy.proxy call
     * below reports isSupported, and the patched result replaces the rest of the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String gridName;
    private String groupName;
    private boolean drawCustom;
    private String sourceDataObj;
    private String seriesSettings;
    private String seriesName;
    /**
     * Ordered list of series ids with no duplicates. getCurrentListType and getDrawableListTypes
     * use these as keys into listTypeMap.
     */
    private ArrayList<String> seriesIds = new ArrayList<>();
    private HashMap<String, ReportChart.ListType> listTypeMap = new HashMap<>();
    private boolean noSetFilter;
    private boolean needNewInfor;
    private boolean phoneBlank = true; // 不填写默认为true，

    /**
     * Builds a ListType from one comma-separated entry. A null entry, or one with fewer than 10
     * fields, yields a ListType with only default field values. Fields after the tenth are
     * ignored.
     */
    public static ReportChart.ListType parseListType(String strListType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strListType}, null, changeQuickRedirect, true, 51792, new Class[]{String.class}, ReportChart.ListType.class);
        if (result.isSupported) {
            return (ReportChart.ListType) result.result;
        }
        ReportChart.ListType listType = new ReportChart.ListType();
        if (strListType == null) {
            return listType;
        }
        String[] config = strListType.split(",");
        if (config.length >= 10) {
            // Only the name has its double quotes removed, so an entry beginning "\"Sales\"," is
            // stored under Sales. The other nine fields keep any quotes.
            listType.name = config[0].replace("\"", "");
            listType.value = config[1];
            listType.dataFormat = config[2];
            listType.column = config[3];
            listType.dataType = config[4];
            listType.titleTail = config[5];
            listType.summary = config[6];
            listType.key = config[7];
            listType.label = config[8];
            listType.unit = config[9];

        }
        return listType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNeedNewInfor(boolean needNewInfor) {
        this.needNewInfor = needNewInfor;
    }

    public void setNoSetFilter(boolean noSetFilter) {
        this.noSetFilter = noSetFilter;
    }

    /**
     * Finds or creates the ListType for the current seriesName, then binds it to two columns of
     * the source grid and to the flag bits in type. seriesSettings must already be set, because it
     * is split without a null check.
     */
    public void updateListType(FormGrid source, int xValueIndex, int yValueIndex, int color, int type) {
        if (PatchProxy.proxy(new Object[]{source, new Integer(xValueIndex), new Integer(yValueIndex), new Integer(color), new Integer(type)}, this, changeQuickRedirect, false, 51790, new Class[]{FormGrid.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String[] types = seriesSettings.split("\\|");
        ReportChart.ListType listType = null;
        // When no type is stored for seriesName, a settings entry is chosen. An empty seriesName
        // takes the first entry; otherwise the chosen entry is the one whose first field, quotes
        // removed, equals seriesName.
        if (listTypeMap.get(seriesName) == null) {
            String typeString = null;
            for (String ts : types) {
                if (TextUtils.isEmpty(seriesName)) {
                    typeString = ts;
                    break;
                }
                String typeName = ts.substring(0, ts.indexOf(",")).replace("\"", "");
                if (typeName.equals(seriesName)) {
                    typeString = ts;
                    break;
                }
            }
            listType = parseListType(typeString);
            // If the map already holds a type with the parsed name, that instance is reused, so
            // its earlier settings survive instead of being replaced by a fresh parse.
            if (listTypeMap.containsKey(listType.name)) {
                listType = listTypeMap.get(listType.name);
            }
        } else {
            listType = listTypeMap.get(seriesName);
        }
        List<String> columnNames = JsonDataPraser.getColumnNames(source, true);
        boolean hasIndex = JsonDataPraser.hasIndexColumn(source);
        // The index arguments count the grid's index column when it has one, so one is subtracted.
        // With an index column, yValueIndex 3 reads columnNames.get(2).
        int query = hasIndex ? yValueIndex - 1 : yValueIndex;
        listType.sortType = columnNames.get(hasIndex ? xValueIndex - 1 : xValueIndex);
        listType.alignment = columnNames.get(query);
        // Bit 1 clears checked and bit 4096 sets hidden. Type 2 gives checked true; type 4097
        // gives checked false and hidden true. Type 3 is forced back to checked just below.
        listType.checked = (type & 1) != 1;
        listType.hidden = (type & 4096) != 0;
        if (type == 3) {
            listType.checked = true;
        }
        // Stored under the type's own name, which can differ from seriesName when the first entry
        // was taken for an empty seriesName.
        listTypeMap.put(listType.name, listType);
    }

    public void setSeriesSettings(String series_settings) {
        this.seriesSettings = series_settings;
    }

    public void setSourceDataObj(String sourceDataObj) {
        this.sourceDataObj = sourceDataObj;
    }

    public void setAttrCmd(String attrCmd) {
    }

    /**
     * Reads events until the end of the document, or until a tag named "object" appears at this
     * object's depth. Only series_settings, chart_title and phoneblank are used. A parse or I/O
     * error is printed and ends the loop, and true is returned in every case.
     */
    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51785, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("series_settings")) {
                        this.seriesSettings = FormBaseObject.readText(parser);
                    } else if (tag.equals("chart_title")) {
                        this.title = parser.nextText();
                    } else if (tag.equals("phoneblank")) {
                        this.phoneBlank = Boolean.parseBoolean(parser.nextText());
                    }

                }
                String name = parser.getName();
                if (name != null && name.equals("object") && parser.getDepth() == this.depth) {
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * An id already in the list is ignored, so the order is that of first addition.
     */
    public void addSeriesId(String seriesId) {
        if (PatchProxy.proxy(new Object[]{seriesId}, this, changeQuickRedirect, false, 51786, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!seriesIds.contains(seriesId)) {
            seriesIds.add(seriesId);
        }
    }

    /**
     * Also empties listTypeMap, so parseListTypes or updateListType must run again before any list
     * type can be found.
     */
    public void clearSeries() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        seriesIds.clear();
        listTypeMap.clear();
    }

    public ArrayList<String> getSeriesIds() {
        return seriesIds;
    }

    /**
     * With a series name, returns the type stored under it. Without one, returns the type keyed by
     * the first series id, or null when no id has been added. The result is also null when nothing
     * is stored under the key.
     */
    public ReportChart.ListType getCurrentListType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51788, new Class[0], ReportChart.ListType.class);
        if (result.isSupported) {
            return (ReportChart.ListType) result.result;
        }
        if (TextUtils.isEmpty(seriesName)) {
            if (seriesIds.size() != 0) {
                return listTypeMap.get(seriesIds.get(0));
            }
            return null;
        }
        return listTypeMap.get(seriesName);
    }

    public String getGridName() {
        return gridName;
    }

    /**
     * A chart not bound to a grid (no grid name from its sheet) belongs to the whole form.
     */
    public boolean isGlobal() {
        return TextUtils.isEmpty(gridName);
    }

    public String getGroupName() {
        return this.groupName;
    }

    public HashMap<String, ReportChart.ListType> getListTypeMap() {
        return listTypeMap;
    }

    /**
     * The array has one slot per series id, in the same order. A slot stays null when its id has
     * no stored type or the type is not enabled, so callers must skip nulls.
     */
    public ReportChart.ListType[] getDrawableListTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51787, new Class[0], ReportChart.ListType[].class);
        if (result.isSupported) {
            return (ReportChart.ListType[]) result.result;
        }
        ReportChart.ListType[] listTypes = new ReportChart.ListType[seriesIds.size()];
        for (int i = 0; i < seriesIds.size(); i++) {
            ReportChart.ListType type = listTypeMap.get(seriesIds.get(i));
            if (type != null && type.enabled) {
                listTypes[i] = type;
            }
        }
        return listTypes;
    }

    public String getSeriesSettings() {
        return seriesSettings;
    }

    public String getSourceDataObj() {
        return sourceDataObj;
    }

    /**
     * Adds every "|"-separated entry of seriesSettings to the map, keeping what is already there.
     * Does nothing when no settings have been read. Entries sharing a name overwrite each other,
     * and the last one wins.
     */
    public void parseListTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.seriesSettings == null) {
            return;
        }
        String[] types = seriesSettings.split("\\|");
        for (String type : types) {
            ReportChart.ListType listType = parseListType(type);
            listTypeMap.put(listType.name, listType);
        }
    }

    @Override
    public List<FormBaseObject> findChildren(String classStr) {
        return null;
    }

    public boolean isDrawCustom() {
        return drawCustom;
    }

    public boolean isNeedNewInfor() {
        return needNewInfor;
    }

    public boolean isNoSetFilter() {
        return noSetFilter;
    }

    public boolean isPhoneBlank() {
        return phoneBlank;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setDrawCustom(boolean drawCustom) {
        this.drawCustom = drawCustom;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }
}
