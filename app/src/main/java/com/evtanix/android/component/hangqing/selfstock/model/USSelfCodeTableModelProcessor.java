/*
 * Turns a quotation table struct into a USSelfCodeColumnTableModel, with one SelfStockBean per
 * row. For each row, buildModel walks the requested ids and reads the column array for each id. It
 * copies cell i into a bean field, or into the code or market id that together form the row's map
 * key. getStatusText turns the status column's raw values into localized text. The result is null
 * unless the input is a StuffTableStruct and ids is non-null.
 */
package com.evtanix.android.component.hangqing.selfstock.model;

import android.content.Context;

import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

public class USSelfCodeTableModelProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String getStatusText(Context context, String value) {
        // Returns an empty string when context is null, and also for any value other than "0", "1"
        // or "2". Those three values map to three different string resources.
        String status = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, value}, null, changeQuickRedirect, true, 24424, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if(context == null)
            return status;
        switch (value) {
            case "0":
                status = context.getResources().getString(R.string.us_fenshi_pan_status_in);
                break;
            case "1":
                status = context.getResources().getString(R.string.us_fenshi_pan_status_before);
                break;
            case "2":
                status = context.getResources().getString(R.string.us_fenshi_pan_status_after);
                break;
        }
        return status;
    }
    /**
     *
     * @param modelFromMainQuotation 行情表格模型
     * @param ids 所需字段
     * @param context 上下文
     * @param model 列表拖拽model
     * @return 自选表格模型
     */
    public static USSelfCodeColumnTableModel buildModel(StuffBaseStruct modelFromMainQuotation, int[] ids,Context context,AndroidColumnDragableTableModel model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modelFromMainQuotation, ids,context,model}, null, changeQuickRedirect, true, 24423, new Class[]{StuffBaseStruct.class, int[].class,Context.class,AndroidColumnDragableTableModel.class}, USSelfCodeColumnTableModel.class);
        if (proxyResult.isSupported) {
            return (USSelfCodeColumnTableModel) proxyResult.result;
        }
        // Any other StuffBaseStruct subtype, or null ids, falls through to the final null return.
        if (modelFromMainQuotation instanceof StuffTableStruct && ids != null) {
            StuffTableStruct struct = (StuffTableStruct) modelFromMainQuotation;
            int row = struct.getRow();
            int col = struct.getCol();
            // Hashtable rejects null keys and null values. The key built below is always a
            // non-null concatenated string, so it is never null.
            Hashtable<String, SelfStockBean> hashtable = new Hashtable<>();
            for (int i = 0; i < row; i++) {
                SelfStockBean bean = new SelfStockBean();
                // Both key parts start empty. If ids contains neither 4 nor 36103, every row gets
                // the key "-". Each row then overwrites the previous one, and count ends up as 1.
                String code = "";
                String marketId = "";
                for (int id : ids) {
                    String[] idinfo = struct.getData(id);
                    // A column may be missing, or shorter than the row count. Such cells are
                    // skipped and the bean field stays null.
                    if (idinfo != null && i < idinfo.length) {
                        // Ids that are not listed here are read but ignored.
                        switch (id) {
                            case 4://code
                                code =  idinfo[i];
                                break;
                            case 34356://price
                                bean.setPrice(idinfo[i]);
                                break;
                            case 34357:// 交易状态
                                bean.setStatus(getStatusText(context,idinfo[i]));
                                // The tag color is only set when the status column is present.
                                // Without it, the field keeps the int default of 0.
                                bean.setTagTextColor(com.fennevex.R.color.biaozhu_text_color);
                                break;
                            case 36060://涨幅
                                bean.setZf(idinfo[i]);
                                break;
                            case 36061://涨跌
                                bean.setZd(idinfo[i]);
                                break;
                            case 36103:
                                marketId = idinfo[i];
                                break;
                        }
                    }
                }
                // Every row gets the same normal text color, whichever columns were present.
                bean.setNormalTextColor(com.evtanix.form.R.color.ifind_gray_999999);
                // For code X and market id Y the key is "X-Y". A later row with the same key
                // replaces the earlier bean.
                hashtable.put(code + "-" + marketId,bean);
            }
            USSelfCodeColumnTableModel result = new USSelfCodeColumnTableModel(ids);
            // rows and cols come straight from the struct, not from the map. So rows can exceed
            // the number of stored beans when keys repeat.
            result.rows = row;
            result.cols = col;
            result.setStocks(hashtable);
            result.count = hashtable.size();
            return result;
        }
        return null;
    }

}
