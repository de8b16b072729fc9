/*
 * Holds the title and optional content of a dialog to show. Both are set only through the
 * constructors.
 */
package com.evtanix.app.event.struct;

/**
 * EQDialogInfo
 * 显示对话框数据结构
 */
public class EQDialogInfo {
    private String content;
    private String title;
    /**
     * With this constructor, content stays null.
     */
    public EQDialogInfo(String title){
        this.title = title;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getTitle() {
        return title;
    }
    
    public EQDialogInfo(String title, String content){
        this.title = title;
        this.content = content;
    }
}
