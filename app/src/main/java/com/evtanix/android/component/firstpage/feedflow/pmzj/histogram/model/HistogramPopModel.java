/*
 * Text and colour for the box shown when a bar is clicked: a title, a content line and a circle
 * colour, held by ValueModel as describe. The constructor sets all three, and each can be replaced
 * later through its setter.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model;

import com.meituan.robust.ChangeQuickRedirect;

public class HistogramPopModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String content;
    private int circleColor;

    public HistogramPopModel(String title, String content, int circleColor) {
        this.title = title;
        this.content = content;
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
