/*
 * Declares an abstract base with no state beyond the patch hook field: subclasses parse a
 * JSONObject, transform and handle string values, and apply a list of ids.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class  BuidViewOfJsonParseBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String transformValue(String key);
    public abstract void handleValue(String value);
    public abstract void applyStringList(ArrayList<String> ids);
    public abstract boolean parseJsonObject(JSONObject param);


}
