/*
 * Decides whether an indicator key can be computed: a key counts as supported when the system
 * indicator service has data for it, or else when a local formula config exists for it. The
 * processor and tech entry points pull a key from their argument and delegate to
 * isIndicatorSupported. Each static method first asks PatchProxy and returns its result in place
 * of the body when it reports the call as supported.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata;

import android.text.TextUtils;

import com.evtanix.android.biz_quote.indicator.process.formula.LocalFormulaConfig;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaProcessor;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FormulaIndicatorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isProcessorSupported(FormulaProcessor processor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{processor}, (Object) null, changeQuickRedirect, true, 14321, new Class[]{FormulaProcessor.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The processor's key is read directly, so unlike isTechSupported this needs a non-null
        // processor.
        return isIndicatorSupported(processor.getIndicatorKey());
    }

    public static boolean isTechSupported(Tech tech) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tech}, (Object) null, changeQuickRedirect, true, 14322, new Class[]{Tech.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null tech yields false without any lookup.
        if (tech == null) {
            return false;
        }
        return isIndicatorSupported(tech.getTechKey());
    }

    public static boolean isIndicatorSupported(String indicatorKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{indicatorKey}, (Object) null, changeQuickRedirect, true, 14320, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty key is unsupported before either lookup is tried.
        if (TextUtils.isEmpty(indicatorKey)) {
            return false;
        }
        // The system service is checked first, so the local formula config is only consulted for
        // keys the service has no data for.
        if (SystemIndicatorInfoListService.INSTANCE.getIndicatorData(indicatorKey) != null) {
            return true;
        }
        return LocalFormulaConfig.getFormulaConfig(indicatorKey) != null;
    }
}
