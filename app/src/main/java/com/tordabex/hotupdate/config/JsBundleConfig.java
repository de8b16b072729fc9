/*
 * Parses rn.config text into a version number and a list of valid bundle entities. parse returns
 * null for empty text, a missing "content" or any JSON error, so callers treat null as meaning
 * there is no usable config.
 */
package com.tordabex.hotupdate.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Jsbundle更新配置信息（rn.config）
 */
public class JsBundleConfig {

    /**
     * Read with optInt, so a missing or non-integer "version" becomes 0.
     */
    public int version;
    public List<JsBundleEntity> entities = new ArrayList<JsBundleEntity>();

    /**
     * 配置解析
     */
    public static JsBundleConfig parse(String config) {
        if (TextUtils.isEmpty(config))
            return null;

        try {
            JSONObject gml = new JSONObject(config);

            int version = gml.optInt("version");

            String content = gml.optString("content");
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            JsBundleConfig conf = new JsBundleConfig();
            conf.version = version;

            // "content" holds the entity array as JSON text. Entities failing isValid are dropped
            // instead of failing the whole parse.
            JSONArray varList = new JSONArray(content);
            for (int i = 0; i < varList.length(); i++) {
                JSONObject object = varList.getJSONObject(i);
                JsBundleEntity entity = JsBundleEntity.fromJson(object);
                if (entity.isValid()) {
                    conf.entities.add(entity);
                }
            }

            return conf;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "JsBundleConfig = [mVersion:" + version + ",mCurrentBundleList:" + entities + "]";
    }

}
