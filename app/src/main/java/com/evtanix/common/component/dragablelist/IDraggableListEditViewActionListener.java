package com.evtanix.common.component.dragablelist;

import android.view.View;

import java.util.List;

/**
 * <p/>
 * 拖拽编辑列表的监听接口
 *
 */
public interface IDraggableListEditViewActionListener {

    /**
     * 列表编辑完成之后事件监听
     * @param view 发起事件的view
     * @param items 编辑后新列表的数据
     */
    public void onItemsSubmitted(View view, List<DraggableListItemBean> items);
}
