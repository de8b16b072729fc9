/*
 * Mutable bean for a selectable istrategy entry: public name, id and createTime strings plus
 * isChecked and flagged flags. They are read and written directly or through getters and setters.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.meituan.robust.ChangeQuickRedirect;

public class IstrategyAddInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public String id;
    public String createTime;
    /**
     * False unless set by setChecked, by the boolean constructor or directly.
     */
    public boolean isChecked = false;
    /**
     * Has no accessor, so only direct field access changes it.
     */
    public boolean flagged = false;

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * Leaves every string null and both flags false.
     */
    public IstrategyAddInfo() {

    }

    public String getId() {
        return id;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * @param createTime
     *            the createTime to set
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Each of the argument constructors sets only the fields it takes; the rest keep their
     * defaults.
     */
    public IstrategyAddInfo(String name, String id) {
        super();
        this.name = name;
        this.id = id;
    }

    public IstrategyAddInfo(String name, String id, String createTime) {
        super();
        this.name = name;
        this.id = id;
        this.createTime = createTime;
    }

    public IstrategyAddInfo(String name, String id, boolean isChecked) {
        super();
        this.name = name;
        this.id = id;
        this.isChecked = isChecked;
    }
}
