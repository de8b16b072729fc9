package com.zenvivo.b2c.android.quotations.inputbox.keyboard.notelabel;

import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig;

/**
 * 监听笔记标签被点击
 */
public interface NoteLabelClickListener {
    /**
     * 普通标签被单击时回调
     *
     * @param isSelect 是否被选中
     */
    void onNormalNoteLabelClickListener(NoteLabelConfig noteLabelConfig, boolean isSelect, int type);

    /**
     * 编辑标签被单击时回调
     */
    void onEditNoteLabelClickListener(int type);
}
