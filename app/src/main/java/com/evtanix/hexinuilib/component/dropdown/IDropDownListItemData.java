/*
 * Contract for one drop-down entry, where T is the payload type that getData and setData carry.
 */
package com.evtanix.hexinuilib.component.dropdown;

public interface IDropDownListItemData<T> {

    /**
     * Type codes: the label and group entries return 2 and 3 fixed, while the check-text entry
     * starts at 1 and may be changed.
     */
    int TYPE_CHECK_TEXT = 1;
    int TYPE_LABEL = 2;
    int TYPE_GROUP = 3;

    /**
     * 设置文本内容
     */
    void setContent(String content);

    /**
     * 获取数据
     */
    T getData();

    void setExtObj(Object extObj);

    void setData(T data);

    /**
     * 获取扩展
     */
    Object getExtObj();

    String getContent();

    int getType();

    void setType(int type);
}
