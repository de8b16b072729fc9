/*
 * Configures the formula SDK for this app. init turns on SDK, native and data-center logging in
 * debug builds, gives the shared FormulaProcessManager a period mapping and a listener, and
 * registers field ids with DataCenterReuseFieldSet. setDebugEnabled flips the same three log
 * switches later.
 */
package com.evtanix.android.biz_quote.indicator.process;

import com.evtanix.android.base_build_config.HexinBuildConfigManager;
import com.evtanix.android.biz_quote.indicator.process.sdkimp.process.FormulaElkImp;
import com.evtanix.android.biz_quote.indicator.process.sdkimp.process.PeriodMappingImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.formula.FormulaProcessManager;
import com.zenvivo.android.formula.FormulaInit;
import com.zenvivo.android.formula.FormulaSdkLog;
import com.zenvivo.b2c.android.datacenter.DataCenterReuseFieldSet;
import com.zenvivo.b2c.android.datacenter.internal.DLog;

public class FormulaIndicatorInit {
    public static final String TAG = "FormulaIndicatorInit";
    private static final int FORMULA_FIELD_ID = 10085;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
        // If the redirect hook reports the call as handled, init returns before any setup runs.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HexinBuildConfigManager.getInstance().isDebug()) {
            FormulaSdkLog.setEnabled(true);
            FormulaInit.enableNativeLog(true);
            DLog.setDebugEnabled(true);
        }
        FormulaProcessManager formulaProcessManager = FormulaProcessManager.getInstance();
        formulaProcessManager.setPeriodMapping(new PeriodMappingImp());
        formulaProcessManager.addListener(new FormulaElkImp());
        // FORMULA_FIELD_ID comes first in the array, ahead of the fixed ids 1, 7, 8, 9, 11, 13 and
        // 19.
        DataCenterReuseFieldSet.setReuseFieldIds(new int[]{FORMULA_FIELD_ID, 1, 7, 8, 9, 11, 13, 19});
    }

    public static void setDebugEnabled(boolean enabled) {
        // The boolean is boxed as a Byte, 1 or 0, to match the hook's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14817, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These are the same three switches as the debug branch of init, so passing false turns
        // them off again.
        FormulaSdkLog.setEnabled(enabled);
        FormulaInit.enableNativeLog(enabled);
        DLog.setDebugEnabled(enabled);
    }
}
