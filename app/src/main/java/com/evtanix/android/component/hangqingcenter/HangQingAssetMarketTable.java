/*
 * Narrows HangQingMarketTable into a table whose header cannot be sorted and whose title can be
 * set from the runtime parameter. initProperty lets the parent set up first and then turns sorting
 * off. parseRuntimeParam runs the parent's parsing first, then takes a String under the "title"
 * key of a Map value and stores it in the inherited title field.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class HangQingAssetMarketTable extends HangQingMarketTable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only key read from the runtime parameter's map; its value is used only when it is a
     * String.
     */
    private final String titleKey = "title";

    public HangQingAssetMarketTable(Context context) {
        super(context);
    }

    public HangQingAssetMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initProperty() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24675, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        super.initProperty();
        // Placed after the parent's setup, so header sorting stays off whatever the parent
        // enabled.
        this.setHeaderSortAble(false);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24676, new Class[]{EQParam.class}, Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        super.parseRuntimeParam(param);
        // param must be non-null here; a value that is not a Map, or a missing or non-String
        // title, leaves title as it was after the parent's parsing.
        Object value = param.getValue();
        if (value != null && value instanceof Map) {
            Object title = ((Map<String, Object>) value).get(titleKey);
            if (title != null && title instanceof String) {
                this.title = (String) title;
            }
        }
    }
}
