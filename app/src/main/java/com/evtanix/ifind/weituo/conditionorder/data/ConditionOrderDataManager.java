/*
 * Keeps condition orders in memory in three lists, chosen by the WHITCH_CONTROL, WHITCH_TRIGGERED
 * and WHITCH_INVALID codes, behind a shared instance created on first use. setConditionOrderData
 * turns server Condition objects into ConditionOrderData through DataParse and either appends them
 * to the chosen list or replaces its contents. getConditionList, getConditionOrder and
 * deleteConditionOrder then read and edit those same lists by condition number. clearAllData
 * empties and nulls all three lists and drops the shared instance, so the next getInstance call
 * starts over with fresh lists.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @描述: 条件单数据管理
 */
public class ConditionOrderDataManager {

    
    //数据类型
    //设置数据时区分不同数据
    public static final int WHITCH_CONTROL = 1;
    /**
     * Codes 1 to 3 are the only values the switch statements act on. Any other code selects no
     * list, so reads return null and writes do nothing.
     */
    public static final int WHITCH_TRIGGERED = 2;
    public static final int WHITCH_INVALID = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call and reset to null by clearAllData.
     */
    private static ConditionOrderDataManager instance = null;
    
    
    /**
     * The clear helpers set each list to null. The set methods rebuild a list only in replace
     * mode, because append mode calls addAll on it directly and needs it non-null.
     */
    private List<ConditionOrderData> mControlList = new ArrayList<ConditionOrderData>();
    private List<ConditionOrderData> mTriggeredList = new ArrayList<ConditionOrderData>();
    private List<ConditionOrderData> mInvalidList = new ArrayList<ConditionOrderData>();

    private ConditionOrderDataManager(){
        
    }

    /**
     * The list is emptied before the field is dropped, so a caller still holding it from
     * getConditionList sees it empty as well.
     */
    private void controlListClear(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90712, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        mControlList.clear();
        mControlList = null;
    }


    /**
     * Creates the instance lazily with no synchronization. After clearAllData, the next call
     * builds a new manager with empty lists.
     */
    public static ConditionOrderDataManager getInstance(){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 90705, new Class[0], ConditionOrderDataManager.class);
        if (proxyResult.isSupported) {
            return (ConditionOrderDataManager)proxyResult.result;
        }
        
        if(instance == null){
            instance = new ConditionOrderDataManager();
        }

