/*
 * Describes one module: an id, a name, a moduleCtrl string, a flag for whether it is a tab module,
 * and a list of ItemCtrlModel entries for its items. Setters store values as given and getters
 * return them, including the list itself rather than a copy.
 */
package com.evtanix.android.component.portfoliomanagement.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@KeepNotProguard
public class ZuheDetailCtrlModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @see #getCtrlModels ctrlModels
     * @see #getId id
     * @see #getModuleCtrl moduleCtrl
     * @see #getName name
     * @see #isTabModule tab
     */

    private List<ItemCtrlModel> ctrlModels;

    private String id;

    private String moduleCtrl;

    private String name;

    /**
     * A primitive boolean, so it reads false until setTabModule(true) is called.
     */
    private boolean tabModule;


    /**
     * Returns the stored list, so edits through it change this model; null if setCtrlModels was
     * never called.
     */
    public List<ItemCtrlModel> getCtrlModels() {
        return ctrlModels;
    }

    public String getId() {
        return id;
    }

    public String getModuleCtrl() {
        return moduleCtrl;
    }

    public String getName() {
        return name;
    }

    public boolean isTabModule() {
        return tabModule;
    }

    public void setCtrlModels(List<ItemCtrlModel> ctrlModels) {
        this.ctrlModels = ctrlModels;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModuleCtrl(String moduleCtrl) {
        this.moduleCtrl = moduleCtrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabModule(boolean tabModule) {
        this.tabModule = tabModule;
    }
}
