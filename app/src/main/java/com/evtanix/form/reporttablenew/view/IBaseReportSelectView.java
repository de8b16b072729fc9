/*
 * Report form views implement this to receive their value through setDate.
 */
package com.evtanix.form.reporttablenew.view;

import com.evtanix.form.reporttablenew.model.FormBaseObject;

public interface IBaseReportSelectView<T extends FormBaseObject> {
    void setDate(Object obj);
}
