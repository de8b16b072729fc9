/*
 * Hands out stable integer ids for callback functions declared in a system indicator's protocol.
 * getFuncId2 first checks that the name is one of the indicator's callback fields. It then returns
 * the id already stored in FieldIdMapping for that indicator and name, or allocates the next id
 * from a static counter and stores it. Allocation runs under one shared lock, so lookup, increment
 * and store act as one step across threads.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.formula;

import android.text.TextUtils;

import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorDataResponse;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.datacenter.helper.FieldIdMapping;

import java.util.List;

public class FormulaCallbackFieldProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FormulaCallbackFieldProcess";

    // 默认从100万开始，超过100w的id进行单独维护。
    private static volatile int nextFuncId = 1000000;

    /**
     * Zero-length array used only as the monitor that serialises id allocation.
     */
    private static byte[] lock = new byte[0];

    /**
     * Returns 0 when the indicator, its protocol object or its callback list is missing, or when
     * funcName is empty or not listed, so 0 means no id was assigned.
     */
    public static int getFuncId2(String funcName, String indicatorKey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{funcName, indicatorKey}, null,
                changeQuickRedirect, true, 15391, new Class[]{String.class, String.class},
                Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        SystemIndicatorInfoListService service = SystemIndicatorInfoListService.INSTANCE;
        SystemIndicatorDataResponse.SystemIndicatorData indicatorData = service.getIndicatorData(indicatorKey);
        if (indicatorData == null || indicatorData.getProtocolObj() == null) {
            return 0;
        }
        List<String> fieldList = indicatorData.getProtocolObj().getCallbackField();
        if (fieldList == null) {
            return 0;
        }
        if (TextUtils.isEmpty(funcName) || !containsField(fieldList, funcName)) {
            return 0;
        }

        synchronized (lock) {
            FieldIdMapping fieldIdMapping = FieldIdMapping.INSTANCE;

            // 1. 从本地FieldIdMapping表中查找已保存的id
            Integer savedId = fieldIdMapping.getIntId(indicatorKey, funcName);
            // A stored 0 is treated the same as no mapping and leads to a new id being allocated.
            int id = savedId == null ? 0 : savedId;

            // 2. 如果没有保存的Id, 自增生成id
            if (id == 0) {
                // volatile alone would not make ++ atomic; holding the lock keeps two callers from
                // receiving the same id or storing different ids for one name.
                fieldIdMapping.putMapping(indicatorKey, ++nextFuncId, funcName);
                id = nextFuncId;
            }

            HXLog.indicatorLogger().i(TAG,
                    "getFuncId():indicatorKey={}, funcName={}, id={}",
                    indicatorKey, funcName, id);
            return id;
        }
    }

    private static boolean containsField(List<String> fieldList, String funcName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fieldList, funcName}, null,
                changeQuickRedirect, true, 15392, new Class[]{List.class, String.class},
                Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // The comparison ignores case, so "MA" matches a listed "ma"; funcName is non-empty here
        // because the only caller checks it first.
        for (int index = 0; index < fieldList.size(); ++index) {
            if (funcName.equalsIgnoreCase(fieldList.get(index))) {
                return true;
            }
        }
        return false;
    }
}
