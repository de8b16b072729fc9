/*
 * Carries the outcome of a hot-word operation as a numeric code, a message and a result kept as
 * text.
 */
package com.zenvivo.recognize.library.longSpeech.bean;

/**
 * 热词执行结果
 */
public class HotWordResult {

    private int code;
    private String msg;
    private String result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    /**
     * Accepts any object and stores its toString() text; a null argument leaves the previous
     * result unchanged rather than clearing it.
     */
    public void setResult(Object result) {
        if (result != null) this.result = result.toString();
    }

    @Override
    public String toString() {
        return "HotWordResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
