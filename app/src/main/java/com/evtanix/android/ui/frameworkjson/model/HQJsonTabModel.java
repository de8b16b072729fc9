/*
 * Describes one tab page: its page widget plus lists of views, network configs and view models.
 * All four are stored as given. The lists are returned by reference, so callers see and can change
 * the same lists. The field named widget is reached through getPageWidget and setPageWidget.
 */
package com.evtanix.android.ui.frameworkjson.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HQJsonTabModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXJsonPageWidget widget;

    private List<HQJsonView> view;

    private List<HQJsonNet> nets;

    private List<JsonViewModel> viewModel;

    public List<HQJsonNet> getNets() {
        return this.nets;
    }

    public HXJsonPageWidget getPageWidget() {
        return this.widget;
    }

    public List<HQJsonView> getView() {
        return this.view;
    }

    public List<JsonViewModel> getViewModel() {
        return viewModel;
    }

    public void setNets(List<HQJsonNet> nets) {
        this.nets = nets;
    }

    public void setPageWidget(HXJsonPageWidget widget) {
        this.widget = widget;
    }

    public void setView(List<HQJsonView> view) {
        this.view = view;
    }

    public void setViewModel(List<JsonViewModel> viewModel) {
        this.viewModel = viewModel;
    }
}
