/*
 * Setters that style one tag: its text, text size, padding on four sides, corner radius,
 * background and text colors, and an index.
 */
package com.evtanix.android.biz_quote.dependproxy;

/**
 * 股吧帖子前标签span
 */
public interface IFeedTagSpan {

    void setTagText(String label);

    void setTagTextSize(int bodySize);

    void setTagPadding(int left, int top, int right, int bottom);

    void setTagRadius(int radius);

    void setBackgroundColor(int horizontalFlashBackgroundColor);

    void setTextColor(int horizontalFlashTextColor);

    void setTagIndex(int index);
}
