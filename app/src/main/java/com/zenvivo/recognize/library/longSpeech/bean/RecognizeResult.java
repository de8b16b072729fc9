/*
 * Holds one recognition result as a sex label and result text, with a flag marking whether
 * recognition has finished.
 */
package com.zenvivo.recognize.library.longSpeech.bean;

/**
 * 长语音单体整体识别结果实体类
 */
public class RecognizeResult {
    private String sex;
    private String result;
    private boolean finished;

    /**
     * The finished flag keeps its default of false here; use the three-argument constructor or
     * setFinished to mark the result final.
     */
    public RecognizeResult(String sex, String result) {
        this.sex = sex;
        this.result = result;
    }

    public RecognizeResult(String sex, String result, boolean isFinished) {
        this.sex = sex;
        this.result = result;
        this.finished = isFinished;
    }

    public String getResult() {
        return result;
    }

    public String getSex() {
        return sex;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Null is ignored, so a result once set can be replaced but never cleared through this setter.
     */
    public void setResult(String result) {
        if (result != null) this.result = result;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return "RecognizeResult{" +
                "sex='" + sex + '\'' +
                ", result='" + result + '\'' +
                ", isFinish=" + finished +
                '}';
    }
}
