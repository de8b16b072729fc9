/*
 * Registers FormulaIndicatorProcessor with the router's ServiceLoader as the IFormulaProcess
 * implementation under the upper-case key "DEFAULT", with the singleton flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.zenvivo.android.b2c.formula.api.IFormulaProcess;
import com.zenvivo.android.b2c.formula.core.FormulaIndicatorProcessor;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_f6461b27c61828b9432e4819e2333a98 {
    public static void a() {
        ServiceLoader.put(IFormulaProcess.class, "DEFAULT", FormulaIndicatorProcessor.class, false);
    }
}
