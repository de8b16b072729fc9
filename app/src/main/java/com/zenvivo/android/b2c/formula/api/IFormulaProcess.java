package com.zenvivo.android.b2c.formula.api;

import com.zenvivo.android.b2c.formula.model.api.FormulaInfo;
import com.zenvivo.android.b2c.formula.model.api.FormulaResult;

import org.json.JSONArray;

/**
 * Callers parse first, then bind data, then read the result and release.
 */
public interface IFormulaProcess {

    /**
     * 公式隐藏参数处理
     * @param rankFormulaInfo
     */
    void doFormulaParse(FormulaInfo rankFormulaInfo);

    /**
     * 参数排序绑定
     * @param data
     * @param runData
     */
    void doDataProcess(JSONArray data, double[] runData);

    /**
     * 结果计算
     * @return
     */
    FormulaResult getResult();

    /**
     * 资源释放
     * 主动调用
     */
    void release();
}
