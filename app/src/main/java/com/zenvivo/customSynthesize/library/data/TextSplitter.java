/*
 * Holds the pieces of a long text in a process-wide cursor and hands them out in batches for
 * synthesis. After reset, setTextArray loads the pieces and the mode. Each getCurrentSendText call
 * then returns the next batch and advances currentIndex, and isAllSent reports when the cursor
 * reached the end. English batches are up to 300 words joined by spaces; other batches join whole
 * pieces up to 300 characters.
 */
package com.zenvivo.customSynthesize.library.data;

import java.util.Arrays;

/**
 * description: TTS文本切割工具类
 */
public class TextSplitter {

    private String[] textArray;
    private int currentIndex = 0;
    private boolean isPureEnglish = false;

    /**
     * In English mode with more than 300 words the batch end is cursor plus 300, capped at the
     * length, so 750 words give ends 300, 600 and 750. Otherwise the whole array is the limit and
     * the character check stops the loop.
     */
    private int calcMaxIndex() {
        int max = textArray.length;

        if (isPureEnglish && textArray.length > 300) {
            max = currentIndex + 300;
            if (max > textArray.length) {
                max = textArray.length;
            }
        }

        return max;
    }

    private static volatile TextSplitter instance;

    public static TextSplitter getInstance() {
        if (instance == null) {
            synchronized (TextSplitter.class) {
                if (instance == null) {
                    instance = new TextSplitter();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before getCurrentSendText, which reads textArray.length; it leaves the cursor
     * alone, so a reset is needed first to start at 0.
     */
    public void setTextArray(String[] textArray, boolean isPureEnglish) {
        this.textArray = textArray;
        this.isPureEnglish = isPureEnglish;
        DebugLog2.log("setSpiltTextArray -> " + Arrays.toString(this.textArray));
        DebugLog2.log("setSpiltTextArray length -> " + textArray.length);
        DebugLog2.log("setSpiltTextArray mIsPureEng -> " + this.isPureEnglish);
    }

    public String getCurrentSendText() {
        StringBuilder str = new StringBuilder();
        DebugLog2.log("getCurrSendTextArray before -> " + currentIndex);
        int currMax = calcMaxIndex();
        DebugLog2.log("calcCurrMax -> " + currMax);
        for (int i = currentIndex; i < currMax; i++) {
            if (isPureEnglish) {
                // In English mode every visited word moves currentIndex, so after a 300-word batch
                // it points at the word after the last one taken, where the next batch starts.
                currentIndex = i + 1;
            } else if (str.length() > 0 && str.length() + textArray[i].length() > 300) {
                // The length check is skipped while the batch is empty, so pieces of 120, 150 and
                // 80 characters return 270 characters and leave the cursor at 2.
                currentIndex = i;//下一个发送开始的下标
                break;
            }

            // Reaching the last element pins currentIndex to length, the state isAllSent
            // checks.
            if (i == textArray.length - 1) {
                currentIndex = textArray.length; //发送完毕,下标指向数组末尾
            }

            str.append(textArray[i]);
            DebugLog2.log("getCurrSendTextArray mSpiltTextArray -> " + textArray[i]);

            // Each word gets a trailing space, the last one included.
            if (isPureEnglish) {
                str.append(" ");
            }
        }
        DebugLog2.log("getCurrSendTextArray after -> " + currentIndex);
        DebugLog2.log("getCurrSendTextArray str.length() -> " + str.length());

        return str.toString();
    }

    /**
     * A null array, the state after reset, counts as fully sent.
     */
    public boolean isAllSent() {
        if (textArray == null) {
            return true;
        }
        // An empty array reports not all sent.
        return textArray.length > 0 && currentIndex == textArray.length;
    }

    public void reset() {
        DebugLog2.log("reset");
        currentIndex = 0;
        textArray = null;
        isPureEnglish = false;
    }
}
