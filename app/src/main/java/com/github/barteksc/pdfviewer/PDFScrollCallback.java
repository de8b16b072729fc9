/*
 * Single-method listener that receives a vertical scroll position as a float.
 */
package com.github.barteksc.pdfviewer;

/**
 * 自己实现一个滚动回调,滚动到百分之多少
 */
public interface PDFScrollCallback {

    void a(float scrollYPercent);
}