        return instance;
    }

    private void invalidListClear(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90714, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        mInvalidList.clear();
        mInvalidList = null;
    }

    /**
     * With add true, the new orders go after the existing ones; for example, 5 stored plus 3
     * parsed gives 8. With add false, the list is cleared, or recreated if a clear left it null,
     * and then holds exactly the given orders.
     */
    private void setControlList(boolean add, List<ConditionOrderData> list){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((add ? (byte)1 : (byte)0)), list}, this, changeQuickRedirect, false, 90707, new Class[]{boolean.class, List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        if(add){
            mControlList.addAll(list);
        }else{
            if(mControlList == null) {
                mControlList = new ArrayList<>();
            }else{
                mControlList.clear();
            }
            mControlList.addAll(list);
        }
    }

    /**
     * Same append-or-replace rule as setControlList, applied to mInvalidList.
     */
    private void setInvalidList(boolean add, List<ConditionOrderData> list){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((add ? (byte)1 : (byte)0)), list}, this, changeQuickRedirect, false, 90709, new Class[]{boolean.class, List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        if(add){
            mInvalidList.addAll(list);
        }else{
            if(mInvalidList == null){
                mInvalidList = new ArrayList<>();
            }else{
                mInvalidList.clear();
            }
            mInvalidList.addAll(list);
        }

    }

    /**
     * Same append-or-replace rule as setControlList, applied to mTriggeredList.
     */
    private void setTriggeredList(boolean add, List<ConditionOrderData> list){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((add ? (byte)1 : (byte)0)), list}, this, changeQuickRedirect, false, 90708, new Class[]{boolean.class, List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        if(add){
            mTriggeredList.addAll(list);
        }else{
            if(mTriggeredList == null){
                mTriggeredList = new ArrayList<>();
            }else{
                mTriggeredList.clear();
            }
            mTriggeredList.addAll(list);
        }
    }

    private void triggeredListClear(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90713, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        mTriggeredList.clear();
        mTriggeredList = null;
    }


    /**
     * desc: 清除条件单缓存数据，消除静态引用
     */
    public void clearAllData(){
        // Each helper empties its list and then nulls the field. instance is reset last, so the
        // next getInstance builds a new manager, while an old reference keeps its null lists.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90715, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        //清除所有列表
        controlListClear();
        triggeredListClear();
        invalidListClear();
        instance = null;
    }

    /**
     * Removes every entry in the chosen list whose condition number equals conditionNo, so
     * duplicates all go. An unknown code or a nulled list makes this a no-op.
     */
    public void deleteConditionOrder(String conditionNo, int whitch){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conditionNo, new Integer(whitch)}, this, changeQuickRedirect, false, 90711, new Class[]{String.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        List<ConditionOrderData> list = null;

        switch (whitch){
            case WHITCH_CONTROL:
                list = mControlList;
                break;
            case WHITCH_TRIGGERED:
                list = mTriggeredList;
                break;
            case WHITCH_INVALID:
                list = mInvalidList;
                break;
            default:
                break;
        }

        if(list != null){
            Iterator<ConditionOrderData> iterator = list.iterator();

            while (iterator.hasNext()){
                ConditionOrderData orderData = iterator.next();

                // equals is called on conditionNo, so it must be non-null whenever the list has
                // entries.
                if(conditionNo.equals(orderData.getConditionNo())){
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove inside this loop would cause.
                    iterator.remove();
                }
            }
        }
    }
    
    /**
     * Returns the live list, not a copy, so edits by the caller change the manager's data. Returns
     * null for an unknown code or a list nulled by a clear.
     */
    public List<ConditionOrderData> getConditionList(int whitch){
        List<ConditionOrderData> conditionList = null;

        switch (whitch){
            case WHITCH_CONTROL:
                conditionList = mControlList;
                break;
            case WHITCH_TRIGGERED:
                conditionList = mTriggeredList;
                break;
            case WHITCH_INVALID:
                conditionList = mInvalidList;
                break;
            default:
                break;
        }

        return conditionList;
    }

    /**
     * desc: 通过条件单号获取条件单
     */
    public ConditionOrderData getConditionOrder(String conditionNo, int whitch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conditionNo, new Integer(whitch)}, this, changeQuickRedirect, false, 90710, new Class[]{String.class, int.class}, ConditionOrderData.class);
        if (proxyResult.isSupported) {
            return (ConditionOrderData)proxyResult.result;
        }
        
        // A null or empty number returns null before any list is read.
        if (TextUtils.isEmpty(conditionNo)){return null;}

        List<ConditionOrderData> conditionList = getConditionList(whitch);

        if (conditionList != null){
            // The first match wins, so when duplicates exist, the earliest one in list order is
            // returned.
            for(ConditionOrderData orderData : conditionList){
                if(conditionNo.equals(orderData.getConditionNo())){
                    return orderData;
                }
            }
        }

        return null;
    }

    /**
     * desc: 解析服务端返回数据
     */
    public void setConditionOrderData(int whitch, boolean add, List<Condition> conditions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(whitch), new Byte((add ? (byte)1 : (byte)0)), conditions}, this, changeQuickRedirect, false, 90706, new Class[]{int.class, boolean.class, List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        
        // DataParse converts each Condition to a ConditionOrderData. A null result leaves every
        // list untouched even in replace mode, whereas an empty result in replace mode empties the
        // chosen list.
        List<ConditionOrderData> list = DataParse.getParseList(conditions);

        if(list == null){return;}

        switch (whitch){
            case WHITCH_CONTROL:
                setControlList(add, list);
                break;
            case WHITCH_TRIGGERED:
                setTriggeredList(add, list);
                break;
            case WHITCH_INVALID:
                setInvalidList(add, list);
                break;
            default:
                break;
        }
    }

}
