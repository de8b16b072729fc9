/*
 * Tree item entity that wraps one index configuration bean, kept in a public field set by the
 * constructor.
 */
package com.evtanix.android.component.selfstock.indexedit.model;

import com.zenvivo.android.b2c.libandroid.tree.HXTreeItemEntity;

public class IndexContentDataEntity extends HXTreeItemEntity {

    public SelfCodeDefaultConfigModel.IndexBean indexBean;

    public IndexContentDataEntity(SelfCodeDefaultConfigModel.IndexBean indexBean){
        this.indexBean = indexBean;
    }
}
