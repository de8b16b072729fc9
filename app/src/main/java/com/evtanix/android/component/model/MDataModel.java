/*
 * Reuses the same-named model class from another package under this package, adding nothing.
 */
package com.evtanix.android.component.model;

public class MDataModel extends com.evtanix.ifind.tool.bean.model.MDataModel{

}
