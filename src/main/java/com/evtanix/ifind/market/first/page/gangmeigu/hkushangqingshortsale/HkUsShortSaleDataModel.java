/*
 * Turns a StuffTableStruct reply into an HQDataModel grid for the short-sale list.
 * parseStuffTableStruct walks the requested field ids column by column and passes each cell's raw
 * text through dealValueStytle and its raw colour through dealValueColor. It then copies paging
 * numbers from the table's extra data. dealValueStytle reformats only fields 33001, 36255 and
 * 36256, and dealValueColor recolours only 33001.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;

public class HkUsShortSaleDataModel extends HQDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final double ZERO = 0.0;

    public static HQDataModel parseStuffTableStruct(StuffTableStruct tableStruct, int[] ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tableStruct, ids}, null, changeQuickRedirect, true, 82593, new Class[]{StuffTableStruct.class, int[].class}, HQDataModel.class);
        if (result.isSupported) {
            return (HQDataModel) result.result;
        }
        // Null input yields null rather than an empty model, so callers must accept a null model.
        if (tableStruct == null || ids == null) {
            return null;
        }
        int row = tableStruct.getRow();
        int col = tableStruct.getCol();
        int length = ids.length;
        // The grid is sized rows by requested ids, not by the table's own column count:
        // values[j][i] is row j of field ids[i]. A field with no data or no colour array leaves
        // its column null in values and 0 in colors.
        int[][] colors = (int[][]) Array.newInstance(int.class, row, length);
        String[][] values = (String[][]) Array.newInstance(String.class, row, length);
        for (int i = 0; i < length; i++) {
            int fieldId = ids[i];
            String[] data = tableStruct.getData(fieldId);
            int[] dataColor = tableStruct.getDataColor(fieldId);
            if (data != null && dataColor != null) {
                for (int j = 0; j < row; j++) {
                    values[j][i] = dealValueStytle(fieldId, data[j]);
                    colors[j][i] = dealValueColor(fieldId, dataColor[j], data[j]);
                }
            }

        }
        HQDataModel dataModel = new HQDataModel();
        dataModel.rows = row;
        dataModel.cols = col;
        dataModel.values = values;
        dataModel.colors = colors;
        dataModel.ids = ids;
        Object extData = tableStruct.getExtData(34056);
        // Extra data 34056 fills totalSize and 34055 fills startRow; anything that is not an
        // Integer, including a missing entry, falls back to 0.
        dataModel.totalSize = extData instanceof Integer ? ((Integer) extData).intValue() : 0;
        Object extData2 = tableStruct.getExtData(34055);
        dataModel.startRow = extData2 instanceof Integer ? ((Integer) extData2).intValue() : 0;
        return dataModel;

    }

    /**
     * Invalid values and every field other than the three listed come back untouched. Otherwise
     * 33001 first goes through StringUtils.formatValue, 36256 gets a leading + when positive, and
     * all three get a trailing %. Field 36256 with "1.5" gives "+1.5%" and with "-2" gives "-2%";
     * field 36255 with "3" gives "3%".
     */
    private static String dealValueStytle(int fieldId, String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(fieldId), data}, null, changeQuickRedirect, true, 82594, new Class[]{Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean isNeithorDigitNorHeadEndNum = StringUtils.isInvalidValue(data)
                || (fieldId != 36256
                && fieldId != 36255 && fieldId != 33001);
        if (isNeithorDigitNorHeadEndNum) {
            return data;
        }
        if (fieldId == 33001) {
            data = StringUtils.formatValue(data);
        }
        if ((fieldId == 36256) && StringUtils.parseDouble(data) > ZERO) {
            data = "+" + data;
        }
        return data+"%";
    }

    /**
     * Only field 33001 is recoloured, by sign: a positive value gets -65536 and a negative one
     * -16711936. A value that parses to exactly 0 keeps the colour the table sent, and every other
     * field always keeps it.
     */
    private static int dealValueColor(int fieldId, int defaultColor, String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(fieldId), new Integer(defaultColor), data}, null, changeQuickRedirect, true, 82595, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (fieldId != 33001) {
            return defaultColor;
        }
        if (StringUtils.parseDouble(data) > ZERO) {
            defaultColor = -65536;
        }
        if (StringUtils.parseDouble(data) < ZERO) {
            defaultColor = -16711936;
        }
        return defaultColor;
    }
}
