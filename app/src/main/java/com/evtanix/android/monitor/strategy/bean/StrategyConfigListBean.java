/*
 * Plain holder pairing a module name with its config string; StrategyBean.getConfig matches on
 * module. Without SerializedName, Gson maps the fields by their names, module and config.
 */
package com.evtanix.android.monitor.strategy.bean;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class StrategyConfigListBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String module;
    private String config;


    public StrategyConfigListBean() {
    }

    public String getConfig() {
        return config;
    }

    public String getModule() {
        return module;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
