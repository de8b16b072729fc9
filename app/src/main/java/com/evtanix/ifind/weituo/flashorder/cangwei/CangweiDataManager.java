/*
 * Keeps a list of CangweiEntity items for each account and stores them as JSON in the app cache
 * directory. The single instance loads the cache file when it is created. Its map key joins the
 * user id with the latest account's login account, qsid and account type. getEntities and
 * getSelectedEntities fall back to a built-in default list when nothing is stored for the key.
 * Edits go to a separate selected list through addEntity, removeEntity and setSelectedEntities,
 * and saveSelected is the method that copies that list into the map and rewrites the file.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CangweiDataManager {
    /**
     * The file's root object maps each account key to an array of objects, each holding the
     * cangweiChild and cangweiParent fields.
     */
    private static final String CACHE_FILE_NAME = "cangwei.txt";
    private static final String CHILD_KEY = "cangweiChild";
    private static final String PARENT_KEY = "cangweiParent";

    public static final int TYPE_NORMAL = 1;
    static final int TYPE_OTHER = 2;
    public static final int TYPE_THIRD = 3;
    static final int ENTRY_LIMIT = 9;

    /**
     * qsids checked by isRestrictedAccount; null until setQsIdList is called, and null again after
     * clearQsIdList.
     */
    private String[] qsIdList;

    /**
     * Saved list for each key from buildAccountKey. A null key can be stored here when there is no
     * account, but saveToCache skips it.
     */
    private final Map<String, List<CangweiEntity>> entityMap = new HashMap<>();

    /**
     * Working list being edited; it stays separate from entityMap until saveSelected.
     */
    private final List<CangweiEntity> selectedEntities = new ArrayList<CangweiEntity>();

    /**
     * Rewrites the whole file from entityMap. If a JSONException stops the loop, the file is still
     * written with the keys added before it.
     */
    private void saveToCache() {
        JSONObject root = new JSONObject();
        try {
            for (Map.Entry<String, List<CangweiEntity>> entity : entityMap.entrySet()) {
                String accAndQs = entity.getKey();
                if (accAndQs == null) {
                    continue;
                }
                List<CangweiEntity> cangweiList = entity.getValue();
                JSONArray jsonArray = new JSONArray();
                for (CangweiEntity cangwei : cangweiList) {
                    JSONObject cangweiObj = new JSONObject();
                    cangweiObj.put(CHILD_KEY, cangwei.getCangweiChild());
                    cangweiObj.put(PARENT_KEY, cangwei.getCangweiParent());
                    jsonArray.put(cangweiObj);
                }
                root.put(accAndQs, jsonArray);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        FileUtils.writeString(
                new File(HXCommonContext.getAppContext().getCacheDir()
                        , CACHE_FILE_NAME), root.toString()
        );
    }

    /**
     * Returns null when there is no latest account. For user u1, login 123, qsid 7 and type 0 the
     * key is "u1_123_7_0".
     */
    private String buildAccountKey() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return null;
        }
        return TradeProxy.getUserId() + "_" +
                account.getLoginAccount() + "_" +
                account.getQsId() + "_" +
                account.getAccountType();
    }

    /**
     * Nine entries, or eight when isRestrictedAccount drops the (TYPE_NORMAL, 20) item. The
     * entries (TYPE_NORMAL, 3) and (TYPE_OTHER, 3) share the second value and differ only in the
     * first.
     */
    private List<CangweiEntity> defaultEntities() {
        List<CangweiEntity> cangweiEntities = new ArrayList<>();
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 1));
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 2));
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 3));
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_OTHER, 3));
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 4));
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 50));
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 100));
        cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 10));
        if (!isRestrictedAccount()) {
            cangweiEntities.add(new CangweiEntity(CangweiDataManager.TYPE_NORMAL, 20));
        }
        return cangweiEntities;
    }

    public static CangweiDataManager getInstance() {
        return SingletonHolder.instance;
    }

    static final String ALL_LABEL = "全仓";
    static final String EDIT_LABEL = "编辑";
    public static final String EDIT_TAG = "CangweiEdit";

    /**
     * The holder class creates the instance, and with it reads the cache file, on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        private static CangweiDataManager instance = new CangweiDataManager();

        private SingletonHolder() {
        }
    }

    /**
     * Sorting a clone lets binarySearch work without reordering the array passed to setQsIdList.
     * Returns false for a null or empty list, or for an empty qsId.
     */
    private boolean isQsIdAllowed(String qsId) {
        if (WeiTuoUtil.arrayLength(qsIdList) <= 0) {
            return false;
        }
        String[] qsSetCopy = qsIdList.clone();
        if (TextUtils.isEmpty(qsId) || WeiTuoUtil.arrayLength(qsSetCopy) <= 0) {
            return false;
        }
        Arrays.sort(qsSetCopy);
        int pos = Arrays.binarySearch(qsSetCopy, qsId);
        return pos >= 0;
    }

    /**
     * A missing or empty file leaves entityMap untouched. Otherwise the map is cleared only after
     * the root object parses, and optInt turns a missing field into 0.
     */
    private void loadFromCache() {
        String jsonString = FileUtils.readString(
                new File(HXCommonContext.getAppContext().getCacheDir()
                        , CACHE_FILE_NAME));
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(jsonString);
            Iterator<String> ite = root.keys();
            entityMap.clear();
            while (ite.hasNext()) {
                String accAndQs = ite.next();
                JSONArray jsonArray = root.optJSONArray(accAndQs);
                List<CangweiEntity> could = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cangweiObj = jsonArray.getJSONObject(i);
                    int cangweiType = cangweiObj.optInt(CHILD_KEY);
                    int cangweiParent = cangweiObj.optInt(PARENT_KEY);
                    CangweiEntity cangwei = new CangweiEntity(cangweiType, cangweiParent);
                    could.add(cangwei);
                }
                entityMap.put(accAndQs, could);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * An entity that isSameCangwei matches is not added and triggers onEditStart; otherwise it is
     * appended and onEditEnd fires. Null arguments do nothing.
     */
    void addEntity(CangweiEntity newCangweiEntity
            , OnCangweiEditListener editListener) {
        if (newCangweiEntity == null
                || editListener == null) {
            return;
        }
        for (CangweiEntity entity : selectedEntities) {
            if (entity.isSameCangwei(newCangweiEntity)) {
                editListener.onEditStart();
                return;
            }
        }
        selectedEntities.add(newCangweiEntity);
        editListener.onEditEnd();
    }

    public void setQsIdList(String[] qsidList) {
        this.qsIdList = qsidList;
    }

    public void clearQsIdList() {
        qsIdList = null;
    }

    /**
     * Returns a fresh copy, so callers can change it without touching the stored list. When
     * nothing is stored, the defaults are returned and also put under the key, but they reach the
     * file only on the next saveToCache.
     */
    List<CangweiEntity> getEntities() {
        List<CangweiEntity> printed = new ArrayList<>();
        List<CangweiEntity> cangweiList = entityMap.get(buildAccountKey());
        if (WeiTuoUtil.listSize(cangweiList) > 0) {
            printed.addAll(cangweiList);
        } else {
            printed.addAll(defaultEntities());
            List<CangweiEntity> newList = new ArrayList<>();
            newList.addAll(printed);
            entityMap.put(buildAccountKey(), newList);
        }
        return printed;
    }

    /**
     * Returns the live selected list, not a copy. An empty selection is refilled from the
     * account's stored list, or from the defaults when none is stored.
     */
    List<CangweiEntity> getSelectedEntities() {
        if (WeiTuoUtil.listSize(selectedEntities) > 0) {
            return selectedEntities;
        }
        selectedEntities.clear();
        List<CangweiEntity> could = entityMap.get(buildAccountKey());
        if (WeiTuoUtil.listSize(could) > 0) {
            selectedEntities.addAll(could);
        } else {
            selectedEntities.addAll(defaultEntities());
        }
        return selectedEntities;
    }

    /**
     * True when an account exists and its qsid is in qsIdList; defaultEntities then leaves out the
     * (TYPE_NORMAL, 20) item.
     */
    boolean isRestrictedAccount() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        return account != null && CangweiDataManager.getInstance().isQsIdAllowed(account.getQsId());
    }

    /**
     * Removes the first match and reports onEditEnd. When nothing matches, no listener method is
     * called.
     */
    void removeEntity(CangweiEntity removeCangweiEntity
            , OnCangweiEditListener editListener) {
        if (removeCangweiEntity == null
                || editListener == null) {
            return;
        }
        Iterator<CangweiEntity> iterator = selectedEntities.iterator();
        while (iterator.hasNext()) {
            if (removeCangweiEntity.isSameCangwei(iterator.next())) {
                iterator.remove();
                editListener.onEditEnd();
                return;
            }
        }
    }

    void clearSelected() {
        selectedEntities.clear();
    }

    /**
     * Stores a copy under the current key, then clears the selection so the next
     * getSelectedEntities reloads from the map, and rewrites the cache file.
     */
    void saveSelected() {
        List<CangweiEntity> realSave = new ArrayList<>();
        realSave.addAll(selectedEntities);
        entityMap.put(buildAccountKey(), realSave);
        selectedEntities.clear();
        saveToCache();
    }

    /**
     * Keeps only entries whose getDataType is TYPE_NORMAL; TYPE_OTHER and TYPE_THIRD entries are
     * dropped.
     */
    void setSelectedEntities(List<CangweiEntity> cangweiData) {
        selectedEntities.clear();
        for (CangweiEntity entity : cangweiData) {
            if (entity.getDataType() == TYPE_NORMAL) {
                selectedEntities.add(entity);
            }
        }
    }

    private CangweiDataManager() {
        loadFromCache();
    }

}
