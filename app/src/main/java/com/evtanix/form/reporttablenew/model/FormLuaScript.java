/*
 * Holds a script string read from the XML. parseBody takes the text of the parser's current event
 * and advances exactly one event, so the caller must already have the parser on that text. A null
 * parser leaves luaScript unchanged, and the method returns true unless the PatchProxy redirect
 * supplies a result.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormLuaScript extends FormBaseObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String luaScript;

    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51832, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        if (parser != null) {
            luaScript = parser.getText();

            try {
                // Advancing one event moves past the text so the caller does not read it again;
                // failures here are only printed.
                parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public String getLuaScript() {
        return luaScript;
    }

    public void setLuaScript(String luaScript) {
        this.luaScript = luaScript;
    }

    @Override
    public List<FormBaseObject> findChildren(String memo) {
        return null;
    }
}
