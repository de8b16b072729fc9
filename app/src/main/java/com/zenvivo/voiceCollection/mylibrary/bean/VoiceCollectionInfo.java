/*
 * Plain holder for the text, text id and task id of one collection, with getters and setters that
 * apply no checks.
 */
package com.zenvivo.voiceCollection.mylibrary.bean;

/**
 * 一次采集的文本信息，随语音数据结束包上传
 */
public class VoiceCollectionInfo {
    private String text;
    private String textId;
    private String taskId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextId() {
        return textId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
