/*
 * Fills in the TodayApplyStockInfo hooks for this account kind and adds one persisted flag,
 * hasClickedRzrqZhongQian, which readExtraJson and appendJson carry through the JSON key
 * hasClickRZRQApplyZhongQian. The first-page refresh check uses that flag. Subscribing is offered
 * only inside trading hours, and tip text is returned only after its red tags are stripped.
 */
package com.evtanix.ifind.weituo.apply.model;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RZRQTodayApplyStockInfo extends TodayApplyStockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否点击过两融中签信息
    boolean hasClickedRzrqZhongQian = false ;

    @Override
    void readExtraJson(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 87879, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // optBoolean gives false when the key is missing, so a record saved without it reads as
        // not yet clicked.
        hasClickedRzrqZhongQian = jsonObject.optBoolean("hasClickRZRQApplyZhongQian");
    }

    @Override
    void appendJson(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 87880, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Must use the same key as readExtraJson, so that the flag survives a save and reload.
            jsonObject.put("hasClickRZRQApplyZhongQian",hasClickedRzrqZhongQian);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean isApplyAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87882, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All three must hold: the date-time manager reports trading hours for the argument true,
        // autoStockList is non-empty, and hasClickApply is still false.
        return WeituoDateTimeManager.getInstance().isDuringTradingHours(true) && WeiTuoUtil.listSize(autoStockList) > 0 && !hasClickApply;
    }

    @Override
    boolean refreshStatus(boolean isFirstPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87881, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(  WeiTuoUtil.listSize(zhongQianStockList) > 0 ) {
            // Unlike HSTodayApplyStockInfo, the first page checks hasClickedRzrqZhongQian rather
            // than hasClickApply; other pages still use hasClickApplyZhongQian.
            if( isFirstPage && !hasClickedRzrqZhongQian ){
                return true;
            }else if(  !isFirstPage && !hasClickApplyZhongQian ){
                return true;
            }
        }
        return false;
    }

    @Override
    String formatTipText(String applyStockTips) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applyStockTips}, this, changeQuickRedirect, false, 87883, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for empty text or text missing either tag; otherwise it removes both tags
        // and every space, so "a <red>3</red> b" becomes "a3b".
        if( !TextUtils.isEmpty(applyStockTips) ) {
            // 含有<red>标签时，去掉标签和空格
            int index1 = applyStockTips.indexOf("<red>");
            int index2 = applyStockTips.indexOf("</red>");
            if (index1 > -1 && index2 > -1) {
                String temp = applyStockTips.replace("<red>", "");
                temp = temp.replace("</red>", "");
                temp = temp.replace(" ", "");
                return temp;
            }
        }
        return null;
    }
}
