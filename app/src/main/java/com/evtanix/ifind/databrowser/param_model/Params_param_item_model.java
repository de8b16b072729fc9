/*
 * Plain data holder for one parameter option: a display name, a value, a formula and a process
 * string, each set and read independently.
 */
package com.evtanix.ifind.databrowser.param_model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Params_param_item_model {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String formula;
    private String name;
    private String process;
    private String value;

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public String getFormula() {
        return this.formula;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setValue(String str) {
        this.value = str;
    }

    public void setFormula(String str) {
        this.formula = str;
    }

    public void setProcess(String str) {
        this.process = str;
    }

    public String getProcess() {
        return this.process;
    }

    @Override
    public String toString() {
        // A loaded hot patch supplies the string. Otherwise the fields are joined with no
        // separator between pairs: name A and value 1 give "name=Avalue=1".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62384, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "Params_param_item_model:[name=" + this.name + "value=" + this.value + "formula=" + this.formula + "process=" + this.process + "]";
    }
}
