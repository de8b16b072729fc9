/*
 * Turns the JSON text saved by ApplyStockListDataManager into a notice entity holding a title, two
 * button labels, a push message and the IPO_day entries. fromJson builds the entity and passes the
 * entries to sortByDate, which orders them ascending by the long that
 * ApplyCommUtil.parseDateToMillis derives from each date.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and filled directly by fromJson; keys missing from the JSON become empty
 * strings through optString.
 */
public class ApplyStockNoticeShowEntity implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String leftBtn;
    /**
     * Starts as an empty list, so readers see an empty list, not null, when IPO_day is absent or
     * empty.
     */
    public List<ApplyStockListDataManager.IPODayModel> ipoDayList = new ArrayList<>();
    public String pushMessage;
    public String rightBtn;
    public String title;

    public static ApplyStockNoticeShowEntity fromJson(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 87919, new Class[]{String.class}, ApplyStockNoticeShowEntity.class);
        if (proxy.isSupported) {
            return (ApplyStockNoticeShowEntity) proxy.result;
        }
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Stays null if the top-level JSON fails to parse, so the caller gets null in that case.
        ApplyStockNoticeShowEntity applyStockNoticeShowEntity = null;
        try {
            JSONObject jSONObject = new JSONObject(str);
            applyStockNoticeShowEntity = new ApplyStockNoticeShowEntity();
            JSONArray optJSONArray = jSONObject.optJSONArray("IPO_day");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                ArrayList<ApplyStockListDataManager.IPODayModel> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    ApplyStockListDataManager.IPODayModel iPODayModel = new ApplyStockListDataManager.IPODayModel();
                    // If element i is not an object, getJSONObject throws; the catch then returns
                    // the entity with its default empty list and null text fields, since those are
                    // set after the array.
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    iPODayModel.date = jSONObject2.optString("date");
                    iPODayModel.content = jSONObject2.optString("content");
                    arrayList.add(iPODayModel);
                }
                // Sorted before assignment, so ipoDayList is only replaced with an already ordered
                // list.
                sortByDate(arrayList);
                applyStockNoticeShowEntity.ipoDayList = arrayList;
            }
            applyStockNoticeShowEntity.title = jSONObject.optString("title");
            applyStockNoticeShowEntity.leftBtn = jSONObject.optString("leftBtn");
            applyStockNoticeShowEntity.rightBtn = jSONObject.optString("rightBtn");
            // The JSON key is PushMessage, with different casing from the field.
            applyStockNoticeShowEntity.pushMessage = jSONObject.optString("PushMessage");
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return applyStockNoticeShowEntity;
    }

    private static void sortByDate(List<ApplyStockListDataManager.IPODayModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 87920, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early when listSize reports no entries; fromJson calls this only with at least
        // one entry.
        if (WeiTuoUtil.listSize(list) <= 0) {
            return;
        }
        Collections.sort(list, new Comparator<ApplyStockListDataManager.IPODayModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(ApplyStockListDataManager.IPODayModel iPODayModel, ApplyStockListDataManager.IPODayModel iPODayModel2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iPODayModel, iPODayModel2}, this, changeQuickRedirect, false, 87921, new Class[]{ApplyStockListDataManager.IPODayModel.class, ApplyStockListDataManager.IPODayModel.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Each date is converted to a long by ApplyCommUtil.parseDateToMillis for comparison. The sort is
                // stable, so entries with equal values keep their server order.
                long dateMillis = ApplyCommUtil.parseDateToMillis(iPODayModel.date);
                long dateMillis2 = ApplyCommUtil.parseDateToMillis(iPODayModel2.date);
                // Compares explicitly instead of subtracting, so large gaps never overflow the int
                // result; for example 100 against 200 gives -1, placing the earlier date first.
                if (dateMillis > dateMillis2) {
                    return 1;
                }
                return dateMillis < dateMillis2 ? -1 : 0;
            }
        });
    }
}
