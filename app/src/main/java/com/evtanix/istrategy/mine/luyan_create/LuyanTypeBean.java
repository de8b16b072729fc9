/*
 * Holds one road-show type entry for the type chooser: display name and description, a type
 * string, an optional cbas value and two flags.
 */
package com.evtanix.istrategy.mine.luyan_create;

public class LuyanTypeBean {

    private String name;
    private String desc;
    /**
     * Starts null; LuyanTypeChooseAdapter sends a cbas jump on click only when this is non-null.
     */
    private String cbas = null;
    /**
     * When true, the adapter draws the row at half opacity.
     */
    private boolean grey = false;
    private String type;
    private boolean selected = false;

    public String getCbas() {
        return cbas;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isGrey() {
        return grey;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setCbas(String cbas) {
        this.cbas = cbas;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGrey(boolean grey) {
        this.grey = grey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
