/*
 * Carries what a trading jump needs: a purpose type and a stock fixed at construction, then a
 * broker id, a web operation, a data map, per-type target account lists and per-type JumpId
 * entries set afterwards. JumpId entries live in a map that the first putJumpId creates and
 * getJumpId reads.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.control.JumpId;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易跳转所需要的信息，单独封装成一个实体
 */
public class WeituoJumpEntity {
    /**
     * Robust hot-fix hook: each proxied method first asks PatchProxy, and when the result is
     * supported, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int wtPurposeType;
    private String qsid;                                        // 券商ID
    private EQBasicStockInfo stockInfo;                         // 股票基本信息
    private String webOperation;
    private Map<String, Object> data;
    private Map<Integer, JumpId> jumpIdMap;
    private Map<Integer, List<BaseAccount>> targetAccountListMap;

    /**
     * wtPurposeType has no setter, so it keeps the value given here.
     */
    public WeituoJumpEntity(int wtPurposeType, EQBasicStockInfo stockInfo) {
        this.wtPurposeType = wtPurposeType;
        this.stockInfo = stockInfo;
    }

    public String getQsid() {
        return qsid;
    }

    public void setQsid(String qsid) {
        this.qsid = qsid;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Stores the given map itself, so later changes by the caller show through getData.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Returns null both when nothing was ever put, because the map is then still null, and when
     * this type has no entry.
     */
    public JumpId getJumpId(Integer type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 87162,
                new Class[]{Integer.class}, JumpId.class);
        if (proxyResult.isSupported) {
            return (JumpId) proxyResult.result;
        }
        if (jumpIdMap == null) {
            return null;
        }
        return jumpIdMap.get(type);
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public Map<Integer, List<BaseAccount>> getTargetAccountListMap() {
        return targetAccountListMap;
    }

    public void setTargetAccountListMap(Map<Integer, List<BaseAccount>> targetAccountListMap) {
        this.targetAccountListMap = targetAccountListMap;
    }

    public String getWebOperation() {
        return webOperation;
    }

    public void setWebOperation(String webOperation) {
        this.webOperation = webOperation;
    }

    public int getWtPurposeType() {
        return wtPurposeType;
    }

    /**
     * Creates the HashMap lazily, and a second put with the same type replaces the earlier JumpId.
     */
    public void putJumpId(Integer type, JumpId jumpId) {
        if (PatchProxy.proxy(new Object[]{type, jumpId}, this, changeQuickRedirect, false, 87161,
                new Class[]{Integer.class, JumpId.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jumpIdMap == null) {
            jumpIdMap = new HashMap<>();
        }
        jumpIdMap.put(type, jumpId);
    }
}
