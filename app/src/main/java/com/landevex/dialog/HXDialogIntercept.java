/*
 * A single shared instance holds a bounded history of strings in insertion order; addContent is
 * synchronized, so concurrent callers cannot interleave the append and the eviction.
 */
package com.landevex.dialog;

import java.util.LinkedList;

/**
 * 记录对话框展示过的文本内容，按先后保留最近MAX_CONTENTS条
 */
public class HXDialogIntercept {

    private static final int MAX_CONTENTS = 20;

    private static final HXDialogIntercept INSTANCE = new HXDialogIntercept();

    private final LinkedList<String> contents = new LinkedList<>();

    private HXDialogIntercept() {
    }

    public static HXDialogIntercept getInstance() {
        return INSTANCE;
    }

    public synchronized void addContent(String content) {
        contents.addLast(content);
        // At most one entry is dropped per call: with 20 stored, adding one more makes 21, so the
        // oldest is removed and 20 remain.
        if (contents.size() > MAX_CONTENTS) {
            contents.removeFirst();
        }
    }
}
