/*
 * Groups one network config, one view config and one view model, storing and returning them
 * without checks.
 */
package com.evtanix.android.ui.frameworkjson.model;

import com.meituan.robust.ChangeQuickRedirect;

public class HQJsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HQJsonNet net;

    private HQJsonView view;

    private JsonViewModel viewModel;

    public HQJsonNet getNet() {
        return net;
    }

    public HQJsonView getView() {
        return view;
    }

    public JsonViewModel getViewModel() {
        return viewModel;
    }

    public void setNet(HQJsonNet net) {
        this.net = net;
    }

    public void setView(HQJsonView view) {
        this.view = view;
    }

    public void setViewModel(JsonViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
