/*
 * Models a drop-down filter: parseBody reads the box_* elements of one object body and then splits
 * box_content into contentList, one option per non-blank line. selectedIndex is the committed
 * choice, read by getValue4 and getSelectedContent, and readySelIndex is the pending one, read by
 * getTitle. onLoad copies committed to pending and onShow copies pending back, while setText,
 * setSelectedIndex and a numeric box_index set both. Indices out of range yield null content.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormComboBox extends FormFilter {
    /**
     * 当前选择的下标 ,依赖box_content
     * 如果需要使用默认值，找到对应的content的index
     */
    private int selectedIndex;

    /**
     * Pending selection, shown by getTitle and made current by onShow; between onLoad and onShow
     * it may differ from selectedIndex.
     */
    private int readySelIndex;

    private String style;
    /**
     * 原始文本，解析后存档
     */
    private String contentText;

    private String indexText;

    /**
     * 由contentText分解而来
     */
    private ArrayList<String> contentList = new ArrayList<>();

    private String boxEdit;
    /**
     * 不一定包含
     */
    private String cspinEditName = null;
    /**
     * 不一定包含
     */
    private String onSelChangeFunc;
    /**
     * 下拉框勾选的类型
     */
    private String selectType = "";

    private ItemsBean items;

    /**
     * 拆分content
     */
    private void parseContentList() {
        if (TextUtils.isEmpty(contentText))
            return;
        String[] split = contentText.split("\n");

        for(String s:split){
            String s1 = s.replace("\t","").trim();
            if(!TextUtils.isEmpty(s1)){
                contentList.add(s1);
            }
        }
    }

    /**
     * Takes the caller's list as it is; the indices are not remapped, so they now point at
     * positions in the new list.
     */
    public void setContentList(ArrayList<String> mBoxContentList) {
        this.contentList = mBoxContentList;
    }

    @Override
    public boolean parseBody(XmlPullParser parser) {
        // If reading the first event fails, eventType stays 0, which is
        // XmlPullParser.START_DOCUMENT, so the loop still runs and advances.
        int eventType = 0;
        try {
            eventType = parser.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                switch (name) {
                    //默认选中对应的索引项
                    case "box_index":
                        String indexText = readText(parser);
                        this.indexText =indexText;
                        // The index is applied to contentList only after the whole body is read,
                        // so box_index may come before or after box_content. isDigitsOnly rejects
                        // signs, so "-1" leaves both indices as they were; a number past the
                        // option count is stored and later reads return null.
                        if (!TextUtils.isEmpty(indexText)&&TextUtils.isDigitsOnly(indexText)){
                            selectedIndex = Integer.valueOf(indexText);
                            readySelIndex = Integer.valueOf(indexText);
                        }
                        break;
                    case "box_select_type":
                        selectType = readText(parser);
                        break;
                    case "box_edit":
                        boxEdit = readText(parser);
                        break;
                    //下拉框全部选项，按行分隔
                    case "box_content":
                        contentText = readText(parser);
                        break;
                    case "box_style":
                        style = readText(parser);
                        break;
                }

            }


            String name = parser.getName();
            // Stops on an object tag at this object's recorded depth and leaves the parser there
            // for the caller.
            if (depth == parser.getDepth() && name != null && name.equals("object")) {
                break;
            }
            try {
                eventType = parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                // Returning here skips parseContentList, so after a read error contentList holds
                // no parsed options.
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**拆分文本*/
         parseContentList();
        return true;
    }

    @Override
    public void setText(String setText) {
        if (contentList!=null && setText!=null){
            // An unknown value is appended as a new option before it is selected: with [A, B],
            // setText("C") gives [A, B, C] and both indices 2. A null value or a null list changes
            // nothing.
            if (!contentList.contains(setText)) {
                contentList.add(setText);
            }
            selectedIndex = contentList.indexOf(setText);
            readySelIndex =selectedIndex;
        }
    }

    @Override
    public void onLoad() {
        readySelIndex = selectedIndex;

    }

    @Override
    public String getValue4() {
        return getContentAt(selectedIndex);
    }



    @Override
    public void onShow() {
        selectedIndex = readySelIndex;
    }

    public String getContentAt( int index) {
        // Any negative or too large index, including the default 0 on an empty list, returns null
        // instead of throwing.
        if (index<0|| contentList.size()<=index)
            return null;
        return contentList.get(index);
    }

    /**
     * @return 下拉框选定勾选类型
     */
    public String getSelectType() {
        return selectType;
    }

    public String getCspinEditName() {
        return cspinEditName;
    }

    public String getSelectedContent() {
        return getContentAt(selectedIndex);
    }

    public ItemsBean getItems() {
        return items;
    }

    public String getOnSelChangeFunc() {
        return onSelChangeFunc;
    }

    public int getReadySelIndex() {
        return readySelIndex;
    }

    @Override
    public String getTitle() {
        return getContentAt(readySelIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArrayList<String> getContentList() {
        return contentList;
    }

    public void setSelectType(String box_select_type) {
        this.selectType = box_select_type;
    }

    public void setCspinEditName(String cspinEditName) {
        this.cspinEditName = cspinEditName;
    }


    public void setItems(ItemsBean itemsBean) {
        this.items = itemsBean;
    }


    public void setOnSelChangeFunc(String onSelChangeFunc) {
        this.onSelChangeFunc = onSelChangeFunc;
        // The name is also registered as the data-changed handler through addFunc, besides being
        // kept for getOnSelChangeFunc.
        addFunc(FUNC_TYPE.FUNC_TYPE_DATA_CHANGED,onSelChangeFunc);

    }

    public void setReadySelIndex(int readySelIndex) {
        this.readySelIndex = readySelIndex;
    }


    public void setSelectedIndex(int seletedIndex) {
        this.selectedIndex = seletedIndex;
        readySelIndex = seletedIndex;
    }

    @Override
    public List<FormBaseObject> findChildren(String classStr) {
        return null;
    }
}
