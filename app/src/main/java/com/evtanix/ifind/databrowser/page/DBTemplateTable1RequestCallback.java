/*
 * Parses a JSON response whose "data" array holds one object per row for a DBTemplateTable1, and
 * hands the parsed object to the table's UI thread. onParse turns the text into one of three
 * things. While table.requestActive is set, it builds an AndroidColumnDragableTableModel sized by
 * the table's headers. Otherwise it builds a plain String[][] sized by the widest row. On any
 * rejection it returns Boolean.FALSE. NotifyHttpFinish, on status 200, posts a
 * DBTemplateTable1ResultRunnable with the object it received and the request index. On any other
 * status it unlocks vertical scrolling and closes the progress dialog.
 */
package com.evtanix.ifind.databrowser.page;

import android.util.Log;

import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_node_model;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBTemplateTable1RequestCallback implements IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, the result runnable scrolls the list back to row 0 after installing a new model.
     */
    final boolean needReset;
    final DBTemplateTable1 table;
    /**
     * Only used in the runnable's log line; it is separate from the per-request nIndex passed to
     * the callbacks.
     */
    final int index;

    DBTemplateTable1RequestCallback(final DBTemplateTable1 table, final boolean needReset, final int index) {
        this.table = table;
        this.needReset = needReset;
        this.index = index;
    }

    @Override
    public void NotifyHttpFinish(final int nIndex, final Object ret, final int nStatusCode) {
        // If a hot patch is loaded for this method, PatchProxy runs it and the original body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{nIndex, ret, Integer.valueOf(nStatusCode)}, this, changeQuickRedirect, false, 62377, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (nStatusCode == 200) {
            // With no UI handler nothing is posted, and this branch does not dismiss the progress
            // dialog.
            if (this.table.getUIHandler() != null) {
                this.table.getUIHandler().post(new DBTemplateTable1ResultRunnable(this, ret, nIndex));
            }
        } else {
            DBTemplateTable1 dBTemplateTable1 = this.table;
            // A failed request releases the vertical scroll lock and closes the progress dialog so
            // the screen is not left blocked.
            dBTemplateTable1.getRecycleList().setmLockedVertical(false);
            dBTemplateTable1.dismissProgressDialog();
        }
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public HttpEntity getRequestParams(int requestId) {
        return null;
    }

    @Override
    public Object onParse(final int i, final String str) {
        int nRow;
        int nColumn;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{i, str}, this, changeQuickRedirect, false, 62378, new Class[]{Integer.TYPE, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Log.e("DB", "onParse");
        // Without dataCollect there are no headers, ids or control id to build a table from, so
        // parsing is refused.
        if (this.table.dataCollect == null) {
            return Boolean.FALSE;
        }
        try {
            int length = str.length();
            Log.e("DB", "dataLen:" + length);
            // Responses larger than 6 MB are rejected
            if (6291456 < length) {
                Log.e("DB", "内存溢出");
                return Boolean.FALSE;
            }
            Log.e("DB", "onParse index " + i + " start " + System.currentTimeMillis());
            JSONArray jSONArray = new JSONObject(str).getJSONArray("data");
            nRow = jSONArray.length();
            nColumn = this.table.dataCollect.getTableHeaders().length;
            String[][] strArr = (String[][]) Array.newInstance(String.class, new int[]{nRow, nColumn});
            int[][] iArr = (int[][]) Array.newInstance(Integer.TYPE, new int[]{nRow, nColumn});
            // A two-entry header set yields FALSE on both parse paths before any row is read.
            if (nColumn == 2) {
                return Boolean.FALSE;
            }
            if (this.table.requestActive) {
                for (int j2 = 0; j2 < nRow; j2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(j2);
                    // The last element of "rows" is never copied. Column 0 takes "thscode" and
                    // columns 1 to nColumn-1 take rows[0] onward, padded with "--". Example: with
                    // nColumn 4 and a "rows" array of length 3 (length2 2), the cells are thscode,
                    // rows[0], rows[1], "--".
                    int length2 = jSONObject.getJSONArray("rows").length() - 1;
                    strArr[j2][0] = jSONObject.getString("thscode");
                    for (int j3 = 0; j3 < nColumn - 1; j3++) {
                        if (j3 <= length2 - 1) {
                            strArr[j2][j3 + 1] = jSONObject.getJSONArray("rows").getString(j3);
                        } else {
                            strArr[j2][j3 + 1] = "--";
                        }
                    }
                }
                // A single row whose code is the text "null" or empty is treated as no data.
                if (nRow == 1 && (strArr[0][0].equals("null") || strArr[0][0].equals(""))) {
                    return Boolean.FALSE;
                }
                for (int j4 = 0; j4 < nRow; j4++) {
                    for (int j5 = 0; j5 < nColumn; j5++) {
                        iArr[j4][j5] = -1;
                    }
                }
                BaseTableModel androidColumnDragableTableModel = new AndroidColumnDragableTableModel(this.table.dataCollect.getCtrlId());
                androidColumnDragableTableModel.setColumnIds(this.table.dataCollect.getIds());
                androidColumnDragableTableModel.setRowCount(nRow);
                androidColumnDragableTableModel.setColCount(nColumn);
                androidColumnDragableTableModel.setCellValues(strArr);
                androidColumnDragableTableModel.setCellColors(iArr);
                androidColumnDragableTableModel.setTableHead(this.table.dataCollect.getTableHeaders());
                // totalSize is the size of the user template's thscode list rather than nRow. If
                // the template or its list is missing, the model keeps its own default.
                User_stock_temp_node_model userTemplateNode = DBTemplateTable1.getUserTemplateNode(this.table.dataCollect.getCtrlId());
                if (!(userTemplateNode == null || userTemplateNode.getThscodes() == null)) {
                    androidColumnDragableTableModel.totalSize = userTemplateNode.getThscodes().size();
                }
                // Captures the list's first visible position at parse time and stores it on the
                // new model.
                androidColumnDragableTableModel.scrollPos = this.table.getRecycleList().getFirstVisiblePosition();
                Log.e("DB", "onParse index " + i + " end" + System.currentTimeMillis());
                return androidColumnDragableTableModel;
            }
            // The column count here comes from the widest row's "rows" length minus one. An empty
            // "data" array throws JSONException at the first row, which the catch turns into FALSE.
            int nWidth = Math.max(jSONArray.getJSONObject(0).getJSONArray("rows").length() - 1, 0);
            for (int j8 = 1; j8 < nRow; j8++) {
                nWidth = Math.max(nWidth, jSONArray.getJSONObject(j8).getJSONArray("rows").length() - 1);
            }
            // Rows shorter than nWidth leave trailing cells null. Example: "rows" lengths 3 and 5
            // give nWidth 4, so the first row fills slots 0 and 1 and slots 2 and 3 stay null.
            String[][] strArr2 = (String[][]) Array.newInstance(String.class, new int[]{nRow, nWidth});
            for (int j6 = 0; j6 < nRow; j6++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(j6);
                int length3 = jSONObject2.getJSONArray("rows").length() - 1;
                for (int j7 = 0; j7 < length3; j7++) {
                    strArr2[j6][j7] = jSONObject2.getJSONArray("rows").getString(j7);
                }
            }
            // nWidth == 0 is tested first, so strArr2[0][0] is never read from a zero-length row.
            if (nRow == 1 && (nWidth == 0 || strArr2[0][0].equals("null") || strArr2[0][0].equals(""))) {
                return Boolean.FALSE;
            }
            Log.e("DB", "onParse index " + i + " end" + System.currentTimeMillis());
            return strArr2;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override // com.evtanix.app.model.IHttpNofity
    public Object onProcessControl(int requestId) {
        return null;
    }
}
