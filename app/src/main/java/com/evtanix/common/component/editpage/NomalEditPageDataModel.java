/*
 * Holds the settings and starting text for the normal edit page: both titles, the hint, the
 * initial text, the length limit, and whether the counter and delete button show.
 * NomalEditPageView reads it when its title bar is built. The inherited fromPageId tells the view
 * where to send the result. Either create it empty and call setters, or pass every value to the
 * full constructor.
 */
package com.evtanix.common.component.editpage;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Title: NomalEditPageDataModel
 * Description: 编辑页面model <br>
 */

public class NomalEditPageDataModel extends IJumpEditPageDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String componentTitle = "编辑"; // 编辑页标题 默认“编辑”
    private String componentRightString = "完成"; // 编辑页右上角按钮 默认“完成”
    /**
     * Null hides the label above the input box, while an empty string still shows it, blank.
     */
    private String editTitle = null; // 编辑框左上角 用来编辑标题 默认无
    /**
     * Null leaves the hint from the layout untouched, whereas the default empty string replaces it
     * with nothing.
     */
    private String editTextHint = ""; // 编辑框中的提中文字 默认为“”
    private String editTextString = ""; // 编辑框中的内容 默认为“”
    /**
     * The view applies this only when showTextCount is true; it then becomes both the input limit
     * and the denominator of the counter.
     */
    private int editMaxLength = 200; // 编辑框中输入字符的最大值，默认200
    private boolean showTextCount = true; // 是否显示当前文字的个数
    private boolean isShowTextDelete = true; // 是否显示删除键

    public String getComponentTitle() {
        return componentTitle;
    }

    public void setComponentTitle(String componentTitle) {
        this.componentTitle = componentTitle;
    }

    public String getComponentRightString() {
        return componentRightString;
    }

    public void setComponentRightString(String componentRightString) {
        this.componentRightString = componentRightString;
    }

    public String getEditTitle() {
        return editTitle;
    }

    public void setEditTitle(String editTitle) {
        this.editTitle = editTitle;
    }

    public String getEditTextHint() {
        return editTextHint;
    }

    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
    }

    public String getEditTextString() {
        return editTextString;
    }

    public void setEditTextString(String editTextString) {
        this.editTextString = editTextString;
    }

    public int getEditMaxLength() {
        return editMaxLength;
    }

    public void setEditMaxLength(int editMaxLength) {
        this.editMaxLength = editMaxLength;
    }

    public boolean isShowTextCount() {
        return showTextCount;
    }

    public void setShowTextCount(boolean showTextCount) {
        this.showTextCount = showTextCount;
    }

    public boolean isShowTextDelete() {
        return isShowTextDelete;
    }

    public void setShowTextDelete(boolean showTextDelete) {
        isShowTextDelete = showTextDelete;
    }

    /**
     * 构造方法
     *
     * @param title 编辑页标题
     * @param rightString 编辑页右上角按钮
     * @param editTitle 编辑框左上角 用来编辑标题
     * @param editTextHint 编辑框中的提中文字
     * @param editTextString 编辑框中的内容
     * @param editMaxLength 编辑框中输入字符的最大值
     * @param showTextCount 是否显示当前文字的个数
     * @param isShowTextDelete 是否显示删除键
     */
    public NomalEditPageDataModel(String title, String rightString, String editTitle, String editTextHint,
                                  String editTextString, int editMaxLength, boolean showTextCount, boolean isShowTextDelete) {
        // Every value is taken as given, so passing null for title or rightString leaves that
        // title bar text empty instead of falling back to the field defaults.
        this.componentTitle = title;
        this.componentRightString = rightString;
        this.editTitle = editTitle;
        this.editTextHint = editTextHint;
        this.editTextString = editTextString;
        this.editMaxLength = editMaxLength;
        this.showTextCount = showTextCount;
        this.isShowTextDelete = isShowTextDelete;
    }

    public NomalEditPageDataModel() {
    }
}
