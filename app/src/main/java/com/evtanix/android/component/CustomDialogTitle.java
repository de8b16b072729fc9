package com.evtanix.android.component;

/**
 * dialog title 自定义实现接口，如果dialog想自定义标题，须实现此接口
 */
public interface CustomDialogTitle {
    /**
     * Returns the text shown as the dialog title.
     */
    String getTitle();
}
