/*
 * Process-wide holder reached through getInstance. It keeps UI state: list state, an EQParam, a
 * tech id, a toggle type and a table of technical indicator descriptions. It does not extend
 * Application. getApplication casts the context from HXCommonContext, and resources, the external
 * cache and preferences are all reached through that context. The digital typeface lives in
 * HxViewUtil and the day-average flag lives in preferences via SPUtils, so those getters and
 * setters only pass values through. Patchable methods first let PatchProxy return a patch's result
 * instead of running the body.
 */
package com.evtanix.android.biz_frame.startup;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.evtanix.android.component.ListStateStruct;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Hashtable;

public class HexinApplication {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListStateStruct listState = null;

    /**
     * 技术指标介绍
     */
    private Hashtable<String, String> techDescriptions = null;
    private int toggleControlType;

    private EQParam eqParam;
    private static HexinApplication instance;
    private int techId;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so state set
     * through it is shared by every caller. A patch result, if present, is returned instead.
     */
    public static HexinApplication getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3507, new Class[0],
                HexinApplication.class);
        if (result.isSupported) {
            return (HexinApplication) result.result;
        }
        if (instance == null) {
            instance = new HexinApplication();
        }
        return instance;
    }

    /**
     * Static, so it needs no instance. The cast throws ClassCastException if the stored context is
     * not an Application.
     */
    public static Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3506, new Class[0],
                Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        return (Application) HXCommonContext.getAppContext();
    }

    /**
     * @return the listState
     */
    /**
     * 应用的外部缓存目录，不可用时为 null
     */
    public File getExternalCacheDir() {
        // Checks for a null Application so this returns null instead of throwing.
        Application application = getApplication();
        return application != null ? application.getExternalCacheDir() : null;
    }

    public ListStateStruct getListState() {
        return listState;
    }

    public Resources getResources2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3510, new Class[0],
                Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // Resolves resources from the same Application that getApplication returns.
        return getApplication().getResources();
    }

    public Typeface getTypeface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3508, new Class[0],
                Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }
        // Reads the typeface kept by HxViewUtil, the same place setTypeface writes to, so this
        // object holds no copy of it.
        return HxViewUtil.getDigitalTypeface();
    }

    public EQParam getEqParam() {
        return eqParam;
    }

    /**
     * 获得技术指标介绍的名称、内容映射
     */
    public Hashtable<String, String> getTechDescriptions() {
        return techDescriptions;
    }

    public int getTechId() {
        return techId;
    }

    public int getToggleControlType() {
        return toggleControlType;
    }

    /**
     * 是否显示日均线
     */
    public boolean isDayAverageOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3511, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads preference file "sp_kline_average_open", key "sp_key_kline_average_open",
        // defaulting to true, so the line shows until setDayAverageOpen stores false.
        return SPUtils.getBoolean(getApplication(), "sp_kline_average_open", "sp_key_kline_average_open", true);
    }

    /**
     * @param cfGeGuListState the listState to set
     */
    public void setListState(ListStateStruct cfGeGuListState) {
        this.listState = cfGeGuListState;
    }

    public void setTypeface(Typeface type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3509, new Class[]{Typeface.class},
                void.class).isSupported) {
            return;
        }
        HxViewUtil.setDigitalTypeface(type);
    }

    public void setEqParam(EQParam param) {
        this.eqParam = param;
    }

    /**
     * 保存技术指标介绍
     */
    public void putTechDescription(String indexName, String techDes) {
        if (PatchProxy.proxy(new Object[]{indexName, techDes}, this, changeQuickRedirect, false, 3513,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The table is created on the first call even when techDes is null, so getTechDescriptions
        // returns null only before any call. A null techDes is then dropped, and a null indexName
        // would make Hashtable throw NullPointerException.
        if (techDescriptions == null) {
            techDescriptions = new Hashtable<String, String>();
        }
        if (techDes == null) {
            return;
        }
        techDescriptions.put(indexName, techDes);
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public void setToggleControlType(int toggleControlType) {
        this.toggleControlType = toggleControlType;
    }

    /**
     * 设置是否显示日线
     */
    public void setDayAverageOpen(boolean mTurnOnDayAverage) {
        // The boolean is passed to PatchProxy boxed as a Byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(mTurnOnDayAverage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3512, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Writes the same file and key that isDayAverageOpen reads.
        SPUtils.commitBoolean(getApplication(), "sp_kline_average_open", "sp_key_kline_average_open", mTurnOnDayAverage);
    }
}
