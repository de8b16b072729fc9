/*
 * Multi-select drop-down filter that turns index strings such as "0-2" into the text of the chosen
 * items. It keeps two selections: selectedIndex, the committed one read by getValue4 and
 * getSelectedIndexes, and readySelIndex, the pending one shown by getTitle. onLoad copies the
 * committed selection into the pending one, onShow copies it back, and setSelectedIndex sets both
 * at once.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 复选下拉框
 */

public class FormCheckComboBox extends FormFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> boxContentList = new ArrayList();
    private String contentText;
    private ItemsBean itemsBean;
    private String readySelIndex;
    private String selectedIndex;

    /**
     * Maps an index string to item text. Parts split on "-" become items joined by commas, so
     * "0-2" over items A, B, C gives "A,C", and "1" gives "B". Parts that are empty, not all
     * digits, or out of range are skipped. If nothing is left, or the string is empty, the result
     * is an empty string.
     */
    private String formatSelection(boolean useReadyIndex) {
        int index;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(useReadyIndex ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51795, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = useReadyIndex ? this.readySelIndex : this.selectedIndex;
        if (!TextUtils.isEmpty(str) && this.boxContentList != null) {
            if (str.contains("-")) {
                String[] _indexs = str.split("-");
                if (_indexs != null) {
                    StringBuilder text = new StringBuilder();
                    for (String s : _indexs) {
                        if (!TextUtils.isEmpty(s)) {
                            if (TextUtils.isDigitsOnly(s)) {
                                index = Integer.valueOf(s);
                                if (index >= 0 && index < this.boxContentList.size()) {
                                    text.append(this.boxContentList.get(index));
                                    text.append(",");
                                }
                            }
                        }
                    }
                    if (text.length() > 0) {
                        // Drops the comma appended after the last item.
                        return text.substring(0, text.length() - 1);
                    }
                }
            } else if (TextUtils.isDigitsOnly(str)) {
                index = Integer.valueOf(str);
                if (index >= 0 && index < this.boxContentList.size()) {
                    return this.boxContentList.get(index);
                }
            }
        }
        return "";
    }

    @Override
    public void setText(String setText) {
        // Stores the text in title, but getTitle below does not return this field.
        this.title = setText;
    }

    @Override
    public String getValue4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51796, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return formatSelection(false);
    }

    @Override
    public void onLoad() {
        this.readySelIndex = this.selectedIndex;
    }

    @Override
    public void onShow() {
        this.selectedIndex = this.readySelIndex;
    }

    public String getContentText() {
        return this.contentText;
    }

    public ItemsBean getItemsBean() {
        return this.itemsBean;
    }

    public String getReadySelIndex() {
        return this.readySelIndex;
    }

    /**
     * Parses selectedIndex into ints: "1-3" gives {1, 3} and "2" gives {2}. Without a dash, a
     * value that is empty or not all digits gives null. With a dash, a part that is not all digits
     * leaves 0 in its slot.
     */
    public int[] getSelectedIndexes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51794, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (this.selectedIndex == null || !this.selectedIndex.contains("-")) {
            int[] indexes = null;
            // A null or empty selectedIndex reaches here and yields null.
            if (TextUtils.isEmpty(this.selectedIndex) || !TextUtils.isDigitsOnly(this.selectedIndex)) {
                return indexes;
            }
            indexes = new int[1];
            indexes[0] = Integer.valueOf(this.selectedIndex).intValue();
            return indexes;
        }
        String[] _indexs = this.selectedIndex.split("-");
        if (_indexs == null) {
            return null;
        }
        int[] indexes2 = new int[_indexs.length];
        for (int i = 0; i < _indexs.length; i++) {
            if (TextUtils.isDigitsOnly(_indexs[i])) {
                indexes2[i] = Integer.valueOf(_indexs[i]).intValue();
            }
        }
        return indexes2;
    }

    public String getSelectedIndex() {
        return this.selectedIndex;
    }

    public List<String> getBoxContentList() {
        return this.boxContentList;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Returns the pending selection's item text, so the title follows readySelIndex even before
     * onShow commits it.
     */
    @Override
    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51793, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return formatSelection(true);
    }

    public void setItemsBean(ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public void setReadySelIndex(String readySelIndex) {
        this.readySelIndex = readySelIndex;
    }

    public void setSelectedIndex(String seletedIndex) {
        // Sets both, so the pending and committed selections start out equal.
        this.selectedIndex = seletedIndex;
        this.readySelIndex = seletedIndex;
    }

    public void setBoxContentList(List<String> mBoxContentList) {
        // Replaces the list reference. formatSelection reads the list at call time, so indexes
        // resolve against whichever list is set then.
        this.boxContentList = mBoxContentList;
    }
}
