/*
 * Tree item wrapping one history DataBean in a public field; the constructor stores the given
 * reference as is, null included.
 */
package com.evtanix.ifind.market.bond.model.level1quote;

import com.zenvivo.android.b2c.libandroid.tree.HXTreeItemEntity;

public class ContentDataEntity extends HXTreeItemEntity {

    public Level1QuoteHistoryResponseModel.DataBean dataBean;

    public ContentDataEntity(Level1QuoteHistoryResponseModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
