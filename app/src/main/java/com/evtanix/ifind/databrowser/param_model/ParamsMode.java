/*
 * Holds the Params_param_mode entries of one parameter set; the list is stored as passed and stays
 * null until setParamList is called.
 */
package com.evtanix.ifind.databrowser.param_model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class ParamsMode {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<Params_param_mode> paramList;

    public ArrayList<Params_param_mode> getParamList() {
        return this.paramList;
    }

    public void setParamList(ArrayList<Params_param_mode> params_param_mode_list) {
        this.paramList = params_param_mode_list;
    }
}
