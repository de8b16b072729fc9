/*
 * Gson-mapped strategy payload with a key id, a public key string and per-module config entries.
 * getConfig returns the raw config string of the first entry whose module equals the requested
 * name, or null when nothing matches.
 */
package com.evtanix.android.monitor.strategy.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@Keep
public class StrategyBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("pub_key_id")
    private String keyId;
    @SerializedName("pub_key")
    private String pubKey;
    @SerializedName("configs")
    private List<StrategyConfigListBean> configs;

    public StrategyBean() {
    }

    /**
     * 获取该模块下的配置
     *
     * @return 对应模块配置
     */
    @Nullable
    public String getConfig(String module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 41793, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty list is replaced by a list holding one blank entry, so getConfigs
        // afterwards returns a non-empty list. That entry has a null module and never matches a
        // lookup.
        if (configs == null || configs.isEmpty()) {
            configs = new LinkedList<>();
            //直接添加空对象
            configs.add(new StrategyConfigListBean());
        }
        // This check comes after the list repair, so a null argument still triggers the repair.
        if (module == null) {
            return null;
        }
        for (StrategyConfigListBean config : configs) {
            // equals is called on the argument, so entries with a null module are skipped without
            // error. If a module appears twice, the earlier entry wins.
            if (module.equals(config.getModule())) {
                return config.getConfig();
            }
        }
        return null;
    }


    public List<StrategyConfigListBean> getConfigs() {
        return configs;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setConfigs(List<StrategyConfigListBean> configs) {
        this.configs = configs;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }
}
