/*
 * Builds a map from query-list id to column strings out of a string-array resource. It uses the
 * alternate array when MoniChaoguUtil.isMoniAccount reports the latest account as such.
 * getQueryLists then turns a requested id sequence into lists, in order.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 融资融券查询列表管理
 *
 */
public class RZRQQueryListManager {

    private Map<Integer, String[]> queryListMap = new HashMap<>();

    private Context context;

    public RZRQQueryListManager(Context context) {
        this.context = context;
        loadQueryList();
    }

    private void loadQueryList() {
        // With no context the map stays empty, so getQueryLists returns a list holding only the
        // null placeholders for 0 ids.
        if (context == null) {
            return;
        }
        String[] queryListArray = context.getResources().getStringArray(R.array.rzrq_query_list);
        BaseAccount mBaseAccount = WeituoAccountUtils.getLatestAccount(119);
        if(MoniChaoguUtil.isMoniAccount(mBaseAccount)){
            queryListArray = context.getResources().getStringArray(R.array.moni_rzrq_query_list);
        }
        if (queryListArray.length > 0) {
            for (String arrayItem : queryListArray) {
                // Each item reads as id_a:b:c. For example "5_x:y:z" maps 5 to [x, y, z]. Items
                // without an underscore are skipped, only the text between the first and second
                // underscores is kept, and a non-numeric id makes Integer.valueOf throw. A
                // repeated id keeps the last item.
                String[] itemArray = arrayItem.split("_");
                if (itemArray.length > 1) {
                    queryListMap.put(Integer.valueOf(itemArray[0]), itemArray[1].split(":"));
                }
            }
        }
    }

    /**
     * 根据指定Id列表获取查询列表
     */
    public List<List<String>> getQueryLists(int[] queryListIds) {
        // A null or empty id array gives null rather than an empty list.
        if (queryListIds == null || queryListIds.length < 1) {
            return null;
        }
        List<List<String>> queryListGroup = new ArrayList<List<String>>(queryListIds.length);
        String[] queryArray = null;
        for (int queryListId : queryListIds) {
            // Id 为 0 时添加空项
            if (queryListId == 0) {
                // The null entry keeps the slot in the output, so an id of 0 works as a
                // placeholder.
                queryListGroup.add(null);
                continue;
            }

            queryArray = queryListMap.get(queryListId);
            // Unknown ids, and entries that do not have exactly three parts, are dropped without a
            // placeholder. For example, ids {3, 0, 9} with 9 unknown give [list for 3, null].
            if (queryArray == null || queryArray.length != 3) {
                continue;
            }

            List<String> list = new ArrayList<>(queryArray.length);
            for (String item : queryArray) {
                list.add(item);
            }
            queryListGroup.add(list);
        }

        return queryListGroup;
    }

}
