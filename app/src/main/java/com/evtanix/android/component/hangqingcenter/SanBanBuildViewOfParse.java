/*
 * BuildViewofJsonParse variant that ignores incoming data. parseJsonObject returns true without
 * reading the JSON, handleValue and applyStringList do nothing, and transformValue replaces any
 * value with the no-data string. Both constructors pass through to the base class and then store
 * the Context.
 */
package com.evtanix.android.component.hangqingcenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.f10.BuildViewofJsonParse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class SanBanBuildViewOfParse extends BuildViewofJsonParse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SanBanBuildViewOfParse(Context context) {
        super(context);
        viewContext = context;
    }

    /**
     * Set by both constructors; transformValue reads it for the no-data text.
     */
    private Context viewContext;
    public SanBanBuildViewOfParse(Context context, String ifindid) {
        super(context, ifindid);
        viewContext = context;
    }


    @Override
    public boolean parseJsonObject(JSONObject joMain) {
        // Returns true for any input, including null, without reading it.
        return true;
    }

    @Override
    public String transformValue(String string) {
        PatchProxyResult px = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 24929, new Class[]{String.class}, String.class);
        if (px.isSupported) {
            return (String) px.result;
        }
        // The argument is ignored; every value becomes the personal_no_data string, looked up
        // through viewContext's resources on each call.
        return viewContext.getResources().getString(R.string.personal_no_data);
    }

    @Override
    public void handleValue(String type) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void applyStringList(ArrayList<String> itemList) {
    }
}
