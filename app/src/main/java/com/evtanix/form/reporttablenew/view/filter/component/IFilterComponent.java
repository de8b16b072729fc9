/*
 * Contract for a filter control: takes data, reports its result and type, and toggles visibility.
 */
package com.evtanix.form.reporttablenew.view.filter.component;

public interface IFilterComponent {
    public String getStrClass();

    public void setData(Object data);

    public Object getResult();

    /**
     * 获取组件的类型
     */
    public String getType();

    public void setVisiable(boolean flag);
}
