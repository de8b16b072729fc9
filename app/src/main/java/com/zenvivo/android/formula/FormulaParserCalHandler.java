/*
 * Wraps one native indicator-calculation handle behind guarded Java calls. createInstance stores
 * the handle returned by native code in instancePtr, but only once the library is loaded. Every
 * other call passes that handle to FormulaParserCalculateNative. While the handle is 0, those
 * calls skip native code and return null, 0 or nothing, mostly with a logged error. After
 * deleteInstance the handler behaves as if it was never created, until createInstance is called
 * again. A label string is kept alongside so callers can identify the handler.
 */
package com.zenvivo.android.formula;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class FormulaParserCalHandler {

    private static final String TAG = "TechParserCalHandler";
    private String label;
    /**
     * Native handle; 0 means it has not been created yet, creation was skipped because the library
     * was not loaded, or it has already been deleted.
     */
    private long instancePtr;
    private long instanceId;
    /**
     * Each handler owns its own bridge object, whose instance methods are native calls.
     */
    private FormulaParserCalculateNative nativeBridge = new FormulaParserCalculateNative();

    /**
     * 加载数据
     *
     * @param dataStr 数据
     */
    public void addData(@NonNull String dataStr) {
        if (instancePtr != 0) {
            nativeBridge.addData(instancePtr, dataStr);
        } else {
            FormulaSdkLog.error(TAG, "addData():add data failed for instance=0");
        }
    }

    /**
     * 清除已加载的数据
     */
    public void clearData() {
        if (instancePtr != 0) {
            nativeBridge.clearData(instancePtr);
        } else {
            FormulaSdkLog.error(TAG, "clearData():clearData failed for instance=0");
        }
    }

    /**
     * 创建指标计算句柄
     */
    public void createInstance() {
        if (FormulaParserCalculateNative.libraryLoaded) {
            // Calling this again replaces the stored handle; the earlier handle is not passed to
            // deleteInstance here.
            instancePtr = nativeBridge.createInstance();
            FormulaSdkLog.info(TAG, "createInstance():instance=" + instancePtr);
        } else {
            FormulaSdkLog.error(TAG, "createInstance():load library failed or you should load it first");
        }
    }

    /**
     * 销毁指标计算句柄
     */
    public void deleteInstance() {
        if (instancePtr != 0) {
            // instancePtr is reset to 0 afterwards, so a later call on this handler does not pass
            // the freed handle to native code.
            nativeBridge.deleteInstance(instancePtr);
            FormulaSdkLog.info(TAG, "deleteInstance():instancePtr=" + instancePtr);
            instancePtr = 0;
        } else {
            FormulaSdkLog.warn(TAG, "deleteInstance():instance is 0");
        }
    }

    /**
     * 执行指标计算
     */
    public String executeCalculate(int type) {
        if (instancePtr != 0) {
            // The type argument reaches native code as its index parameter.
            return nativeBridge.executeCalculate(instancePtr, type);
        } else {
            FormulaSdkLog.error(TAG, "executeCalculate():calculate failed for instance=0");
            return null;
        }
    }

    /**
     * 获取计算结果数据
     *
     * @param xData    偏移量
     * @param param    参数下标
     * @param paramNum 参数个数
     */
    public String getData(int xData, int param, int paramNum) {
        if (instancePtr != 0) {
            return nativeBridge.getData(instancePtr, xData, param, paramNum);
        } else {
            FormulaSdkLog.error(TAG, "getData():getData failed for instance=0");
            return null;
        }
    }

    /**
     * 获取加载数据个数
     */
    public int getDataCount() {
        // Unlike the other accessors, a missing instance returns 0 silently, without logging.
        if (instancePtr != 0) {
            return nativeBridge.getDataCount(instancePtr);
        } else {
            return 0;
        }
    }

    public String getDrawFuncData(int x, int y) {
        // Returns null without logging when no instance exists.
        if (instancePtr == 0) {
            return null;
        }
        return nativeBridge.getDrawFuncData(instancePtr, x, y);
    }

    public long getInstancePtr() {
        return instancePtr;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 获取脚本的预解析结果
     */
    public String getPreParsedRes(String techContent, String systemTech, String groupTech, String customTech) {
        if (instancePtr == 0) {
            FormulaSdkLog.error(TAG, "getPreParsedRes():instancePtr is 0, may create instance failed");
            return null;
        }
        // A null or empty script is rejected before native code is called; the other three strings
        // are passed through even when empty.
        if (TextUtils.isEmpty(techContent)) {
            FormulaSdkLog.error(TAG, "getPreParsedRes():script is empty");
            return null;
        }
        return nativeBridge.getPreParsedRes(instancePtr, techContent, systemTech, groupTech, customTech);
    }

    public String getShapeData() {
        if (instancePtr != 0) {
            return nativeBridge.getShapeData(instancePtr);
        } else {
            FormulaSdkLog.error(TAG, "getShapeData():calculate failed for instance=0");
            return null;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置证券的市场信息
     *
     * @param shareType 股票市场类型
     * @param stockCode 股票代码
     * @param marketId  市场id
     */
    public void setMarketSecurityInfo(int shareType, String stockCode, String marketId) {
        if (instancePtr != 0) {
            // Both the code and the market must be non-empty; otherwise nothing is sent to native
            // code and an error is logged.
            if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(marketId)) {
                FormulaSdkLog.error(TAG, "setMarketSecurityInfo():code=" + stockCode + ", market=" + marketId + ", null is not allow");
                return;
            }
            nativeBridge.setMarketSecurityInfo(instancePtr, shareType, stockCode, marketId);
        } else {
            FormulaSdkLog.error(TAG, "setMarketSecurityInfo():failed to setMarketSecurityInfo for instance=0");
        }
    }

    /**
     * 更改全局变量的值
     *
     * @param xData  偏移量
     * @param member 全局变量成员
     * @param value  值
     */
    public void updateData(int xData, int member, double value) {
        if (instancePtr != 0) {
            // Writes one value into native state at offset xData for the given member; no
            // recalculation is triggered here.
            nativeBridge.updateData(instancePtr, xData, member, value);
        } else {
            FormulaSdkLog.error(TAG, "updateData():updateData failed for instance=0");
        }
    }
}
