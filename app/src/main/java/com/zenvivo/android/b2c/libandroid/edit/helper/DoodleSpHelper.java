/*
 * Persists doodles to SharedPreferences as one JSON array string under a fixed key and rebuilds
 * them from it. setSpName must be called before the first load, save or clear, because getPrefs
 * opens the preferences file once with the current spName and caches it. loadDoodles rebuilds only
 * entries whose "id" is "doodleText", passing each to the listener as it is parsed. loadDoodles
 * itself only ever reports failure through onParseFinished. saveDoodles writes at most maxCount
 * entries, and clearDoodles stores an empty string that the next load treats as nothing saved.
 */
package com.zenvivo.android.b2c.libandroid.edit.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvivo.android.b2c.libandroid.edit.callback.ISpDoodleParseListener;
import com.zenvivo.android.b2c.libandroid.edit.doodle.BaseDoodle;
import com.zenvivo.android.b2c.libandroid.edit.doodle.DoodleText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences 涂鸦管理工具类
 */
public class DoodleSpHelper {
    private Context context;
    private SharedPreferences prefs; //以xml格式存储到SharedPreferences
    private String spName;
    private String spKey = "hx_image_doodle";
    private ISpDoodleParseListener listener;

    public DoodleSpHelper(Context context) {
        this.context = context;
    }

    public void setParseListener(ISpDoodleParseListener listener) {
        this.listener = listener;
    }

    public void setSpName(String spName){
        this.spName = spName;
    }

    /**
     * 加载存于SP的涂鸦
     */
    public List<BaseDoodle> loadDoodles() {
        //从SP里读取已保存的涂鸦
        String textStr = getPrefs().getString(spKey, "");

        // An absent key and a cleared value both read as empty, and this path returns null rather
        // than an empty list.
        if (TextUtils.isEmpty(textStr)) {
            notifyParseResult(false);
            return null;
        }

        List<BaseDoodle> doodles = new ArrayList<>();
        // On a JSONException partway through, the doodles parsed before the bad entry are kept and
        // still returned.
        try {
            JSONArray jsonArray = new JSONArray(textStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                //处理text类型的涂鸦
                String doodleType = json.optString("id");
                // Entries of any other type are skipped without notice.
                if (TextUtils.equals(doodleType, "doodleText")) {
                    addTextDoodle(doodles, json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when parsing failed before any text doodle or the array held none; the listener
        // hears false but the caller gets an empty list, not null.
        if(doodles.isEmpty()){
            notifyParseResult(false);
        }
        return doodles;
    }

    public void notifyParseResult(boolean success) {
        if (listener != null) {
            listener.onParseFinished(success);
        }
    }

    private void addTextDoodle(List<BaseDoodle> doodles, JSONObject json) {
        // The listener sees each doodle before it joins the list, in array order.
        DoodleText textDoodle = DoodleText.fromJson(context, json);
        if(listener != null){
            listener.onDoodleParsed(textDoodle);
        }
        doodles.add(textDoodle);
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            // Cached after the first call, so a later setSpName does not switch files.
            prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public void saveDoodles(List<BaseDoodle> doodles, int maxCount) {
        if (doodles == null || doodles.isEmpty()) {
            clearDoodles();
            return;
        }

        // The cap counts list positions before filtering, so null or unsavable doodles still use
        // up slots: 5 doodles, maxCount 3, index 1 unsavable gives 2 saved. A maxCount of 0 or
        // less stores "[]", which later loads as an empty list with a false result.
        int count = Math.min(doodles.size(), maxCount);

        JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            BaseDoodle doodle = doodles.get(i);
            if (doodle != null && doodle.isSavable()) {
                JSONObject object = doodle.toJson();
                if (object != null) {
                    array.put(object);
                }
            }
        }
        String json = array.toString();
        // apply() writes to disk asynchronously; the in-memory value is visible to getString at
        // once.
        getPrefs().edit().putString(spKey, json).apply();
    }

    public void clearDoodles() {
        getPrefs().edit().putString(spKey, "").apply();
    }
}
